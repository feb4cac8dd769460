/*
 * Wraps one child as a draggable element that is kept inside an area of screenWidth by
 * screenHeight pixels. A touch-down records the view's bounds and picks a zone: an edge when the
 * touch is within touchAreaLength of it, otherwise the centre, and always the centre when the size
 * is fixed. Moves in the centre zone shift the view by the raw finger delta, clamp it to the area
 * and apply the result as RelativeLayout margins; onLayout shows the handle for a touched edge.
 * The DeleteMoveLayout listener hears each drag's start and end and an entry into the top-right
 * delete zone. The remaining fields are plain attributes kept for callers.
 */
package com.torvoza.btprinter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class MoveLayout extends RelativeLayout {
    private static final String TAG = "MoveLinearLayout";

    // 手指滑动的方向
    private static final int LEFT = 22;
    private static final int TOP = 21;
    private static final int RIGHT = 24;
    private static final int BOTTOM = 23;
    private static final int CENTER = 25;

    // 上一次的坐标
    private int lastX;
    private int lastY;

    // view原始的四个位置
    private int oriLeft;
    private int oriRight;
    private int oriTop;
    private int oriBottom;

    /**
     * Holds the zone chosen at ACTION_DOWN; ACTION_MOVE only moves the view when it equals CENTER.
     */
    private int dragDirection = 0; // 拖动的方向

    /**
     * Size of the area the view is kept inside, in the same pixel units as getLeft and getTop; set
     * through setViewWidthHeight before dragging.
     */
    private int screenWidth;
    private int screenHeight;
    private int dots = 8; // 点数
    private int type = 0;

    private String content = "";
    private int rectangleWidth = 2;//矩形框粗细
    private String textstyle = "TSS24.BF2";
    private int textstyleWidth = 24;
    private int textstyleHeight = 24;
    private int x_multiplication = 2;
    private int y_multiplication = 2;
    public int QRCODE_DEFAULT_Multiple = 2;

    private int identity = 0;
    public boolean isShowContent = false; //是否显示码下方内容
    /**
     * Width of the band along each edge that counts as an edge touch; in a view narrower than
     * twice this, every x falls in the left or right band, so no centre zone remains.
     */
    private int touchAreaLength = 60; // 判定 上下左右 的区域
    public int ViewHeight = 1;
    public int ViewWidth = 1;
    public Boolean isHorizontal = true;//是否横显
    public int narrow = 2;
    public int wide = 1;
    public int rotation = 0;
    public String barcodeFormatStr = "128";
    /**
     * When true, every touch is treated as a centre touch, so the view can only be moved.
     */
    private boolean mFixedSize = false;
    private int mDeleteHeight = 0;
    private int mDeleteWidth = 0;
    /**
     * Becomes true on the first entry into the delete zone and is not reset in this class, so
     * onDeleteMoveLayout fires at most once per instance.
     */
    private boolean isInDeleteArea = false;

    /**
     * Set by getDirection for the edge touched and cleared on ACTION_UP; onLayout shows or hides
     * the matching handle from them.
     */
    private boolean spotL = false;
    private boolean spotT = false;
    private boolean spotR = false;
    private boolean spotB = false;

    private int selfWidth;
    private int selfHeight;

    /**
     * Must be set through setDeleteView before the first drag or release, because ACTION_UP and
     * center() change its visibility without a null check.
     */
    private View mDeleteView = null;
    private DeleteMoveLayout mListener = null;

    public MoveLayout(Context context) {
        super(context);
    }

    public MoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MoveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewWidthHeight(int w, int h) {
        screenWidth = w;
        screenHeight = h;
    }

    public void setFixedSize(boolean isFixed) {
        mFixedSize = isFixed;
    }

    public boolean ismFixedSize() {
        return mFixedSize;
    }

    public void setmFixedSize(boolean mFixedSize) {
        this.mFixedSize = mFixedSize;
    }

    public void setDeleteWidthHeight(int w, int h) {
        mDeleteWidth = w;
        mDeleteHeight = h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requires at least one child; the layout reports exactly the child's measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = getChildAt(0);
        selfWidth = child.getMeasuredWidth();
        selfHeight = child.getMeasuredHeight();
        setMeasuredDimension(selfWidth, selfHeight);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // A cancelled gesture ends the drag for the listener but, unlike ACTION_UP, leaves the
            // edge flags and the delete view as they are.
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.setCurMoveEndLayout(this);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.setCurMoveStartLayout(this);
                }
                oriLeft = getLeft();
                oriRight = getRight();
                oriTop = getTop();
                oriBottom = getBottom();
                // Raw screen coordinates keep the per-move delta independent of the view moving
                // under the finger.
                lastY = (int) event.getRawY();
                lastX = (int) event.getRawX();

                dragDirection = getDirection((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (mListener != null) {
                    mListener.setCurMoveEndLayout(this);
                }
                spotL = false;
                spotT = false;
                spotR = false;
                spotB = false;
                mDeleteView.setVisibility(INVISIBLE);
                break;
            case MotionEvent.ACTION_MOVE:
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                // Delta since the previous event, not since touch-down; lastX and lastY advance on
                // each move so the deltas add up to the whole drag.
                int offsetX = rawX - lastX;
                int offsetY = rawY - lastY;
                lastX = rawX;
                lastY = rawY;

                // 只有拖动中间区域时移动
                switch (dragDirection) {
                    case CENTER:
                        center(offsetX, offsetY);
                        break;
                    default:
                        break;
                }
                // Margins pin the view at oriLeft and oriTop, with a right margin of screenWidth -
                // oriRight: oriLeft 40, oriRight 140 and screenWidth 500 give margins 40 and 360.
                // The bottom margin uses the current getTop(). Edge zones also reach this line and
                // re-apply the bounds recorded at touch-down.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.getLayoutParams());
                lp.setMargins(oriLeft,oriTop,
                        screenWidth-oriRight,screenHeight - selfHeight - this.getTop());
                this.setLayoutParams(lp);
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 偏移view本身
     */
    private void center(int x, int y) {
        // Computes the moved bounds, then clamps them to the area. With selfWidth 100, screenWidth
        // 500, getLeft 450 and x 20, left becomes 470 and right 570, which clamps to right 500 and
        // left 400.
        int left = getLeft() + x;
        int top = getTop() + y;
        int right = left + selfWidth;
        int bottom = top + selfHeight;
        if (left < 0) {
            left = 0;
            right = selfWidth;
        }
        if (top < 0) {
            top = 0;
            bottom = selfHeight;
        }
        // Right and bottom are checked after left and top, so a view larger than the area ends
        // aligned to the right or bottom edge: selfWidth 600 and screenWidth 500 give left -100.
        if (right >= screenWidth) {
            right = screenWidth;
            left = screenWidth - selfWidth;
        }
        if (bottom >= screenHeight) {
            bottom = screenHeight;
            top = screenHeight - selfHeight;
        }

        oriLeft = left;
        oriTop = top;
        oriRight = right;
        oriBottom = bottom;

        mDeleteView.setVisibility(VISIBLE);

        // Triggers when the right edge passes into the last mDeleteWidth pixels and the top is
        // within mDeleteHeight of the top edge; with no listener nothing happens, and the check
        // repeats on later moves.
        if (!isInDeleteArea && oriRight > (screenWidth - mDeleteWidth) && oriTop < mDeleteHeight) {
            if (mListener != null) {
                mListener.onDeleteMoveLayout(identity);
                mDeleteView.setVisibility(INVISIBLE);
                isInDeleteArea = true;
            }
        }

    }

    /**
     * 获得点击位置对应的拖动方向
     */
    private int getDirection(int x, int y) {
        int left = getLeft();
        int right = getRight();
        int bottom = getBottom();
        int top = getTop();
        // Fixed-size views skip zone detection, so no edge flag is set.
        if (mFixedSize) {
            return CENTER;
        }

        // Edges are checked left, top, right, bottom, so a corner touch takes the first match.
        // With a 200-wide view, x 170 leaves 30 to the right edge and returns RIGHT unless x or y
        // is under 60.
        if (x < touchAreaLength) {
            spotL = true;
            return LEFT;
        }
        if (y < touchAreaLength) {
            spotT = true;
            return TOP;
        }

        if ((right - left - x) < touchAreaLength) {
            spotR = true;
            return RIGHT;
        }
        if ((bottom - top - y) < touchAreaLength) {
            spotB = true;
            return BOTTOM;
        }
        return CENTER;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Expects the single child to be a RelativeLayout whose children 1 to 4 are the left, top,
        // right and bottom handles; child 0 and any later children keep their visibility.
        RelativeLayout rl = (RelativeLayout) getChildAt(0);
        int count = rl.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == 1) {
                if (spotL) {
                    rl.getChildAt(i).setVisibility(VISIBLE);
                } else {
                    rl.getChildAt(i).setVisibility(INVISIBLE);
                }
            } else if (i == 2) {
                if (spotT) {
                    rl.getChildAt(i).setVisibility(VISIBLE);
                } else {
                    rl.getChildAt(i).setVisibility(INVISIBLE);
                }

            } else if (i == 3) {
                if (spotR) {
                    rl.getChildAt(i).setVisibility(VISIBLE);
                } else {
                    rl.getChildAt(i).setVisibility(INVISIBLE);
                }

            } else if (i == 4) {
                if (spotB) {
                    rl.getChildAt(i).setVisibility(VISIBLE);
                } else {
                    rl.getChildAt(i).setVisibility(INVISIBLE);
                }

            }

        }
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setDeleteView(View view) {
        mDeleteView = view;
    }

    public void setOnDeleteMoveLayout(DeleteMoveLayout listener) {
        mListener = listener;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShowContent() {
        return isShowContent;
    }

    public void setShowContent(boolean showContent) {
        isShowContent = showContent;
    }

    public int getViewHeight() {
        return ViewHeight;
    }

    public void setViewHeight(int viewHeight) {
        ViewHeight = viewHeight;
    }

    public int getViewWidth() {
        return ViewWidth;
    }

    public void setViewWidth(int viewWidth) {
        ViewWidth = viewWidth;
    }

    public Boolean getHorizontal() {
        return isHorizontal;
    }

    public void setHorizontal(Boolean horizontal) {
        isHorizontal = horizontal;
    }

    public int getRectangleWidth() {
        return rectangleWidth;
    }

    public void setRectangleWidth(int rectangleWidth) {
        this.rectangleWidth = rectangleWidth;
    }

    public String getTextstyle() {
        return textstyle;
    }

    public void setTextstyle(String textstyle) {
        this.textstyle = textstyle;
    }

    public int getTextstyleWidth() {
        return textstyleWidth;
    }

    public void setTextstyleWidth(int textstyleWidth) {
        this.textstyleWidth = textstyleWidth;
    }

    public int getTextstyleHeight() {
        return textstyleHeight;
    }

    public void setTextstyleHeight(int textstyleHeight) {
        this.textstyleHeight = textstyleHeight;
    }

    public int getX_multiplication() {
        return x_multiplication;
    }

    public void setX_multiplication(int x_multiplication) {
        this.x_multiplication = x_multiplication;
    }

    public int getY_multiplication() {
        return y_multiplication;
    }

    public void setY_multiplication(int y_multiplication) {
        this.y_multiplication = y_multiplication;
    }

    public int getNarrow() {
        return narrow;
    }

    public void setNarrow(int narrow) {
        this.narrow = narrow;
    }

    public int getWide() {
        return wide;
    }

    public void setWide(int wide) {
        this.wide = wide;
    }

    public int getViewRotation() {
        return rotation;
    }

    public void setViewRotation(int rotation) {
        this.rotation = rotation;
    }

    public String getBarcodeFormatStr() {
        return barcodeFormatStr;
    }

    public void setBarcodeFormatStr(String barcodeFormatStr) {
        this.barcodeFormatStr = barcodeFormatStr;
    }

    public int getQRCODE_DEFAULT_Multiple() {
        return QRCODE_DEFAULT_Multiple;
    }

    public void setQRCODE_DEFAULT_Multiple(int QRCODE_DEFAULT_Multiple) {
        this.QRCODE_DEFAULT_Multiple = QRCODE_DEFAULT_Multiple;
    }

    /**
     * Callbacks from a dragged element: the start and end of each touch, and entry into the delete
     * zone with the element's identity.
     */
    public interface DeleteMoveLayout {
        void onDeleteMoveLayout(int identity);

        void setCurMoveStartLayout(MoveLayout ly);

        void setCurMoveEndLayout(MoveLayout ly);
    }

    public int getDots() {
        return dots;
    }
}
