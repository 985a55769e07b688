/*
 * Declares a suspend call that resumes with the Event for an id string.
 */
package com.dradatro.android.events.usecases;

import com.dradatro.android.network.events.domain.Event;

import kotlin.coroutines.Continuation;

public interface FetchEventUseCase {
    Object invoke(String id, Continuation<? super Event> continuation);
}
