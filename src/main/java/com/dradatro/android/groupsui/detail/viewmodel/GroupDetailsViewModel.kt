/*
 * Drives the group details screen. It loads a group and, for members, the first pages of members
 * and crew, and after every change it rebuilds one Data state from the group plus a few flags and
 * load results. The view calls startLoading, then reports taps through onUserAction; taps that
 * arrive before any group exists are queued and replayed once the first load finishes. One-off
 * effects such as navigation, dialogs and errors go out on events, while state holds what is
 * shown. Handlers read and replace the shared group field, so most of them require it to be set.
 */
package com.dradatro.android.groupsui.detail.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.formatter.FractionDigits
import com.dradatro.android.groupsdata.domain.entities.AdidasRunnersCommunity
import com.dradatro.android.groupsdata.domain.entities.Group
import com.dradatro.android.groupsdata.domain.entities.GroupError
import com.dradatro.android.groupsdata.domain.entities.GroupErrorType
import com.dradatro.android.groupsdata.domain.entities.GroupMember
import com.dradatro.android.groupsdata.domain.entities.MemberRole
import com.dradatro.android.groupsdata.domain.entities.Page
import com.dradatro.android.groupsdata.domain.entities.SimpleGroup
import com.dradatro.android.groupsdata.domain.entities.copyGroup
import com.dradatro.android.groupsdata.domain.usecases.AcceptGroupInvitationUseCase
import com.dradatro.android.groupsdata.domain.usecases.DeclineGroupInvitationUseCase
import com.dradatro.android.groupsdata.domain.usecases.GetGroupMembersUseCase
import com.dradatro.android.groupsdata.domain.usecases.GetGroupUseCase
import com.dradatro.android.groupsdata.domain.usecases.JoinGroupUseCase
import com.dradatro.android.groupsdata.domain.usecases.LeaveGroupUseCase
import com.dradatro.android.groupsdata.domain.usecases.Result
import com.dradatro.android.groupsui.detail.viewmodel.GroupDetailsUiMapper.Companion.toUserEntry
import com.dradatro.android.groupsui.detail.BasicInfoUiModel
import com.dradatro.android.groupsui.detail.ChallengeContributionUiModel
import com.dradatro.android.groupsui.detail.GroupDetailsEvent
import com.dradatro.android.groupsui.detail.GroupDetailsViewState
import com.dradatro.android.groupsui.detail.JoinSectionUiModel
import com.dradatro.android.groupsui.detail.LocationUiModel
import com.dradatro.android.groupsui.detail.MemberListUiModel
import com.dradatro.android.groupsui.detail.MenuEntry
import com.dradatro.android.groupsui.detail.SeeMoreLinkUiModel
import com.dradatro.android.groupsui.detail.StatisticsEntry
import com.dradatro.android.groupsui.detail.StatisticsUiModel
import com.dradatro.android.groupsui.detail.UserAction
import com.dradatro.android.groupsui.detail.domain.IsDomainNameSafeUseCase
import com.dradatro.android.groupsui.detail.usecases.CheckJoinGroupConditionsUseCase
import com.dradatro.android.groupsui.detail.usecases.GetGroupDetailsMenuUseCase
import com.dradatro.android.groupsui.detail.usecases.GetJoinOptionsUseCase
import com.dradatro.android.groupsui.detail.usecases.GetLocationUriUseCase
import com.dradatro.android.groupsui.detail.usecases.GetSeeMoreLinkUseCase
import com.dradatro.android.groupsui.util.CreateGroupShareIntentUseCase
import com.dradatro.android.groupsui.util.GroupsTracker
import com.dradatro.android.groupsui.util.LegacyGroupsMapper
import com.dradatro.android.groupsui.util.config.GroupsConfig
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.dradatro.android.results.lite.R

/**
 * View model that loads and maintains the state of the group details screen.
 *
 * The view model may be instantiated with either the group data or only the group guid.
 */
