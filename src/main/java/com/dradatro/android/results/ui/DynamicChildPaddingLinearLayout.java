/*
 * Works out, on each measure, a side padding that centers content in a column at most maxWidth
 * wide, and applies it to views added through addPaddedView.
 */
package com.dradatro.android.results.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class DynamicChildPaddingLinearLayout extends LinearLayout
{
	public int maxWidth;
	public int minMargin;
	public int sidePadding;

	public DynamicChildPaddingLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * This uses the sidePadding from the latest measure, which is 0 before the first measure.
	 * Children padded earlier are not updated when a later measure changes the value.
	 */
	public final void addPaddedView(View view, boolean addPadding)
	{
		if (addPadding)
		{
			view.setPadding(sidePadding, view.getPaddingTop(), sidePadding, view.getPaddingBottom());
		}
		addView(view);
	}

	public int getMaxWidth()
	{
		return maxWidth;
	}

	public int getMinMargin()
	{
		return minMargin;
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// With width 1000, maxWidth 600 and minMargin 50, 900 > 600, so padding is (1000 − 600) /
		// 2 = 200. At width 600, 500 is not above 600, so padding falls back to 50.
		if (getMeasuredWidth() - 2 * minMargin > maxWidth)
		{
			sidePadding = (getMeasuredWidth() - maxWidth) / 2;
		}
		else
		{
			sidePadding = minMargin;
		}
	}

	public void setMaxWidth(int maxWidth)
	{
		this.maxWidth = maxWidth;
	}

	public void setMinMargin(int minMargin)
	{
		this.minMargin = minMargin;
	}
}
