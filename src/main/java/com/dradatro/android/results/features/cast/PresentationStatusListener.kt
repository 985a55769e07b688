/*
 * Bridges EventBus to a callbackFlow by passing each VideoPresentationReadyEvent's presentation,
 * or null, to the producer scope.
 */
package com.dradatro.android.results.features.cast

import com.dradatro.android.results.features.cast.events.VideoPresentationReadyEvent
import kotlinx.coroutines.channels.ProducerScope
import org.greenrobot.eventbus.Subscribe

class PresentationStatusListener(private val scope: ProducerScope<CastVideoPresentation?>) {

    @Subscribe
    fun onEvent(event: VideoPresentationReadyEvent) {
        // trySend does not suspend, and its result is ignored, so a value the channel cannot take
        // is dropped.
        scope.trySend(event.presentation)
    }

}
