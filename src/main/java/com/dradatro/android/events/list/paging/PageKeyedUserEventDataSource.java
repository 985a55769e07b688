/*
 * Data source variant that pages through one user's events instead of the general list.
 * createEventsCall builds the request from the inherited eventParameters and substitutes defaults
 * for any missing part. It then wraps the raw endpoint call in a WrappedCall that applies a mapper
 * built from the user id.
 */
package com.dradatro.android.events.list.paging;

import com.dradatro.android.events.repository.data.EventParameters;
import com.dradatro.android.network.base.data.QueryMap;
import com.dradatro.android.network.base.data.SinglePagingResult;
import com.dradatro.android.network.base.util.WrappedCall;
import com.dradatro.android.network.events.RtNetworkEvents;
import com.dradatro.android.network.events.RtNetworkEvents$getUserEvents$1;
import com.dradatro.android.network.events.RtNetworkEventsInternal;
import com.dradatro.android.network.events.domain.Event;
import com.dradatro.android.network.events.domain.filter.EventFilter;
import com.dradatro.android.network.events.domain.filter.PageFilter;

import java.util.List;
import java.util.concurrent.Executor;

import kotlin.collections.CollectionsKt___CollectionsKt;

import retrofit2.Call;

public class PageKeyedUserEventDataSource extends PageKeyedEventDataSource {
   public final String userId;

   public PageKeyedUserEventDataSource(RtNetworkEvents events, EventParameters parameters, Executor executor, String userId) {
      super(events, parameters, executor);
      this.userId = userId;
   }

   public Call<SinglePagingResult<List<Event>>> createEventsCall() {
      String userId = this.userId;
      String sort = null;
      QueryMap filter;
      // eventParameters may be null; in that case filter, page filter, includes and sort are all
      // treated as absent and replaced below.
      if(this.eventParameters == null) {
         filter = null;
      } else {
         filter = this.eventParameters.filter;
      }

      // fall back to filters with all default values
      if(filter == null) {
         filter = new EventFilter(null, null, null, null, null, null, null, null, null, null, 1023, null);
      }

      QueryMap pageFilter;
      if(this.eventParameters == null) {
         pageFilter = null;
      } else {
         pageFilter = this.eventParameters.pageFilter;
      }

      // A missing page filter also becomes a new PageFilter rather than staying null, because
      // toMap is called on it unconditionally below.
      if(pageFilter == null) {
         pageFilter = new PageFilter(null, null, 3, null);
      }

      String includes;
      if(this.eventParameters != null && this.eventParameters.includes != null) {
         // Includes are joined with commas, so a list of "group" and "user" becomes "group,user";
         // with no parameters or no includes, an empty string is sent.
         includes = CollectionsKt___CollectionsKt.joinToString$default(this.eventParameters.includes, ",", null, null, 0, null, null, 62);
      } else {
         includes = "";
      }

      if(this.eventParameters != null) {
         sort = this.eventParameters.sort;
      }

      // Both filters are turned into query maps here, which is why neither may be null at this
      // point; sort stays null when there are no parameters.
      Call userEvents = RtNetworkEventsInternal.Companion.getEndpoint().getUserEvents(userId, filter.toMap(), pageFilter.toMap(), includes, sort);
      RtNetworkEvents$getUserEvents$1 mapper = new RtNetworkEvents$getUserEvents$1(userId);
      return new WrappedCall<>(userEvents, mapper);
   }
}
