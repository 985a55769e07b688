/*
 * Shared base for interactors that both join and leave events, forwarding checkIn, joinEvent and
 * leaveEvent unchanged to one EventRepository. It does not implement the permission checks
 * isJoinEventAllowed and isLeaveEventAllowed, so each concrete subclass must supply both.
 */
package com.dradatro.android.events.event.joinleave;

import android.location.Location;

import com.dradatro.android.events.repository.EventRepository;
import com.dradatro.android.network.events.domain.Event;
import com.dradatro.android.network.events.domain.EventGroup;

import io.reactivex.Completable;
import io.reactivex.Single;

public abstract class BaseEventJoinLeaveInteractor implements EventJoinInteractor, EventLeaveInteractor {
   public final EventRepository eventRepository;

   public BaseEventJoinLeaveInteractor(EventRepository eventRepository) {
      this.eventRepository = eventRepository;
   }

   public Completable checkIn(Event event, Location location) {
      return this.eventRepository.checkIn(event, location);
   }

   public Single<EventGroup> joinEvent(Event event) {
      return this.eventRepository.joinEvent(event);
   }

   public Completable leaveEvent(Event event) {
      return this.eventRepository.leaveEvent(event);
   }
}
