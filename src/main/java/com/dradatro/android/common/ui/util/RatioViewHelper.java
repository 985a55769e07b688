package com.dradatro.android.common.ui.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.dradatro.android.common.util.CommonUtils;

/**
 * Helper class, that implements ratio sizing view for Android
 */
public class RatioViewHelper {

    /**
     * Before applyAttributes or the setters run, both ratios are 0. They must be non-zero before
     * calculateSize or measure divides by them.
     */
    private Context context;
    /**
     * Width ratio value used to calculate view size
     */
    private float ratioWidth;

    /**
     * Height ratio value used, to calculate view size
     */
    private float ratioHeight;

    /**
     * The measured width of the view to be displayed on the screen.
     */
    private int measuredWidth;

    /**
     * The measured height of the view to be displayed on the screen.
     */
    private int measuredHeight;

    /**
     * If true, the width of the view will be calculated and the height ratio will be used to the get the actual height
     * of the view.
     * <br><br>
     * If false, the height of the view will be calculated and the width ratio will be used to get the actual width of
     * the view.
     * <br><br>
     * Default: true
     */
    private boolean useWidthRatio = true;

    /**
     * If true, the vew will be offseted with the height of the status bar
     * <br><br>
     * Default: false
     */
    private boolean useStatusBarOffset;

    /**
     * The constructor of the ratiohelper
     *
     * @param context the context which will be used to obtain the measurements
     */
    public RatioViewHelper(final Context context) {
        this.context = context;
    }

    /**
     * Get the measured width, used for measuring custom views.
     *
     * @return the measures width
     */
    public int getMeasuredWidth() {
        return measuredWidth;
    }

    /**
     * Sets the ratio height.
     *
     * @param ratioHeight the ratio height for calculation
     */
    public void setRatioHeight(final float ratioHeight) {
        this.ratioHeight = ratioHeight;
    }

    /**
     * Calculates the width and height-measurements for the view.
     *
     * @param widthMeasureSpec  the integral width to be measured
     * @param heightMeasureSpec the integral height to be measured
     */
    public void calculateSize(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Takes plain pixel sizes, not MeasureSpecs as measure does. For example, width 1080 at
        // 16:9 gives factor 67.5 and a result of 1080 by 607, because the casts truncate 607.5.
        float factor;

        if (useWidthRatio) {
            factor = widthMeasureSpec / ratioWidth;
        } else {
            factor = heightMeasureSpec / ratioHeight;
        }

        measuredWidth = (int) (factor * ratioWidth);
        // The status bar offset is added to the height only, after the ratio is applied.
        measuredHeight = (int) (factor * ratioHeight + (useStatusBarOffset ? CommonUtils.getStatusBarHeight(context) : 0));
    }

    /**
     * Applies the ratio attributes of the given attribute set.
     *
     * @param attrs                             a collection of attributes
     * @param viewStyle                         the styleable object
     * @param applyRatioAttributeToAttributeSet the resource identifier of the side the ratio is applied to
     * @param widthRatioAttribute               the resource identifier of width ratio
     * @param heightRatioAttribute              the resource identifier of height ratio
     * @param applyStatusBarOffsetAttribute     the resource identifier of status bar offset respect or not
     */
    public void applyAttributes(final AttributeSet attrs, final int[] viewStyle, final int applyRatioAttributeToAttributeSet,
                                final int widthRatioAttribute, final int heightRatioAttribute, final int applyStatusBarOffsetAttribute) {
        // The TypedArray is recycled in finally, so it is returned even if reading an attribute
        // throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, viewStyle, 0, 0);
        try {
            // An attribute value of 0, or no attribute, sizes from the width. Any other value
            // sizes from the height.
            setUseWidthRatio(typedArray.getInteger(applyRatioAttributeToAttributeSet, 0) == 0);
            // Defaults to a 16:9 ratio when the attributes are absent.
            setRatioWidth(typedArray.getFloat(widthRatioAttribute, 16f));
            setRatioHeight(typedArray.getFloat(heightRatioAttribute, 9f));
            setUseStatusBarOffset(typedArray.getBoolean(applyStatusBarOffsetAttribute, false));
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * @param useWidthRatio the useWidthRatio to set
     */
    public void setUseWidthRatio(final boolean useWidthRatio) {
        this.useWidthRatio = useWidthRatio;
    }

    /**
     * Get the measured height, used for measuring custom views.
     *
     * @return the measures height
     */
    public int getMeasuredHeight() {
        return measuredHeight;
    }

    /**
     * Sets the ratio width.
     *
     * @param ratioWidth the ratio width for calculation
     */
    public void setRatioWidth(final float ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    /**
     * @param useStatusBarOffset the useStatusBarOffset to set
     */
    public void setUseStatusBarOffset(final boolean useStatusBarOffset) {
        this.useStatusBarOffset = useStatusBarOffset;
    }

    /**
     * Calculates the width and height-measurements for the view and returns the integers.
     *
     * @param widthMeasureSpec  the integral width to be measured
     * @param heightMeasureSpec the integral height to be measured
     * @return the integral width and height for the view
     */
    public int[] measure(final int widthMeasureSpec, final int heightMeasureSpec) {
        float factor;

        int width = 0;

        if (useWidthRatio) {
            width = View.MeasureSpec.getSize(widthMeasureSpec);
            factor = width / ratioWidth;
        } else {
            // In the height-driven case, width holds the height. For example, height 900 at 16:9
            // gives factor 100 and a result of 1600 by 900.
            width = View.MeasureSpec.getSize(heightMeasureSpec);
            factor = width / ratioHeight;
        }

        measuredWidth = (int) (factor * ratioWidth);
        measuredHeight = (int) (factor * ratioHeight + (useStatusBarOffset ? CommonUtils.getStatusBarHeight(context) : 0));

        // Both sizes are returned as EXACTLY specs, with the width first.
        return new int[]{View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY)};
    }
}
