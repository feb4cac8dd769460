/*
 * Controls the zoom and position of the ribbon editing surface. setScale records the requested
 * scale, shows a value clamped around the base from toRetainScale, and calls toCenter, which
 * animates x and y to a target inside the parent.
 */
package com.torvoza.btprinter.view.ribbon;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.model.ViewConfig;
import com.torvoza.btprinter.model.ViewConfigManager;

/**
 * 碳带编辑背景
 */
public class RibbonView extends FrameLayout {
    /**
     * scale is the last requested value and may lie outside the displayed range; retainScale is
     * the clamping base and stays 1 until toRetainScale runs.
     */
    private float scale = 1f;
    private float retainScale = 1f;

    public RibbonView(Context context) {
        super(context);
    }

    public void toRetainScale() {
        ViewConfig viewConfig = ViewConfigManager.getInstance().getViewConfig();
        Log.d("ScaleDebug", "ScreenHeight: " + BaseConfig.ScreenHeight + 
              ", pagerHeight: " + viewConfig.pagerHeight + 
              ", mm2pxUnit: " + BaseConfig.mm2pxUnit + 
              ", retainScale计算: " + BaseConfig.ScreenHeight + 
              " / (" + viewConfig.pagerHeight + 
              " × " + BaseConfig.mm2pxUnit + 
              ") = " + ((float)BaseConfig.ScreenHeight / (viewConfig.pagerHeight * BaseConfig.mm2pxUnit)));
        
        // Fits the paper height to the screen height; e.g. ScreenHeight 2000, pagerHeight 50 and
        // mm2pxUnit 8 give 2000 / 400 = 5.
        retainScale = (float) BaseConfig.ScreenHeight / (viewConfig.pagerHeight * BaseConfig.mm2pxUnit);
  
        setScale(retainScale);
        Log.d("ScaleDebug", "设置scale: " + retainScale);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        // Because the unclamped value is kept, steps past a limit must be undone first: with
        // retainScale 1 and scale 12 the view shows 10, and scaleDown to 11.8 still shows 10.
        this.scale = scale;
        // 显示的缩放比例限制在 retainScale 的 1/10 到 10 倍之间
        float newScale = (float) Math.max(retainScale * 0.1, Math.min(scale, retainScale * 10));
        setScaleX(newScale);
        setScaleY(newScale);
        toCenter();
    }

    public void scaleUp() {
        setScale(scale + 0.2f);
    }

    public void scaleDown() {
        setScale(scale - 0.2f);
    }

    public void toCenter() {
        float destX = getDestX(), destY = getDestY();
        scrollWithAnimation(destX, destY);
    }

    private float getDestX() {
        // 最终缩放大小不能超过父边界，到达阈值或，不超过阈值
        int parentWidth = ((View) getParent()).getWidth();
        float newWidth = getWidth() * getScaleX();
        if (newWidth > parentWidth) {
            // With the default center pivot, the scaled view spills leftLimit past each side of
            // its x. For width 100 at scale 3, newWidth is 300 and leftLimit is 100, so in a
            // 200-wide parent x 150 is pulled back to 100, putting the visual left edge at 0.
            float leftLimit = (newWidth - getWidth()) / 2;
            if (getX() > leftLimit) return leftLimit;
            if (getX() + newWidth - leftLimit < parentWidth) return leftLimit + parentWidth - newWidth;
            return getX();
        }
        return (parentWidth - getWidth()) / 2f;
    }

    private float getDestY() {
        // 最终缩放大小不能超过父边界，到达阈值或，不超过阈值
        int parentHeight = ((View) getParent()).getHeight();
        float newHeight = getHeight() * getScaleY();
        // When the scaled height fits, returning topLimit puts the visual top at the parent's top
        // rather than centering it; at scale 0.5 and height 100 it is -25.
        float topLimit = (float) (getHeight() * (getScaleY() - 1) * 0.5);
        if (newHeight > parentHeight) {
            if (getY() > topLimit) return topLimit;
            if (getY() + newHeight - topLimit < parentHeight) return topLimit + parentHeight - newHeight;
            return getY();
        }
        return topLimit;
    }

    private void scrollWithAnimation(float x, float y) {
        ObjectAnimator xa = ObjectAnimator.ofFloat(this, "x", x);
        xa.setDuration(200);
        xa.start();
        ObjectAnimator ya = ObjectAnimator.ofFloat(this, "y", y);
        ya.setDuration(200);
        ya.start();
    }


}
