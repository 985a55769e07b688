/*
 * Declares a suspend call that takes no arguments and resumes with a list of events.
 */
package com.dradatro.android.events.usecases;

import com.dradatro.android.network.events.domain.Event;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface FetchEventsUseCase {
    Object invoke(Continuation<? super List<? extends Event>> continuation);
}
