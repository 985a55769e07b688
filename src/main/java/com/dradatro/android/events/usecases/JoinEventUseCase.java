package com.dradatro.android.events.usecases;

import com.dradatro.android.network.events.domain.Event;

import kotlin.coroutines.Continuation;

public interface JoinEventUseCase {
    /**
     * Suspend-style; resolves to an Event for the given event and user id.
     */
    Object invoke(Event event, String userId, Continuation<? super Event> continuation);
}
