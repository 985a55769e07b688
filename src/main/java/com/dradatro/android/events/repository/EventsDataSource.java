/*
 * Kotlin suspend-function contract as seen from Java: each method takes a Continuation and returns
 * either its result or the coroutine suspension marker, and the real value then resumes through
 * the continuation. It covers check-in, participant completion states per page, single events, and
 * the event list loaded whole or page by page.
 */
package com.dradatro.android.events.repository;

import android.location.Location;

import com.dradatro.android.network.events.domain.Event;
import com.dradatro.android.network.events.domain.EventsPage;
import com.dradatro.android.network.events.domain.user.UserStatus;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

public interface EventsDataSource {
   Object checkInEvent(Event event, Location location, Continuation<? super Boolean> continuation);

   Object getCompletionStatesParticipants(Map<String, String> parameters, String eventId, int page, Continuation<? super List<UserStatus>> continuation);

   Object getEventById(String eventId, Continuation<? super Event> continuation);

   Object getEventsFirstPage(Continuation<? super EventsPage> continuation);

   Object getEventsList(Continuation<? super List<? extends Event>> continuation);

   Object getEventsNextPage(String nextPage, Continuation<? super EventsPage> continuation);
}
