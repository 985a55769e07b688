/*
 * Contract for a paged event list exposed as LiveData, with a separate LiveData for network state,
 * a page size, and calls named refresh, retry and refreshEventGroup.
 */
package com.dradatro.android.events.list;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.dradatro.android.events.list.paging.NetworkState;
import com.dradatro.android.network.events.domain.Event;

public interface EventListInteractor {
   LiveData<PagedList<Event>> events();

   int getPageSize();

   boolean loadEvents();

   LiveData<NetworkState> networkState();

   void refresh();

   void refreshEventGroup(Event event);

   void retry();
}
