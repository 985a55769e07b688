/*
 * Turns sticky WorkoutPresentationStatusChangedEvent posts on the default EventBus into values
 * sent to a coroutine producer. A listener registered on the bus forwards each event's presenter
 * into the producer channel; because the subscription is sticky, the most recent event arrives as
 * soon as the listener registers.
 */
package com.dradatro.android.results.features.cast

import com.dradatro.android.results.features.cast.events.WorkoutPresentationStatusChangedEvent
import com.dradatro.android.results.features.workout.cast.CastWorkoutPresenter
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PresentationRepo {

    private class StatusChangedListener(private val producerScope: ProducerScope<CastWorkoutPresenter>) {
        @Suppress("unused")
        @Subscribe(sticky = true)
        fun onEvent(event: WorkoutPresentationStatusChangedEvent) {
            // trySend does not suspend, so the EventBus posting thread is never blocked; if the
            // channel is closed or cannot take the value, the presenter is dropped.
            producerScope.trySend(event.presenter)
        }
    }

    private suspend fun ProducerScope<CastWorkoutPresenter>.statusChangedFlow() {
        val statusChangedListener = StatusChangedListener(this)
        EventBus.getDefault().register(statusChangedListener)
        // Suspends until the producer is closed or cancelled, then unregisters so the bus stops
        // delivering to a dead channel.
        awaitClose { EventBus.getDefault().unregister(statusChangedListener) }
    }
}
