/*
 * When an animation ends, hides the view and resets its opacity to fully opaque.
 */
package com.dradatro.android.results.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.dradatro.android.ui.loadingimageview.LoadingImageView

public class FadeOutListener(public final val view: LoadingImageView) : AnimatorListenerAdapter() {
  public override fun onAnimationEnd(animation: Animator) {
    view.visibility = View.GONE
    // This runs after the view is already GONE, so the restored opacity never shows on screen.
    view.alpha = 1f
  }
}
