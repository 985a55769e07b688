/*
 * Drives the compact members preview of an event. It configures the base participants presenter
 * with the member request parameters and the main dispatcher, logs a tracking event on each
 * loadPage call, and supplies two observers. The participants observer forwards non-empty paged
 * lists to the view. The member-counts observer chooses between a compact title with or without
 * the show-more control and an explanation text. totalMembers carries the last known member count
 * between updates, so an unknown count does not reset the title.
 */
package com.dradatro.android.adidascommunity.participants.crew.member.compact.presenter

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.dradatro.android.adidascommunity.participants.base.CommunityParticipantsContract
import com.dradatro.android.adidascommunity.participants.base.compact.presenter.CommunityParticipantsPresenter
import com.dradatro.android.adidascommunity.participants.base.interactor.CommunityParticipantsPageInteractor
import com.dradatro.android.adidascommunity.participants.crew.member.compact.interactor.CommunityMemberRequestParamsInteractor
import com.dradatro.android.adidascommunity.participants.repo.CommunityMemberCounts
import com.dradatro.android.adidascommunity.util.AdidasRunnersTracker
import com.dradatro.android.network.groups.domain.GroupMember
import com.dradatro.android.util.connectivity.ConnectionStateMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal open class CommunityEventMembersParticipantsPresenter(
    pageSize: Int,
    maxItems: Int,
    private val maxMembers: Int,
    pageInteractor: CommunityParticipantsPageInteractor,
    private val viewInteractor: CommunityParticipantsContract.ViewInteractor,
    private val tracker: AdidasRunnersTracker,
    connectionStateMonitor: ConnectionStateMonitor,
    groupId: String,
    private val eventGuid: String,
    coroutineScope: CoroutineScope,
    autoLoad: Boolean
) : CommunityParticipantsPresenter(
    pageInteractor,
    connectionStateMonitor,
    viewInteractor,
    CommunityMemberRequestParamsInteractor(),
    groupId,
    pageSize,
    autoLoad,
    maxItems,
    maxMembers,
    coroutineScope,
    dispatcher = Dispatchers.Main
) {
    override fun loadPage() {
        // The base load runs first; the tracking event then records the event guid and a fixed
        // event_details source.
        super.loadPage()
        val params = mapOf(
            "ui_event_id" to eventGuid,
            "ui_source" to "event_details"
        )
        tracker.commonTracker.trackEvent(
            tracker.context,
            "click.full_participant_list",
            "dradatro.group",
            params
        )
    }

    override fun createParticipantsObserver() = object : Observer<PagedList<GroupMember>> {
        override fun onChanged(participants: PagedList<GroupMember>) {
            // Empty lists are ignored, so the view is never handed an empty page.
            if (participants.isEmpty()) {
                return
            }
            // A non-empty result sets serviceErrorShown before the view receives the list and
            // hides any empty or error state.
            serviceErrorShown = true
            view.run {
                onGroupMembersLoaded(participants)
                hideEmptyOrErrorState()
            }
        }
    }

    /**
     * Starts at maxItems and is rewritten by each counts update; it is public and mutable, so
     * outside code can also change it between updates.
     */
    var totalMembers: Int = maxItems

    override fun createMemberCountsObserver() = object : Observer<CommunityMemberCounts> {
        override fun onChanged(counts: CommunityMemberCounts) {
            // -1 means the member count is unknown, so the last known value is kept
            val participantCount =
                counts.groupMemberCount.takeIf { it != -1 }
                    ?: totalMembers
            totalMembers = participantCount

            val registeredMembers = counts.overallGroupMemberCount

            when {
                // && binds tighter than ||, so the show-more control appears with more than 3
                // registered members, or with 1 to 3 registered members plus a positive
                // participant count. For example, overall 2 with group 4 lands here.
                registeredMembers > 3 || registeredMembers > 0 && participantCount > 0 -> {
                    val title: String = viewInteractor.getCompactTitle(
                        externalCount = registeredMembers,
                        memberCount = totalMembers,
                        maxCount = maxMembers,
                        overallCount = 0
                    )
                    view.run {
                        hideExplanation()
                        setShowMoreVisibility(true)
                        showCompactTitle(title)
                    }
                }
                // Reached only with 1 to 3 registered members and no positive participant count,
                // for example overall 2 with group 0; the title shows but show-more stays hidden.
                registeredMembers > 0 -> {
                    val title: String = viewInteractor.getCompactTitle(
                        externalCount = registeredMembers,
                        memberCount = totalMembers,
                        maxCount = maxMembers,
                        overallCount = 0
                    )
                    view.run {
                        hideExplanation()
                        setShowMoreVisibility(false)
                        showCompactTitle(title)
                    }
                }
                else -> {
                    // With no registered members, the explanation gets 0 externals and the last
                    // known count. For example, group -1 after an earlier 5 calls
                    // getExplanation(0, 5).
                    val explanation: String = viewInteractor.getExplanation(
                        externalCount = 0,
                        memberCount = totalMembers
                    )
                    val title: String = viewInteractor.getCompactTitle(
                        externalCount = registeredMembers,
                        memberCount = totalMembers,
                        maxCount = maxMembers,
                        overallCount = 0
                    )
                    view.run {
                        showExplanation(explanation)
                        setShowMoreVisibility(false)
                        showCompactTitle(title)
                    }
                }
            }
        }
    }
}
