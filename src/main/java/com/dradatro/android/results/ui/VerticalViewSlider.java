/*
 * Switches between its first two children with a vertical slide. switchViews cancels any running
 * animations and resets both children. It then lifts the current child by the given distance while
 * it shrinks and fades out, and after a delay brings the other child in from that distance below.
 * currentIndex flips at the start of each switch, so getCurrentView already returns the incoming
 * child while it is still animating.
 */
package com.dradatro.android.results.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

public class VerticalViewSlider extends FrameLayout {
    public View firstView;
    public View secondView;
    // 0 while the first child is shown, 1 while the second is
    public int currentIndex;
    /**
     * onSizeChanged replaces this with a third of the view's height while it is below 1px.
     */
    public float animationTranslationY;
    public int animationDuration;
    /**
     * Milliseconds the enter animation waits. With the defaults of 240 and 120, the incoming view
     * starts halfway through the exit and arrives at 360 ms.
     */
    public int animationDelay;
    /**
     * The scale the outgoing view shrinks to and the incoming view starts from; the constructor
     * sets 1.0 across and 0.9 down.
     */
    public float animationScaleX;
    public float animationScaleY;
    public Interpolator enterInterpolator;
    public Interpolator exitInterpolator;
    /**
     * Both animators are kept so the next switchViews call can cancel them if they are still
     * running.
     */
    public ViewPropertyAnimator exitAnimator;
    public ViewPropertyAnimator enterAnimator;

    public VerticalViewSlider(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * distance is the travel in pixels: the outgoing view rises by it, the incoming one starts
     * that far below.
     */
    public final void switchViews(float distance) {
        // Cancelling first stops an unfinished switch from moving the views while the new one
        // runs.
        ViewPropertyAnimator previousExitAnimator = this.exitAnimator;
        if (previousExitAnimator != null) {
            previousExitAnimator.cancel();
        }
        ViewPropertyAnimator previousEnterAnimator = this.enterAnimator;
        if (previousEnterAnimator != null) {
            previousEnterAnimator.cancel();
        }
        // Resetting both children puts them at rest, whatever point a cancelled animation had
        // reached, and makes both visible before one is hidden again at the end.
        this.firstView.setVisibility(View.VISIBLE);
        this.firstView.setTranslationY(0.0f);
        this.firstView.setAlpha(1.0f);
        this.firstView.setScaleX(1.0f);
        this.firstView.setScaleY(1.0f);
        this.secondView.setVisibility(View.VISIBLE);
        this.secondView.setTranslationY(0.0f);
        this.secondView.setAlpha(1.0f);
        this.secondView.setScaleX(1.0f);
        this.secondView.setScaleY(1.0f);
        // Both views are chosen from the old index before it flips, so a switch from index 0 moves
        // the first child out and the second one in.
        View outgoingView = this.currentIndex == 0 ? this.firstView : this.secondView;
        View incomingView = this.currentIndex == 0 ? this.secondView : this.firstView;
        this.currentIndex = this.currentIndex == 0 ? 1 : 0;
        ViewPropertyAnimator newExitAnimator = outgoingView.animate();
        this.exitAnimator = newExitAnimator;
        Interpolator exitInterpolator = this.exitInterpolator;
        if (exitInterpolator != null) {
            newExitAnimator.setInterpolator(exitInterpolator);
        }
        // INVISIBLE rather than GONE keeps the outgoing child in the layout, so the frame's
        // measured size does not change.
        this.exitAnimator.setDuration(this.animationDuration).setStartDelay(0L).translationY(-distance).scaleX(this.animationScaleX).scaleY(this.animationScaleY).alpha(0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                outgoingView.setVisibility(View.INVISIBLE);
            }
        }).start();
        // The incoming child starts distance below its place, transparent and scaled, and the
        // enter animator brings it back to rest.
        incomingView.setTranslationY(distance);
        incomingView.setAlpha(0.0f);
        incomingView.setScaleX(this.animationScaleX);
        incomingView.setScaleY(this.animationScaleY);
        ViewPropertyAnimator newEnterAnimator = incomingView.animate();
        this.enterAnimator = newEnterAnimator;
        Interpolator enterInterpolator = this.enterInterpolator;
        if (enterInterpolator != null) {
            newEnterAnimator.setInterpolator(enterInterpolator);
        }
        // animate() returns the same animator each time for a given view, so setListener(null)
        // clears the hide-on-end listener left from when this child last went out; without it, the
        // incoming child would vanish as soon as it arrived.
        this.enterAnimator.setDuration(this.animationDuration).setStartDelay(this.animationDelay).scaleX(1.0f).scaleY(1.0f).translationY(0.0f).alpha(1.0f).setListener(null).start();
    }

    public View getCurrentView() {
        return this.currentIndex == 0 ? this.firstView : this.secondView;
    }

    public View getNextView() {
        return this.currentIndex == 0 ? this.secondView : this.firstView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The layout needs at least two children; with fewer, getChildAt(1) gives null and the
        // next line throws.
        this.firstView = getChildAt(0);
        this.secondView = getChildAt(1);
        this.secondView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.animationTranslationY < 1.0f) {
            // Integer division: a height of 301 gives 100.
            this.animationTranslationY = h / 3;
        }
    }

    public void setAnimationDelay(int animationDelay) {
        this.animationDelay = animationDelay;
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setAnimationScaleX(float animationScaleX) {
        this.animationScaleX = animationScaleX;
    }

    public void setAnimationScaleY(float animationScaleY) {
        this.animationScaleY = animationScaleY;
    }

    public void setAnimationTranslationY(float animationTranslationY) {
        this.animationTranslationY = animationTranslationY;
    }

    public void setEnterInterpolator(Interpolator interpolator) {
        this.enterInterpolator = interpolator;
    }

    public void setExitInterpolator(Interpolator interpolator) {
        this.exitInterpolator = interpolator;
    }

    public VerticalViewSlider(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // A scaleX of 1.0 with a scaleY of 0.9 makes the transition squash only vertically, to 90%
        // of the height.
        this.currentIndex = 0;
        this.animationDuration = 240;
        this.animationDelay = 120;
        this.animationScaleX = 1.0f;
        this.animationScaleY = 0.9f;
    }
}
