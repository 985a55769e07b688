/*
 * Drives the groups overview screen by loading the user's joined groups and the groups with an
 * invitation in two parallel RxJava streams. Both streams run on the io scheduler and deliver
 * results to the view on the injected scheduler. Each stream's callback records a loaded flag and
 * a succeeded flag, and updateFullScreenState picks a full-screen state only once both streams
 * have reported. The click handlers for invitations and joins start their own streams, update the
 * view and tracker on success, and map error types to messages. All subscriptions share one
 * CompositeDisposable, which both loadGroups and destroy clear.
 */
package com.dradatro.android.groupsui.overview.presenter

import com.dradatro.android.groupsdata.repo.GroupsRepository
import com.dradatro.android.groupsdata.repo.remote.MemberRepository
import com.dradatro.android.groupsui.memberlist.model.MemberListInteractorImpl
import com.dradatro.android.groupsui.overview.OverviewContract
import com.dradatro.android.groupsui.overview.model.GroupsOverviewInteractor
import com.dradatro.android.groupsui.overview.model.UiGroup
import com.dradatro.android.groupsui.util.GroupsTracker
import com.dradatro.android.groupsui.util.config.GroupsConfig
import com.dradatro.android.network.groups.data.error.MemberCountLimitReachedError
import com.dradatro.android.network.groups.data.error.NoConnectionError
import com.dradatro.android.network.groups.domain.AdidasGroup
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.network.groups.domain.GroupType
import com.dradatro.android.results.lite.R
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class GroupsOverviewPresenter(
        private val interactor: GroupsOverviewInteractor,
        private val memberListInteractor: MemberListInteractorImpl,
        private val scheduler: Scheduler,
        private val groupsRepository: GroupsRepository,
        private val groupsConfig: GroupsConfig,
        private val memberRepository: MemberRepository,
        private val tracker: GroupsTracker,
        uiSource: String) : OverviewContract.Presenter() {

    /**
     * Set once at construction from canJoinAdidasGroups; when true, the empty-state call to action
     * is suppressed.
     */
    private val fullScreenDisabled: Boolean
    /**
     * Holds every running load, invitation and join subscription, and clearing it drops their
     * pending callbacks.
     */
    private val disposables = CompositeDisposable()

    /**
     * The loaded flags gate updateFullScreenState, while the succeeded flags and the two lists
     * keep each stream's last outcome and are overwritten by every callback.
     */
    private var joinedGroupsLoaded = false
    private var invitationsLoaded = false
    private var joinedGroupsSucceeded = false
    private var invitationsSucceeded = false
    private var joinedGroups: List<Group> = emptyList()
    private var invitations: List<Group> = emptyList()
    /**
     * True only when the joined-groups stream failed with NoConnectionError; the invitations
     * stream never changes it.
     */
    private var offline = false

    /**
     * Starts the first load during construction and logs the click.groups_overview interaction
     * with the caller-supplied ui_source.
     */
    init {
        fullScreenDisabled = interactor.canJoinAdidasGroups()
        loadGroups()
        tracker.commonTracker.trackInteractionEvent(
                tracker.applicationContext,
                "click.groups_overview",
                "dradatro.group",
                mapOf("ui_source" to uiSource))
    }

    override fun destroy() {
        disposables.clear()
    }

    /**
     * Returns early until both streams have reported, so it acts only on whichever callback of a
     * load arrives second.
     */
    private fun updateFullScreenState() {
        if (joinedGroupsLoaded && invitationsLoaded) {
            // The two inner checks are exact complements, so exactly one fires. For example, zero
            // joined groups, zero invitations and fullScreenDisabled false give showFullScreenCTA,
            // while one invitation gives reportNoFullscreenEmptyState.
            if (joinedGroupsSucceeded && invitationsSucceeded) {
                if (joinedGroups.isEmpty() && invitations.isEmpty() && !fullScreenDisabled) {
                    view.showFullScreenCTA()
                }
                if (joinedGroups.isNotEmpty() || invitations.isNotEmpty() || fullScreenDisabled) {
                    view.reportNoFullscreenEmptyState()
                }
            } else if (!joinedGroupsSucceeded) {
                if (offline) {
                    view.showFullScreenNoInternetError()
                } else {
                    view.showFullScreenServerError()
                }
            } else if (!invitationsSucceeded) {
                view.showErrorOnLoadingInvitations()
            }
        }
    }

    /**
     * Resets just the loaded flags so the full-screen decision waits for both new results.
     * Clearing the disposables first cancels the previous load, so its late callbacks cannot
     * overwrite the new flags.
     */
    fun loadGroups() {
        joinedGroupsLoaded = false
        invitationsLoaded = false
        disposables.clear()
        groupsConfig.onGroupsExited()

        // Requests joined groups with an empty GroupType list, and a NoConnectionError failure
        // marks the screen offline.
        disposables.add(
                groupsRepository
                        .getGroups(ArrayList(emptyList<GroupType>()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(scheduler)
                        .subscribe(
                                { groups -> onJoinedGroupsLoaded(groups) },
                                { error -> onJoinedGroupsFailed(error is NoConnectionError) })
        )

        // An invitation failure sets only its flags, so offline still reflects the joined-groups
        // stream alone.
        disposables.add(
                groupsRepository
                        .getGroupsWithInvitation()
                        .subscribeOn(Schedulers.io())
                        .observeOn(scheduler)
                        .subscribe(
                                { groups -> onInvitationsLoaded(groups) },
                                {
                                    invitationsLoaded = true
                                    invitationsSucceeded = false
                                    updateFullScreenState()
                                })
        )
        view.showLoadingIndicatorForJoinedGroups()
    }

    /**
     * An empty list shows the section's empty state and a non-empty one is listed; the stored list
     * then feeds the full-screen decision.
     */
    private fun onJoinedGroupsLoaded(groups: List<Group>) {
        joinedGroupsLoaded = true
        joinedGroupsSucceeded = true
        joinedGroups = groups
        if (joinedGroups.isEmpty()) {
            view.showEmptyStateForJoinedGroups()
        } else {
            view.showJoinedGroups(joinedGroups)
        }
        view.hideLoadingIndicatorForJoinedGroups()

        updateFullScreenState()
    }

    /**
     * Nothing is drawn in the section here; the error appears through updateFullScreenState once
     * invitations also report.
     */
    private fun onJoinedGroupsFailed(isNoConnectionError: Boolean) {
        joinedGroupsLoaded = true
        joinedGroupsSucceeded = false
        offline = isNoConnectionError
        view.hideLoadingIndicatorForJoinedGroups()
        updateFullScreenState()
    }

    /**
     * The list goes to the view even when empty, and the stored copy feeds the full-screen empty
     * check.
     */
    private fun onInvitationsLoaded(groups: List<Group>) {
        invitationsLoaded = true
        invitationsSucceeded = true
        invitations = groups
        view.showGroupsWithAnInvitation(invitations)
        updateFullScreenState()
    }

    fun onAdidasRunnersGroupsClicked() {
        view.gotoAdidasRunnersGroups()
    }

    /**
     * Non-Adidas groups are accepted at once. An AdidasGroup needs canJoinAdidasGroups: an adult
     * then gets the terms screen when tosLink is non-empty or joins directly, and a minor sees the
     * too-young screen. Without that permission, the join-failed error is shown.
     */
    fun onGroupClicked(group: Group) {
        if (group is AdidasGroup && interactor.canJoinAdidasGroups()) {
            if (memberListInteractor.isAdult) {
                if (group.tosLink.isNullOrEmpty()) {
                    acceptInvitation(group)
                } else {
                    view.showTermsOfServiceScreen(group)
                }

            } else {
                view.showUserTooYoungScreen(group)
            }
        } else {
            if (group is AdidasGroup && !interactor.canJoinAdidasGroups()) {
                view.showErrorOnUserReactToInvite(group, R.string.groups_join_failed)
            } else {
                acceptInvitation(group)
            }
        }
    }

    /**
     * On success the invitation row is removed and a decline is tracked; on error the row stays
     * and a connection or generic message is shown.
     */
    fun onDeclineInvitationClicked(group: Group) {
        disposables.add(
                groupsRepository.declineInvitation(group)
                        .subscribeOn(Schedulers.io())
                        .observeOn(scheduler)
                        .subscribe(
                                {
                                    view.removeInvitationFromList(group)
                                    tracker.trackInviteResponse("decline", "groups_overview", group.getId())
                                },
                                {
                                    if (it is NoConnectionError) {
                                        view.showErrorOnUserReactToInvite(group, R.string.groups_overview_invitation_decline_error_no_connection)
                                    } else {
                                        view.showErrorOnUserReactToInvite(group, R.string.groups_overview_invitation_decline_error_other)
                                    }
                                }))
    }

    /**
     * On success the group is marked archived before it goes to the view. The handler then logs
     * the join, the invite response and the group action, adds AR_group_join for an AdidasGroup,
     * and opens the members through groupsConfig. Errors map to no-connection, member-limit or
     * generic messages.
     */
    fun acceptInvitation(group: Group) {
        disposables.add(
                groupsRepository.acceptInvitation(group)
                        .subscribeOn(Schedulers.io())
                        .observeOn(scheduler)
                        .subscribe(
                                {
                                    group.setArchived(true)
                                    view.showInvitationAsAccepted(group)
                                    tracker.trackJoin("accept", "groups_overview", group.getId())
                                    tracker.trackInviteResponse("accept", "groups_overview", group.getId())
                                    if (group is AdidasGroup) {
                                        tracker.commonTracker.trackEvent("AR_group_join", null)
                                    }
                                    tracker.trackGroupAction("accept group invite", (group is AdidasGroup))
                                    groupsConfig.openGroupMembers(group)
                                },
                                {
                                    if (it is NoConnectionError) {
                                        view.showErrorOnUserReactToInvite(group, R.string.groups_overview_invitation_accept_error_no_connection)
                                    } else if (it is MemberCountLimitReachedError) {
                                        view.showErrorOnUserReactToInvite(group, R.string.groups_overview_invitation_accept_error_size_limit_reached)
                                    } else {
                                        view.showErrorOnUserReactToInvite(group, R.string.groups_overview_invitation_accept_error_other)
                                    }
                                }))
    }

    /**
     * joinInProgress is set before subscribing and cleared in both callbacks, so the UiGroup
     * reflects a pending request. Success archives the group and opens its detail screen and
     * members, and a member-limit error gets its own message.
     */
    fun onJoinGroupClicked(uiGroup: UiGroup) {
        uiGroup.joinInProgress = true
        disposables.add(
                memberRepository.joinGroup(uiGroup.group)
                        .subscribeOn(Schedulers.io())
                        .observeOn(scheduler)
                        .subscribe(
                                {
                                    uiGroup.joinInProgress = false
                                    val group: Group = uiGroup.group
                                    group.setArchived(true)
                                    view.startDetailScreen(group, true)
                                    groupsConfig.openGroupMembers(group)
                                },
                                { throwable: Throwable ->
                                    uiGroup.joinInProgress = false
                                    if (throwable is MemberCountLimitReachedError) {
                                        view.showGroupSizeLimitReachedError()
                                    } else {
                                        view.showJoinFailed()
                                    }
                                }
                        )
        )
    }
}
