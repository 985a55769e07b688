/*
 * Extends Listing with member counts as LiveData, so a caller gets the group totals alongside the
 * paged list, network state, retry and refresh that are handed to Listing.
 */
package com.dradatro.android.adidascommunity.participants.paging

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.dradatro.android.adidascommunity.participants.repo.CommunityMemberCounts

class ParticipantsListing<T : Any>(
    pagedList: LiveData<PagedList<T>>,
    memberCounts: LiveData<CommunityMemberCounts>,
    networkState: LiveData<NetworkState>,
    retry: () -> Unit,
    refresh: () -> Unit
) : Listing<T>(pagedList, networkState, retry, refresh) {
    val memberCounts: LiveData<CommunityMemberCounts> = memberCounts
}
