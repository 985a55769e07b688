/*
 * Hosts exactly one child. A match_parent or wrap_content child is handled by FrameLayout as
 * usual. A fixed-width child is instead measured and laid out at the full width, and centered by
 * giving it equal horizontal padding, never less than the padding it started with. onMeasure sets
 * that padding, and onLayout then places the child over the whole padded area.
 */
package com.dradatro.android.results.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class OneChildDynamicPaddingLayout extends FrameLayout
{
	/**
	 * The child's own left and right padding, captured on the first fixed-width measure and used
	 * as the minimum from then on.
	 */
	private boolean mBasePaddingKnown;
	private int mBasePaddingLeft;
	private int mBasePaddingRight;

	public OneChildDynamicPaddingLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		// A fixed-width child is laid out across the whole padded area, so its padding, not its
		// position, centers its content. Margins are not applied here.
		View child = getChildAt(0);
		ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
		if (layoutParams.width == MarginLayoutParams.MATCH_PARENT || layoutParams.width == MarginLayoutParams.WRAP_CONTENT)
		{
			super.onLayout(changed, left, top, right, bottom);
		}
		else
		{
			child.layout(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// This is checked on every measure; zero children or more than one child throws.
		if (getChildCount() != 1)
		{
			throw new IllegalStateException("DynamicCenterLayout can must have exactly one child!");
		}

		View child = getChildAt(0);
		MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
		if (layoutParams.width == MarginLayoutParams.MATCH_PARENT || layoutParams.width == MarginLayoutParams.WRAP_CONTENT)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else
		{
			int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
			int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
			int paddingLeft;
			int paddingRight;
			if (!mBasePaddingKnown)
			{
				mBasePaddingLeft = child.getPaddingLeft();
				mBasePaddingRight = child.getPaddingRight();
				mBasePaddingKnown = true;
			}
			// center the fixed-width child by padding it, if there is room for it
			if (measuredWidth - (layoutParams.leftMargin + layoutParams.rightMargin) > layoutParams.width)
			{
				paddingLeft = (measuredWidth - layoutParams.width) / 2;
				if (paddingLeft < mBasePaddingLeft)
				{
					paddingLeft = mBasePaddingLeft;
				}
				paddingRight = paddingLeft;
			}
			else
			{
				paddingLeft = mBasePaddingLeft + layoutParams.leftMargin;
				paddingRight = mBasePaddingRight + layoutParams.rightMargin;
			}
			// The padding stays on the child; each pass starts from the child's original
			// padding.
			child.setPadding(paddingLeft, child.getPaddingTop(), paddingRight, child.getPaddingBottom());
			// The child is measured at exactly the full width, so its content area is that width
			// minus the computed padding.
			child.measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
			// A wrap_content height follows the child; any other height uses the spec size.
			if (layoutParams.height == MarginLayoutParams.WRAP_CONTENT)
			{
				measuredHeight = child.getMeasuredHeight();
			}
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight);
		}
	}
}
