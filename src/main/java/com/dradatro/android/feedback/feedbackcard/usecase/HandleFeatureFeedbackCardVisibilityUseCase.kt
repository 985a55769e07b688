/*
 * Exposes whether the feature feedback card should be visible as a flow built from the dismissal
 * and count flows of preferences made from the given Context. The companion function reads those
 * preferences from an existing instance.
 */
package com.dradatro.android.feedback.feedbackcard.usecase

import android.content.Context
import com.dradatro.android.feedback.feedbackcard.FeedbackCardSettingsPreferences
import com.dradatro.android.feedback.feedbackcard.repo.DefaultFeedbackCardSettingsPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class HandleFeatureFeedbackCardVisibilityUseCase(context: Context) {

    val settingsPreferences: FeedbackCardSettingsPreferences =
        DefaultFeedbackCardSettingsPreferences(context)

    companion object {
        @JvmStatic
        fun createShouldShowFlow(useCase: HandleFeatureFeedbackCardVisibilityUseCase): Flow<Boolean> {
            val settingsPreferences = useCase.settingsPreferences
            // Minimum number of impressions before the card may be shown
            val minimumImpressions = 0
            // Emits once both flows have a value, then again on each change of either. For
            // example, not dismissed with a count of 3 gives true, and dismissed gives false
            // whatever the count.
            return settingsPreferences.dismissedFlow.combine(
                settingsPreferences.stateFlow,
                { isDismissed, impressionCount ->
                    !isDismissed && impressionCount >= minimumImpressions
                }
            )
        }
    }

}
