package com.dradatro.android.results.features.getstartedscreen.adapter.animation;

import android.animation.Animator;
import android.view.View;

/**
 * Contains the animation logic for one element in the checklist.
 */
public interface ViewElementAnimator {

    /**
     * Animates the view.
     *
     * @param itemView      The views root view, which provides access to its children, for
     *                      example the circle view.
     * @param isLayoutDirty Whether the element's layout is dirty.
     * @param duration      The animation duration.
     * @return Pointer to the animator(set) for potential cancellation.
     */
    Animator animate(View itemView, boolean isLayoutDirty, long duration);

    /**
     * Cancels the animation.
     */
    void cancel();
}
