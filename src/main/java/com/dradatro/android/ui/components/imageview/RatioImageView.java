package com.dradatro.android.ui.components.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dradatro.android.ui.components.R;
import com.dradatro.android.ui.components.viewutils.RatioViewHelper;

/**
 * ImageView whose final measured size is recomputed by RatioViewHelper from the width/height ratio
 * attributes.
 */
public class RatioImageView extends ImageView {

    RatioViewHelper helper;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors funnel here with defStyle 0, so the helper always reads the rivXxx
     * attributes.
     */
    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        helper = new RatioViewHelper(context);
        helper.initAttributes(attrs, R.styleable.RatioImageView,
                R.styleable.RatioImageView_rivFixedDimension,
                R.styleable.RatioImageView_rivWidthRatio,
                R.styleable.RatioImageView_rivHeightRatio,
                R.styleable.RatioImageView_rivAddStatusBar);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal ImageView measurement runs first so the helper starts from that size. Its own
        // result then replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        helper.measure(getMeasuredWidth(), getMeasuredHeight());
        super.setMeasuredDimension(helper.measuredWidth, helper.measuredHeight);
    }

    /**
     * Sets the view ratio.
     * Modifying the ratio resets the size of the view, so a layout pass is required.
     *
     * @param widthRatio  the new width ratio for your view
     * @param heightRatio the new height ratio for your view
     */
    public void setRatio(float widthRatio, float heightRatio) {
        // The ratios are stored without validation and take effect only on the next measure pass.
        helper.widthRatio = widthRatio;
        helper.heightRatio = heightRatio;

        requestLayout(); // dimensions change
    }
}
