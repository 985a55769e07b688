package com.dradatro.android.common.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager whose height follows its current page instead of its parent. The height can be
 * driven from outside through setAnimatedHeight.
 */
public class DynamicHeightViewPager extends ViewPager {

    private int animatedHeight = 0;

    public DynamicHeightViewPager(Context context) {
        super(context);
    }

    public DynamicHeightViewPager(Context context, AttributeSet att) {
        super(context, att);
    }

    /**
     * measures every child and uses the height of the current item,
     * unless an explicit height has already been set.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED height lets each child report its natural height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            // The current page is the non-decor child laid out closest to the scroll position.
            int distance = Math.abs(child.getLeft() - getPaddingLeft() - getScrollX());
            if (!((LayoutParams) child.getLayoutParams()).isDecor && distance < bestDistance) {
                bestDistance = distance;
                int h = child.getMeasuredHeight();
                height = h;
            }
        }

        // The height never goes below the minimum height, e.g. a 120px page with a 200px minimum
        // gives 200.
        height = Math.max(height, getMinimumHeight());

        // only set the lock height value, if the explicit height has not been set yet
        if (animatedHeight == 0) {
            // Once this is nonzero, later measures keep the same height until setAnimatedHeight
            // changes it. Setting it to 0 makes the next measure recompute.
            animatedHeight = height;
        }

        setMeasuredDimension(getMeasuredWidth(), animatedHeight);
    }

    /**
     * pos is a child index. This uses the last laid-out height, so a child not laid out yet
     * reports 0 and yields the minimum height.
     */
    public int getChildHeight(int pos) {
        View child = getChildAt(pos);
        return child == null ? getMinimumHeight() : Math.max(child.getHeight(), getMinimumHeight());
    }

    public void setAnimatedHeight(final int height) {
        animatedHeight = height;
        requestLayout();
    }
}
