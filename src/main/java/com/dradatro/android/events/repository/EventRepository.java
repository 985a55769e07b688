/*
 * Contract for the event data the events feature uses: single events, paged listings and user
 * pages, filters, check-in, group lookup and slug, contribution statistics, and join and leave
 * with their permission checks. RxJava types carry the asynchronous results, while the permission
 * checks and getFilters answer synchronously.
 */
package com.dradatro.android.events.repository;

import android.location.Location;

import com.dradatro.android.events.data.EventResponse;
import com.dradatro.android.events.data.statistics.EventStatistics;
import com.dradatro.android.events.list.paging.Listing;
import com.dradatro.android.events.repository.data.EventParameters;
import com.dradatro.android.network.events.domain.Event;
import com.dradatro.android.network.events.domain.EventGroup;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

public interface EventRepository {
   Completable checkIn(Event event, Location location);

   Single<String> fetchGroupSlug(String groupId);

   Single<EventStatistics> getCollaborativeContribution(Map<String, String> parameters);

   Single<EventResponse> getEvent(String eventId);

   Listing<Event> getEvents();

   EventParameters getFilters();

   Single<EventGroup> getGroup(String groupId);

   /**
    * Each result pairs one page of events with a Boolean flag.
    */
   Single<Pair<List<Event>, Boolean>> getUserEvents(String userId, int page);

   Listing<Event> getUserEventsListing(String userId);

   boolean isJoinEventAllowed(Event event);

   boolean isLeaveEventAllowed(Event event);

   Single<EventGroup> joinEvent(Event event);

   Completable leaveEvent(Event event);
}
