/*
 * Turns the repository's filters into a paged event list that is rebuilt on each filter change.
 * loadEvents sets parameters, listing maps each new value to a fresh Listing, and events() and
 * networkState() switch to that Listing's data, while retry and refresh act on the current one.
 */
package com.dradatro.android.events.list

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import com.dradatro.android.events.list.paging.Listing
import com.dradatro.android.events.list.paging.NetworkState
import com.dradatro.android.events.repository.EventRepository
import com.dradatro.android.events.repository.data.EventParameters
import com.dradatro.android.network.events.domain.Event

abstract class BaseEventListInteractor(val repository: EventRepository, val context: Context) : EventListInteractor {

    internal val parameters: MutableLiveData<EventParameters> = MutableLiveData()
    open val eventListing: Listing<Event>
        get() = repository.getEvents()

    private val events: LiveData<PagedList<Event>>

    /**
     * eventListing is read again for each new parameters value, so every change yields a new
     * Listing.
     */
    private val listing: LiveData<Listing<Event>> = Transformations.map(parameters) { eventListing }

    private val networkState: LiveData<NetworkState>

    override fun refreshEventGroup(event: Event) {
        // Does nothing when no list is loaded or no loaded event has the same id; otherwise it
        // patches the first match in place.
        events().value?.firstOrNull { it.id == event.id }?.apply {
            eventGroup = event.eventGroup
            checkInLink = event.checkInLink
        }
    }

    /**
     * Returns false and keeps the current list when the filters equal the last value set here.
     */
    override fun loadEvents(): Boolean {
        // do not proceed while filter does not change
        if (parameters.value == repository.filters) return false

        parameters.value = repository.filters
        return true
    }

    override fun retry() {
        listing.value?.retry?.invoke()
    }

    override fun refresh() {
        listing.value?.refresh?.invoke()
    }


    override fun events(): LiveData<PagedList<Event>> {
        return events
    }


    override fun networkState(): LiveData<NetworkState> {
        return networkState
    }

    /**
     * This block must come after listing's initialiser, which Kotlin's textual order ensures here.
     */
    init {
        events = Transformations.switchMap(listing) { it.pagedList }
        networkState = Transformations.switchMap(listing) { it.networkState }
    }
}
