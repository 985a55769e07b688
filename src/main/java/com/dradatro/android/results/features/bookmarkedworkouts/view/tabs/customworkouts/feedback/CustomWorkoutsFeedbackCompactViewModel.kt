/*
 * Records that the custom workouts feedback card was seen, then notifies whoever created the item.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.customworkouts.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.inappfeedback.InAppFeedbackSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class CustomWorkoutsFeedbackCompactViewModel(
    private val onFeedbackSeenCallback: () -> Unit
) : ViewModel() {

    /**
     * The callback also runs on this IO dispatcher, not on the main thread.
     */
    private val dispatcher: CoroutineDispatcher = RtDispatchers.io
    private val inAppFeedbackSettings: InAppFeedbackSettings =
        Locator.instance.inAppFeedbackSettings

    fun onFeedbackSeen() {
        // Clearing the view model cancels a pending write, and then the callback does not run.
        viewModelScope.launch(dispatcher) {
            inAppFeedbackSettings.setFeedbackSeen()
            onFeedbackSeenCallback()
        }
    }
}
