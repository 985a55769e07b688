/*
 * Declares the network operations for events: checking in to an event with a location, fetching
 * one event by id, paged listings of all events or of a user's events, and the filter parameters.
 */
package com.dradatro.android.events.repository.network;

import android.location.Location;

import com.dradatro.android.events.data.BaseEvent;
import com.dradatro.android.events.data.EventResponse;
import com.dradatro.android.events.list.paging.Listing;
import com.dradatro.android.events.repository.data.EventParameters;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import kotlin.Pair;

public interface EventRemoteRepository {
    Completable checkIn(BaseEvent baseEvent, Location location);

    Single<EventResponse> getEvent(String eventId);

    Listing<BaseEvent> getEvents();

    EventParameters getFilters();

    /**
     * Unlike getUserEventsListing, this fetches a single numbered page and returns it once as a
     * Single.
     */
    Single<Pair<List<BaseEvent>, Boolean>> getUserEvents(String userId, int page);

    Listing<BaseEvent> getUserEventsListing(String userId);
}
