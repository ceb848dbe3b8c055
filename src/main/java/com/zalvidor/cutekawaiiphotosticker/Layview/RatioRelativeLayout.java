/*
 * Sizes a RelativeLayout so its height follows its width. It multiplies the width by a heightRatio
 * read from the XML attributes, which defaults to 1.0, and caps the height at maxHeight once that
 * has been set.
 */
package com.zalvidor.cutekawaiiphotosticker.Layview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RatioRelativeLayout extends RelativeLayout {
    private float heightRatio;
    private int maxHeight;

    public RatioRelativeLayout(Context context, AttributeSet attr){
        super(context,attr);
        this.heightRatio = attr.getAttributeFloatValue(null, "heightRatio", 1.0f);
        // -1 marks the cap as unset, so the height follows the ratio alone until setMaxHeight is
        // called.
        this.maxHeight = -1;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for(int i=0; i<getChildCount(); i++) {
            LayoutParams params = (LayoutParams)getChildAt(i).getLayoutParams();
            // This rewrites the child's params to a fixed height permanently, so later layouts see
            // a pixel value instead of MATCH_PARENT.
            if(params.height == LayoutParams.MATCH_PARENT) params.height = b-t;
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, width 1080 with ratio 0.75 gives ceil(810.0) = 810, and a maxHeight of 700
        // lowers that to 700.
        int height = (int)Math.ceil(width*this.heightRatio);
        if (this.maxHeight != -1 && height > this.maxHeight) height = this.maxHeight;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // This is set after super so the computed width and height replace whatever size the
        // parent measurement chose.
        setMeasuredDimension(width, height);

    }
}
