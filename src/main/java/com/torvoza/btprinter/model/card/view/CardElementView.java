/*
 * Implements a card element that can be dragged, resized and rotated, and whose position, size,
 * rotation and layer come from a CardElementConfig measured in millimetres, with x and y as the
 * element's centre. render converts the config to pixels through BaseConfig.mm2pxUnit and applies
 * it. The touch handlers then move, rotate or resize the view directly in pixels, and on finger-up
 * paramsToConfig rounds the result back into the config before render snaps the view to it. Eight
 * child control views (copy, delete, corner scale, rotate and four edge handles) sit on the
 * element's corners and edges and are shown only while it is both in edit mode and selected. Touch
 * offsets arrive in screen pixels and are divided by the parent CardView's zoom, so the parent
 * must be a CardView when a touch, layout or resize happens.
 */
package com.torvoza.btprinter.model.card.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.model.card.listener.CardElementViewTouchListener;
import com.torvoza.btprinter.model.card.model.CardElementConfig;
import com.torvoza.btprinter.model.card.model.Constants;
import com.torvoza.btprinter.model.card.utils.AngleCalculator;
import com.torvoza.btprinter.model.card.utils.ColorUtil;
import com.torvoza.btprinter.view.CardView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CardElementView extends ViewGroup {

    public final static String TAG = "CardBaseView";
    private CardElementConfig config;
    /**
     * Counter exposed through getClickTime and setClickTime; within this class it is only reset,
     * to 0, when the view is deselected.
     */
    int clickTime = 0;
    View addButton;
    View deleteButton;
    View scaleButton;
    View rotateButton;
    View leftHandleView;
    View topHandleView;
    View rightHandleView;
    View bottomHandleView;
    /**
     * The eight control views in creation order; setEdit and setSelected toggle visibility over
     * this list, so replacing it via setControlViews changes which views they show or hide.
     */
    private List<View> controlViews = new ArrayList<>();

    /**
     * Stroke paint for the dashed edit border; init sets colour and style once, and onDraw resets
     * width and dash on every draw to follow the zoom.
     */
    Paint paint = new Paint();

    /**
     * Edit mode flag; while false the border is not drawn and all controls stay hidden whatever
     * the selection.
     */
    private boolean edit = true;

    public CardElementConfig getConfig() {
        return config;

    }

    public void setConfig(CardElementConfig config) {
        this.config = config;
    }

    /**
     * init runs from this constructor, so an overriding init executes before the subclass's own
     * field initializers.
     */
    public CardElementView(Context context, CardElementConfig config) {
        super(context);
        init(config);
    }

    public int getClickTime() {
        return clickTime;
    }

    public void setClickTime(int clickTime) {
        this.clickTime = clickTime;
    }

    public List<View> getControlViews() {
        return controlViews;
    }

    public void setControlViews(List<View> controlViews) {
        this.controlViews = controlViews;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setListener(CardElementViewTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Receives copy, delete and self-click events; every callback checks for null, so events are
     * dropped until a listener is set.
     */
    private CardElementViewTouchListener listener;

    /**
     * Passes a null config, which the base init rejects with an exception; only a subclass whose
     * init replaces null, such as CardImageView, can use this constructor.
     */
    public CardElementView(Context context) {
        this(context, null);
    }

    /**
     * Order matters: the controls must exist before setListener attaches handlers to them, and
     * config must be set before render reads it. The config also gets a weak back-reference to
     * this view, so holding the config does not by itself keep the view reachable.
     */
    public void init(CardElementConfig config) {
        if (config == null) {
            throw new UnsupportedOperationException("CardBaseView 构造函数中 config 不能为空");
        }

        paint.setColor(Color.rgb(221, 221, 221));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        this.config = config;
        this.config.viewWeakReference = new WeakReference<>(this);

        addControlViews(getContext());
        setListener();
        render();
    }

    /**
     * Clipping is turned off so the controls, which onLayout places half outside the element's
     * bounds, are not cut off at its edges. Each view is added as a child and also recorded in
     * controlViews so its visibility can be toggled as a group.
     */
    public void addControlViews(Context context) {
        setClipChildren(false);
        addButton = new View(context);
        addButton.setBackgroundResource(R.mipmap.add);
        addView(addButton);
        controlViews.add(addButton);

        deleteButton = new View(context);
        deleteButton.setBackgroundResource(R.mipmap.del);
        addView(deleteButton);
        controlViews.add(deleteButton);

        scaleButton = new View(context);
        scaleButton.setBackgroundResource(R.mipmap.scale);
        addView(scaleButton);
        controlViews.add(scaleButton);

        rotateButton = new View(context);
        rotateButton.setBackgroundResource(R.mipmap.xuanz);
        addView(rotateButton);
        controlViews.add(rotateButton);

        leftHandleView = new View(context);
        leftHandleView.setBackgroundResource(R.mipmap.shu);
        addView(leftHandleView);
        controlViews.add(leftHandleView);

        rightHandleView = new View(context);
        rightHandleView.setBackgroundResource(R.mipmap.shu);
        addView(rightHandleView);
        controlViews.add(rightHandleView);

        topHandleView = new View(context);
        topHandleView.setBackgroundResource(R.mipmap.heng);
        addView(topHandleView);
        controlViews.add(topHandleView);

        bottomHandleView = new View(context);
        bottomHandleView.setBackgroundResource(R.mipmap.heng);
        addView(bottomHandleView);
        controlViews.add(bottomHandleView);
    }

    //更新界面
    public void render() {
        // 根据 CardElementConfig 更新界面
        setBackgroundColor(ColorUtil.stringToColor(config.c));
        // Millimetres become pixels by multiplying with mm2pxUnit, e.g. w = 40 at 8 px per mm
        // gives a width of 320 px.
        setLayoutParams(new FrameLayout.LayoutParams(config.w * BaseConfig.mm2pxUnit, config.h * BaseConfig.mm2pxUnit)); // 设置宽度和高度
        //修改 x 和 y 使其对应中心点的位置
        setX(config.x * BaseConfig.mm2pxUnit - (config.w * BaseConfig.mm2pxUnit / 2f)); // 设置位置
        // config.x and y are the centre, so left and top are the centre minus half the size: x =
        // 30 and w = 20 give a left edge at 20 mm, in pixels.
        setY(config.y * BaseConfig.mm2pxUnit - (config.h * BaseConfig.mm2pxUnit / 2f)); // 设置位置
        // The angle is reduced into the open range (-360, 360); the view rotates about its default
        // pivot, its centre, so the stored centre stays in place.
        setRotation(normalizeRotationAngle(config.r)); // 设置旋转
        // Z follows config.position, so an element with a higher position draws above its lower
        // siblings.
        setZ(config.position); // 设置图层
    }


    /**
     * Copy and delete are plain clicks. The element body, rotate button, corner scale button and
     * four edge handles get touch listeners, and each scale listener is bound to the edge or
     * corner it drags.
     */
    private void setListener() {
        deleteButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, Constants.CARD_CLICK_TYPE_DELETE);
            }
        });
        addButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, Constants.CARD_CLICK_TYPE_COPY);
            }
        });

        setOnTouchListener(selfListener);
        rotateButton.setOnTouchListener(rotateListener);
        scaleButton.setOnTouchListener(createScaleListener(Constants.CARD_RESIZE_DIRECTION_RIGHT_BOTTOM));
        topHandleView.setOnTouchListener(createScaleListener(Constants.CARD_RESIZE_DIRECTION_TOP));
        bottomHandleView.setOnTouchListener(createScaleListener(Constants.CARD_RESIZE_DIRECTION_BOTTOM));
        leftHandleView.setOnTouchListener(createScaleListener(Constants.CARD_RESIZE_DIRECTION_LEFT));
        rightHandleView.setOnTouchListener(createScaleListener(Constants.CARD_RESIZE_DIRECTION_RIGHT));
    }

    /**
     * Inverse of render: the pixel size and the centre (position plus pivot, which defaults to the
     * view's centre) are divided by mm2pxUnit and rounded to whole millimetres, e.g. a width of
     * 325 px at 8 px per mm gives 41. The int cast truncates the normalized rotation toward zero,
     * so 45.9 becomes 45.
     */
    public void paramsToConfig() {
        //更新属性到配置实体中
        config.w = Math.round(1f * getWidth() / BaseConfig.mm2pxUnit);
        config.h = Math.round(1f * getHeight() / BaseConfig.mm2pxUnit);

        config.x = Math.round(1f * (getX() + getPivotX()) / BaseConfig.mm2pxUnit);
        config.y = Math.round(1f * (getY() + getPivotY()) / BaseConfig.mm2pxUnit);
        float rotation = normalizeRotationAngle(getRotation());
        config.r = (int) rotation;
    }

    /**
     * Zoom factor of the parent CardView; dividing screen-pixel offsets by it gives unscaled view
     * pixels. The cast requires the parent to be a CardView.
     */
    private float getScale() {
        return ((CardView) getParent()).getScale();
    }

    /**
     * Turns the element so its angle follows the finger around the element's centre; the centre is
     * fixed in screen coordinates at touch-down, and the rotation is committed to the config on
     * touch-up.
     */
    private final View.OnTouchListener rotateListener = new OnTouchListener() {
        private float centerX, centerY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Events with more than one finger are declined by returning false; every touch
            // handler here has the same guard.
            if (event.getPointerCount() > 1) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int[] location = new int[2];
                    ((CardView) getParent()).getLocationOnScreen(location);
                    // Screen position of the element's centre: the parent's screen origin plus the
                    // config centre in pixels, scaled by the parent's zoom.
                    centerX = location[0] + config.x * BaseConfig.mm2pxUnit * getScale();
                    centerY = location[1] + config.y * BaseConfig.mm2pxUnit * getScale();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The angle comes from the vector between the centre and the finger in raw
                    // screen coordinates, so it is absolute and not relative to the angle at
                    // touch-down.
                    float ca = AngleCalculator.calculateAngle(event.getRawX() - centerX, event.getRawY() - centerY);
                    float rotation = normalizeRotationAngle(ca);
                    setRotation(rotation);
                    break;
                case MotionEvent.ACTION_UP:
                    // Writes the new rotation into config.r and re-renders from the config.
                    touchup();
                    break;
            }
            return true;
        }
    };


    /**
     * Geometry captured at the start of a gesture: width and height in pixels, left and top, and
     * the committed rotation in radians. Move events compute from these start values and not from
     * the previous move, so rounding does not build up across moves.
     */
    private float w = 0, h = 0, l = 0, t = 0;
    private double radians = 0;
    /**
     * Raw screen coordinates of the last touch-down, shared by the resize handlers and the
     * body-drag listener.
     */
    private float downX = 0;
    private float downY = 0;

    /**
     * Snapshots everything a resize move needs; the angle is read from config.r, the committed
     * rotation.
     */
    private void recordTouchDownParams(MotionEvent event) {
        downX = event.getRawX();
        downY = event.getRawY();
        l = getX();
        t = getY();
        w = getWidth();
        h = getHeight();
        radians = Math.toRadians(config.r);
    }

    /**
     * Commits the current pixel geometry to the config and re-renders from it, which snaps size
     * and position to whole millimetres.
     */
    public void touchup() {
        paramsToConfig();
        render();
    }


    /**
     * Resizes along one edge or corner while the opposite edge stays fixed on screen. The finger's
     * screen offset is projected onto the element's rotated axes and divided by the zoom to get
     * the size change. Because rotation is about the centre, the view is also shifted by
     * finalOffset, so the anchored edge does not move as the centre does.
     */
    private View.OnTouchListener createScaleListener(final int direction) {
        return (v, event) -> {
            if (event.getPointerCount() > 1) {
                return false;
            }
            float currentX = 0;
            float currentY = 0;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    recordTouchDownParams(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentX = event.getRawX();
                    currentY = event.getRawY();
                    float offsetX = currentX - downX;
                    float offsetY = currentY - downY;
                    float changeOffsetX = 0;
                    float changeOffsetY = 0;
                    float finalOffsetX = 0;
                    float finalOffsetY = 0;
                    switch (direction) {
                        case Constants.CARD_RESIZE_DIRECTION_LEFT: // 向左缩放，右边不动
                            // Dragging left grows the width: at r = 0 and scale 1, a 10 px drag
                            // left gives offsetX = -10, a change of 10 and finalOffsetX = -10, so
                            // the left edge moves out while the right edge stays.
                            changeOffsetX = (float) -((offsetX * Math.cos(radians) + offsetY * Math.sin(radians)) / getScale());
                            if (config.lock) {
                                // With lock set, the height follows the width in the starting
                                // ratio, e.g. a 200x100 px start and a width change of 20 give a
                                // height change of 10.
                                changeOffsetY = h * changeOffsetX / w;
                            } else {
                                changeOffsetY = 0;
                            }
                            finalOffsetX = (float) -((0.5 + 0.5 * Math.cos(radians)) * changeOffsetX + 0.5 * changeOffsetY * Math.sin(radians));
                            finalOffsetY = (float) -(0.5 * changeOffsetX * Math.sin(radians) + changeOffsetY * (0.5 - 0.5 * Math.cos(radians)));
                            break;
                        case Constants.CARD_RESIZE_DIRECTION_TOP: // 向上缩放，下边不动
                            // At r = 0, a 10 px drag up gives a change of 10 and finalOffsetY =
                            // -10, moving the top edge while the bottom stays.
                            changeOffsetY = (float) (offsetX * Math.sin(radians) - offsetY * Math.cos(radians)) / getScale();
                            if (config.lock) {
                                changeOffsetX = w * changeOffsetY / h;
                            } else {
                                changeOffsetX = 0;
                            }
                            finalOffsetX = (float) (changeOffsetX * (0.5 * Math.cos(radians) - 0.5) + 0.5 * changeOffsetY * Math.sin(radians));
                            finalOffsetY = (float) -(-0.5 * changeOffsetX * Math.sin(radians) + changeOffsetY * (0.5 * Math.cos(radians) + 0.5));
                            break;
                        case Constants.CARD_RESIZE_DIRECTION_RIGHT: // 向右缩放，左边不动
                            // At r = 0 both position offsets are zero and only the width grows, so
                            // the left edge stays put.
                            changeOffsetX = (float) (offsetX * Math.cos(radians) + offsetY * Math.sin(radians)) / getScale();
                            if (config.lock) {
                                changeOffsetY = h * changeOffsetX / w;
                            } else {
                                changeOffsetY = 0;
                            }
                            finalOffsetX = (float) -((0.5 - 0.5 * Math.cos(radians)) * changeOffsetX + 0.5 * changeOffsetY * Math.sin(radians));
                            finalOffsetY = (float) (0.5 * changeOffsetX * Math.sin(radians) + changeOffsetY * (0.5 * Math.cos(radians) - 0.5));
                            break;
                        case Constants.CARD_RESIZE_DIRECTION_BOTTOM: // 向下缩放，上边不动
                            // Uses the same position formulas as the right edge; at r = 0 both
                            // offsets are zero, so only the height changes.
                            changeOffsetY = (float) (-offsetX * Math.sin(radians) + offsetY * Math.cos(radians)) / getScale();
                            if (config.lock) {
                                changeOffsetX = w * changeOffsetY / h;
                            } else {
                                changeOffsetX = 0;
                            }
                            finalOffsetX = (float) -((0.5 - 0.5 * Math.cos(radians)) * changeOffsetX + 0.5 * changeOffsetY * Math.sin(radians));
                            finalOffsetY = (float) (0.5 * changeOffsetX * Math.sin(radians) + changeOffsetY * (0.5 * Math.cos(radians) - 0.5));

                            break;
                        case Constants.CARD_RESIZE_DIRECTION_RIGHT_BOTTOM: // 右下角
                            // Both axes follow the finger independently unless lock is set.
                            changeOffsetX = (float) (offsetX * Math.cos(radians) + offsetY * Math.sin(radians)) / getScale();
                            changeOffsetY = (float) (-offsetX * Math.sin(radians) + offsetY * Math.cos(radians)) / getScale();
                            if (config.lock) {
                                // When locked, whichever axis moved further drives the other
                                // through the starting aspect ratio.
                                if (Math.abs(changeOffsetX) > Math.abs(changeOffsetY)) {
                                    changeOffsetY = h * changeOffsetX / w;
                                } else {
                                    changeOffsetX = w * changeOffsetY / h;
                                }
                            }
                            finalOffsetX = (float) -((0.5 - 0.5 * Math.cos(radians)) * changeOffsetX + 0.5 * changeOffsetY * Math.sin(radians));
                            finalOffsetY = (float) (0.5 * changeOffsetX * Math.sin(radians) + changeOffsetY * (0.5 * Math.cos(radians) - 0.5));
                            break;
                    }

                    //宽度或高度小于 5mm 的时候，不再进行缩放
                    if (w + changeOffsetX < BaseConfig.mm2pxUnit * 5 || h + changeOffsetY < BaseConfig.mm2pxUnit * 5) {
                        // Such a move is skipped entirely, leaving both size and position at the
                        // last accepted move.
                        return true;
                    }
                    setX(l + finalOffsetX);
                    setY(t + finalOffsetY);
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    // New sizes are truncated to whole pixels; a negative change shrinks the
                    // element from its start size.
                    layoutParams.width = (int) (w + changeOffsetX);
                    layoutParams.height = (int) (h + changeOffsetY);
                    setLayoutParams(layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    // Commits the resized geometry and snaps it to whole millimetres.
                    touchup();
                    break;
            }
            return true;
        };
    }

    /**
     * Tells a tap from a drag on the element body. A tap reports a self-click to the listener, a
     * drag moves the view only if it is already selected, and the new position is committed on
     * release.
     */
    private final View.OnTouchListener selfListener = new OnTouchListener() {

        // Stays true from touch-down until the finger has moved more than 10 screen pixels on
        // either axis, and cannot turn back true within the same gesture.
        private boolean isClick;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getPointerCount() > 1) {
                return false;
            }
            float currentX = 0;
            float currentY = 0;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    isClick = true;
                    // Only the start position is recorded here; the resize fields w, h and radians
                    // keep their old values.
                    l = getX();
                    t = getY();

                    Log.d(TAG, "初始点 downX " + downX + " downY " + downY);
                    break;
                case MotionEvent.ACTION_UP:
                    // A drag on an element that is not selected changes nothing and reports
                    // nothing.
                    if (isClick) {
                        if (listener != null) {
                            listener.onClick(CardElementView.this, Constants.CARD_CLICK_TYPE_SELF);
                        }
                    } else if (isSelected()) {
                        //如果是 MOVE ，就去改变属性
                        paramsToConfig();
                        render();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentX = event.getRawX();
                    currentY = event.getRawY();
                    float offsetX = currentX - downX;
                    float offsetY = currentY - downY;
                    // The 10 px threshold is in raw screen pixels and is not divided by the zoom.
                    if (Math.abs(offsetX) > 10 || Math.abs(offsetY) > 10) {
                        isClick = false;
                    }
                    if (!isClick && isSelected()) {
                        // Offsets are divided by the zoom and truncated to whole pixels before
                        // being added to the start position.
                        setX(l + (int) (offsetX / getScale()));
                        setY(t + (int) (offsetY / getScale()));
                    }
                    break;
            }
            return true;
        }
    };

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;

        // The button size is 5 mm divided by the zoom, so the controls keep a constant on-screen
        // size, e.g. 40 px at scale 2 becomes 20 px.
        int btnW = (int) (5 * BaseConfig.mm2pxUnit / getScale());
        // Each control is centred on a corner or edge midpoint, so half of it lies outside the
        // element.
        deleteButton.layout(-btnW / 2, -btnW / 2, btnW / 2, btnW / 2);
        addButton.layout(width - btnW / 2, -btnW / 2, width + btnW / 2, btnW / 2);
        scaleButton.layout(width - btnW / 2, height - btnW / 2, width + btnW / 2, height + btnW / 2);
        // The rotate button sits below the element, its top 3 px plus half a button under the
        // bottom edge.
        rotateButton.layout(width / 2 - btnW / 2, height + 3 + btnW / 2, width / 2 + btnW / 2, height + 3 + btnW + btnW / 2);

        topHandleView.layout(width / 2 - btnW / 2, -btnW / 2, width / 2 + btnW / 2, btnW / 2);
        bottomHandleView.layout(width / 2 - btnW / 2, height - btnW / 2, width / 2 + btnW / 2, height + btnW / 2);
        leftHandleView.layout(-btnW / 2, height / 2 - btnW / 2, btnW / 2, height / 2 + btnW / 2);
        rightHandleView.layout(width - btnW / 2, height / 2 - btnW / 2, width + btnW / 2, height / 2 + btnW / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In edit mode a dashed border is drawn around the bounds. Stroke width and dash length
        // are divided by the zoom so they stay about 2 and 4 px on screen, with the scale falling
        // back to 1 when there is no parent.
        if (edit) {
            RectF rect = new RectF(0, 0, getWidth(), getHeight());

            CardView p = (CardView) getParent();

            float scale = 1;
            if (p != null) {
                if (p instanceof CardView) {
                    scale = p.getScale();
                }
            }

            float strokeWidth = 2f / scale;
            float dashLength = 4f / scale;

            DashPathEffect effect = new DashPathEffect(new float[]{dashLength, dashLength}, 0);
            paint.setStrokeWidth(strokeWidth);
            paint.setPathEffect(effect);
            canvas.drawRect(rect, paint);
        }
    }

    /**
     * Controls are visible only when editing and selected; invalidate redraws so the border
     * appears or disappears.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        controlViews.forEach(view -> view.setVisibility(edit ? (isSelected() ? View.VISIBLE : View.GONE) : View.GONE));
        invalidate();
    }

    /**
     * Applies the same edit-and-selected visibility rule as setEdit, and deselection also resets
     * clickTime to 0.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        for (View view : controlViews) {
            view.setVisibility(selected ? (edit ? VISIBLE : GONE) : GONE);
        }
        if (!selected) {
            clickTime = 0;
        }
    }

    /**
     * Java's remainder keeps the sign of the dividend, so 370 gives 10 and -370 gives -10; results
     * lie strictly between -360 and 360.
     */
    private float normalizeRotationAngle(float angle) {
        // 处理正数的情况
        float normalizedAngle = angle % 360;

        // 处理负数的情况
        if (normalizedAngle < -360) {
            normalizedAngle %= 360;
        }

        return normalizedAngle;
    }

    /**
     * Places the view at its committed config location plus an offset in screen pixels divided by
     * the zoom, without changing the config; a later render or touchup replaces this position.
     */
    public void setTransition(float offsetX, float offsetY) {
        float localX = config.x * BaseConfig.mm2pxUnit - (config.w * BaseConfig.mm2pxUnit / 2f);
        float localY = config.y * BaseConfig.mm2pxUnit - (config.h * BaseConfig.mm2pxUnit / 2f);

        setX(localX + (int) (offsetX / getScale()));
        setY(localY + (int) (offsetY / getScale()));
    }
}
