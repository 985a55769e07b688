/*
 * Callable that sets showInitialSuccessJoinMessage on the card's last bound state, or does nothing
 * if none was bound; the views change only on the next bindState.
 */
package com.dradatro.android.challenges.detail.view.features

class ChallengeTopCardViewRunJoinAnimation1(
    val view: com.dradatro.android.challenges.detail.view.features.ChallengeTopCardView
) : Function0<kotlin.Unit> {

    override fun invoke() {
        var challengeViewState =
            view.state
                ?: return
        challengeViewState.showInitialSuccessJoinMessage = true
    }
}
