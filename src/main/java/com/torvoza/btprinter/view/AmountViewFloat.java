/*
 * A numeric stepper built from an inflated layout, with an EditText between a minus and a plus
 * TextView, holding a float kept within minValue to maxValue. Every change goes through setText
 * and the single TextWatcher, whether it is typed, clicked or set from code. The watcher replaces
 * empty, unparsable or out-of-range text, and the replacement re-enters the watcher. Only in-range
 * values set the button states and reach the OnChangeListener. The buttons step by detalValue with
 * decimal arithmetic and leave all range checks to the watcher.
 */
package com.torvoza.btprinter.view;

import android.content.Context;
import android.content.res.Resources;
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

import java.math.BigDecimal;

public class AmountViewFloat extends FrameLayout {

    private Context mContext;
    private AttributeSet mAttrs;

    private View rootView;
    private EditText amountEt;
    private TextView reduceBtn;
    private TextView increaseBtn;

    private float textSize; //文字大小
    private float minValue = 0;//最小值
    private float maxValue = 99;//最大值
    private float currentValue; //当前值
    /**
     * Step used by both buttons, applied without a range check; the watcher clamps the result, so
     * 999.5 plus 1 shows as 1000.0 when maxValue is 1000.
     */
    private float detalValue =1;//默认加减值

    public float getDetalValue() {
        return detalValue;
    }

    public void setDetalValue(float detalValue) {
        this.detalValue = detalValue;
    }

    private OnChangeListener mOnChangeListener;

    public AmountViewFloat(Context context) {
        this(context, null);
    }

    public AmountViewFloat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors pass null attributes, so such a view keeps the field defaults:
     * range 0 to 99, a first text of "0.0", and no text size applied.
     */
    public AmountViewFloat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mAttrs = attrs;
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_amount_view, null);
        amountEt = rootView.findViewById(R.id.amount_et);
        amountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // Each setText below calls this method again with the new text. With maxValue 1000, a
            // typed 1200 becomes "1000.0", and the second pass disables the plus button and
            // reports 1000; the rejected 1200 is never reported.
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    amountEt.setText(String.valueOf(minValue));
                } else {
                    float number;
                    try {
                        number = Float.parseFloat(amountEt.getText().toString());
                    } catch (NumberFormatException e) {
                        // Text that is no number yet, such as a lone ".", is replaced by minValue
                        // too, so the buttons and getCurrentValue always read a number.
                        amountEt.setText(String.valueOf(minValue));
                        return;
                    }
                    if (number < minValue) {
                        amountEt.setText(String.valueOf(minValue));
                        return;
                    }
                    if (number > maxValue) {
                        amountEt.setText(String.valueOf(maxValue));
                        return;
                    }
                    if (number > minValue) {
                        reduceBtn.setEnabled(true);
                    } else {
                        reduceBtn.setEnabled(false);
                    }
                    if (number < maxValue) {
                        increaseBtn.setEnabled(true);
                    } else {
                        increaseBtn.setEnabled(false);
                    }
                    if (mOnChangeListener != null) {
                        mOnChangeListener.onChanged(number);
                    }
                }
            }
        });

        // The buttons are looked up before the setText at the end of this method, which is the
        // watcher's first run; running that setText before these lookups would leave both buttons
        // null inside the watcher.
        reduceBtn = rootView.findViewById(R.id.reduce_btn);
        reduceBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the text the watcher keeps numeric and writes the result back, so the
                // watcher clamps it and notifies the listener.
                amountEt.setText(String.valueOf(sub(Float.parseFloat(amountEt.getText().toString()), detalValue)));
            }
        });

        increaseBtn = rootView.findViewById(R.id.increase_btn);
        increaseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                amountEt.setText(String.valueOf(add(Float.parseFloat(amountEt.getText().toString()), detalValue)));
            }
        });

        // With XML attributes present, the styled array is obtained and released, and text size
        // 11, range 0 to 1000 and a start value of 50 replace the defaults.
        if (mAttrs != null) {
            TypedArray ta = mContext.obtainStyledAttributes(mAttrs, R.styleable.AmountView);
            //设置文字大小
            textSize =11;
            amountEt.setTextSize(textSize);
            reduceBtn.setTextSize(textSize);
            increaseBtn.setTextSize(textSize);
            minValue = 0;
            maxValue = 1000;
            currentValue = 50;
            ta.recycle();
        }
        amountEt.setText(String.valueOf(currentValue));
        addView(rootView);
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        amountEt.setTextSize(textSize);
        reduceBtn.setTextSize(textSize);
        increaseBtn.setTextSize(textSize);
    }

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        // A minimum above the current maximum is lowered to it; re-setting the shown value then
        // lets the watcher pull the text into the new range.
        this.minValue = minValue > maxValue ? maxValue : minValue;
        setCurrentValue(getCurrentValue());
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue < minValue ? minValue : maxValue;
        setCurrentValue(getCurrentValue());
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        mOnChangeListener = onChangeListener;
    }

    public float getCurrentValue() {
        // Reads the shown text, not the currentValue field, so after setCurrentValue(5000) with
        // maxValue 1000 it returns 1000.
        return Float.parseFloat(amountEt.getText().toString());
    }

    public void setCurrentValue(float currentValue) {
        this.currentValue = currentValue;
        amountEt.setText(String.valueOf(currentValue));
    }

    private int sp2px(float value) {
        float v = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (value * v + 0.5f);
    }

    public interface OnChangeListener {
        void onChanged(float count);
    }

    //提供“减”的操作
    private float sub(float v1,float v2){
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.subtract(b2).floatValue();
    }

    /**
     * 提供“加”的操作。
     *
     * @return 两个参数的和
     */
    private float add(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.add(b2).floatValue();

    }



}
