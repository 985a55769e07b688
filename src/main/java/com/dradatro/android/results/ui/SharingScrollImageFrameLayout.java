/*
 * A frame layout that hosts one replaceable scroll view holding a fixed image.
 * setIsHorizontallyScrollable records the orientation and rebuilds the scroller, cross-fading the
 * old one out. The scroll and query methods then branch on the current scroller's class. Until
 * that setter is first called there is no scroller, so scrolling does nothing, getScrollOffset
 * returns 0 and getImageView returns null.
 */
package com.dradatro.android.results.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;

public class SharingScrollImageFrameLayout extends FrameLayout
{

	private ImageView imageView;

	ViewGroup scrollView;

	boolean isHorizontal;

	public SharingScrollImageFrameLayout(Context context)
	{
		super(context);
	}

	public SharingScrollImageFrameLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SharingScrollImageFrameLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	private void rebuildScrollView()
	{
		// The old scroller is removed only when its fade-out ends, so for that moment both
		// scrollers are children of this layout.
		if (scrollView != null)
		{
			final View old = scrollView;
			old.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation)
				{
					removeView(old);
				}
			});
		}

		if (isHorizontal)
		{
			scrollView = new HorizontalScrollView(getContext());
			scrollView.setHorizontalScrollBarEnabled(false);
		}
		else
		{
			scrollView = new ScrollView(getContext());
			scrollView.setVerticalScrollBarEnabled(false);
		}

		// Each rebuild creates a new image view, so a reference taken earlier from getImageView
		// points at the discarded one.
		imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setAdjustViewBounds(true);
		imageView.setImageResource(2130838208);

		scrollView.addView(imageView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		scrollView.setAlpha(0f);
		// Index 0 puts the new scroller behind any other children. It starts transparent and fades
		// in to full opacity.
		addView(scrollView, 0, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		scrollView.animate().alpha(1f);
	}

	public void scrollToPosition(int pos)
	{
		if (scrollView instanceof HorizontalScrollView)
		{
			scrollView.scrollTo(pos, 0);
		}
		else if (scrollView instanceof ScrollView)
		{
			scrollView.scrollTo(0, pos);
		}
	}

	public void smoothScrollToCenter(int x, int y)
	{
		// Subtracting half the scroller's size centers the given coordinate. For example, with a
		// width of 400 and x of 1000, the view scrolls to 800; the other axis is passed through
		// unchanged.
		if (scrollView instanceof HorizontalScrollView)
		{
			((HorizontalScrollView) scrollView).smoothScrollTo(x - scrollView.getWidth() / 2, y);
		}
		else if (scrollView instanceof ScrollView)
		{
			((ScrollView) scrollView).smoothScrollTo(x, y - scrollView.getHeight() / 2);
		}
	}

	public ImageView getImageView()
	{
		return imageView;
	}

	public int getScrollOffset()
	{
		if (scrollView instanceof HorizontalScrollView) return scrollView.getScrollX();
		if (scrollView instanceof ScrollView) return scrollView.getScrollY();
		return 0;
	}

	public ViewGroup getScrollView()
	{
		return scrollView;
	}

	public void setIsHorizontallyScrollable(boolean isHorizontal)
	{
		this.isHorizontal = isHorizontal;
		// Rebuilds even when the orientation is the same as before.
		rebuildScrollView();
	}
}
