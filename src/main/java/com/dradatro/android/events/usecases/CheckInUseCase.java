/*
 * Declares checking in to an event at a location as a suspend call that resumes with a Boolean.
 */
package com.dradatro.android.events.usecases;

import android.location.Location;

import com.dradatro.android.network.events.domain.Event;

import kotlin.coroutines.Continuation;

public interface CheckInUseCase {
    Object invoke(Event event, Location location, Continuation<? super Boolean> continuation);
}
