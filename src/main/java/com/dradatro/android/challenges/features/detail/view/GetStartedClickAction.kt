/*
 * Forwards a get-started click on the details screen to the activity's view model.
 */
package com.dradatro.android.challenges.features.detail.view

internal class GetStartedClickAction(
    private val activity: ChallengeDetailsActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onGetStartedClicked()
    }
}
