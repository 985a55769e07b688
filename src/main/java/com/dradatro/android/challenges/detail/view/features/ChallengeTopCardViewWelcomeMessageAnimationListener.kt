/*
 * Animator listener that writes the given text into the card's welcome message when the animation
 * ends; start, cancel and repeat events are ignored.
 */
package com.dradatro.android.challenges.detail.view.features

class ChallengeTopCardViewWelcomeMessageAnimationListener(
  val view: ChallengeTopCardView,
  val text: String) : android.animation.Animator.AnimatorListener {

  override fun onAnimationStart(animation: android.animation.Animator) {
  }

  override fun onAnimationEnd(animation: android.animation.Animator) {
    view.binding.welcomeMessage.text = text
  }

  override fun onAnimationCancel(animation: android.animation.Animator) {
  }

  override fun onAnimationRepeat(animation: android.animation.Animator) {
  }
}
