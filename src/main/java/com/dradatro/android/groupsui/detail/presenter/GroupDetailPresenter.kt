/*
 * Drives a group detail screen. It keeps the current Group, reacts to view events by updating the
 * view or calling the groups and member repositories, and sends each result to a private success
 * or error handler that updates the view. A presenter built from an id fetches the group and fills
 * the screen in onGroupLoaded. A presenter built from a loaded Group renders it at once and, for
 * members, loads member previews and statistics. Every subscription goes into one shared
 * CompositeDisposable, which destroy passes to its b call.
 */
package com.dradatro.android.groupsui.detail.presenter

import com.dradatro.android.groupsdata.repo.RepositoryContract
import com.dradatro.android.groupsui.R
import com.dradatro.android.groupsui.detail.DetailContract
import com.dradatro.android.groupsui.memberlist.MemberListContract
import com.dradatro.android.groupsui.util.FeatureInteractionEvent
import com.dradatro.android.groupsui.util.FeatureInteractionTracker
import com.dradatro.android.network.groups.domain.AdidasGroup
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.network.groups.domain.GroupType
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class GroupDetailPresenter : DetailContract.Presenter {

    /**
     * The group being shown. It stays null until a fetch finishes when the presenter was built
     * from an id, and most handlers do nothing while it is null.
     */
    var group: Group? = null

    /**
     * Id given to the first constructor. onRetryClicked tries it before groupId; it is null when
     * the presenter was built from a Group.
     */
    val initialGroupId: String?

    var groupId: String? = null

    /**
     * Set to true only by onLeaveClicked, and only while no group is loaded.
     */
    var pendingJoin: Boolean = false

    /**
     * Set to true only by onJoinClicked, and only while no group is loaded.
     */
    var pendingShare: Boolean = false

    /**
     * Holds every repository subscription started here, so destroy can act on all of them at once.
     */
    val disposables = CompositeDisposable()

    val memberListInteractor: MemberListContract.Interactor

    val detailInteractor: DetailContract.Interactor

    /**
     * Passed into every repository chain along with Schedulers.b.
     */
    val scheduler: Scheduler

    val groupsRepository: RepositoryContract.GroupsRepository

    val memberRepository: RepositoryContract.MemberRepository

    /**
     * Forwarded unchanged to trackInitiateJoinGroup in startJoin.
     */
    val trackingSource: String?

    constructor(
        initialGroupId: String?,
        memberListInteractor: MemberListContract.Interactor,
        detailInteractor: DetailContract.Interactor,
        scheduler: Scheduler,
        groupsRepository: RepositoryContract.GroupsRepository,
        memberRepository: RepositoryContract.MemberRepository,
        trackingSource: String?
    ) : super() {
        this.initialGroupId = initialGroupId
        this.memberListInteractor = memberListInteractor
        this.detailInteractor = detailInteractor
        this.scheduler = scheduler
        this.groupsRepository = groupsRepository
        this.memberRepository = memberRepository
        this.trackingSource = trackingSource

        // Only a non-null id starts a fetch. With null, group stays null and the view is not
        // filled.
        if (initialGroupId != null) {
            loadGroup(initialGroupId)
        }
    }

    constructor(
        initialGroup: Group,
        justJoined: Boolean,
        memberListInteractor: MemberListContract.Interactor,
        detailInteractor: DetailContract.Interactor,
        scheduler: Scheduler,
        groupsRepository: RepositoryContract.GroupsRepository,
        memberRepository: RepositoryContract.MemberRepository,
        trackingSource: String?
    ) : super() {
        // Must be assigned before updateViews, which dereferences group with !!.
        this.group = initialGroup
        this.memberListInteractor = memberListInteractor
        this.detailInteractor = detailInteractor
        this.scheduler = scheduler
        this.groupsRepository = groupsRepository
        this.memberRepository = memberRepository
        // Null here, so onRetryClicked can only fall back to groupId.
        this.initialGroupId = null
        this.trackingSource = trackingSource

        updateViews(justJoined)

        // Only members get member previews and statistics. Non-members get the invitation or join
        // container from updateViews.
        if (initialGroup.isMember()) {
            loadGroupData(justJoined)
        }
    }

    override fun destroy() {
        disposables.b()
    }

    override fun onGroupLoaded(group: Group) {
        // These are read before the old group is replaced, so the fetched group keeps the previous
        // admin flag. If the fetch has no avatar URLs, the old ones are kept. Example: old
        // avatarUrl "a" and fetched avatarUrl null leaves "a". With no previous group, the admin
        // flag passed on is null.
        val wasAdmin = this.group?.isAdmin()
        val avatarUrl = this.group?.getAvatarUrl()
        val fullscreenUrl = this.group?.getAvatarSmallUrl()

        // apply changes the fetched instance itself, so this.group and the parameter are the same
        // object afterwards.
        this.group = group.apply {
            setAdmin(wasAdmin)
        }

        if (this.group?.getAvatarUrl() == null) {
            this.group?.setAvatarUrl(avatarUrl)
        }

        if (this.group?.getAvatarSmallUrl() == null) {
            this.group?.setAvatarSmallUrl(fullscreenUrl)
        }

        // Passes false, so a refetch never shows the just-joined message.
        updateViews(false)

        if (group.isMember() && group.hasUpdatedTerms()) {
            view.showTermsOfServiceUpdateScreen(group)
        }
    }

    override fun onGroupAvatarClicked() {
        // Order of preference: full avatar, then small avatar, then the photo picker. Each return
        // ends the method at the first URL found.
        group?.getAvatarUrl()?.let {
            view.showFullscreenImage(it)
            return
        }
        group?.getAvatarSmallUrl()?.let {
            view.showFullscreenImage(it)
            return
        }
        // The elvis operator binds tighter than &&, so a null group or a null admin flag counts as
        // not admin. The picker opens only for admins of non-Adidas groups.
        if (group?.isAdmin() ?: false && group !is AdidasGroup) {
            // we have no image, start photo picker to provide one
            view.startPhotoPicker()
        }
    }

    override fun onAcceptInvitation() {
        // Tracks VIEW_LEADERBOARD, with a flag for whether the group is an AdidasGroup, then opens
        // the leaderboard.
        group?.let { group ->
            FeatureInteractionTracker.track(FeatureInteractionEvent.VIEW_LEADERBOARD, group is AdidasGroup)
            view.displayLeaderboard(group)
        }
    }

    override fun onDeclineInvitation() {
        // A non-Adidas group, or a missing link, gives the view an empty string.
        val socialLink = (group as? AdidasGroup)?.socialLink.orEmpty()
        view.displaySocialLink(socialLink)
    }

    override fun onPhotoSelected(path: String?) {
        // The path is stored as the avatar URL before uploading, so uploadAvatar sends it. A null
        // path is stored too.
        this.group?.setAvatarUrl(path)
        uploadAvatar()
    }

    override fun onTermsAccepted() {
        uploadAvatar()
    }

    override fun onEditClicked() {
        // true makes startJoin take the acceptInvitation route.
        startJoin(true)
    }

    override fun onLeaveClicked() {
        // With no group loaded, no request is made and only pendingJoin is recorded.
        if (group != null) {
            startJoin(false)
        } else {
            pendingJoin = true
        }
    }

    override fun onMembersClicked() {
        startJoin(false)
    }

    override fun onEditMembersToggled(toggled: Boolean) {
        // true accepts the invitation and false joins. Both do nothing without a group.
        if (toggled) {
            acceptInvitation()
        } else {
            joinGroup()
        }
    }

    override fun onJoinClicked() {
        // With no group loaded, the share dialog is not shown and only pendingShare is recorded.
        if (group != null) {
            onShareClicked()
        } else {
            pendingShare = true
        }
    }

    override fun onInviteClicked() {
        group?.let { group ->
            view.showReactInProgress()
            // On success the group is fetched again through onDeclineInvitationSuccess. On failure
            // an error with the decline-failure title is shown for this group.
            disposables.add(
                groupsRepository.declineInvitation(group)
                    .q(Schedulers.b)
                    .j(scheduler)
                    .o({ onDeclineInvitationSuccess(group) }, { onDeclineInvitationError(group) })
            )
        }
    }

    override fun onLeaderboardClicked() {
        group?.let {
            view.showEditGroupScreen(it)
        }
    }

    override fun onGroupEventsClicked() {
        group?.let {
            view.showRemoveMembersScreen(it)
        }
    }

    override fun onLearnMoreClicked() {
        val adidasGroup = group as? AdidasGroup
        adidasGroup?.let { view.launchMapsForGroupLocation(it) }
    }

    override fun onSocialLinkClicked() {
        group?.let {
            view.displayInviteScreen(it)
        }
    }

    override fun onEditMembersClicked() {
        val adidasGroup = group as? AdidasGroup
        adidasGroup?.let { view.openLearnMoreWebView(it) }
    }

    override fun onInviteMembersClicked() {
        group?.let { group ->
            disposables.add(
                memberRepository.leaveGroup(group)
                    .q(Schedulers.b)
                    .j(scheduler)
                    .o({ onLeaveSuccess(group) }, { onLeaveError(it) })
            )
        }
    }

    override fun onRemoveMembersClicked() {
        group?.let {
            view.displayGroupEvents(it)
        }
    }

    override fun onRetryClicked() {
        // initialGroupId comes first. groupId is set only by a loadGroup call with persistId true,
        // such as after a decline or leave. Empty strings count as missing.
        if (!initialGroupId.isNullOrEmpty()) {
            loadGroup(initialGroupId)
        } else if (!groupId.isNullOrEmpty()) {
            loadGroup(groupId!!) // !! is required otherwise groupId being mutable property, can't be smart cast
        } else {
            view.showErrorGroupNotFound()
        }
    }

    override fun onShareClicked() {
        // group is passed even when null.
        val event = memberListInteractor.getShareIntent(group)
        view.showShareDialog(event)
    }

    override fun onContactsRequested() {
        group?.let {
            FeatureInteractionTracker.track(FeatureInteractionEvent.VIEW_DETAILS, it is AdidasGroup)
        }
    }

    override fun showFullMemberList(roles: ArrayList<String>) {
        group?.let {
            view.displayFullMemberList(it, roles)
        }
    }

    /**
     * persistId true stores the id, so a later retry fetches the same group.
     */
    override fun loadGroup(groupId: String, persistId: Boolean) {
        if (persistId) {
            this.groupId = groupId
        }
        // Shows the loading state and clears any old error before the fetch. The result goes to
        // onGroupLoaded or onGroupLoadError.
        view.showGroupLoading()
        view.hideErrorState()
        disposables.add(
            groupsRepository.getGroup(groupId)
                .o(Schedulers.b)
                .k(scheduler)
                .m({ onGroupLoaded(it) }, { onGroupLoadError(it) })
        )
    }

    /**
     * Needs a loaded group, because both !! calls throw on null. Success does nothing, and a
     * failure shows its message.
     */
    fun uploadAvatar() {
        disposables.add(
            groupsRepository.uploadAvatar(group!!.getId(), group!!.getAvatarUrl())
                .q(Schedulers.b)
                .j(scheduler)
                .o({ }, { onAvatarUploadError(it) })
        )
    }

    fun joinGroup() {
        group?.let { group ->
            view.showJoinProgress()
            // On success the joined group's leaderboard is shown. On failure the join-failed error
            // is shown for the current group.
            disposables.add(
                memberRepository.joinGroup(group)
                    .o(Schedulers.b)
                    .k(scheduler)
                    .m({ onJoinSuccess(group) }, { onJoinError() })
            )
        }
    }

    fun acceptInvitation() {
        group?.let { group ->
            view.showReactInProgress()
            disposables.add(
                groupsRepository.acceptInvitation(group)
                    .q(Schedulers.b)
                    .j(scheduler)
                    .o({ onReactToInvitationSuccess(group) }, { onReactToInvitationError(group) })
            )
        }
    }

    override fun setMembers(justJoined: Boolean, roles: ArrayList<String>) {
        view.hideJoinContainer()
        // == uses list equality, so any list with the same elements as roleMember selects the
        // member list. Every other list is treated as contacts.
        if (roles == MemberListContract.Interactor.roleMember) {
            view.showMemberListLoading()
        } else {
            view.showContactListLoading()
        }

        group?.let { group ->
            disposables.add(
                memberRepository.getPreviewMembers(group, roles)
                    .o(Schedulers.b)
                    .k(scheduler)
                    .m(
                        { members ->
                            if (roles == MemberListContract.Interactor.roleMember) {
                                view.displayMemberList(members)
                            } else {
                                view.displayContactList(members)
                            }
                        },
                        { onMemberLoadError(roles) }
                    )
            )
        }
    }

    private fun onAvatarUploadError(throwable: Throwable) {
        view.showError(throwable.message)
    }

    private fun onJoinError() {
        group?.let { group ->
            view.showErrorOnUserReactToInvite(group, R.string.groups_join_failed)
        }
    }

    private fun onJoinSuccess(joinedGroup: Group) {
        view.displayLeaderboard(joinedGroup)
    }

    private fun onReactToInvitationSuccess(updatedGroup: Group) {
        FeatureInteractionTracker.track(
            FeatureInteractionEvent.VIEW_LEADERBOARD,
            updatedGroup is AdidasGroup
        )
        view.displayLeaderboard(updatedGroup)
    }

    private fun onReactToInvitationError(group: Group) {
        view.showErrorOnUserReactToInvite(group, R.string.groups_report_error)
    }

    /**
     * The id is stored (persistId true), so a retry after a failed reload fetches this group
     * again.
     */
    private fun onDeclineInvitationSuccess(declinedGroup: Group) {
        view.showGroupLoading()

        loadGroup(declinedGroup.getId(), true)
    }

    private fun onDeclineInvitationError(group: Group) {
        view.showErrorOnUserReactToInvite(group, R.string.groups_decline_invite_failure_title)
    }

    private fun onLeaveError(throwable: Throwable) {
        view.showError(throwable.message)
    }

    private fun onLeaveSuccess(leftGroup: Group) {
        // Leaving ends the same way as a declined invitation: the group is fetched again and the
        // id is stored.
        onDeclineInvitationSuccess(leftGroup)
    }

    private fun onGroupLoadError(throwable: Throwable) {
        view.hideGroupLoading()
        view.showError(throwable.message)
    }

    private fun onMemberLoadError(roles: ArrayList<String>) {
        // A failed member list shows an error state. A failed contact list is just hidden.
        if (roles == MemberListContract.Interactor.roleMember) {
            view.showMemberListLoadingError()
        } else {
            view.hideContactList()
        }
    }

    /**
     * Receives the group fetched by loadGroupData. It is only displayed as statistics and never
     * replaces this.group.
     */
    private fun onLeaderboardLoadSuccess(loadedGroup: Group) {
        view.displayStatistics(loadedGroup)
    }

    private fun onLeaderboardLoadError() {
        view.hideStatistics()
    }

    fun startJoin(justInvited: Boolean) {
        // nothing to do without a group or when the user is already a member
        if (group?.isMember() != false) {
            return
        }

        // Tracking runs for non-Adidas groups, or for any group when the Adidas ability is
        // present. An AdidasGroup without the ability is not tracked and ends in the error branch
        // below.
        if ((group != null && group !is AdidasGroup) || detailInteractor.hasAdidasGroupsAbility()) {
            memberListInteractor.trackInitiateJoinGroup(
                group, if (justInvited) "invite_detail" else "join_button",
                trackingSource
            )
        }

        if (group is AdidasGroup && detailInteractor.hasAdidasGroupsAbility()) {
            val adidasGroup = group as AdidasGroup

            // Under-age users see only the too-young screen. Otherwise a non-empty terms URL shows
            // the terms screen first, and a missing or empty URL goes straight to accept or join.
            if (memberListInteractor.isUserOlderThanMinAge()) {
                adidasGroup.termsOfServiceUrl?.takeIf { it.isNotEmpty() }?.run {
                    view.showTermsOfServiceScreen(adidasGroup, justInvited)
                } ?: run {
                    if (justInvited) {
                        acceptInvitation()
                    } else {
                        joinGroup()
                    }
                }
            } else {
                view.showUserTooYoungScreen()
            }
        } else if (group?.let { it is AdidasGroup } == true && !detailInteractor.hasAdidasGroupsAbility()) {
            group?.let { view.showErrorOnUserReactToInvite(it, R.string.groups_join_failed) }
        } else {
            // Non-Adidas groups skip the age and terms checks.
            if (justInvited) {
                acceptInvitation()
            } else {
                joinGroup()
            }
        }
    }

    fun loadGroupData(justJoined: Boolean) {
        // Member previews always load. Leader previews load only for an AdidasGroup with the
        // ability, so the two loads share the view.
        setMembers(justJoined, MemberListContract.Interactor.roleMember)

        if (group is AdidasGroup && detailInteractor.hasAdidasGroupsAbility()) {
            setMembers(justJoined, MemberListContract.Interactor.roleLeader)
        }

        view.showLeaderboardAction()

        view.showStatisticsLoading()
        // Needs a non-null group (!!). It fetches the group again by id only to fill the
        // statistics; a failure hides them.
        disposables.add(
            groupsRepository.getGroup(group!!.getId())
                .o(Schedulers.b)
                .k(scheduler)
                .m({ onLeaderboardLoadSuccess(it) }, { onLeaderboardLoadError() })
        )
    }

    fun updateViews(justJoined: Boolean) {
        // The camera placeholder marks an admin of a non-Adidas group, whose avatar tap opens the
        // photo picker.
        val drawableResId = if (group!!.isAdmin() && group !is AdidasGroup) {
            R.drawable.img_camera_with_background
        } else {
            R.drawable.img_group_default
        }

        group?.let { group ->
            view.showGroupBasicInfo(group, drawableResId)
            view.setLeaveMenuItemVisibility(group.canLeave())
            // Shown only when the share URL is not empty and community sharing is enabled.
            view.setShareMenuItemVisibility(group.getShareUrl().isNotEmpty() && detailInteractor.isCommunitySharingEnabled())
            view.setEditMenuItemVisibility(group.isAdmin() && group !is AdidasGroup)
            // Needs more than one member. For example, a count of 1 hides the item even for an
            // admin.
            view.setEditMembersMenuItemVisibility(group.isAdmin() && group.getMemberCount() > 1)
            view.setInviteMembersMenuItemVisibility(group.isMember() && detailInteractor.isCommunitySharingEnabled())
        }

        // The invitation is hidden first. It comes back only for a non-member with an unanswered
        // invitation.
        view.hideInvitation()

        if (this.group?.isMember() == true) {
            if (justJoined) {
                view.showJustJoined()
            }

            // Members of an ADIDAS_TRAINING_GROUP always get the leave item, overriding the
            // canLeave value set above.
            if (this.group?.getType() == GroupType.ADIDAS_TRAINING_GROUP) {
                view.setLeaveMenuItemVisibility(true)
            }
        } else if (this.group?.getInvitation()?.run {
                answered.not()
            } == true) {
            group?.let { view.showInvitation(it) }
        } else {
            view.showJoinContainer()
        }

        val adidasGroup = group as? AdidasGroup

        // Everything below applies only to an AdidasGroup with the ability.
        if (adidasGroup == null || !detailInteractor.hasAdidasGroupsAbility()) {
            return
        }

        // if either location name/address or latitude/longitude is set, show the location action
        if (adidasGroup.locationName.isNullOrEmpty()) {
            // Example: empty name, no address, latitude set but longitude null, so no location is
            // shown. Any non-empty name shows it.
            if (!adidasGroup.locationAddress.isNullOrEmpty() || (adidasGroup.latitude != null && adidasGroup.longitude != null)) {
                view.showGroupLocation(adidasGroup)
            }
        } else {
            view.showGroupLocation(adidasGroup)
        }

        // Any non-null URL shows the item, even an empty one.
        view.setArLearMoreMenuItemVisibility(adidasGroup.arLearnMoreUrl != null)

        view.showGroupEventsAction()

        if (!adidasGroup.socialLink.isNullOrEmpty()) {
            view.showSocialAction()
        }

        // For under-age users, an unanswered invitation disables the invitation container. In
        // every other case, members included, the join container is disabled.
        if (!memberListInteractor.isUserOlderThanMinAge()) {
            if (adidasGroup.getInvitation()?.run {
                    answered.not()
                } == true) {
                view.disableInvitationContainer()
            } else {
                view.disableJoinContainer()
            }
        }
    }
}
