/*
 * Bundles what a paged list screen needs: the paged data, its network state, and refresh and retry
 * actions as Kotlin Function0 callbacks that callers run with invoke().
 */
package com.dradatro.android.events.list.paging;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class Listing<T> {
   public final LiveData<PagedList<T>> pagedList;
   public final LiveData<NetworkState> networkState;
   public final Function0<Unit> refresh;
   public final Function0<Unit> retry;

   public Listing(LiveData<PagedList<T>> pagedList, LiveData<NetworkState> networkState, Function0<Unit> refresh, Function0<Unit> retry) {
      this.pagedList = pagedList;
      this.networkState = networkState;
      this.refresh = refresh;
      this.retry = retry;
   }
}