@Suppress("LongParameterList")
internal class GroupDetailsViewModel(
    private val params: GroupDetailsParams,
    private val uiMapper: GroupDetailsUiMapper,
    private val groupsConfig: GroupsConfig,
    private val getGroupUseCase: GetGroupUseCase,
    private val getGroupMembersUseCase: GetGroupMembersUseCase,
    private val joinGroupUseCase: JoinGroupUseCase,
    private val acceptGroupInvitationUseCase: AcceptGroupInvitationUseCase,
    private val declineGroupInvitationUseCase: DeclineGroupInvitationUseCase,
    private val leaveGroupUseCase: LeaveGroupUseCase,
    private val getGroupDetailsMenuUseCase: GetGroupDetailsMenuUseCase,
    private val getJoinOptionsUseCase: GetJoinOptionsUseCase,
    private val getSeeMoreLinkUseCase: GetSeeMoreLinkUseCase,
    private val checkJoinGroupConditionsUseCase: CheckJoinGroupConditionsUseCase,
    private val getLocationUriUseCase: GetLocationUriUseCase,
    private val createGroupShareIntentUseCase: CreateGroupShareIntentUseCase,
    private val isDomainNameSafeUseCase: IsDomainNameSafeUseCase,
    private val tracker: GroupsTracker
) : ViewModel() {

    // member roles to use to filter adi crew members
    private val crewRoles = listOf(
        MemberRole.CAPTAIN,
        MemberRole.COACH,
        MemberRole.CREW_RUNNER
    )
    // member roles to use to filter (regular) members
    private val memberRoles = listOf(MemberRole.MEMBER)

    /**
     * There is no replay and no buffer: an event emitted while nothing collects is dropped, and
     * emit suspends until every active collector has received it.
     */
    private val _events: MutableSharedFlow<GroupDetailsEvent> = MutableSharedFlow()
    val events: SharedFlow<GroupDetailsEvent> = _events.asSharedFlow()

    // current group, either passed in the params or loaded
    private lateinit var group: Group

    // to hold the potential actions a user might has performed when view model was not fully initialised
    private val pendingActions: ArrayList<UserAction> = arrayListOf()

    // starts with the loading state if params contain no group, then state is updated after fetching group
    private val _state: MutableStateFlow<GroupDetailsViewState> =
        when (params) {
            is GroupDetailsParams.WithGroupData -> {
                // group is assigned before buildViewState runs, because that method reads it.
                // buildViewState also reads crewResult, membersResult, joinSucceeded, isRefreshing
                // and hasLoadError, which are declared further down and not yet initialized here.
                // It therefore sees their JVM defaults, null and false, which equal their declared
                // starting values.
                group = params.group
                MutableStateFlow(buildViewState())
            }
            is GroupDetailsParams.WithGroupGuid -> {
                // With only a guid or slug there is no group yet, so the state stays Loading until
                // startLoading either succeeds or fails.
                MutableStateFlow(GroupDetailsViewState.Loading)
            }
        }
    val state: StateFlow<GroupDetailsViewState> = _state.asStateFlow()

    // results of loading the adi crew and the members
    private var crewResult: Result<Page<GroupMember>>? = null
    /**
     * A null result means not loaded yet or reset for a refresh. buildViewState shows Loading for
     * null only while the user is a member, and shows Hidden for an Error.
     */
    private var membersResult: Result<Page<GroupMember>>? = null

    // set once a user successfully joins a group
    private var joinSucceeded = false

    // set once starting loading is completed for the very first time
    private var initialLoadingFinished: Boolean = false

    // set when pull to refresh was initiated for group reload
    private var isRefreshing = false

    // set when loading the group failed
    private var hasLoadError = false

    /**
     * Starts loading group details.
     *
     * On success the group members are loaded if the current user is a member of the group, then the initial
     * loading is finished. On failure the screen is left if the group wasn't found, otherwise an error is shown.
     */
    fun startLoading() {
        // Each call launches a new coroutine and returns at once; retryAfterError depends on this
        // when it calls it again after a failure.
        viewModelScope.launch {
            // With group data the group is reloaded by its guid, so the shown copy gets refreshed;
            // otherwise the guid or slug from the params is used.
            val guid = when (val p = params) {
                is GroupDetailsParams.WithGroupData -> p.group.guid
                is GroupDetailsParams.WithGroupGuid -> p.groupGuidOrSlug
            }
            when (val result = getGroupUseCase.getGroup(guid)) {
                is Result.Success -> {
                    group = result.value
                    emitState(buildViewState())
                    // Members and crew are fetched only for members; for everyone else
                    // buildViewState turns the null results into Hidden lists.
                    if (group.isUserMember) {
                        loadGroupMembers()
                    }
                    // Runs after the member lists have arrived, so auto join, the terms prompt,
                    // auto share and queued actions all see the full Data state.
                    handleInitialLoadingFinished()
                }
                is Result.Error -> {
                    hasLoadError = true
                    // This is only true when the params carried a group, which then stays visible.
                    // Storing the error in both results hides the member lists, and hasLoadError
                    // makes members without statistics see dashes.
                    if (::group.isInitialized) {
                        crewResult = result
                        membersResult = result
                        emitState(buildViewState())
                    }
                    if (result.error.errorType == GroupErrorType.GroupNotFound) {
                        emitEvent(GroupDetailsEvent.LeaveScreenAndShowGroupNotFound)
                    } else {
                        // With no group yet the state is still Loading, so showError replaces it
                        // with an Error state; with a group on screen it emits ShowError instead.
                        showError(result.error, offerRetry = true)
                    }
                }
            }
        }
    }

    /**
     * Runs the one-time steps after the first successful group load: an automatic action,
     * tracking, and then the queued user actions.
     */
    private suspend fun handleInitialLoadingFinished() {
        // The guard is needed because refreshGroup calls this after every successful reload, and a
        // first load that failed can still finish here through a later retry.
        if (initialLoadingFinished) return
        initialLoadingFinished = true
        // Auto join takes priority over both the terms prompt and auto share, and of those two at
        // most one runs, with the terms prompt winning. Terms whose userHasAccepted is null do not
        // count as unaccepted.
        if (params.triggerAutoJoin && !group.isUserMember) {
            initiateJoin()
        } else {
            val currentGroup = group
            val showTerms = currentGroup is AdidasRunnersCommunity &&
                currentGroup.isUserMember &&
                currentGroup.termsOfService?.userHasAccepted == false
            if (showTerms) {
                emitEvent(GroupDetailsEvent.ShowTermsOfServiceUpdate(group))
            } else if (params.triggerAutoShare) {
                onShareClicked()
            }
        }
        val uiSource = params.uiSource
        val groupGuid = group.guid
        // The when is exhaustive over the two group types, so adding a new Group subtype stops
        // compilation here until it is mapped.
        val groupType = when (group) {
            is AdidasRunnersCommunity -> "adidas_runners_group"
            is SimpleGroup -> "group"
        }
        tracker
            .commonTracker
            .trackInteractionEvent(
                tracker.applicationContext,
                "click.group_details",
                "dradatro.group",
                mutableMapOf(
                    "ui_source" to uiSource,
                    "ui_group_id" to groupGuid,
                    "ui_group_type" to groupType
                )
            )
        tracker.trackGroupAction("view group details", group is AdidasRunnersCommunity)
        // Queued actions run in arrival order inside this coroutine once the group is known, and
        // clearing afterwards means each one runs once. Actions queued while loading keep waiting
        // if the first load fails.
        pendingActions.forEach { processAction(it) }
        pendingActions.clear()
    }

    /**
     * Loads group members asynchronously. If current group is ar group then crew members are also loaded.
     * Method returns when all requests finished.
     */
    private suspend fun loadGroupMembers() {
        // For a community group the crew and member requests run in parallel, and awaitAll returns
        // only when both have finished. The Deferreds write their results into the fields instead
        // of returning them.
        when (group) {
            is AdidasRunnersCommunity -> {
                awaitAll(getCrewAsync(), getMembersAsync())
            }
            is SimpleGroup -> {
                getMembersAsync().await()
            }
        }

        val crewResult = crewResult
        val membersResult = membersResult
        // Only one error is shown, and a crew error takes precedence over a members error. Because
        // startLoading already emitted Data, showError sends an event here rather than an Error
        // state.
        if (crewResult is Result.Error) {
            showError(crewResult.error, offerRetry = true)
        } else if (membersResult is Result.Error) {
            showError(membersResult.error, offerRetry = true)
        }
        // Emitted after any error so that the lists switch from Loading to Show or Hidden.
        emitState(buildViewState())
    }

    /**
     * Starts a join or an invitation accept for the current group after checking conditions; some
     * conditions end in a dialog event instead of a request.
     */
    private suspend fun initiateJoin() {
        val currentGroup = group
        // The conditions are evaluated here from the group and the user's age, without calling the
        // use case itself. For a community group the order matters: age under 18 beats unaccepted
        // terms, which beat a pending invitation. For example, a 17-year-old with an invitation
        // gets the too-young result.
        val conditions: CheckJoinGroupConditionsUseCase.Result = when (currentGroup) {
            is AdidasRunnersCommunity -> when {
                checkJoinGroupConditionsUseCase.userRepo.age.invoke() < 18 ->
                    CheckJoinGroupConditionsUseCase.Result.UserTooYoungToJoinAdidasRunners
                // Only an explicit false asks for the terms; null terms let the join go ahead.
                currentGroup.termsOfService?.userHasAccepted == false ->
                    CheckJoinGroupConditionsUseCase.Result.NeedsToAcceptTermsOfService
                currentGroup.pendingInvitation == null -> CheckJoinGroupConditionsUseCase.Result.ReadyToJoin
                else -> CheckJoinGroupConditionsUseCase.Result.ReadyToAcceptInvitation
            }
            is SimpleGroup -> if (currentGroup.pendingInvitation == null) {
                CheckJoinGroupConditionsUseCase.Result.ReadyToJoin
            } else {
                CheckJoinGroupConditionsUseCase.Result.ReadyToAcceptInvitation
            }
        }
        when (conditions) {
            CheckJoinGroupConditionsUseCase.Result.NeedsToAcceptTermsOfService -> {
                emitEvent(GroupDetailsEvent.ShowTermsOfService(group))
            }
            CheckJoinGroupConditionsUseCase.Result.ReadyToAcceptInvitation -> {
                val data = currentData()
                // The cast requires the shown join section to be PendingInvitation, and
                // currentData requires a Data state; otherwise this throws. copy keeps the message
                // and the other section fields and only marks the accept as running.
                val joinSection = data.joinSection as JoinSectionUiModel.PendingInvitation
                emitState(
                    data.copy(
                        joinSection = joinSection.copy(
                            acceptInProgress = true
                        )
                    )
                )
                handleJoinResult(acceptGroupInvitationUseCase.acceptInvitation(group), invitation = true)
            }
            CheckJoinGroupConditionsUseCase.Result.ReadyToJoin -> {
                val data = currentData()
                // The join section must currently be a JoinButton; its enabled flag and hint carry
                // over while joinInProgress is set to true.
                val joinSection = data.joinSection as JoinSectionUiModel.JoinButton
                emitState(
                    data.copy(
                        joinSection = JoinSectionUiModel.JoinButton(
                            joinInProgress = true,
                            joinEnabled = joinSection.joinEnabled,
                            additionalHint = joinSection.additionalHint
                        )
                    )
                )
                // handleJoinResult rebuilds the state in both outcomes, and the rebuilt section no
                // longer carries the in-progress flag.
                handleJoinResult(joinGroupUseCase.joinGroup(group), invitation = false)
            }
            CheckJoinGroupConditionsUseCase.Result.UserTooYoungToJoinAdidasRunners -> {
                emitEvent(GroupDetailsEvent.ShowUserTooYoungToJoinAdidasRunners)
            }
        }
    }

    /**
     * Requires a Data state with a PendingInvitation section, the same as accepting does.
     */
    private suspend fun onDeclineInvitationClicked() {
        val data = currentData()
        val joinSection = data.joinSection as JoinSectionUiModel.PendingInvitation
        emitState(
            data.copy(
                joinSection = joinSection.copy(
                    declineInProgress = true
                )
            )
        )
        // On success the returned group replaces the current one and the join section follows from
        // it. On failure the unchanged group is rebuilt, which only drops the decline flag, and
        // the error is shown without a retry.
        when (val result = declineGroupInvitationUseCase.declineInvitation(group)) {
            is Result.Success -> {
                group = result.value
                emitState(buildViewState())
                tracker.trackInviteResponse("decline", "group_details", group.guid)
            }
            is Result.Error -> {
                emitState(buildViewState())
                showError(result.error, offerRetry = false)
            }
        }
    }

    private suspend fun onEditMembersClicked() {
        emitEvent(GroupDetailsEvent.NavigateToEditMembers(group))
        tracker.trackFullMemberListClick()
    }

    private suspend fun onGroupLocationClicked() {
        // The cast throws for a SimpleGroup, so this is only usable for community groups; a
        // missing location ends without any event.
        val location = (group as AdidasRunnersCommunity).location ?: return
        // The label fallback order matches the location title in buildViewState: the name, then
        // the description, then a generic string.
        val label = when {
            location.name.isNotBlank() -> {
                location.name
            }
            location.description.isNotBlank() -> {
                location.description
            }
            else -> {
                getLocationUriUseCase.uiMapper.appContext.getString(R.string.groups_detail_group_location)
            }
        }
        // Locale.US keeps a decimal point whatever the device locale, and %f prints six decimals.
        // Lat 52.52, lng 13.405 and the label City Park give
        // geo:0,0?q=52.520000,13.405000(City%20Park); the label is encoded so spaces and
        // parentheses cannot break the query.
        val uri = Uri.parse(
            String.format(
                Locale.US,
                "geo:0,0?q=%f,%f(%s)",
                location.lat,
                location.lng,
                Uri.encode(label)
            )
        )
        // A second, web URI with the same coordinates and no label is passed along with the geo
        // URI in the event.
        val webUri = Uri.parse(
            String.format(
                Locale.US,
                "https://www.google.com/maps/search/?api=1&query=%f,%f",
                location.lat,
                location.lng
            )
        )
        emitEvent(GroupDetailsEvent.OpenLocation(uri, webUri))

        tracker
            .commonTracker
            .trackInteractionEvent(
                tracker.applicationContext,
                "click.group_location",
                "dradatro.group",
                mutableMapOf(
                    "ui_source" to "adidas_runners"
                )
            )
    }

    private suspend fun onLeaderboardClicked() {
        emitEvent(GroupDetailsEvent.OpenLeaderboard(group))
        tracker.trackGroupAction("view leaderboard", group is AdidasRunnersCommunity)
    }

    /**
     * Shows an overlay while the leave request runs, then either leaves the screen or restores the
     * screen and shows the error.
     */
    private suspend fun onLeaveGroupClicked() {
        val data = currentData()
        // The overlay stays until a rebuilt state replaces it on error, or until the screen is
        // left on success; buildViewState always sets it to false.
        emitState(
            data.copy(
                showLoadingOverlay = true
            )
        )

        when (val leaveResult = leaveGroupUseCase.leaveGroup(group)) {
            is Result.Success -> {
                // This local copy shadows the field only for the tracking values, and the config
                // callback below reads this.group explicitly. The group is not replaced after
                // leaving, so that callback gets the group as it was before the leave.
                val group = group
                val uiSource = if (group is AdidasRunnersCommunity) "adidas_runners" else "groups"
                val groupGuid = group.guid

                tracker
                    .commonTracker
                    .trackInteractionEvent(
                        tracker.applicationContext,
                        "click.leave_group",
                        "dradatro.group",
                        mutableMapOf(
                            "ui_source" to uiSource,
                            "ui_group_id" to groupGuid
                        )
                    )

                // The leave event is emitted before the config callback runs.
                emitEvent(GroupDetailsEvent.LeaveScreen)
                groupsConfig.onUserLeftGroup(LegacyGroupsMapper.toNetworkGroup(this.group))
            }
            is Result.Error -> {
                emitState(buildViewState())
                showError(leaveResult.error, offerRetry = false)
            }
        }
    }

    private suspend fun onSeeFullCrewClicked() {
        emitEvent(GroupDetailsEvent.NavigateToMemberList(group, crewRoles))

        tracker
            .commonTracker
            .trackInteractionEvent(
                tracker.applicationContext,
                "click.full_crew_list",
                "dradatro.group",
                mutableMapOf(
                    "ui_source" to "adidas_runners"
                )
            )
    }

    private suspend fun onSeeFullMemberListClicked() {
        emitEvent(GroupDetailsEvent.NavigateToMemberList(group, memberRoles))
        tracker.trackFullMemberListClick()
    }

    private suspend fun openSeeMoreLink() {
        val url = group.seeMoreLink ?: throwInvalidState()
        val urlHost = Uri.parse(url).host
        // Only a host equal to a listed domain, or ending in a dot plus that domain, opens
        // directly, compared case-insensitively. With example.com listed, Events.Example.com and
        // example.com match, but badexample.com does not because the dot is required. A URL
        // without a host never matches.
        val isUrlSafe = urlHost != null && isDomainNameSafeUseCase.safeDomains.any { domain ->
            urlHost.equals(domain, ignoreCase = true) || urlHost.endsWith(".$domain", ignoreCase = true)
        }
        if (isUrlSafe) {
            tracker.trackGroupLinkClick(true)
            emitEvent(GroupDetailsEvent.OpenExternalLink(url))
        } else {
            emitEvent(GroupDetailsEvent.ShowExternalLinkWarning)
        }
    }

    /**
     * Builds the share intent and hands it to the view; it also runs as the auto share from
     * handleInitialLoadingFinished.
     */
    private suspend fun onShareClicked() {
        val data = currentData()
        // The overlay covers the building of the intent, and buildViewState afterwards clears it.
        // This requires a Data state, which also holds when auto share runs.
        emitState(
            data.copy(
                showLoadingOverlay = true
            )
        )
        val intent = createGroupShareIntentUseCase.invoke(group)
        // emit may suspend until active collectors take the event, so the overlay is removed only
        // after that.
        emitEvent(GroupDetailsEvent.OpenShareDialog(intent))
        emitState(buildViewState())
        tracker.trackGroupAction("share group", group is AdidasRunnersCommunity)
        tracker.trackShare("share_button")
    }

    /**
     * To be called in Ui event handlers for all actions the user might perform on the screen.
     * Actions performed before the group is available are processed once the initial loading has finished.
     */
    fun onUserAction(action: UserAction) {
        // Retry is let through because, with no group, it is what starts loading again; every
        // other action waits for the first successful load. When the params carry group data, the
        // group is set from construction, so nothing is ever queued.
        if (!::group.isInitialized && action != UserAction.ClickRetryLoading) {
            pendingActions.add(action)
        } else {
            // Each action gets its own coroutine, so two quick taps can run at the same time and
            // interleave at suspension points.
            viewModelScope.launch {
                processAction(action)
            }
        }
    }

    /**
     * Processes the given user action.
     * The view model must have group data available.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    suspend fun processAction(action: UserAction) {
        // This is called directly from handleInitialLoadingFinished for queued actions and through
        // onUserAction otherwise. Every branch except ClickRetryLoading reads group, which must be
        // initialized.
        when (action) {
            UserAction.ClickRetryLoading -> retryAfterError()
            UserAction.PullToRefresh -> refreshGroup(fromPullToRefresh = true)
            UserAction.ClickJoin,
            UserAction.ClickAcceptInvitation -> initiateJoin()
            UserAction.ClickDeclineInvitation -> onDeclineInvitationClicked()
            UserAction.ClickConfirmToNavigateToExternalLink -> {
                // This is the confirmation after ShowExternalLinkWarning, so the link opens
                // without the host check that openSeeMoreLink does.
                val url = group.seeMoreLink ?: throwInvalidState()
                tracker.trackGroupLinkClick(true)
                emitEvent(GroupDetailsEvent.OpenExternalLink(url))
            }
            UserAction.ClickCancelNavigateToExternalLink -> tracker.trackGroupLinkClick(false)
            UserAction.ClickAcceptTermsOfService -> {
                // Throws for a SimpleGroup. A null termsOfService stays null. Admins and members only
                // get the terms updated and are not joined.
                group
                    .let { it as AdidasRunnersCommunity }
                    .let {
                        it.copy(
                            termsOfService = it.termsOfService?.copy(
                                userHasAccepted = true
                            )
                        )
                    }
                    .let {
                        // The updated terms are stored in group, but no state is emitted here. The
                        // view only changes if initiateJoin runs, and there the terms check no
                        // longer stops the join.
                        group = it
                        if (!it.isUserAdmin && !it.isUserMember) {
                            initiateJoin()
                        }
                    }
            }
            UserAction.ClickDeclineTermsOfService -> {
                // For a non-member, declining just leaves the join undone; a member who declines
                // updated terms leaves the screen.
                if (group.isUserMember) {
                    emitEvent(GroupDetailsEvent.LeaveScreen)
                }
            }
            UserAction.ClickGroupLocation -> onGroupLocationClicked()
            is UserAction.ClickMenuItem -> when (action.menuEntry) {
                MenuEntry.ShareGroup -> onShareClicked()
                MenuEntry.LeaveGroup -> onLeaveGroupClicked()
                MenuEntry.InviteMembers -> {
                    emitEvent(GroupDetailsEvent.OpenInviteToGroups(group))
                }
                MenuEntry.LearnMore -> openSeeMoreLink()
                MenuEntry.EditGroup -> {
                    emitEvent(GroupDetailsEvent.NavigateToEditGroup(group))
                }
                MenuEntry.EditMembers -> {
                    onEditMembersClicked()
                }
                else -> Unit
            }
            UserAction.ClickInviteMoreMembers -> {
                emitEvent(GroupDetailsEvent.OpenInviteToGroups(group))
            }
            UserAction.ClickSeeMoreLink -> openSeeMoreLink()
            is UserAction.ClickOnMember -> emitEvent(GroupDetailsEvent.OpenUserProfile(action.userGuid))
            UserAction.ClickFacebookLink -> {
                // Casts the same way as the location handler, so this requires a community group.
                val url = (group as AdidasRunnersCommunity).facebookLink
                emitEvent(GroupDetailsEvent.OpenExternalLink(url))
            }
            UserAction.ClickLeaderboard -> onLeaderboardClicked()
            UserAction.ClickSeeFullCrew -> onSeeFullCrewClicked()
            UserAction.ClickSeeFullMemberList -> onSeeFullMemberListClicked()
            is UserAction.GroupEdited -> {
                // Only the four edited fields are taken over, and a null avatarUrl keeps the
                // current avatar. Nothing is reloaded, so all other fields stay as last loaded.
                group = group.copyGroup(
                    name = action.group.name,
                    descriptionShort = action.group.descriptionShort,
                    groupAvatarUrl = action.avatarUrl ?: group.groupAvatarUrl,
                    seeMoreLink = action.group.seeMoreLink
                )
                emitState(buildViewState())
            }
            // Refreshes without the pull-to-refresh indicator, reloading the group and, for
            // members, both lists.
            UserAction.MembersUpdated -> refreshGroup(fromPullToRefresh = false)
            UserAction.ClickGroupAvatar -> {
                // A blank avatar URL produces no event.
                if (group.groupAvatarUrl.isNotBlank()) {
                    emitEvent(GroupDetailsEvent.ShowFullscreenImage(group.groupAvatarUrl))
                }
            }
            UserAction.ClickUpcomingEvents -> {
                emitEvent(GroupDetailsEvent.NavigateToUpcomingEvents(group))
            }
            // Unlike the other refresh paths, this launches a separate coroutine, so processAction
            // returns before the refresh has finished.
            UserAction.NavigateBackFromUpcomingEvents -> onNavigatingBackFromUpcomingEventListScreen()
        }
    }

    /**
     * @throws [IllegalStateException] when the view was in a wrong state e.g. an invalid action was performed
     * by the user
     */
    private fun throwInvalidState(): Nothing {
        // Returns Nothing, so callers can put it on the right of ?: and the compiler treats the
        // code after it as unreachable.
        error(
            "Illegal state in view model! " +
                "A user action was performed although the state of the view shouldn't have provided that option."
        )
    }

    // region helper

    private suspend fun emitEvent(event: GroupDetailsEvent) {
        _events.emit(event)
    }

    private suspend fun emitState(newState: GroupDetailsViewState) {
        // StateFlow skips a value equal to the current one, so re-emitting an unchanged Data state
        // delivers nothing new to the view.
        _state.emit(newState)
    }

    /**
     * Reports a load or request error either next to the content on screen or as a replacement for
     * the whole state.
     */
    private suspend fun showError(error: GroupError, offerRetry: Boolean) {
        // An existing Data screen is kept and the error goes out as a ShowError event with the
        // retry choice. Otherwise the state becomes Error with a message and a label, and
        // offerRetry is not used.
        val showingData = _state.value is GroupDetailsViewState.Data
        // error types are distinguished by their position in GroupErrorType
        val message = uiMapper.appContext.getString(
            when (error.errorType.ordinal) {
                0 -> R.string.groups_network_error
                // Ordinal 5 rethrows the error from the calling coroutine, and no state or event
                // is emitted. Any ordinal other than 0 and 5 falls back to the server error
                // strings, and reordering GroupErrorType changes this mapping.
                5 -> throw error
                else -> R.string.groups_server_error
            }
        )
        if (showingData) {
            emitEvent(GroupDetailsEvent.ShowError(message, offerRetry))
        } else {
            val label = uiMapper.appContext.getString(
                when (error.errorType.ordinal) {
                    0 -> R.string.groups_network_error_label
                    5 -> throw error
                    else -> R.string.groups_server_error_label
                }
            )
            emitState(GroupDetailsViewState.Error(message, label))
        }
    }

    /**
     * Used by handlers that patch the current screen; when the state is Loading or Error it throws
     * through throwInvalidState.
     */
    private fun currentData(): GroupDetailsViewState.Data {
        return _state.value as? GroupDetailsViewState.Data ?: throwInvalidState()
    }
    // endregion helper

    // region view state builder

    @Suppress("LongMethod")
    private fun buildViewState(): GroupDetailsViewState.Data {
        // Builds the whole screen from the current group and fields and emits nothing itself;
        // every caller emits the result. showLoadingOverlay is always false, so emitting a rebuild
        // is how the overlay gets removed.
        val currentGroup = group
        val context = uiMapper.appContext

        val basic = BasicInfoUiModel(
            avatarUrl = currentGroup.groupAvatarUrl,
            title = currentGroup.name,
            description = currentGroup.descriptionShort,
            memberCountText = context.getString(
                R.string.groups_overview_item_membercount_plural,
                currentGroup.memberCount
            ),
            showJustJoinedHint = joinSucceeded
        )

        val overflowMenuEntries = when {
            // The admin rules come first, even when the admin is also a member. EditMembers
            // appears only with more than one member, so a group of 1 offers just InviteMembers
            // and EditGroup.
            currentGroup.isUserAdmin -> if (currentGroup.memberCount > 1) {
                listOf(MenuEntry.InviteMembers, MenuEntry.EditGroup, MenuEntry.EditMembers)
            } else {
                listOf(MenuEntry.InviteMembers, MenuEntry.EditGroup)
            }
            // A member without a currentUserMemberGuid gets no LeaveGroup entry, and community
            // groups add LearnMore first. Non-members of a community see only LearnMore, and
            // non-members of a simple group get no overflow entries.
            currentGroup.isUserMember -> when {
                currentGroup.currentUserMemberGuid == null && currentGroup is AdidasRunnersCommunity ->
                    listOf(MenuEntry.LearnMore, MenuEntry.InviteMembers)
                currentGroup.currentUserMemberGuid == null -> listOf(MenuEntry.InviteMembers)
                currentGroup is AdidasRunnersCommunity ->
                    listOf(MenuEntry.LearnMore, MenuEntry.InviteMembers, MenuEntry.LeaveGroup)
                else -> listOf(MenuEntry.InviteMembers, MenuEntry.LeaveGroup)
            }
            currentGroup is AdidasRunnersCommunity -> listOf(MenuEntry.LearnMore)
            else -> emptyList()
        }

        val location: LocationUiModel = when (currentGroup) {
            is AdidasRunnersCommunity -> currentGroup.location?.let { groupLocation ->
                val title = when {
                    groupLocation.name.isNotBlank() -> groupLocation.name
                    groupLocation.description.isNotBlank() -> groupLocation.description
                    else -> context.getString(R.string.groups_detail_group_location)
                }
                // the description is already used as title if there is no name
                val description = if (groupLocation.name.isBlank()) "" else groupLocation.description
                // Examples: the name Park with the description North gate gives
                // NameAndDescription(Park, North gate); a blank name with Main gate gives
                // Name(Main gate); both blank give Name with the generic location string. A null
                // location hides the section.
                if (description.isBlank()) {
                    LocationUiModel.Name(title)
                } else {
                    LocationUiModel.NameAndDescription(title, description)
                }
            } ?: LocationUiModel.Hidden
            is SimpleGroup -> LocationUiModel.Hidden
        }

        val invitation = currentGroup.pendingInvitation
        // Only community groups have an age limit: a user under 18 gets canJoin false, which sets
        // the join section's enabled flag and switches the hint, while a simple group is always
        // joinable here.
        val canJoin = !(
            currentGroup is AdidasRunnersCommunity &&
                getJoinOptionsUseCase.userRepo.age.invoke() < 18
            )
        val joinContext = getJoinOptionsUseCase.uiMapper.appContext
        // The too-young hint wins over the invitation hint.
        val joinHint = when {
            !canJoin -> joinContext.getString(R.string.groups_ar_join_too_young)
            invitation != null -> joinContext.getString(R.string.groups_detail_invitation_privacy)
            else -> joinContext.getString(R.string.groups_detail_join_privacy)
        }
        // Members never see a join section. Each rebuild creates a new section from literals, so
        // progress flags set by copy in initiateJoin or onDeclineInvitationClicked do not survive
        // it.
        val joinSection: JoinSectionUiModel = when {
            currentGroup.isUserMember -> JoinSectionUiModel.Hidden
            invitation != null -> JoinSectionUiModel.PendingInvitation(
                joinContext.getString(
                    R.string.groups_detail_invitation_inviter_message,
                    invitation.invitingUser.firstName,
                    invitation.invitingUser.lastName
                ),
                false,
                false,
                canJoin,
                joinHint
            )
            else -> JoinSectionUiModel.JoinButton(false, canJoin, joinHint)
        }

        val link = currentGroup.seeMoreLink
        // Uri.parse yields no host for a value without a scheme, such as example.com/run, and that
        // hides the link.
        val host = if (link != null && link.isNotBlank()) Uri.parse(link).host else null
        val seeMoreLink: SeeMoreLinkUiModel = if (host != null) {
            SeeMoreLinkUiModel.Show(host.removePrefix("www."))
        } else {
            SeeMoreLinkUiModel.Hidden
        }

        val isAr = currentGroup is AdidasRunnersCommunity

        val statistics = currentGroup.statistics
        // The order matters: non-members see no statistics at all, loaded statistics win over a
        // load error, and with neither the statistics show Loading.
        val statisticsUiModel: StatisticsUiModel = when {
            !currentGroup.isUserMember -> StatisticsUiModel.Hidden
            statistics != null -> {
                // The distance is formatted with zero fraction digits, and the average number of
                // participants is rounded with roundToInt, so 12.5 shows 13 and 12.4 shows 12.
                val distanceEntry = StatisticsEntry(
                    DistanceFormatter.formatDistanceWithUnit(statistics.totalDistance.toFloat(), FractionDigits.ZERO, context),
                    context.getString(R.string.groups_detail_statistics_total_distance),
                    R.drawable.street_32
                )
                when (currentGroup) {
                    is AdidasRunnersCommunity -> StatisticsUiModel.Show(
                        listOf(
                            distanceEntry,
                            StatisticsEntry(
                                statistics.avgParticipants.roundToInt().toString(),
                                context.getString(R.string.groups_detail_statistics_average_participants),
                                R.drawable.group_32
                            )
                        ),
                        context.getString(R.string.groups_ar_detail_statistics_description)
                    )
                    is SimpleGroup -> StatisticsUiModel.Show(
                        listOf(distanceEntry),
                        context.getString(R.string.groups_non_ar_detail_statistics_description)
                    )
                }
            }
            // After a failed load the same entries appear with - as their value.
            hasLoadError -> {
                val distanceEntry = StatisticsEntry(
                    "-",
                    context.getString(R.string.groups_detail_statistics_total_distance),
                    R.drawable.street_32
                )
                when (currentGroup) {
                    is AdidasRunnersCommunity -> StatisticsUiModel.Show(
                        listOf(
                            distanceEntry,
                            StatisticsEntry(
                                "-",
                                context.getString(R.string.groups_detail_statistics_average_participants),
                                R.drawable.group_32
                            )
                        ),
                        context.getString(R.string.groups_ar_detail_statistics_description)
                    )
                    is SimpleGroup -> StatisticsUiModel.Show(
                        listOf(distanceEntry),
                        context.getString(R.string.groups_non_ar_detail_statistics_description)
                    )
                }
            }
            else -> StatisticsUiModel.Loading
        }

        val crewResult = crewResult
        // The crew list shows Loading only for a community member whose crew result is still null,
        // and an Error result hides it. refreshGroup resets an Error to null, so Loading shows
        // again during a retry.
        val crewMembers: MemberListUiModel = if (crewResult is Result.Success) {
            val page = crewResult.value
            MemberListUiModel.Show(
                page.items.map { it.toUserEntry(true) },
                false,
                page.nextPageUrl != null
            )
        } else if (currentGroup is AdidasRunnersCommunity && crewResult == null && currentGroup.isUserMember) {
            MemberListUiModel.Loading
        } else {
            MemberListUiModel.Hidden
        }

        val membersResult = membersResult
        // Both flags come from nextPageUrl and are always opposites, unlike the crew list, whose
        // second flag is fixed to false; member entries omit the role.
        val members: MemberListUiModel = if (membersResult is Result.Success) {
            val page = membersResult.value
            val nextPageUrl = page.nextPageUrl
            MemberListUiModel.Show(
                page.items.map { it.toUserEntry(false) },
                nextPageUrl == null,
                nextPageUrl != null
            )
        } else if (membersResult != null || !currentGroup.isUserMember) {
            // A members Error hides the list, while a member whose result is still null sees
            // Loading.
            MemberListUiModel.Hidden
        } else {
            MemberListUiModel.Loading
        }

        // actionMenuEntries only ever holds ShareGroup. The leaderboard entry depends on
        // membership, and the events entry needs a community group with shouldHideMetaFeature
        // false.
        return GroupDetailsViewState.Data(
            basicInfo = basic,
            actionMenuEntries = listOf(MenuEntry.ShareGroup),
            overflowMenuEntries = overflowMenuEntries,
            location = location,
            joinSection = joinSection,
            seeMoreLink = seeMoreLink,
            challengeContributionUiModel = ChallengeContributionUiModel(
                groupGuid = currentGroup.guid,
                uiSourceForOpeningChallengeDetails = if (isAr) "adidas_runners" else "groups"
            ),
            statistics = statisticsUiModel,
            showFacebookEntryPoint = isAr,
            showLeaderboardEntryPoint = currentGroup.isUserMember,
            showEventsEntryPoint = isAr && !params.shouldHideMetaFeature,
            primaryIliamId = currentGroup.primaryIliamSlotId,
            crew = crewMembers,
            members = members,
            isRefreshing = isRefreshing,
            showLoadingOverlay = false
        )
    }

    // endregion view state builder

    // region async calls
    /**
     * Loads members in async coroutine.
     */
    private fun getMembersAsync(): Deferred<Unit> {
        // Runs in viewModelScope rather than in the caller's scope and assigns membersResult when
        // done instead of returning it. group.guid is read when the coroutine runs, and only the
        // first 3 members with the regular role are requested.
        return viewModelScope.async {
            membersResult = getGroupMembersUseCase.getFirstPage(
                groupGuid = group.guid,
                memberRoles = memberRoles,
                pageSize = 3
            )
        }
    }

    private fun getCrewAsync(): Deferred<Unit> {
        return viewModelScope.async {
            // Works the same as getMembersAsync, but uses crewRoles and writes crewResult.
            crewResult = getGroupMembersUseCase.getFirstPage(
                groupGuid = group.guid,
                memberRoles = crewRoles,
                pageSize = 3
            )
        }
    }
    // endregion async calls

    private suspend fun refreshGroup(fromPullToRefresh: Boolean) {
        // coroutineScope makes the caller wait for the group request, and the member requests
        // started in viewModelScope are awaited with it.
        coroutineScope {
            // Clearing errors before the rebuild below lets the lists show Loading again instead
            // of Hidden; successful results stay visible while reloading.
            if (crewResult is Result.Error) crewResult = null
            if (membersResult is Result.Error) membersResult = null

            // the refresh progress is only shown for pull to refresh
            if (fromPullToRefresh) {
                isRefreshing = true
            }
            // Clearing the flag lets statistics without data show Loading during the reload
            // instead of dashes.
            hasLoadError = false
            emitState(buildViewState())

            lateinit var groupResult: Result<Group>
            // groupResult is a local lateinit that is assigned inside the async block and read
            // only after awaitAll, so it is set by then. The group is reloaded by its guid, never
            // by a slug from the params.
            val groupAsync = async { groupResult = getGroupUseCase.getGroup(group.guid) }
            val asyncCalls = mutableListOf(groupAsync)
            // members and crew are only refreshed for members of the group
            if (group.isUserMember) {
                asyncCalls.add(getMembersAsync())
                if (group is AdidasRunnersCommunity) {
                    asyncCalls.add(getCrewAsync())
                }
            }
            asyncCalls.awaitAll()
            isRefreshing = false
            val loadedGroupResult = groupResult
            if (loadedGroupResult is Result.Success) {
                // Only pull to refresh clears the just-joined hint; the refresh that
                // handleJoinResult starts keeps the hint.
                group = loadedGroupResult.value
                // reset to hide user has joined group
                if (fromPullToRefresh) joinSucceeded = false
                // Does nothing after the first finish; if the first load never succeeded, the
                // initial steps run here.
                handleInitialLoadingFinished()
            } else {
                // The previous group stays on screen, and the flag makes statistics without data
                // show dashes.
                hasLoadError = true
            }

            // completing refresh, reset pull to refresh
            isRefreshing = false
            emitState(buildViewState())

            // an error of the group load is reported first, other errors only if the group load didn't fail
            val result = groupResult
            val crewResult = crewResult
            val membersResult = membersResult
            if (result is Result.Error) {
                showError(result.error, offerRetry = true)
            } else if (crewResult is Result.Error) {
                showError(crewResult.error, offerRetry = true)
            } else if (membersResult is Result.Error) {
                showError(membersResult.error, offerRetry = true)
            }
        }
    }

    /**
     * Retries whichever load failed last: a refresh when a group is known, otherwise the first
     * load.
     */
    private suspend fun retryAfterError() {
        // if there is a group then it is refreshed, otherwise loading starts from scratch
        if (::group.isInitialized) {
            refreshGroup(fromPullToRefresh = false)
        } else {
            // Shows Loading again before calling startLoading, which launches its own coroutine
            // and returns right away.
            emitState(GroupDetailsViewState.Loading)
            startLoading()
        }
    }

    /**
     * Applies the outcome of either a join or an accept; invitation only chooses the tracking
     * labels.
     */
    private suspend fun handleJoinResult(result: Result<Group>, invitation: Boolean) {
        when (result) {
            is Result.Success -> {
                // joinSucceeded shows the just-joined hint in the basic info until the next pull
                // to refresh.
                joinSucceeded = true
                group = result.value
                val isAdidasRunnersGroup = group is AdidasRunnersCommunity
                tracker.trackJoin(if (invitation) "accept" else "join", "group_details", group.guid)
                if (invitation) {
                    tracker.trackInviteResponse("accept", "group_details", group.guid)
                    tracker.trackGroupAction("accept group invite", isAdidasRunnersGroup)
                } else {
                    tracker.trackGroupAction("join group", isAdidasRunnersGroup)
                }
                if (isAdidasRunnersGroup) {
                    tracker.commonTracker.trackEvent("AR_group_join", null)
                }
                // The joined group is reported to groupsConfig before refreshing, and the refresh
                // loads the lists if the returned group marks the user as a member.
                groupsConfig.onUserJoinedGroup(LegacyGroupsMapper.toNetworkGroup(group))
                refreshGroup(fromPullToRefresh = false)
            }
            is Result.Error -> {
                // the terms of service have to be accepted again
                (group as? AdidasRunnersCommunity)?.let {
                    // With the terms now false, the next initiateJoin stops at
                    // NeedsToAcceptTermsOfService and shows the terms first, while null terms stay
                    // null. The rebuild below also builds a fresh join section without the
                    // progress flag.
                    group = it.copy(
                        termsOfService = it.termsOfService?.copy(userHasAccepted = false)
                    )
                }
                emitState(buildViewState())
                showError(result.error, offerRetry = false)
            }
        }
    }

    /**
     * Not suspend: it launches its own coroutine, so the caller does not wait for the reload.
     */
    private fun onNavigatingBackFromUpcomingEventListScreen() {
        viewModelScope.launch {
            refreshGroup(fromPullToRefresh = false)
        }
    }

}
