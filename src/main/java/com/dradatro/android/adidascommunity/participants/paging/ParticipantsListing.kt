package com.dradatro.android.adidascommunity.participants.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.paging.PagedList
import com.dradatro.android.adidascommunity.participants.repo.CommunityMemberCounts

class ParticipantsListing<T>(
    pagedList: LiveData<PagedList<T>>,
    memberCounts: MediatorLiveData<CommunityMemberCounts>,
    networkState: MediatorLiveData<NetworkState>,
    retry: () -> Unit,
    refresh: () -> Unit
) : Listing<T>(pagedList, networkState, retry, refresh) {
    /**
     * Counts are exposed read-only and sit beside the base listing fields, which have no counts.
     */
    val memberCounts: LiveData<CommunityMemberCounts> = memberCounts
}
