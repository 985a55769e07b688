/*
 * Makes a ViewPager whose height is driven from outside rather than by its pages. onMeasure
 * reports animatedHeight, which callers step with setAnimatedHeight, and falls back to the current
 * page's height from the OnboardingAdapter only while animatedHeight is 0.
 */
package com.dradatro.android.onboarding.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dradatro.android.onboarding.OnboardingAdapter;

/**
 * a view pager which can handle different heights for each fragment, and allows
 * animating height changes.
 */
public class DynamicHeightViewPager extends ViewPager {

	public int animatedHeight = 0;

	public DynamicHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getHeightForPosition(int position) {
		int height = ((OnboardingAdapter) getAdapter()).getFragmentHeight(position);
		if (height == 0) {
			// use page default height for invalid heights
			return getMinimumHeight();
		}
		// The result is never below the minimum: a page height of 50 with minimum 80 returns 80.
		return Math.max(height, getMinimumHeight());
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		for (int i = 0; i < getChildCount(); ++i) {
			View child = getChildAt(i);
			// Children get an unbounded height so each can measure its natural height.
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}

		int height = Math.max(getAdapter() == null ? 0 : ((OnboardingAdapter) getAdapter()).getFragmentHeight(getCurrentItem()), getMinimumHeight());
		if(animatedHeight == 0){
			animatedHeight = height;
		}
		setMeasuredDimension(getMeasuredWidth(), animatedHeight);
	}

	/**
	 * Each call relayouts, so calling it once per animation frame resizes the pager step by step.
	 */
	public void setAnimatedHeight(int animatedHeight){
		this.animatedHeight = animatedHeight;
		requestLayout();
	}

}
