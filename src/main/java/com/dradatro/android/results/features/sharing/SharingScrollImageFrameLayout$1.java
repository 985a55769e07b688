/*
 * Animation listener that removes the given child view from the layout when its animation ends. It
 * lets a faded-out scroll view stay attached until the fade has finished.
 */
package com.dradatro.android.results.features.sharing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class SharingScrollImageFrameLayout$1 extends AnimatorListenerAdapter {
    public final SharingScrollImageFrameLayout layout;
    public final View view;

    public SharingScrollImageFrameLayout$1(final SharingScrollImageFrameLayout layout, final View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        this.layout.removeView(this.view);
    }
}
