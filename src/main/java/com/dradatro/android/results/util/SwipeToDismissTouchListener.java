/*
 * Drives a horizontal swipe-to-dismiss gesture on the touched view. A down event records the start
 * X, move events slide and fade the view with the finger, and an up or cancel event either
 * animates the view off screen or snaps it back. The swiping flag and the lazily obtained velocity
 * tracker are shared across these events, so the decision uses real data only when events arrive
 * in down, move, up order. A subclass overrides onDismissed to act once the exit animation ends.
 */
package com.dradatro.android.results.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * A {@link android.view.View.OnTouchListener} that lets the touched view be swiped
 * horizontally and dismissed, or snaps it back if the swipe is too short or too slow.
 */
public class SwipeToDismissTouchListener implements View.OnTouchListener {
	public ViewConfiguration viewConfig;
	/**
	 * Raw screen X of the last down event; every deltaX is measured from it.
	 */
	public float downX;
	/**
	 * Any move event sets this and up or cancel clears it; the release logic runs only while it is
	 * set.
	 */
	public boolean swiping;
	public VelocityTracker velocityTracker;
	public ViewGroup container;
	

	/**
	 * @param container The {@link ViewGroup} whose children are dismissable.
	 */
	public SwipeToDismissTouchListener(ViewGroup container) {
        this.container = container;
		viewConfig = ViewConfiguration.get(container.getContext());
	}

	/**
	 * Obtains a tracker on first use, and again after the tracker has been recycled and nulled by
	 * a dismissal.
	 */
	public void trackMovement(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	/**
	 * Override this method to implement additional behavior after the dismiss
	 * animation has been applied.
	 *
	 * @param view The view that is being dismissed.
	 */
	public void onDismissed(View view) {
	}

	@Override
	public boolean onTouch(final View view, MotionEvent motionEvent) {
		switch (motionEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: {
                downX = motionEvent.getRawX();
                trackMovement(motionEvent);
				return true;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				if (swiping) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    trackMovement(motionEvent);
					velocityTracker.computeCurrentVelocity(1000 /* 1sec */);
					float velocityX = velocityTracker.getXVelocity();
					float absVelocityX = Math.abs(velocityX);
					float absVelocityY = Math.abs(velocityTracker.getYVelocity());
					float deltaX = motionEvent.getRawX() - downX;
					boolean remove = false;
					// A deltaX that reaches half the container width dismisses outright (integer
					// division, so a 1081-pixel container gives 540). Otherwise a fling qualifies
					// when it is at least the minimum fling speed, moves in the same direction as
					// the drag, and is faster horizontally than vertically.
					if (deltaX >= container.getWidth() / 2) {
						remove = true;
					} else if (viewConfig.getScaledMinimumFlingVelocity() <= absVelocityX
                            && (velocityX < 0) == (deltaX < 0)
                            && absVelocityY < absVelocityX) {
						remove = true;
					}
					// A cancel never dismisses even when the thresholds are met; it falls through
					// to the snap-back.
					if (remove && motionEvent.getActionMasked() != MotionEvent.ACTION_CANCEL) {
						boolean dismissRight = deltaX > 0;
                        // Slides the view one full width toward the side it was dragged to while
                        // fading it out; onDismissed runs only when this animation ends.
                        view.animate()
                                .translationX(dismissRight ? view.getWidth() * 1 : view.getWidth() * -1)
                                .alpha(0)
                                .setInterpolator(new AccelerateInterpolator())
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        onDismissed(view);
                                    }
                                });
                        // Released and nulled so that the next gesture starts with a fresh
                        // tracker.
                        velocityTracker.recycle();
                        velocityTracker = null;
					} else {
                        // Snap-back restores position and opacity with an overshoot and replaces
                        // any earlier animator listener with null.
                        view.animate()
								.translationX(0)
								.alpha(1)
								.setInterpolator(new OvershootInterpolator())
                                .setListener(null);
					}
				}
				swiping = false;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				swiping = true;
                trackMovement(motionEvent);
				float deltaX = motionEvent.getRawX() - downX;
                view.setTranslationX(deltaX);
				// Opacity falls linearly with distance: a 300-pixel drag in a 1200-pixel container
				// gives 0.75, and the result is clamped to 0..1.
				float alpha = Math.min(1 , Math.max(0, 1 - Math.abs(deltaX) / container.getWidth()));
                view.setAlpha(alpha);
				int slop = viewConfig.getScaledTouchSlop();
				// Once the drag passes touch slop, the parent is asked not to intercept, so later
				// events stay here; the up branch lifts that request.
				if (Math.abs(deltaX) >= slop) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			}
		}
		return false;
	}

}
