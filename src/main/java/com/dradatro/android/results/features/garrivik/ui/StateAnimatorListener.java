/*
 * Animator listener bound to a button transition task. It blocks the button's clicks while the
 * animation runs, then installs the final image matrix and applies the task's target state.
 */
package com.dradatro.android.results.features.garrivik.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Matrix;

class StateAnimatorListener extends AnimatorListenerAdapter {
    public final Matrix matrix;
    public final MultiToggleImageButton$1 task;

    public StateAnimatorListener(MultiToggleImageButton$1 task, Matrix matrix) {
        this.task = task;
        this.matrix = matrix;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The matrix is also stored as the button's translationMatrix, so later animator updates
        // reset and reuse this same object.
        this.task.button.setImageMatrix(this.task.button.translationMatrix = this.matrix);
        this.task.button.applyState(this.task.state, this.task.notifyListener);
        // Clicks resume only after the state is applied, so advance reads the finished state.
        MultiToggleImageButton.enableClicks(this.task.button, true);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        MultiToggleImageButton.enableClicks(this.task.button, false);
    }
}
