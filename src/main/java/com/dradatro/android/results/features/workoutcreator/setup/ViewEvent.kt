/*
 * One-off events for the setup screen: deliver deep-link values already in loaded form, or start
 * the detail step with the built creator data.
 */
package com.dradatro.android.results.features.workoutcreator.setup

import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData

sealed class ViewEvent {
    internal data class DeepLinkValues(
        val currentValues: CurrentValues.Loaded
    ) : ViewEvent()

    internal data class StartDetail(
        val creatorData: CreatorWorkoutData
    ) : ViewEvent()

}
