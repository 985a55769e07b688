/*
 * Loads group members page by page for the paging library, keyed by the next-page URL string that
 * each response returns. loadInitial fetches the first page from the request parameters, publishes
 * member counts and passes the next URL on as the key; loadAfter then follows that URL for each
 * further page. Both methods block their calling thread with runBlocking and report progress
 * through networkState. On failure each method stores a retryCallback that repeats the same load
 * with the same params and callback, and a successful load clears it.
 */
package com.dradatro.android.adidascommunity.participants.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.dradatro.android.adidascommunity.participants.repo.CommunityMemberCounts
import com.dradatro.android.adidascommunity.participants.repo.ParticipantsRequestParameters
import com.dradatro.android.network.groups.RtNetworkGroups
import com.dradatro.android.network.groups.data.error.NoConnectionError
import com.dradatro.android.network.groups.domain.GroupMember
import com.dradatro.android.network.groups.domain.MemberListAndGroup
import kotlinx.coroutines.runBlocking
import java.util.concurrent.Executor

class PageKeyedParticipantsDataSource(
    private val groupsEndpoint: RtNetworkGroups,
    private val requestParams: ParticipantsRequestParameters,
    internal val retryExecutor: Executor
) : PageKeyedDataSource<String, GroupMember>() {

    // keep a function reference for the retry event
    var retryCallback: (() -> Unit?)? = null
    /**
     * Updated with postValue, so it can be set from the loading thread; if several posts arrive
     * before the main thread runs, observers see only the last one.
     */
    val networkState = MutableLiveData<NetworkState>()
    /**
     * Only loadInitial posts here, so the counts come from the first page's response.
     */
    val memberCounts = MutableLiveData<CommunityMemberCounts>()

    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<String, GroupMember>
    ) {
        runBlocking {
            try {
                networkState.postValue(NetworkState.CANCELLED)
                // The key is the complete next-page URL, and include is appended with "&", so that
                // URL must already carry a query string.
                val pagingResult = groupsEndpoint.getGroupMembersFromUrl("${params.key}&include=${requestParams.include}")
                networkState.postValue(NetworkState.FINISHED)
                val nextUrl = pagingResult.nextPageUrl
                // A response of any other type throws here, which the catch turns into a retryable
                // failure.
                val memberList = pagingResult.data as MemberListAndGroup
                retryCallback = null
                // A null nextUrl tells the paging library there are no more pages.
                callback.onResult(memberList.memberList, nextUrl)
            } catch (exception: Exception) {
                // A NoConnectionError posts a different state from every other exception, so
                // observers can tell the two failures apart.
                retryCallback = { loadAfter(params, callback) }
                if (exception is NoConnectionError) networkState.postValue(NetworkState.LOADING) else networkState.postValue(NetworkState.FAILURE)
            }
        }
    }

    /**
     * Only forward paging is supported, which matches loadInitial passing null as the previous
     * key.
     */
    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<String, GroupMember>
    ) {
        // no-op
    }

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, GroupMember>
    ) {

        runBlocking {
            try {
                networkState.postValue(NetworkState.SUCCESS)
                val pagingResult = groupsEndpoint.getGroupMembersV1(
                    requestParams.groupId,
                    requestParams.pagination,
                    requestParams.memberFilter,
                    requestParams.include,
                    requestParams.fields.joinToString()
                )
                networkState.postValue(NetworkState.FINISHED)
                val memberList = pagingResult.data as MemberListAndGroup
                val counts = CommunityMemberCounts(
                    groupMemberCount = memberList.group?.getMemberCount() ?: 0,
                    overallGroupMemberCount = memberList.overallMemberCount,
                    externalMembersCount = memberList.externalMemberCount
                )
                retryCallback = null
                memberCounts.postValue(counts)
                // A next key is passed only when limit is -1 or the page held fewer members than
                // limit; for example, with limit 20, a page of 12 members keeps paging, while a
                // page of 20 stops it.
                callback.onResult(memberList.memberList, null, if (requestParams.limit == -1 || memberList.memberList.size < requestParams.limit) pagingResult.nextPageUrl else null)
            } catch (exception: Exception) {
                retryCallback = { loadInitial(params, callback) }
                if (exception is NoConnectionError) networkState.postValue(NetworkState.IDLE) else networkState.postValue(NetworkState.ERROR)
            }
        }
    }
}
