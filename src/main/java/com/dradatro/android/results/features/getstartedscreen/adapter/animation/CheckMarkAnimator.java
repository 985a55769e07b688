/*
 * Plays the checkmark effect on a checklist item view. The circle scales up to 1.5 and back to 1
 * while the checkmark scales to 0.7, and two CheckMarkSteps posted on handlers start the checkmark
 * animation and tint the circle green at fixed offsets. All timings are placed relative to
 * shiftMs, so the sequence ends near the end of the given duration. animate returns the unstarted
 * set for the caller to start, and cancel removes only the posted steps.
 */
package com.dradatro.android.results.features.getstartedscreen.adapter.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Handler;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.dradatro.android.results.lite.R;

/**
 * Responsible for the checkmark - animation for each checklist item.
 */
public final class CheckMarkAnimator implements ViewElementAnimator {

    // Create appropriate delays for each animation step
    public final Handler circleHandler = new Handler();
    public final Handler checkmarkHandler = new Handler();

    @Override
    public Animator animate(View itemView, boolean isLayoutDirty,
            long animationDuration) {

        // Example: a duration of 1000 gives shiftMs 620; the circle overshoots from 620 to 840 and
        // settles from 840 to 1020, and the checkmark scales from 890 to 1070.
        final long shiftMs = animationDuration - 380;

        // Scaling animators for the circle and the checkmark
        ObjectAnimator circleOvershootScaleAnimator =
                createScaleAnimator(itemView.findViewById(R.id.circle), 1.5f, 1.5f,
                        220, 0, new PathInterpolator(0.41f, 0f, 0.35f, 1f));

        ObjectAnimator circleSettleScaleAnimator =
                createScaleAnimator(itemView.findViewById(R.id.circle), 1f, 1f,
                        180, 0, new PathInterpolator(0.55f, 0f, 0.34f, 1f));

        ObjectAnimator checkmarkScaleAnimator =
                createScaleAnimator(itemView.findViewById(R.id.checkmark), 0.7f, 0.7f,
                        180, 270, new PathInterpolator(0.39f, 0f, 0.21f, 1f));

        // Steps that need to be added at the right time to the circle
        CheckMarkStep circleFillStep = new CheckMarkStep(1, itemView);
        CheckMarkStep checkmarkAnimateStep = new CheckMarkStep(0, itemView);

        // These delays count from this call, not from the animator's start, so they line up with
        // shiftMs only if the caller starts the set at once; with shiftMs 620 the checkmark plays
        // at 700 and the circle fills at 955.
        circleHandler.postDelayed(circleFillStep, shiftMs + 335);
        checkmarkHandler.postDelayed(checkmarkAnimateStep, shiftMs + 80);

        AnimatorSet circleAnimatorSet = new AnimatorSet();
        circleAnimatorSet.playSequentially(circleOvershootScaleAnimator, circleSettleScaleAnimator);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(shiftMs);
        animatorSet.playTogether(circleAnimatorSet, checkmarkScaleAnimator);

        return animatorSet;
    }

    @Override
    public void cancel() {
        // Clears every pending step on both handlers, including steps posted by earlier animate
        // calls on this instance.
        circleHandler.removeCallbacksAndMessages(null);
        checkmarkHandler.removeCallbacksAndMessages(null);
    }

    public final ObjectAnimator createScaleAnimator(View target, float x, float y, long duration,
            long startDelay, Interpolator interpolator) {
        // With a single value per property, each scale runs from the view's current scale to the
        // given one.
        ObjectAnimator scaleAnimator = ObjectAnimator
                .ofPropertyValuesHolder(target,
                        PropertyValuesHolder.ofFloat(View.SCALE_X, x),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, y));

        scaleAnimator.setDuration(duration);
        scaleAnimator.setStartDelay(startDelay);
        scaleAnimator.setInterpolator(interpolator);

        return scaleAnimator;
    }
}
