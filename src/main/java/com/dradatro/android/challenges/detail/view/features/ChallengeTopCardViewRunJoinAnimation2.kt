/*
 * Wraps a ChallengeViewState callback as a function object and passes each state to it unchanged.
 */
package com.dradatro.android.challenges.detail.view.features

import com.dradatro.android.challenges.detail.viewmodel.ChallengeViewState

class ChallengeTopCardViewRunJoinAnimation2(
  val callback: (ChallengeViewState) -> kotlin.Unit) : (ChallengeViewState) -> kotlin.Unit {

  override fun invoke(challengeViewState: ChallengeViewState) {
    callback(
        challengeViewState)
    }
  }
