/*
 * Contract for leaving an event: a synchronous permission check plus the asynchronous leave
 * operation.
 */
package com.dradatro.android.events.event.joinleave;

import com.dradatro.android.network.events.domain.Event;

import io.reactivex.Completable;

public interface EventLeaveInteractor {
   boolean isLeaveEventAllowed(Event event);

   Completable leaveEvent(Event event);
}
