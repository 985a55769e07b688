/*
 * Linear layout that forces exact dimensions in a configured width-to-height ratio, optionally
 * adding the status bar height. The constructor loads the ratio settings into a RatioViewHelper,
 * and onMeasure derives both sides from whichever dimension is fixed, stores them on the helper
 * and measures as a LinearLayout with exact specs.
 */
package com.dradatro.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dradatro.android.common.R;
import com.dradatro.android.ui.components.viewutils.RatioViewHelper;

/**
 * A LinearLayout that sizes itself to a fixed width-to-height ratio,
 * derived from either its measured width or its measured height.
 */
public class RatioLinearLayout extends LinearLayout {

    public RatioViewHelper ratioHelper;

    public RatioLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        ratioHelper = new RatioViewHelper(context);
        ratioHelper.readAttributes(
                attrs, R.styleable.RatioLinearLayout,
                R.styleable.RatioLinearLayout_rllFixedDimension,
                R.styleable.RatioLinearLayout_rllWidthRatio,
                R.styleable.RatioLinearLayout_rllHeightRatio,
                R.styleable.RatioLinearLayout_rllAddStatusBar
        );
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        RatioViewHelper helper = ratioHelper;
        int size;
        float ratio;
        if (helper.fixedWidth) {
            size = View.MeasureSpec.getSize(widthMeasureSpec);
            ratio = helper.widthRatio;
        } else {
            size = View.MeasureSpec.getSize(heightMeasureSpec);
            ratio = helper.heightRatio;
        }
        // The fixed side divided by its ratio gives one ratio unit: width 1080 with ratio 16:9
        // gives 67.5, so the width stays 1080 and the height becomes 607 after truncation.
        float scale = size / ratio;
        helper.width = (int) (helper.widthRatio * scale);
        // The status bar height is added to the height only, after the ratio is applied, so the
        // result is taller than the ratio by that amount.
        helper.height = (int) (scale * helper.heightRatio
                + (helper.addStatusBar ? RatioViewHelper.getStatusBarHeight(helper.context) : 0));
        final int[] adDimen = {helper.width, helper.height};

        // Exact specs make LinearLayout take these sizes regardless of the limits the parent
        // passed in.
        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(adDimen[0], View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(adDimen[1], View.MeasureSpec.EXACTLY)
        );
    }

}
