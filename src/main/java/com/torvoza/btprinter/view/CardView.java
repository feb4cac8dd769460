/*
 * A zoomable card editor sized in millimetres from a CardConfig, holding one CardElementView per
 * text or image element config, with viewList kept in child order. Single-finger touches pan the
 * whole card, drag the selected element, or go to a control handle of the selected element. When
 * the finger lifts, the card animates back into its parent over 200 ms. Clicks cycle an element
 * through selected, settings dialog and deselected, and selectViewIndex is the selection state
 * that all these paths share. getBitmap captures a non-edit rendering, and changeFont applies font
 * events while the view is registered on EventBus.
 */
package com.torvoza.btprinter.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.model.card.event.ChangeFontEvent;
import com.torvoza.btprinter.model.card.listener.CardElementViewTouchListener;
import com.torvoza.btprinter.model.card.listener.CardViewTouchListener;
import com.torvoza.btprinter.model.card.model.CardConfig;
import com.torvoza.btprinter.model.card.model.CardElementConfig;
import com.torvoza.btprinter.model.card.model.CardImageConfig;
import com.torvoza.btprinter.model.card.model.CardTextConfig;
import com.torvoza.btprinter.model.card.utils.CardBeanFactory;
import com.torvoza.btprinter.model.card.utils.ColorUtil;
import com.torvoza.btprinter.model.card.view.CardElementView;
import com.torvoza.btprinter.model.card.view.CardImageView;
import com.torvoza.btprinter.model.card.view.CardTextView;
import com.torvoza.btprinter.utils.PicFromPrintUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CardView extends FrameLayout {
    private static final String TAG = "CardLayout";
    boolean edit = true;
    List<CardElementView> viewList = new ArrayList<>();
    /**
     * Index into viewList of the selected element, or -1 when none is selected.
     */
    int selectViewIndex = -1;
    CardConfig config;
    Paint paint = new Paint();
    private float scale = 1;
    /**
     * Raw screen position at the last ACTION_DOWN, and the card translation at that moment; moves
     * are measured from these.
     */
    float x0, y0;
    float tx, ty;
    /**
     * Stays true until the finger moves more than 10 px on either axis after ACTION_DOWN.
     */
    boolean isClick;
    /**
     * Handle hit at ACTION_DOWN, kept so the rest of the gesture reaches it even after the finger
     * leaves its bounds.
     */
    View cardBaseViewControlView;

    CardViewTouchListener listener;

    public CardConfig getConfig() {
        return config;
    }

    public CardViewTouchListener getListener() {
        return listener;
    }

    public void setListener(CardViewTouchListener listener) {
        this.listener = listener;
    }

    public float getScale() {
        return scale;
    }


    public CardView(Context context, CardConfig config) {
        super(context);
        init(config);
    }

    private void init(CardConfig config) {
        if (config == null) {
            config = new CardConfig();
        }
        // The config gets a weak back link, so it can reach this view without keeping it alive.
        config.cardWeakReference = new WeakReference<>(this);

        this.config = config;
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClipChildren(false);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        // Stored elements are added unselected (execClick false), after the card itself is
        // rendered.
        render();
        for (CardElementConfig cardElementConfig : config.elementModels) {
            addElementByConfig(cardElementConfig, false);
        }
    }


    public void render() {
        setBackgroundColor(ColorUtil.stringToColor(config.c));
        // In edit mode, or when the card is locked, a decodable base64 image replaces the colour
        // background set just above; otherwise the colour stays.
        if (edit || config.lock) {
            Bitmap bitmap = PicFromPrintUtils.base64ToBitmap(config.bg);
            if (bitmap != null) {
                setBackground(new BitmapDrawable(getResources(), bitmap));
            }
        }
        // Pixel size is config.w and config.h each times BaseConfig.mm2pxUnit.
        setLayoutParams(new FrameLayout.LayoutParams(BaseConfig.mm2pxUnit * config.w, BaseConfig.mm2pxUnit * config.h));
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        for (CardElementView view : viewList) {
            view.setEdit(edit);
        }
        // render runs again because the background choice depends on edit, and invalidate adds or
        // drops the dashed border.
        render();
        invalidate();
    }

    public void setScale(float scale) {
        this.scale = scale;
        // Scaling is a view transform, so getWidth and getHeight stay unscaled; the target
        // calculations multiply by scale themselves.
        setScaleX(scale);
        setScaleY(scale);

        config.scale = scale;
    }

    public void scaleEnd() {
        toCenter();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        toCenter();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (edit) {
            RectF rectF = new RectF(0, 0, getWidth(), getHeight());
            // Dash length and stroke width are divided by scale so they look constant on screen:
            // at scale 2 the canvas draws 5 px dashes and a 1 px line, which show as 10 and 2.
            float p = 10.0f / scale;
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{p, p}, 0);
            paint.setStrokeWidth(2 / scale);
            paint.setPathEffect(dashPathEffect);
            canvas.drawRect(rectF, paint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            return false;
        }
        if (selectViewIndex >= 0) {
            View v = this.cardBaseViewControlView;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    CardElementView elementView = viewList.get(selectViewIndex);
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    // The last handle whose global rect holds the raw point wins; if none does, v
                    // keeps whatever handle is already stored.
                    for (View control : elementView.getControlViews()) {
                        Rect rect = new Rect();
                        control.getGlobalVisibleRect(rect);
                        if (rect.contains(x, y)) {
                            v = control;
                            this.cardBaseViewControlView = control;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Only the field is cleared; the local v still holds the handle, so this
                    // ACTION_UP is still forwarded to it.
                    this.cardBaseViewControlView = null;
                    break;
                default:

            }
            //如果子控件被选中，则将触摸事件分发
            if (v != null) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                // The copy carries raw screen coordinates as its x and y, so the handle receives
                // screen positions.
                MotionEvent motionEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                        event.getAction(), x, y, event.getMetaState());
                v.dispatchTouchEvent(motionEvent);
                motionEvent.recycle();
                return true;
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x0 = event.getRawX();
                y0 = event.getRawY();
                tx = getTranslationX();
                ty = getTranslationY();
                isClick = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float x1 = event.getRawX();
                float y1 = event.getRawY();

                float xr = x1 - x0;
                float yr = y1 - y0;
                // Once a move passes 10 px, the gesture stays a drag until the next ACTION_DOWN.
                if (Math.abs(xr) > 10 || Math.abs(yr) > 10) {
                    isClick = false;
                }

                if (!isClick) {
                    if (selectViewIndex < 0) {
                        // The total offset since ACTION_DOWN is added to the translation stored
                        // then, so skipped move events cause no drift.
                        setTranslationX(tx + xr);
                        setTranslationY(ty + yr);
                    } else {
                        viewList.get(selectViewIndex).setTransition(xr, yr);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isClick) {
                    clickBgView();
                } else {
                    if (selectViewIndex < 0) {
                        toCenter();
                    } else {
                        viewList.get(selectViewIndex).touchup();
                    }
                }
                break;
            default:
        }
        return true;
    }

    public void toCenter() {
        scrollWithAnimation(getDestX(), getDestY());
    }

    private float getDestX() {
        float destX = 0;
        int parentWidth = ((View) getParent()).getWidth();
        float scaleWidth = getWidth() * scale;

        // The view scales about its centre, so its visible left edge is getX() minus d. With width
        // 400, scale 2 and parent width 600, d is 200: a card at x 250 snaps to 200, a card at x
        // -50 snaps to 0, and one in between stays where it is.
        if (scaleWidth > parentWidth) {
            float d = (scaleWidth - getWidth()) / 2;
            if (getX() > d) {
                destX = d;
            } else if (getX() + scaleWidth - d < parentWidth) {
                destX = d + parentWidth - scaleWidth;
            } else {
                destX = getX();
            }
        } else {
            // When the scaled card fits, the unscaled box is centred, which also centres the
            // scaled image.
            destX = (parentWidth - getWidth()) / 2f;
        }
        return destX;
    }

    private float getDestY() {
        float destY = 0;
        int parentHeight = ((View) getParent()).getHeight();
        float scaleheight = getHeight() * scale;
        float d = (float) (0.5 * getHeight() * (scale - 1));

        if (scaleheight > parentHeight) {
            if (getY() > d) {
                destY = d;
            } else if (getY() + scaleheight - d < parentHeight) {
                destY = d + parentHeight - scaleheight;
            } else {
                destY = getY();
            }
        } else {
            // A card that fits vertically is aligned to the top: with height 300 and scale 0.5, d
            // is -75, and y -75 puts the visible top at 0.
            destY = d;
        }
        return destY;
    }

    private void scrollWithAnimation(float x, float y) {

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "x", x);
        animatorX.setDuration(200);
        animatorX.start();

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "y", y);
        animatorY.setDuration(200);
        animatorY.start();
    }


    public Bitmap getBitmap() {
        // Edit mode is turned off only for the capture and restored only if it was on. The capture
        // therefore has no dashed border, and it keeps only the colour background unless
        // config.lock is set.
        boolean e = edit;
        if (e) {
            setEdit(false);
        }
        Bitmap bitmap = PicFromPrintUtils.drawView(this);
        if (e) {
            setEdit(true);
        }
        return bitmap;
    }


    public float fitWidth() {
        int parentWidth = ((View) getParent()).getWidth();
        if (parentWidth == 0 || getWidth() == 0) {
            return 1.0f;
        }
        // Two-decimal scale that fits the card to the parent width: 1000 over 300 gives 3.33, and
        // a zero width on either side gives 1.
        float s = (float) parentWidth / getWidth();
        return Math.round(s * 100) / 100f;
    }

    public CardElementView getSelectedCardElementView() {
        if (selectViewIndex >= 0 && selectViewIndex < viewList.size()) {
            return viewList.get(selectViewIndex);
        }
        return null;
    }

    public void clickBgView() {
        // A tap first clears any selection; only a tap with nothing selected asks the listener for
        // the background dialog.
        if (selectViewIndex > -1) {
            selectViewIndex = -1;
        } else {
            if (listener != null) {
                listener.showCardBgParamsDialog(this);
            }
        }
        refreshSelectView();
    }

    // 0: 点击, 1: 删除, 2: 复制
    CardElementViewTouchListener cardElementViewTouchListener = (cardElementView, action) -> {
        switch (action) {
            case 0:
                clickElementView(cardElementView);
                break;
            case 1:
                removeView(cardElementView);
                break;
            case 2:
                // The copy is offset by 5 on both axes and is selected at once.
                CardElementConfig c = CardBeanFactory.copyConfig(cardElementView.getConfig());
                c.x = c.x + 5;
                c.y = c.y + 5;
                addElementByConfig(c, true);
                break;
        }
    };

    public void clickElementView(CardElementView cardElementView) {
        // Each element's own counter cycles through 1, 2, 0. At 1 the element is selected, at 2
        // its settings dialog is requested while it stays selected, and at 0 the selection is
        // cleared. For example, a stored count of 1 becomes 2 and opens the dialog.
        int clickTime = (cardElementView.getClickTime() + 1) % 3;
        cardElementView.setClickTime(clickTime);
        switch (clickTime) {
            case 0:
                selectViewIndex = -1;
                break;
            case 1:
                selectViewIndex = viewList.indexOf(cardElementView);
                break;
            case 2:
                if (listener != null) {
                    listener.showElementViewParamsDialog(cardElementView);
                }
                break;
        }
        refreshSelectView();
    }

    private void refreshSelectView() {
        CardElementView cardElementView = null;
        if (selectViewIndex >= 0) {
            cardElementView = viewList.get(selectViewIndex);
        }
        for (CardElementView view : viewList) {
            view.setSelected(cardElementView == view);
        }
    }

    public void addBlankElement(Class<? extends CardElementView> viewClass) {
        CardElementView cardElementView = CardBeanFactory.createBlankCardElementView(getContext(), viewClass);
        addView(cardElementView);

        viewList.add(cardElementView);
        cardElementView.setEdit(true);
        cardElementView.setListener(cardElementViewTouchListener);
        clickElementView(cardElementView);
    }

    public void addElementByConfig(CardElementConfig cardElementConfig, boolean execClick) {
        CardElementView cardElementView = null;
        if (cardElementConfig instanceof CardTextConfig) {
            cardElementView = new CardTextView(getContext(), cardElementConfig);
        } else if (cardElementConfig instanceof CardImageConfig) {
            cardElementView = new CardImageView(getContext(), cardElementConfig);
        }

        if (cardElementView != null) {
            addView(cardElementView);

            viewList.add(cardElementView);
            cardElementView.setEdit(true);
            cardElementView.setListener(cardElementViewTouchListener);
            if (execClick) {
                clickElementView(cardElementView);
            }
        }

    }

    @Override
    public void removeView(View v) {
        if (v instanceof CardElementView) {
            // Clearing the selection first keeps selectViewIndex from pointing at a shifted entry;
            // if nothing was selected, this also requests the background dialog.
            clickBgView();
            viewList.remove(v);
        }
        super.removeView(v);
    }

    public void addElementConfigToCardConfig() {
        // Rebuilds the stored list in viewList order, which is the order the elements were added.
        config.elementModels.clear();
        for (CardElementView view : viewList) {
            config.elementModels.add(view.getConfig());
        }
    }

    public List<CardElementConfig> getAllElementConfigs() {
        List<CardElementConfig> cardElementConfigs = new ArrayList<>();
        for (CardElementView view : viewList) {
            cardElementConfigs.add(view.getConfig());
        }
        return cardElementConfigs;
    }

    /**
     * 注册事件
     */
    public void registEventBus() {
        // Must be paired with removeEventBus; changeFont receives events only between the two
        // calls.
        EventBus.getDefault().register(this);
    }

    public void removeEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 改变字体
     */

    @Subscribe
    public void changeFont(ChangeFontEvent changeFontEvent) {
        CardElementView selectedView = getSelectedCardElementView();
        // Only a selected text element takes the font: its name goes into tf, and render redraws
        // the element.
        if (selectedView == null || !(selectedView instanceof CardTextView)) {
            return;
        }
        CardTextView cardTextView = (CardTextView) selectedView;
        cardTextView.getConfig().tf = changeFontEvent.font.getName();
        cardTextView.render();
    }
}
