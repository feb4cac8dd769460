/*
 * Integer spin box: an EditText between two button TextViews, inflated from layout_amount_view and
 * added as this frame's only child. Every change, whether typed, stepped or set, passes through
 * one TextWatcher. Unless setCurrentValue is writing, that watcher clamps the value; it then
 * enables or disables the buttons and tells the listener. The buttons only write new text and
 * leave the rest to the watcher. The bound setters keep min no larger than max, so the order of
 * calls matters when both bounds move.
 */
package com.torvoza.btprinter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvoza.btprinter.R;

/**
 * Integer stepper made of an input box with reduce and increase buttons, the int twin of
 * {@link AmountViewFloat}. Callers set the current value before the bounds, so a value given to
 * setCurrentValue is shown as it is. Only the +/- steps and typed input are kept within
 * [minValue, maxValue].
 */
public class AmountView extends FrameLayout {

    private Context mContext;
    /**
     * Kept only for the attribute branch of initView.
     */
    private AttributeSet mAttrs;

    private View rootView;
    private EditText amountEt;
    private TextView reduceBtn;
    private TextView increaseBtn;

    private float textSize; //文字大小
    private int minValue = 0;//最小值
    private int maxValue = 99;//最大值
    private int currentValue; //当前值
    private int detalValue = 1;//默认加减值
    // True while setCurrentValue writes the text, so the watcher shows that value unclamped.
    private boolean settingValue;

    private OnChangeListener mOnChangeListener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mAttrs = attrs;
        initView();
    }

    private void initView() {
        // Inflated without a parent, so the layout root's own layout params are not applied;
        // addView at the end of initView attaches it.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_amount_view, null);
        amountEt = rootView.findViewById(R.id.amount_et);
        amountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Empty text is replaced by minValue. That setText runs this watcher again.
                if (TextUtils.isEmpty(text)) {
                    amountEt.setText(String.valueOf(minValue));
                } else {
                    int number = Integer.parseInt(text);
                    // Typed input and steps out of range are rewritten to the nearest bound; the
                    // setText re-enters this watcher, which then notifies.
                    if (!settingValue) {
                        if (number < minValue) {
                            amountEt.setText(String.valueOf(minValue));
                            return;
                        }
                        if (number > maxValue) {
                            amountEt.setText(String.valueOf(maxValue));
                            return;
                        }
                    }
                    // Reached for in-range values and for every setCurrentValue value. With min 0
                    // and max 1000, typing 1200 rewrites the text to 1000, and only 1000 reaches
                    // the listener.
                    updateButtons(number);
                    if (mOnChangeListener != null) {
                        mOnChangeListener.onChanged(number);
                    }
                }
            }
        });

        // The watcher above uses both buttons, so the first setText comes last in this method.
        reduceBtn = rootView.findViewById(R.id.reduce_btn);
        reduceBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The step is applied to the shown text and the watcher clamps the result: value
                // 3, step 5 and min 0 give -2, which is rewritten to 0.
                amountEt.setText(String.valueOf(getCurrentValue() - detalValue));
            }
        });

        increaseBtn = rootView.findViewById(R.id.increase_btn);
        increaseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                amountEt.setText(String.valueOf(getCurrentValue() + detalValue));
            }
        });

        // As in AmountViewFloat: inflated with attributes, the view takes these fixed values and
        // reads nothing from the TypedArray.
        if (mAttrs != null) {
            TypedArray ta = mContext.obtainStyledAttributes(mAttrs, R.styleable.AmountView);
            //设置文字大小
            textSize = 11;
            amountEt.setTextSize(textSize);
            reduceBtn.setTextSize(textSize);
            increaseBtn.setTextSize(textSize);
            minValue = 0;
            maxValue = 1000;
            currentValue = 50;
            ta.recycle();
        }
        // This first write runs the watcher. With attributes, 50 lies within [0, 1000]; without
        // them, 0 lies within [0, 99]. So the value passes unchanged and sets the buttons, and no
        // listener is set yet to hear it.
        amountEt.setText(String.valueOf(currentValue));
        addView(rootView);
    }

    /** Reduce is enabled above the minimum and increase below the maximum. */
    private void updateButtons(int number) {
        reduceBtn.setEnabled(number > minValue);
        increaseBtn.setEnabled(number < maxValue);
    }

    public void setMinValue(int minValue) {
        // The minimum is capped at the maximum. The shown value is left as it is.
        this.minValue = minValue > maxValue ? maxValue : minValue;
        // Re-evaluates the buttons against the shown text, which may now lie outside the new
        // bounds.
        updateButtons(getCurrentValue());
    }

    public void setMaxValue(int maxValue) {
        // The maximum is floored at the minimum. The shown value is left as it is.
        this.maxValue = maxValue < minValue ? minValue : maxValue;
        updateButtons(getCurrentValue());
    }

    public void setDetalValue(int detalValue) {
        // Not range-checked here: the watcher clamps whatever a tap produces.
        this.detalValue = detalValue;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        mOnChangeListener = onChangeListener;
    }

    /**
     * Reads the displayed text, not the currentValue field.
     */
    public int getCurrentValue() {
        return Integer.parseInt(amountEt.getText().toString());
    }

    /**
     * Shows the value without clamping it and, like AmountViewFloat, notifies the listener.
     */
    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
        // setText runs afterTextChanged synchronously, so the flag covers exactly this one pass.
        // That pass still updates the buttons and notifies.
        settingValue = true;
        amountEt.setText(String.valueOf(currentValue));
        settingValue = false;
    }

    public interface OnChangeListener {
        void onChanged(int value);
    }
}
