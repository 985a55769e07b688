/*
 * Flashes a row to draw attention to it. The row is painted in the highlight color at once, held
 * there for 2.5 s, and then faded over 1.5 s to fully transparent. After that its theme's
 * selectable background is restored. The caller makes the animator with createHighlightAnimator
 * and passes it to highlightView.
 */
package com.dradatro.android.friends.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dradatro.android.friends.R;

public class FriendHighlightingUtil {

    /**
     * A color resource id, resolved with ContextCompat.getColor wherever it is used.
     */
    public static final int highlightColor = R.color.winter_wonderland;

    public static ValueAnimator createHighlightAnimator(Context context) {
        // The end value has alpha 0, so the evaluated color runs from the highlight to fully
        // transparent.
        return ValueAnimator.ofObject(
                new ArgbEvaluator(),
                ContextCompat.getColor(context, highlightColor),
                Color.argb(
                        0,
                        255,
                        255,
                        255
                )
        );
    }

    public static void highlightView(final View view, ValueAnimator highlightAnim) {
        // An animator that is already started, including during its start delay, is left alone, so
        // a repeated call neither restarts it nor adds more listeners.
        if (highlightAnim.isStarted()) {
            return;
        }
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), highlightColor));
        // Listeners added here stay on the animator and refer to this view, so each view needs its
        // own animator.
        highlightAnim.addUpdateListener(
                animator -> view.setBackgroundColor(
                        (int) animator.getAnimatedValue()
                )
        );
        highlightAnim.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        setViewIsNotHighlighted(view);
                    }
                }
        );
        // Worked timing: the color holds for 2500 ms and then fades for 1500 ms, so the row gets
        // its normal background back about 4000 ms after the call.
        highlightAnim.setStartDelay(2500);
        highlightAnim.setDuration(1500);
        highlightAnim.start();
    }

    public static void setViewIsNotHighlighted(View view) {
        TypedValue outValue = new TypedValue();
        // With resolveRefs true, resourceId holds the final drawable resource. This restores the
        // pressed-state feedback that the solid color had replaced.
        view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        //Get selectable item background from theme
        view.setBackgroundResource(outValue.resourceId);
    }
}
