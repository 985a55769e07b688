/*
 * Frame layout that hosts one scrollable image, scrolling either horizontally or vertically, and
 * reports the current scroll offset. getImageView and getScrollView return null until
 * setIsHorizontallyScrollable has run once. Each call fades the previous scroll view out and
 * removes it when that fade ends. It then builds a new scroll view around a fresh image view and
 * fades that in at child index 0.
 */
package com.dradatro.android.results.features.sharing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.dradatro.android.results.lite.R;

public class SharingScrollImageFrameLayout extends FrameLayout {
    /**
     * Records the last requested direction; the scroll view's own type is what getScrollOffset
     * actually checks.
     */
    public boolean horizontallyScrollable;

    public ImageView imageView;

    public ViewGroup scrollView;

    public SharingScrollImageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView getImageView() {
        return this.imageView;
    }

    /**
     * Reads scrollX for a horizontal container and scrollY for a vertical one. It returns 0 before
     * any scroll view exists.
     */
    public int getScrollOffset() {
        ViewGroup viewGroup = this.scrollView;
        if (viewGroup instanceof HorizontalScrollView) {
            return viewGroup.getScrollX();
        }
        if (viewGroup instanceof ScrollView) {
            return viewGroup.getScrollY();
        }
        return 0;
    }

    public ViewGroup getScrollView() {
        return this.scrollView;
    }

    public void setIsHorizontallyScrollable(boolean horizontallyScrollable) {
        this.horizontallyScrollable = horizontallyScrollable;
        // The old container stays attached during its fade; the new one goes in at index 0,
        // underneath it and any other children.
        ViewGroup prevScrollView = this.scrollView;
        if (prevScrollView != null) {
            // Fade out the previous scroll view and remove it once the animation ends
            prevScrollView.animate().alpha(0.0f).setListener(new SharingScrollImageFrameLayout$1(this, prevScrollView));
        }
        if (horizontallyScrollable) {
            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(getContext());
            this.scrollView = horizontalScrollView;
            horizontalScrollView.setHorizontalScrollBarEnabled(false);
        } else {
            ScrollView scrollView = new ScrollView(getContext());
            this.scrollView = scrollView;
            scrollView.setVerticalScrollBarEnabled(false);
        }
        // A new image view is created on every call, so a reference taken from getImageView
        // earlier points to the view that is being removed.
        this.imageView = new ImageView(getContext());
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.imageView.setAdjustViewBounds(true);
        // Starts with a fixed drawable resource, which callers can replace through getImageView.
        this.imageView.setImageResource(R.drawable.img_nutrition_week_10_header);
        this.scrollView.addView(this.imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Starts fully transparent, so the animate call below fades it in to opaque.
        this.scrollView.setAlpha(0.0f);
        addView(this.scrollView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.scrollView.animate().alpha(1.0f);
    }
}
