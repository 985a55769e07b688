/*
 * Declares the remote event source. It extends EventsDataSource and adds a paged Listing of events
 * and the current filter parameters. It also offers a check-in at a Location, a user's events as
 * either a Single of a list paired with a Boolean or a Listing, and one EventResponse.
 */
package com.dradatro.android.events.repository.remote;

import android.location.Location;

import com.dradatro.android.events.data.EventResponse;
import com.dradatro.android.events.list.paging.Listing;
import com.dradatro.android.events.repository.EventsDataSource;
import com.dradatro.android.events.repository.data.EventParameters;
import com.dradatro.android.network.events.domain.Event;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import kotlin.Pair;

public interface EventRemoteRepository extends EventsDataSource {
    Listing<Event> getEvents();

    EventParameters getFilters();

    Completable checkIn(Event event, Location location);

    Single<Pair<List<Event>, Boolean>> getUserEvents(String str, int i);

    Listing<Event> getUserEventsListing(String str);

    Single<EventResponse> getEvent(String str);
}
