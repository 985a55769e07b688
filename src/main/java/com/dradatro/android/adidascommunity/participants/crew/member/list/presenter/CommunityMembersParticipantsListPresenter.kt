/*
 * Sets up the shared event participants presenter for a crew member list: automatic loading, no
 * event id and its own coroutine scope. It also supplies the observer that turns each member
 * counts update into a header for the view. The header texts come from the list interactor, which
 * receives the constructor's pageSize as its max item count.
 */
package com.dradatro.android.adidascommunity.participants.crew.member.list.presenter

import androidx.lifecycle.Observer
import com.dradatro.android.adidascommunity.participants.base.interactor.CommunityParticipantsPageInteractor
import com.dradatro.android.adidascommunity.participants.base.list.data.HeaderViewModel
import com.dradatro.android.adidascommunity.participants.crew.member.compact.presenter.CommunityEventMembersParticipantsPresenter
import com.dradatro.android.adidascommunity.participants.crew.member.list.interactor.CommunityMembersParticipantsListInteractor
import com.dradatro.android.adidascommunity.participants.repo.CommunityMemberCounts
import com.dradatro.android.adidascommunity.util.AdidasRunnersTracker
import com.dradatro.android.util.connectivity.ConnectionStateMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

internal class CommunityMembersParticipantsListPresenter(
    interactor: CommunityParticipantsPageInteractor,
    connectionStateMonitor: ConnectionStateMonitor,
    listInteractor: CommunityMembersParticipantsListInteractor,
    groupId: String,
    maxItemsToLoad: Int,
    pageSize: Int,
    adidasRunnersTracker: AdidasRunnersTracker
) : CommunityEventMembersParticipantsPresenter(
    pageSize = -1,
    maxItems = maxItemsToLoad,
    maxMembers = pageSize,
    pageInteractor = interactor,
    viewInteractor = listInteractor,
    tracker = adidasRunnersTracker,
    connectionStateMonitor = connectionStateMonitor,
    groupId = groupId,
    eventGuid = "",
    coroutineScope = CoroutineScope(SupervisorJob()),
    autoLoad = true
) {

    /**
     * Starts at maxItemsToLoad and is replaced by the external member count on every counts
     * update, so after the first update it no longer holds the load limit.
     */
    var memberCount: Int = maxItemsToLoad

    private val groupObserver: Observer<CommunityMemberCounts> = Observer { counts ->
        memberCount = counts.externalMembersCount
        val externalMembersCount = counts.externalMembersCount
        val overallGroupMemberCount = counts.overallGroupMemberCount
        val groupMemberCount = counts.groupMemberCount
        // Only when both the external and overall counts are nonzero does the header carry a
        // compact title and an explanation. Otherwise both are null and only the header title is
        // set; for example, external 0 with overall 12 gives the count-based header title.
        if (externalMembersCount != 0 && overallGroupMemberCount != 0) {
            view.setHeaderDataForList(
                HeaderViewModel(
                    listInteractor.getCompactTitle(groupMemberCount, memberCount, pageSize, overallGroupMemberCount),
                    listInteractor.getExplanation(groupMemberCount, memberCount),
                    listInteractor.getHeaderTitle(
                        groupMemberCount,
                        memberCount,
                        pageSize,
                        overallGroupMemberCount
                    )
                )
            )
        } else {
            view.setHeaderDataForList(
                HeaderViewModel(
                    null,
                    null,
                    listInteractor.getHeaderTitle(
                        groupMemberCount = groupMemberCount,
                        externalMembersCount = memberCount,
                        maxItems = pageSize,
                        overallGroupMemberCount = overallGroupMemberCount
                    )
                )
            )
        }

    }

    /**
     * Returns the same observer instance on each call, so the reference used to add it also works
     * to remove it.
     */
    override fun getMemberCountsObserver() = groupObserver
}
