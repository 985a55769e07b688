package com.dradatro.android.adidascommunity.participants.paging

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * Holds what a UI needs to show a listing and interact with the rest of the system
 */
open class Listing<T : Any>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<NetworkState>,
    val retry: () -> Unit,
    val refresh: () -> Unit
)
