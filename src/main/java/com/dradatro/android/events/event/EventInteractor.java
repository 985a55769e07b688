/*
 * Contract for loading one event by id as a single asynchronous RxJava result.
 */
package com.dradatro.android.events.event;

import com.dradatro.android.events.data.EventResponse;

import io.reactivex.Single;

public interface EventInteractor {
   Single<EventResponse> getEvent(String eventId);
}
