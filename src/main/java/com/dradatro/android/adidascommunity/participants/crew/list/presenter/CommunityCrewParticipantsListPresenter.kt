/*
 * Adapts the event crew presenter for the full crew list. It passes the base fixed arguments: -1,
 * an empty string, true and a new coroutine scope backed by a SupervisorJob, so one failed child
 * coroutine does not cancel the others. Its member-counts observer turns each
 * CommunityMemberCounts update into a list header title and hands only that title to the view.
 */
package com.dradatro.android.adidascommunity.participants.crew.list.presenter

import androidx.lifecycle.Observer
import com.dradatro.android.adidascommunity.participants.base.interactor.CommunityParticipantsPageInteractor
import com.dradatro.android.adidascommunity.participants.base.list.data.HeaderViewModel
import com.dradatro.android.adidascommunity.participants.crew.compact.presenter.CommunityEventCrewParticipantsPresenter
import com.dradatro.android.adidascommunity.participants.crew.list.interactor.CommunityCrewParticipantsListInteractor
import com.dradatro.android.adidascommunity.participants.repo.CommunityMemberCounts
import com.dradatro.android.adidascommunity.util.AdidasRunnersTracker
import com.dradatro.android.util.connectivity.ConnectionStateMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

internal class CommunityCrewParticipantsListPresenter(
    pageInteractor: CommunityParticipantsPageInteractor,
    connectionStateMonitor: ConnectionStateMonitor,
    viewInteractor: CommunityCrewParticipantsListInteractor,
    groupId: String,
    pageSize: Int,
    tracker: AdidasRunnersTracker
) : CommunityEventCrewParticipantsPresenter(
    -1,
    pageSize,
    pageInteractor,
    viewInteractor,
    tracker,
    connectionStateMonitor,
    groupId,
    "",
    CoroutineScope(SupervisorJob()),
    true
) {
    /**
     * Supplies the header observer defined below as this presenter's member-counts observer.
     */
    override fun getMemberCountsObserver(): Observer<CommunityMemberCounts> = groupObserverList

    private val groupObserverList = object : Observer<CommunityMemberCounts> {

        private val maxLimit: Int = -1

        override fun onChanged(counts: CommunityMemberCounts) {
            val title: String = with(counts) {
                // This resolves to the crew list interactor passed to the constructor, whose
                // getHeaderTitle returns an empty string, so the header title is empty whatever
                // the counts are.
                viewInteractor.getHeaderTitle(
                    externalCount = externalMembersCount,
                    memberCount = groupMemberCount,
                    maxCount = maxLimit,
                    overallCount = overallGroupMemberCount
                )
            }
            // Only the title slot of the header model is filled; the other two are null.
            view.setHeaderDataForList(HeaderViewModel(null, null, title))
        }
    }
}
