/*
 * Action that animates a state change. It starts a delayed transition on the parent, then rebinds
 * the content view, so the visibility and layout changes from bindState are animated. The order
 * matters: the transition must begin before the views change.
 */
package com.dradatro.android.challenges.detail.view.features

import android.view.ViewGroup
import androidx.transition.TransitionManager
import com.dradatro.android.challenges.detail.viewmodel.ChallengeViewState

class TopCardJoinAnimationAction(
    private val parentView: ViewGroup,
    private val contentView: ChallengeContentView,
) : (ChallengeViewState) -> Unit {

    override fun invoke(state: ChallengeViewState) {
        // A null transition makes TransitionManager use its default transition.
        TransitionManager.beginDelayedTransition(parentView, null)
        contentView.bindState(state)
    }
}
