/*
 * Declares leaving an event as a suspend call that takes an Event and resumes with an Event.
 */
package com.dradatro.android.events.usecases;

import com.dradatro.android.network.events.domain.Event;

import kotlin.coroutines.Continuation;

public interface LeaveEventUseCase {
    Object invoke(Event event, Continuation<? super Event> continuation);
}
