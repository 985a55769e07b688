/*
 * Prepares the About screen's content for one event. On creation it records a view through the
 * tracker, then publishes a list of sections and a description through two state flows that start
 * empty. Event-specific sections from additionalInfo come first, followed by the sections passed
 * in. The description prefers the title from additionalInfo and falls back to eventDescription.
 * Only Challenge and RaceEvent are accepted.
 */
package com.dradatro.android.events.features.about.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.events.RaceEvent
import com.dradatro.android.events.domain.entities.info.Section
import com.dradatro.android.events.features.about.tracking.AboutTracker

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class AboutViewModel(
    private val event: Event,
    eventDescription: String,
    private val sections: List<Section>,
    private val tracker: AboutTracker
) : ViewModel() {

    /**
     * Both flows hold their empty defaults until the coroutine in init assigns them, so an early
     * collector first sees an empty list and an empty string.
     */
    val sectionsState = MutableStateFlow(emptyList<Section>())
    val descriptionState = MutableStateFlow("")

    /**
     * Tracking runs before any state is set, inside viewModelScope, so the work is cancelled
     * together with the view model.
     */
    init {
        viewModelScope.launch {
            tracker.trackAboutView(event)

            // Any other Event subtype throws inside the launched coroutine, after tracking has
            // already run, and neither flow is updated.
            when (event) {
                is Challenge -> {
                    val challengeSections = mutableListOf<Section>()
                    // Example: additionalInfo with sections [A, B] and constructor sections [C]
                    // gives [A, B, C]. With no additionalInfo the result is just [C].
                    event.additionalInfo?.let { challengeSections.addAll(it.sections) }
                    challengeSections.addAll(sections)
                    sectionsState.value = challengeSections
                    // The title from additionalInfo wins even over a non-empty eventDescription.
                    // eventDescription is used only when that title cannot be read.
                    descriptionState.value = event.additionalInfo?.title ?: eventDescription
                }
                is RaceEvent -> {
                    val raceSections = mutableListOf<Section>()
                    event.additionalInfo?.let { raceSections.addAll(it.sections) }
                    raceSections.addAll(sections)
                    sectionsState.value = raceSections
                    descriptionState.value = event.additionalInfo?.title ?: eventDescription
                }
                else -> throw IllegalArgumentException("Event type is not supported for this feature")
            }
        }
    }
}
