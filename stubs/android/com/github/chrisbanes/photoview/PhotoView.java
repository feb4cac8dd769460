package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for the unserved PhotoView library: a plain image view with the constructors that
 * inflation needs. It has no pinch-zoom or pan; the image is shown as the layout's scale type
 * draws it.
 */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    /**
     * Unlike the library, no three-argument defStyle constructor exists here.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
