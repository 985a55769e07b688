package com.dradatro.android.events.usecases;

import com.dradatro.android.network.events.domain.Event;

import kotlin.coroutines.Continuation;

public interface JoinEventUseCase {
    /**
     * Suspend-style; resolves to an Event for the given event and str.
     */
    Object invoke(Event event, String str, Continuation<? super Event> continuation);
}
