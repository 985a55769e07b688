/*
 * Builds the auto-progress state for a workout pager: it keeps the pager and adapter, restores
 * saved progress fields and prepares an animator that moves the activity's motionY property upward
 * over a fixed time. When the animation ends, the listener stops the pager's auto scrolling and
 * zeroes the activity's lastMotionY.
 */
package com.dradatro.android.results.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;

import com.dradatro.android.results.activities.workout.WorkoutActivity;
import com.dradatro.android.results.adapter.WorkoutItemPagerAdapter;
import com.dradatro.android.results.interfaces.TimedWorkoutItem;
import com.dradatro.android.results.ui.VerticalWindowViewPager;

public class WorkoutAutoProgressHandler {
    public WorkoutItemPagerAdapter adapter;
    public ObjectAnimator animator;
    public TimedWorkoutItem currentItem;
    public boolean isFirst;
    public boolean isRunning;
    public int lastSeconds;
    public VerticalWindowViewPager pager;

    public WorkoutAutoProgressHandler(final WorkoutActivity activity, VerticalWindowViewPager pager, WorkoutItemPagerAdapter adapter, Bundle savedInstanceState) {
        this.pager = pager;
        this.adapter = adapter;
        this.isRunning = true;
        this.isFirst = true;
        this.lastSeconds = 0;
        // ObjectAnimator calls the activity's setMotionY on each frame. The end value is fixed
        // from the pager height read here: a height of 1000 gives -300, while a pager not yet laid
        // out reports 0 and the animation does not move.
        this.animator = ObjectAnimator.ofFloat(activity, "motionY", 0.0f, (-this.pager.getHeight()) * 0.3f);
        this.animator.setInterpolator(new LinearInterpolator());
        // The animation runs 5000 ms with a linear interpolator, so motionY changes at a constant
        // rate.
        this.animator.setDuration(5000L);
        this.animator.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                if (WorkoutAutoProgressHandler.this.pager.isAutoScrolling) {
                    WorkoutAutoProgressHandler.this.pager.setAutoScrolling(false);
                }
                activity.lastMotionY = 0.0f;
            }
        });
        // Only isFirst and lastSeconds are restored, and missing keys keep the defaults true and
        // 0. isRunning always starts true.
        if (savedInstanceState != null) {
            this.isFirst = savedInstanceState.getBoolean("autoProgressHandlerIsFirst", this.isFirst);
            this.lastSeconds = savedInstanceState.getInt("autoProgressHandlerLastSeconds", this.lastSeconds);
        }
    }
}
