/*
 * The checked flag is the only state. The constructor seeds it from sb_checked; performClick and
 * setChecked change it and request a redraw. onDraw reads the flag along with three colours also
 * taken from XML. onMeasure supplies the default size, and onDraw's geometry scales from the
 * height that results.
 */
package com.torvoza.btprinter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torvoza.btprinter.R;

/**
 * On/off switch drawn as a rounded track with a round knob: the track takes sb_checked_color when
 * checked and sb_uncheck_color otherwise, and the knob sits at the right or left end. A tap
 * toggles it and notifies the listener; {@link #setChecked(boolean)} does not notify.
 */
public class SwitchButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int checkedColor;
    private int uncheckColor;
    private int buttonColor;
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        checked = ta.getBoolean(R.styleable.SwitchButton_sb_checked, false);
        checkedColor = ta.getColor(R.styleable.SwitchButton_sb_checked_color,
                context.getResources().getColor(R.color.mainColor));
        uncheckColor = ta.getColor(R.styleable.SwitchButton_sb_uncheck_color, 0xFFDDDDDD);
        buttonColor = ta.getColor(R.styleable.SwitchButton_sb_button_color, Color.WHITE);
        ta.recycle();
        // Clickable, so a tap reaches performClick even though no OnClickListener is set.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 48dp x 28dp unless the layout gives an exact size.
        float density = getResources().getDisplayMetrics().density;
        // resolveSize takes an exact spec as given, caps the default by an at-most spec and uses
        // the default when unspecified. At density 2 the default is 96 x 56 px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // All geometry follows the height. At 56 px high, the track corners have radius 28 and the
        // knob radius is 28 - 5.6 = 22.4. The knob's centre sits 28 px in from the left edge, or
        // from the right edge when checked.
        float r = h / 2;
        paint.setColor(checked ? checkedColor : uncheckColor);
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        paint.setColor(buttonColor);
        canvas.drawCircle(checked ? w - r : r, r, r - h / 10, paint);
    }

    @Override
    public boolean performClick() {
        // The flag flips before the listener runs, so the listener is handed the new state.
        // super.performClick then runs any OnClickListener.
        setChecked(!checked);
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
        return super.performClick();
    }

    /** Sets the state without notifying the listener. */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
