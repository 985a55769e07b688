/*
 * Contract for joining an event: a check-in with a location that completes without a value, a
 * synchronous permission check, and a join that yields the event's group.
 */
package com.dradatro.android.events.event.joinleave;

import android.location.Location;

import com.dradatro.android.network.events.domain.Event;
import com.dradatro.android.network.events.domain.EventGroup;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface EventJoinInteractor {
   Completable checkIn(Event event, Location location);

   boolean isJoinEventAllowed(Event event);

   Single<EventGroup> joinEvent(Event event);
}
