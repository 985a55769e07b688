/*
 * Presents the crew participants of an event in compact form on top of
 * CommunityParticipantsPresenter. It fixes the request parameters to
 * CommunityCrewRequestParamsInteractor and the dispatcher to Dispatchers.Main. Loading a page runs
 * the base load and then records a tracking event tied to eventGuid. Two observers feed the view:
 * one reacts to the paged member list, and the other to member counts. The counts decide whether
 * the compact view and its show-more control are visible, and they set its title.
 */
package com.dradatro.android.adidascommunity.participants.crew.compact.presenter

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.dradatro.android.adidascommunity.participants.base.CommunityParticipantsContract
import com.dradatro.android.adidascommunity.participants.base.compact.presenter.CommunityParticipantsPresenter
import com.dradatro.android.adidascommunity.participants.base.interactor.CommunityParticipantsPageInteractor
import com.dradatro.android.adidascommunity.participants.crew.compact.interactor.CommunityCrewRequestParamsInteractor
import com.dradatro.android.adidascommunity.participants.repo.CommunityMemberCounts
import com.dradatro.android.adidascommunity.util.AdidasRunnersTracker
import com.dradatro.android.network.groups.domain.GroupMember
import com.dradatro.android.util.connectivity.ConnectionStateMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope

open class CommunityEventCrewParticipantsPresenter(
    maxItems: Int,
    private val showMoreThreshold: Int,
    communityParticipantsInteractor: CommunityParticipantsPageInteractor,
    private val viewInteractor: CommunityParticipantsContract.ViewInteractor,
    private val tracker: AdidasRunnersTracker,
    networkMonitor: ConnectionStateMonitor,
    groupId: String,
    private val eventGuid: String,
    scope: CoroutineScope,
    autoLoad: Boolean
) : CommunityParticipantsPresenter(
    communityParticipantsInteractor,
    networkMonitor,
    viewInteractor,
    CommunityCrewRequestParamsInteractor(),
    groupId,
    maxItems,
    autoLoad,
    showMoreThreshold,
    -1,
    scope,
    Dispatchers.Main
) {

    private val maxCount = -1

    /**
     * The base load runs before tracking, so the event is recorded only if super.loadPage returns
     * without throwing. The event carries eventGuid and the fixed source event_details.
     */
    final override fun loadPage() {
        super.loadPage()

        val context = tracker.context
        val contextName = "click.full_crew_list"
        val contextCategory = "dradatro.group"

        val pairs = mapOf(
            "ui_event_id" to eventGuid,
            "ui_source" to "event_details"
        )
        tracker.commonTracker.trackEvent(context, contextName, contextCategory, pairs)

    }

    final override fun createParticipantsObserver(): Observer<PagedList<GroupMember>> = Observer {
        // A non-empty list is handed to the view and any empty or error state is hidden. An empty
        // list hides the whole compact view instead.
        val hasEmptyList = it.isEmpty()
        if (!hasEmptyList) {
            serviceErrorShown = true
            (view as CommunityParticipantsContract.View).onGroupMembersLoaded(it)
            (view as CommunityParticipantsContract.View).hideEmptyOrErrorState()
        } else if (hasEmptyList) {
            serviceErrorShown = false
            (view as CommunityParticipantsContract.View).setCompactViewVisibility(false)
        }
    }

    final override fun createMemberCountsObserver(): Observer<CommunityMemberCounts> = Observer {
        val overallMemberCount = it.overallGroupMemberCount
        val groupMemberCount = it.groupMemberCount
        // Visibility uses a fixed bound of 3, not showMoreThreshold. A count of 0 hides both the
        // compact view and show-more, 1 to 3 hides only show-more, and 4 or more, as well as any
        // negative count, shows it; for example, 3 hides it and 4 shows it. The compact title is
        // set afterwards in every case, including 0.
        when (overallMemberCount) {
            0 -> {
                (view as CommunityParticipantsContract.View).setCompactViewVisibility(false)
                (view as CommunityParticipantsContract.View).setShowMoreVisibility(false)
            }
            in 0..3 -> {
                (view as CommunityParticipantsContract.View).setShowMoreVisibility(false)
            }
            else -> {
                (view as CommunityParticipantsContract.View).setShowMoreVisibility(true)
            }
        }

        (view as CommunityParticipantsContract.View).showCompactTitle(viewInteractor.getCompactTitle(groupMemberCount, showMoreThreshold, maxCount, overallMemberCount))
    }
}
