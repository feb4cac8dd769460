/*
 * Horizontally scrolling row that reveals a menu beside its content by scroll position alone.
 * onMeasure stretches the content to the row's width. onTouchEvent lets HorizontalScrollView drag,
 * then on release or cancel animates scrollX to 0 or to the menu width through
 * scrollWithAnimation. The single listener hears every touch down, taps on the content and on both
 * menu views, and the menu states. The opened and closed states arrive only when the settling
 * animation ends without being cancelled.
 */
package com.torvoza.btprinter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.torvoza.btprinter.R;

/**
 * Row whose content is as wide as the row, followed by a menu layout with two menu views. A swipe
 * left past half the menu width slides the menu fully open on release; a shorter one slides it shut.
 * The child views are named by the SlideToDeleteScrollView attributes.
 */
public class SlideMenuScrollView extends HorizontalScrollView {

    /**
     * All four ids must name children of this row: onFinishInflate and onMeasure use the views
     * found through them directly.
     */
    private final int contentId;
    private final int menuId;
    private final int firstMenuId;
    private final int secondMenuId;
    private View content;
    private View menu;
    /**
     * The running settle or programmatic scroll, kept so the next one can cancel it.
     */
    private ObjectAnimator animator;
    private OnMenuStateChangeListener listener;

    public SlideMenuScrollView(Context context) {
        this(context, null);
    }

    public SlideMenuScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlideToDeleteScrollView);
        contentId = ta.getResourceId(R.styleable.SlideToDeleteScrollView_content_layout_id, View.NO_ID);
        menuId = ta.getResourceId(R.styleable.SlideToDeleteScrollView_menu_layout_id, View.NO_ID);
        firstMenuId = ta.getResourceId(R.styleable.SlideToDeleteScrollView_first_menu_id, View.NO_ID);
        secondMenuId = ta.getResourceId(R.styleable.SlideToDeleteScrollView_second_menu_id, View.NO_ID);
        ta.recycle();
        // No scroll bar and no edge glow, so only the sliding itself shows.
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = findViewById(contentId);
        menu = findViewById(menuId);
        content.setOnClickListener(v -> {
            if (listener != null) listener.onContentClick(this);
        });
        findViewById(firstMenuId).setOnClickListener(v -> {
            if (listener != null) listener.onFirstMenuConfirm(this);
        });
        findViewById(secondMenuId).setOnClickListener(v -> {
            if (listener != null) listener.onSecondMenuConfirm(this);
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content fills the row, so the menu starts out of sight to its right.
        content.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
        // The params are set before super.onMeasure, so this same pass already measures the
        // content at the row width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Sent before the event reaches children or onTouchEvent, so the listener hears every new
        // touch on the row, even one that lands on a menu view.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onActionDown(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The parent drags the row first; the settle below then overrides wherever the drag left
        // it.
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Integer half width: with a 160px menu, scrollX 81 opens it to 160, while scrollX 80
            // closes it to 0.
            final boolean open = getScrollX() > menu.getWidth() / 2;
            // Only the opening case is announced ahead of the animation; closing is reported only
            // at its end.
            if (open && listener != null) listener.onMenuAboutToOpen(this);
            scrollWithAnimation(open ? menu.getWidth() : 0, 0, 200);
            animator.addListener(new AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    // cancel() calls onAnimationCancel and then onAnimationEnd. This flag stops a
                    // settle replaced by a newer scroll from reporting a state the row never
                    // reached.
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (cancelled || listener == null) return;
                    if (open) {
                        listener.onMenuFullyOpened(SlideMenuScrollView.this);
                    } else {
                        listener.onMenuClosed(SlideMenuScrollView.this);
                    }
                }
            });
        }
        return handled;
    }

    /** No fling: on release the row settles open or shut in onTouchEvent. */
    @Override
    public void fling(int velocityX) {
    }

    /** Scrolls to (x, y) over ms milliseconds, replacing a scroll still running. */
    public void scrollWithAnimation(int x, int y, int ms) {
        // Cancelling first stops two animators from fighting over scrollX.
        if (animator != null) animator.cancel();
        // Animates through setScrollX and setScrollY on this view, so the row moves by its scroll
        // offsets rather than by translation.
        animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofInt("scrollX", x), PropertyValuesHolder.ofInt("scrollY", y));
        animator.setDuration(ms);
        animator.start();
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The three menu-state callbacks follow the settle in onTouchEvent; the rest come straight
     * from touch or click handling.
     */
    public interface OnMenuStateChangeListener {
        void onMenuClosed(SlideMenuScrollView view);

        void onMenuFullyOpened(SlideMenuScrollView view);

        void onMenuAboutToOpen(SlideMenuScrollView view);

        void onActionDown(SlideMenuScrollView view);

        void onFirstMenuConfirm(SlideMenuScrollView view);

        void onSecondMenuConfirm(SlideMenuScrollView view);

        void onContentClick(SlideMenuScrollView view);
    }
}
