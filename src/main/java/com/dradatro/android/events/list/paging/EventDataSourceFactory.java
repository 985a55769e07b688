/*
 * Paging factory that builds the data source for the event list and picks a user-specific source
 * when a user id was given. Each source it creates is also posted to sourceLiveData, so code that
 * holds the factory can observe and reach the current source.
 */
package com.dradatro.android.events.list.paging;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.dradatro.android.events.repository.data.EventParameters;
import com.dradatro.android.network.events.RtNetworkEvents;
import com.dradatro.android.network.events.domain.Event;

import java.util.concurrent.Executor;

public final class EventDataSourceFactory extends DataSource.Factory<String, Event> {
   public final RtNetworkEvents networkEvents;
   public final EventParameters eventParameters;
   public final Executor executor;
   public final String userId;
   /**
    * Holds the most recently created source and stays empty until create first runs.
    */
   public final MutableLiveData<PageKeyedEventDataSource> sourceLiveData;

   public EventDataSourceFactory(RtNetworkEvents networkEvents, EventParameters eventParameters, Executor executor, String userId) {
      this.networkEvents = networkEvents;
      this.eventParameters = eventParameters;
      this.executor = executor;
      this.userId = userId;
      this.sourceLiveData = new MutableLiveData<>();
   }

   public DataSource create() {
      String userId = this.userId;
      PageKeyedEventDataSource source;
      // a user id restricts the list to that user's events
      if(userId != null) {
         source = new PageKeyedUserEventDataSource(this.networkEvents, this.eventParameters, this.executor, userId);
      } else {
         source = new PageKeyedEventDataSource(this.networkEvents, this.eventParameters, this.executor);
      }

      // postValue may be called from a background thread, but it delivers the value later on the
      // main thread, so observers can see the new source after create has already returned.
      this.sourceLiveData.postValue(source);
      return source;
   }
}
