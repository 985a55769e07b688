/*
 * Implements EventsDataSource by forwarding each suspend call, with its arguments and Continuation
 * unchanged, to EventRemoteRepository. Because the continuation and the return value pass straight
 * through, suspension, results and exceptions are those of the remote repository. The class keeps
 * no state beyond that one dependency.
 */
package com.dradatro.android.events.repository;

import android.location.Location;

import com.dradatro.android.events.repository.remote.EventRemoteRepository;
import com.dradatro.android.network.events.domain.Event;
import com.dradatro.android.network.events.domain.EventsPage;
import com.dradatro.android.network.events.domain.user.UserStatus;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

public final class EventsRepository implements EventsDataSource {
   public final EventRemoteRepository eventRemoteRepository;

   public EventsRepository(EventRemoteRepository eventRemoteRepository) {
      this.eventRemoteRepository = eventRemoteRepository;
   }

   public Object checkInEvent(Event event, Location location, Continuation<? super Boolean> continuation) {
      return this.eventRemoteRepository.checkInEvent(event, location, continuation);
   }

   /**
    * The page number and parameter map reach the remote repository exactly as given; no defaults
    * are added here.
    */
   public Object getCompletionStatesParticipants(Map<String, String> parameters, String eventId, int page, Continuation<? super List<UserStatus>> continuation) {
      return this.eventRemoteRepository.getCompletionStatesParticipants(parameters, eventId, page, continuation);
   }

   public Object getEventById(String eventId, Continuation<? super Event> continuation) {
      return this.eventRemoteRepository.getEventById(eventId, continuation);
   }

   /**
    * Returns whatever Object the remote call returns, which can be the suspension marker rather
    * than an EventsPage.
    */
   public Object getEventsFirstPage(Continuation<? super EventsPage> continuation) {
      return this.eventRemoteRepository.getEventsFirstPage(continuation);
   }

   public Object getEventsList(Continuation<? super List<? extends Event>> continuation) {
      return this.eventRemoteRepository.getEventsList(continuation);
   }

   public Object getEventsNextPage(String nextPage, Continuation<? super EventsPage> continuation) {
      return this.eventRemoteRepository.getEventsNextPage(nextPage, continuation);
   }
}
