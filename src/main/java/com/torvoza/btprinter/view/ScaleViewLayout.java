/*
 * Sizes itself so its width keeps the width-to-height proportion of mConfigWidth and
 * mConfigHeight, taking its height from the parent's measure. On each measure it also records
 * mm2dip of the configured height divided by the measured height. Text and image elements are
 * created with numbered aliases, added with wrap-content parameters and given the caller's click
 * listener. setReSize changes the configuration and asks for a new measure. The layout is its own
 * touch listener and implements the MoveLayout callbacks with empty bodies.
 */
package com.torvoza.btprinter.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvoza.btprinter.utils.BSConstant;
import com.torvoza.btprinter.utils.DataConversion;
import com.torvoza.btprinter.utils.UnitConversion;

import java.util.ArrayList;
import java.util.List;

public class ScaleViewLayout extends RelativeLayout
        implements View.OnTouchListener,MoveLayout.DeleteMoveLayout {

    private static final int touchDistance = 80;
    private TextView deleteArea;
    protected int lastX;
    protected int lastY;
    protected int screenWidth;  //控件的宽度
    protected int screenHeight;//控件的高度
    private Context context;
    private MoveLayout currMoveLayout;
    /**
     * Configured height divided by width, computed in onMeasure; the measured width is the
     * measured height divided by this ratio.
     */
    private Double aspectRatio = 0.0;
    /**
     * Recomputed on every measure, so a value given to setScalingRatio lasts only until the next
     * measure.
     */
    private float scalingRatio = 0.0f;
    private List<MoveLayout> mMoveLayoutList;
    //本地的一个索引标志
    private int mLocalIdentity = 0;
    private boolean mIsAddDeleteView = false;

    private int verticalDistance = 2;
    private String speed = "5";
    private int printNumber = 1;
    private String concentration = "8";
    private int distanceOffset = 0;
    private boolean unitType = false;
    private int parentWidth = 0;
    private int mSelfViewWidth = 0;
    private int mSelfViewHeight = 0;

    /**
     * Both start from BSConstant defaults. Only setReSize also requests a new layout; the plain
     * setters take effect on the next measure.
     */
    private int mConfigWidth = BSConstant.DefaultWidth;
    private int mConfigHeight = BSConstant.DefaultHight;

    protected Paint paint = new Paint();

    public Boolean isControl = false;

    private int DELETE_AREA_WIDTH = 10;
    private int DELETE_AREA_HEIGHT = 10;

    @Override
    public void setCurMoveStartLayout(MoveLayout ly) {

    }

    @Override
    public void setCurMoveEndLayout(MoveLayout ly) {

    }

    @Override
    public void onDeleteMoveLayout(int identity) {

    }

    public enum ViewType {
        TEXT_VIEW,
        IMAGE_VIEW
    }

    public ScaleViewLayout() {
        super(null);
    }

    public ScaleViewLayout(Context context) {
        super(context);
        initView(context);
    }

    public ScaleViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScaleViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setOnTouchListener(this);
        mMoveLayoutList = new ArrayList<MoveLayout>();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is derived from the measured height: a ratio of 0.75 and a measured height of 300
        // give a width of 400, truncated to int when set.
        aspectRatio = DataConversion.div(mConfigHeight, mConfigWidth, 2);
        Log.d("layoutdev", "高宽比：" + aspectRatio);
        double measuredWidth = getMeasuredHeight() / aspectRatio;

        Log.d("layoutdev","纸张高度:"+UnitConversion.mm2dip(mConfigHeight));

        scalingRatio = UnitConversion.mm2dip(mConfigHeight)/getMeasuredHeight();

        Log.d("layoutdev", "缩放比：" + scalingRatio);
        Log.d("layoutdev", "宽度：" + measuredWidth);
        Log.d("layoutdev", "高度：" + getMeasuredHeight());

        setMeasuredDimension((int) measuredWidth, getMeasuredHeight());
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Passes each event to RelativeLayout's default touch handling.
        return super.onTouchEvent(event);
    }

    public AddTextView addTextView(OnClickListener listener) {
        AddTextView atv = new AddTextView(context);
        // The alias number is one more than the current count of TextView children, so with two
        // already present the new element becomes text-3; after removals, numbers can repeat.
        atv.setAlias("text-" + getTextCount(ViewType.TEXT_VIEW));
        atv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.addView(atv);
        atv.setOnClickListener(listener);
        return atv;
    }

    public AddImageView addImageView(String filePath , OnClickListener listener) {
        AddImageView aiv = new AddImageView(context);
        // Receives this layout's current height, which is 0 before the first layout pass.
        aiv.setFilePath(filePath, this.getHeight());
        aiv.setAlias("image-" + getTextCount(ViewType.IMAGE_VIEW));
        aiv.setPicBackground("FFFFFF00");
        aiv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.addView(aiv);
        aiv.setOnClickListener(listener);
        return aiv;
    }

    public void setReSize(int width, int height) {
        mConfigHeight = height;
        mConfigWidth = width;
        // requestLayout makes onMeasure recompute both ratios from the new size.
        this.invalidate();
        this.requestLayout();
    }

    public int getmConfigWidth() {
        return mConfigWidth;
    }

    public void setmConfigWidth(int mConfigWidth) {
        this.mConfigWidth = mConfigWidth;
    }

    public int getmConfigHeight() {
        return mConfigHeight;
    }

    public void setmConfigHeight(int mConfigHeight) {
        this.mConfigHeight = mConfigHeight;
    }

    private int getTextCount(ViewType type) {
        int count = 1;
        // Counts every child of the matching class, including ones the add methods did not create;
        // the count starts at 1, so the first element is numbered 1.
        for(int i=0;i<this.getChildCount();i++){
            View child = this.getChildAt(i);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(child.getLayoutParams());

            if(type == ViewType.TEXT_VIEW ? child instanceof TextView
                    : type == ViewType.IMAGE_VIEW ? child instanceof ImageView : false){
                count+=1;
            }
        }
        return count;
    }

    public float getScalingRatio() {
        return scalingRatio;
    }

    public void setScalingRatio(float scalingRatio) {
        this.scalingRatio = scalingRatio;
    }
}
