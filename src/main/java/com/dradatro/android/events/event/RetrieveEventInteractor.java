/*
 * Implements EventInteractor by handing the event id straight to the injected EventRepository, so
 * the returned Single, including its errors and scheduling, is exactly the repository's.
 */
package com.dradatro.android.events.event;

import com.dradatro.android.events.data.EventResponse;
import com.dradatro.android.events.repository.EventRepository;

import io.reactivex.Single;

public final class RetrieveEventInteractor implements EventInteractor {
   public final EventRepository eventRepository;

   public RetrieveEventInteractor(EventRepository eventRepository) {
      this.eventRepository = eventRepository;
   }

   public Single<EventResponse> getEvent(String eventId) {
      return this.eventRepository.getEvent(eventId);
   }
}
