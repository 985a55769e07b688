/*
 * Hosts one image inside a scroll container that can be switched between horizontal and vertical
 * scrolling. Each call to setIsHorizontallyScrollable fades out and then removes any existing
 * container, builds a new scroll view with a fresh image, and fades it in at index 0, behind the
 * other children. The public imageView and scrollContainer fields point at the newest pair, so
 * callers should read them after that call.
 */
package com.dradatro.android.results.ui.sharing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.dradatro.android.results.R;

public class SharingScrollImageFrameLayout extends FrameLayout
{
    public ImageView imageView;
    public ViewGroup scrollContainer;
    boolean horizontallyScrollable;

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

    public void setIsHorizontallyScrollable(boolean horizontallyScrollable)
    {
        this.horizontallyScrollable = horizontallyScrollable;

        if (scrollContainer != null)
        {
            // Kept in a final local because scrollContainer is reassigned below; the listener must
            // remove the old view, not the new one.
            final ViewGroup oldContainer = scrollContainer;
            scrollContainer.animate().alpha(0).setListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    removeView(oldContainer);
                }
            });
        }

        if (this.horizontallyScrollable)
        {
            // Scroll bars are disabled in both branches, so the image shows without any overlay.
            scrollContainer = new HorizontalScrollView(getContext());
            ((HorizontalScrollView) scrollContainer).setHorizontalScrollBarEnabled(false);
        }
        else
        {
            scrollContainer = new ScrollView(getContext());
            ((ScrollView) scrollContainer).setVerticalScrollBarEnabled(false);
        }

        imageView = new ImageView(getContext());
        // FIT_XY stretches the image to fill the view's bounds, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        imageView.setImageResource(R.drawable.icon_results_blockbuster_brad);

        scrollContainer.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Starting at alpha 0 lets the animation below fade the new container in while the old one
        // fades out.
        scrollContainer.setAlpha(0);

        addView(scrollContainer, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollContainer.animate().alpha(1);
    }
}
