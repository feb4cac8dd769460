/*
 * Hosts a single RibbonView and lets the user pinch to zoom it and drag it vertically with one
 * finger. Each touch reaches the scale detector first. Pinches change the child's scale through
 * setScale, and single-pointer events move its translationY. Both a lifted finger and the end of a
 * pinch call toCenter, so the child animates back inside this layout's bounds. The detector is a
 * field initializer, so it is built after the FrameLayout constructor returns and before initView
 * attaches the listener that uses it.
 */
package com.torvoza.btprinter.view.ribbon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvoza.btprinter.R;

public class RibbonMainBackground extends FrameLayout {
    private static final String TAG = RibbonMainBackground.class.getSimpleName();
    private RibbonView ribbonView;

    /**
     * Non-null once construction finishes, since every constructor calls initView.
     */
    public RibbonView getRibbonView() {
        return ribbonView;
    }

    private void initView(Context context) {
        ribbonView = new RibbonView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ribbonView.setLayoutParams(layoutParams);
        ribbonView.setBackgroundColor(getResources().getColor(R.color.white));
        addView(ribbonView);
        setOnTouchListener(new OnTouchListener() {
            /**
             * 按下时 View 的平移量
             */
            float translationXO, translationYO;
            /**
             * 第一个点x,y
             */
            float firstX, firstY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A false result from the scale detector ends handling here, with the event still
                // reported as consumed.
                if (!scaleGestureDetector.onTouchEvent(event)) {
                    return true;
                }
                // Extra fingers belong to the pinch, so multi-pointer events skip the drag and go
                // to the view's own handler.
                if (event.getPointerCount() != 1) {
                    return v.onTouchEvent(event);
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 移动开始，记录View Zero点位置
                        firstX = event.getRawX();
                        firstY = event.getRawY();
                        translationXO = ribbonView.getTranslationX();
                        translationYO = ribbonView.getTranslationY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The offset is measured in screen coordinates from the down point and
                        // added to the translation saved then; e.g. a down at rawY 500 with
                        // translationY 20, then a move to 560, gives 80.
                        float offsetY = event.getRawY() - firstY;
                        ribbonView.setTranslationY(translationYO + offsetY);
                        break;
                    case MotionEvent.ACTION_UP:
                        ribbonView.toCenter();
                    default:
                        break;
                }
                return true;
            }
        });
    }

    ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Factors compound across callbacks: a stored scale of 1.0 followed by factors 1.1 and
            // 1.1 becomes 1.21.
            float scale = ribbonView.getScale() * detector.getScaleFactor();
            ribbonView.setScale(scale);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
            ribbonView.toCenter();
        }
    });

    public RibbonMainBackground(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RibbonMainBackground(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RibbonMainBackground(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RibbonMainBackground(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }
}
