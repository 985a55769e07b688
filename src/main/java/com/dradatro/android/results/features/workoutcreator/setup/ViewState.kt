/*
 * Setup screen state: Init before anything loads, then Loaded with the chosen duration, the button
 * subline text and whether the button is enabled.
 */
package com.dradatro.android.results.features.workoutcreator.setup

import kotlin.time.Duration

sealed class ViewState {
    internal object Init : ViewState()

    internal data class Loaded(
        val selectedDuration: Duration,
        val buttonSublineText: String,
        val buttonEnabled: Boolean
    ) : ViewState()
}
