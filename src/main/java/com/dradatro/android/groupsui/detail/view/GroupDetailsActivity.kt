/*
 * Shows one group's details screen and turns the view model's one-shot events into navigation,
 * dialogs and snackbars. The view model is built lazily from the launch intent's extras, which
 * pick one of two parameter kinds: a full group object, or a slug or guid plus auto-join and
 * auto-share flags. The Compose screen renders the view model's state and sends every user action
 * back to it. Results from child screens come back through the registered launchers as further
 * user actions. onCreate starts event collection before it calls startLoading, so the collector is
 * in place when loading begins.
 */
package com.dradatro.android.groupsui.detail.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.groupsdata.data.RemoteGroupsRepo
import com.dradatro.android.groupsdata.domain.entities.Group
import com.dradatro.android.groupsdata.domain.usecases.AcceptGroupInvitationUseCase
import com.dradatro.android.groupsdata.domain.usecases.DeclineGroupInvitationUseCase
import com.dradatro.android.groupsdata.domain.usecases.GetGroupMembersUseCase
import com.dradatro.android.groupsdata.domain.usecases.GetGroupUseCase
import com.dradatro.android.groupsdata.domain.usecases.JoinGroupUseCase
import com.dradatro.android.groupsdata.domain.usecases.LeaveGroupUseCase
import com.dradatro.android.groupsui.RtGroups
import com.dradatro.android.groupsui.create.view.GroupCreateFragment
import com.dradatro.android.groupsui.detail.GroupDetailsEvent
import com.dradatro.android.groupsui.detail.UserAction
import com.dradatro.android.groupsui.detail.domain.IsDomainNameSafeUseCase
import com.dradatro.android.groupsui.detail.usecases.CheckJoinGroupConditionsUseCase
import com.dradatro.android.groupsui.detail.usecases.GetGroupDetailsMenuUseCase
import com.dradatro.android.groupsui.detail.usecases.GetJoinOptionsUseCase
import com.dradatro.android.groupsui.detail.usecases.GetLocationUriUseCase
import com.dradatro.android.groupsui.detail.usecases.GetSeeMoreLinkUseCase
import com.dradatro.android.groupsui.detail.view.compose.GroupDetailsScreen
import com.dradatro.android.groupsui.detail.viewmodel.GroupDetailsParams
import com.dradatro.android.groupsui.detail.viewmodel.GroupDetailsUiMapper
import com.dradatro.android.groupsui.detail.viewmodel.GroupDetailsViewModel
import com.dradatro.android.groupsui.invite.InviteFeatureSource
import com.dradatro.android.groupsui.invite.view.GroupInviteFragment
import com.dradatro.android.groupsui.memberlist.MemberListContract
import com.dradatro.android.groupsui.memberlist.view.GroupMemberListFragment
import com.dradatro.android.groupsui.tos.ToSActivity
import com.dradatro.android.groupsui.util.CreateGroupShareIntentUseCase
import com.dradatro.android.groupsui.util.GroupUtils
import com.dradatro.android.groupsui.util.GroupsSingleFragmentActivity
import com.dradatro.android.groupsui.util.GroupsTracker
import com.dradatro.android.groupsui.util.LegacyGroupsMapper
import com.dradatro.android.groupsui.util.SnackbarUtil
import com.dradatro.android.groupsui.util.config.GroupsConfig
import com.dradatro.android.groupsui.util.config.GroupsConfigHelper
import com.dradatro.android.network.groups.domain.AdidasGroup
import com.dradatro.android.network.groups.domain.Group as NetworkGroup
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.ui.components.dialog.RtDialogBaseComponent
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn

/**
 * Hosts the group details flow; onCreate and the lifecycle callbacks are wrapped with tracing and
 * app-state calls from the monitoring agent.
 */
@Instrumented
class GroupDetailsActivity : AppCompatActivity() {

    /**
     * Created on first access and kept in the activity's view model store, so the factory below
     * runs only when the store has no instance yet; it does not run again after a configuration
     * change.
     */
    private val viewModel: GroupDetailsViewModel by ViewModelLazy(
        GroupDetailsViewModel::class,
        { viewModelStore },
        {
            // Builds the whole use-case graph by hand; every use case that touches the network
            // shares the one groupsRepo, which is keyed by the current user's guid and legacy id.
            GenericViewModelFactory(GroupDetailsViewModel::class.java) {
                val userRepo = UserServiceLocator.getUserRepo3()
                val groupsRepo = RemoteGroupsRepo(
                    userGuid = userRepo.guid(),
                    legacyUserId = userRepo.userId().toString()
                )

                // One mapper instance is passed to the view model and to the join-options and
                // location-uri use cases.
                val mapper = GroupDetailsUiMapper(this)
                // Missing extras throw IllegalStateException inside the factory, so the activity
                // cannot start without the keys for one of the two launch paths.
                val params = intent.extras?.let {
                    // The presence of EXTRA_GROUP alone picks the branch; a slug or guid extra is
                    // ignored whenever a group extra is also present.
                    if (it.containsKey(EXTRA_GROUP)) {
                        val group = it.getParcelable<Group>(EXTRA_GROUP)
                            ?: throw IllegalStateException("group extra is missing")
                        // uiSource is required on both paths; an intent from createIntent with a
                        // null uiSource reaches this throw.
                        val uiSource = it.getString("uiSource")
                            ?: throw IllegalStateException("uiSource extra is missing")
                        // The groups config is prepared before the params and the view model are
                        // built; the view model then receives its own resolved config.
                        GroupsConfigHelper.resolveGroupsConfig(this).prepareGroupDetails()
                        GroupDetailsParams.WithGroupData(
                            group = group,
                            uiSource = uiSource,
                            shouldHideMetaFeature = false
                        )
                    } else {
                        // Used when only an identifier is known, so the group has to be fetched
                        // before it can be shown.
                        val groupSlugOrGuid = it.getString(EXTRA_GROUP_ID_OR_SLUG)
                            ?: throw IllegalStateException("groupSlugOrGuid extra is missing")
                        val uiSource = it.getString("uiSource")
                            ?: throw IllegalStateException("uiSource extra is missing")
                        GroupsConfigHelper.resolveGroupsConfig(this).prepareGroupDetails()
                        // getBoolean returns false for absent keys, so auto-join and auto-share
                        // stay off unless the caller sets them.
                        GroupDetailsParams.WithGroupGuid(
                            groupGuidOrSlug = groupSlugOrGuid,
                            uiSource = uiSource,
                            shouldHideMetaFeature = false,
                            triggerAutoJoin = it.getBoolean(EXTRA_AUTO_JOIN),
                            triggerAutoShare = it.getBoolean(EXTRA_AUTO_INVITE),
                        )
                    }
                } ?: throw IllegalStateException("extras are missing")

                GroupDetailsViewModel(
                    params = params,
                    uiMapper = mapper,
                    groupsConfig = GroupsConfigHelper.resolveGroupsConfig(this),
                    getGroupUseCase = GetGroupUseCase(groupsRepo),
                    getGroupMembersUseCase = GetGroupMembersUseCase(groupsRepo),
                    joinGroupUseCase = JoinGroupUseCase(groupsRepo),
                    acceptGroupInvitationUseCase = AcceptGroupInvitationUseCase(groupsRepo),
                    declineGroupInvitationUseCase = DeclineGroupInvitationUseCase(groupsRepo),
                    leaveGroupUseCase = LeaveGroupUseCase(groupsRepo),
                    getGroupDetailsMenuUseCase = GetGroupDetailsMenuUseCase(),
                    getJoinOptionsUseCase = GetJoinOptionsUseCase(mapper, userRepo),
                    getSeeMoreLinkUseCase = GetSeeMoreLinkUseCase(),
                    checkJoinGroupConditionsUseCase = CheckJoinGroupConditionsUseCase(userRepo),
                    getLocationUriUseCase = GetLocationUriUseCase(mapper),
                    createGroupShareIntentUseCase = CreateGroupShareIntentUseCase(this, userRepo),
                    isDomainNameSafeUseCase = IsDomainNameSafeUseCase(),
                    tracker = GroupsTracker(this)
                )
            }
        }
    )

    /**
     * Shared by the edit-members and member-list screens; only result code 66
     * (RESULT_CODE_CHANGE_LOCATION) triggers a members refresh, and every other result, including
     * cancel, is ignored.
     */
    private val membersLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == RESULT_CODE_CHANGE_LOCATION) viewModel.onUserAction(UserAction.MembersUpdated)
        }

    /**
     * Applies an edit only when the result is RESULT_OK and carries an "updatedGroup" parcelable;
     * a missing data intent or a null group leaves the current state untouched.
     */
    private val editGroupLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                activityResult.data?.let { data ->
                    val group = data.getParcelableExtra<NetworkGroup>("updatedGroup")

                    if (group != null) {
                        // The legacy network group is converted to the domain group, and its
                        // avatar URL is passed beside it.
                        viewModel.onUserAction(
                            UserAction.GroupEdited(
                                group = LegacyGroupsMapper.toDomainGroup(group),
                                avatarUrl = group.getAvatarUrl()
                            )
                        )
                    }
                }
            }
        }

    /**
     * Any result other than RESULT_OK, including a back press on the terms screen, counts as
     * declining the terms.
     */
    private val tosLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                viewModel.onUserAction(UserAction.ClickAcceptTermsOfService)
            } else {
                viewModel.onUserAction(UserAction.ClickDeclineTermsOfService)
            }
        }

    /**
     * Every return from upcoming events is reported, whatever the result code. This is the only
     * launcher that is unregistered explicitly, in onDestroy.
     */
    private val upcomingEventsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.onUserAction(UserAction.NavigateBackFromUpcomingEvents)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so that the whole of onCreate, up to exitMethod at
        // the end, falls inside the trace.
        TraceMachine.startTracing("GroupDetailsActivity")
        TraceMachine.enterMethod(null, "GroupDetailsActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setContent {
            // collectAsState recomposes the screen on each new state value; this is the first read
            // of the view model if nothing touched it earlier.
            val state = viewModel.state.collectAsState().value
            GroupDetailsScreen(
                state = state,
                onUserAction = { viewModel.onUserAction(it) },
                onBack = { onBackPressed() }
            )
        }

        // Collection runs in lifecycleScope, so events are handled from now until the activity is
        // destroyed, including while it is stopped.
        viewModel.events.onEach { event ->
            when (event) {
                GroupDetailsEvent.LeaveScreen -> finish()
                GroupDetailsEvent.LeaveScreenAndShowGroupNotFound -> {
                    // The caller gets result code 404 instead of a normal cancel, so it can tell
                    // that the group could not be found.
                    setResult(404)
                    finish()
                }
                is GroupDetailsEvent.NavigateToEditGroup -> {
                    // Child screens still take the legacy network group, so each navigation event
                    // converts the domain group before building its intent.
                    val group = LegacyGroupsMapper.toNetworkGroup(event.group)
                    val intent = GroupsSingleFragmentActivity.createIntent(
                        this@GroupDetailsActivity,
                        GroupCreateFragment::class.java,
                        Bundle().apply {
                            putBoolean("editMode", true)
                            putParcelable("groupToEdit", group)
                        },
                        R.string.groups_edit_title,
                        R.style.Theme_Dradatro_Groups_Create
                    )
                    // The result comes back to editGroupLauncher as a GroupEdited action.
                    editGroupLauncher.launch(intent)
                }
                is GroupDetailsEvent.NavigateToEditMembers -> {
                    val groupToEdit = LegacyGroupsMapper.toNetworkGroup(event.group)
                    val intent = GroupMemberListFragment.createIntent(
                        this@GroupDetailsActivity,
                        groupToEdit
                    )
                    // Returns through membersLauncher, so a result code of 66 from the member
                    // editor refreshes members here.
                    membersLauncher.launch(intent)
                }
                is GroupDetailsEvent.NavigateToMemberList -> {
                    val group = LegacyGroupsMapper.toNetworkGroup(event.group)
                    // Role keys expected by the member list, by position of the role in its enum
                    val roles = event.memberRolesToFilter.map {
                        // Mapping goes by ordinal, so adding or reordering the role enum's
                        // constants changes these keys; an ordinal above 4 throws. Example: roles
                        // with ordinals 1 and 3 become ["admin", "coach"].
                        when (it.ordinal) {
                            0 -> "member"
                            1 -> "admin"
                            2 -> "captain"
                            3 -> "coach"
                            4 -> "crew_runner"
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    // Copied into an ArrayList because putStringArrayList needs one; that list is
                    // also what the title check compares.
                    val roleList = ArrayList(roles)
                    membersLauncher.launch(
                        GroupsSingleFragmentActivity.createIntent(
                            this@GroupDetailsActivity,
                            GroupMemberListFragment::class.java,
                            Bundle().apply {
                                putParcelable("group", group)
                                putStringArrayList("roles", roleList)
                            },
                            if (roleList == MemberListContract.Interactor.memberRoles) {
                                R.string.groups_memberlist_title
                            } else {
                                R.string.groups_detail_ar_crew_list_caption
                            },
                            -1
                        )
                    )
                }
                is GroupDetailsEvent.NavigateToUpcomingEvents -> {
                    // The groups config builds the target intent, and coming back sends
                    // NavigateBackFromUpcomingEvents.
                    upcomingEventsLauncher.launch(
                        GroupsConfigHelper.resolveGroupsConfig(this)
                            .createGroupDetailsIntent(
                                activity = this@GroupDetailsActivity,
                                group = LegacyGroupsMapper.toNetworkGroup(event.group)
                            )
                    )
                }
                is GroupDetailsEvent.OpenExternalLink -> try {
                    val webpage: Uri = Uri.parse(event.url)
                    val intent = Intent(Intent.ACTION_VIEW, webpage)
                    // If no app can handle the URL, the error is only logged, once under this key,
                    // and the user sees nothing.
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    APMUtils.logErrorOnce("group_details_open_external_link_error", e, false)
                }
                is GroupDetailsEvent.OpenInviteToGroups ->
                    RtGroups.openInvite(
                        context = this@GroupDetailsActivity,
                        group = LegacyGroupsMapper.toNetworkGroup(event.group),
                        trackingSource = null,
                        featureSource = InviteFeatureSource.GROUPS
                    )
                is GroupDetailsEvent.OpenLeaderboard -> {
                    val group = LegacyGroupsMapper.toNetworkGroup(event.group)
                    // Leaderboard params are taken from the network group; the invite intent is
                    // built ahead of time so the leaderboard screen can start an invite itself.
                    GroupsConfigHelper.resolveGroupsConfig(this)
                        .openLeaderboard(
                            activity = this@GroupDetailsActivity,
                            groupParams = GroupsConfig.LeaderboardParams(
                                groupId = group.getId(),
                                groupName = group.getName(),
                                memberCount = group.getMemberCount(),
                                avatarUrl = group.getDisplayImageUrl(),
                                inviteToGroup = GroupInviteFragment.createIntent(
                                    context = this@GroupDetailsActivity,
                                    group = group,
                                    inviteContent = null,
                                    featureSource = InviteFeatureSource.GROUPS
                                ),
                                isARGroup = group is AdidasGroup
                            )
                        )
                }
                is GroupDetailsEvent.OpenLocation -> try {
                    // The maps app URI is tried first.
                    startActivity(Intent(Intent.ACTION_VIEW, event.mapsAppUri))
                } catch (e: ActivityNotFoundException) {
                    // No app handles the maps URI, fall back to the web URI
                    startActivity(Intent(Intent.ACTION_VIEW, event.fallbackGoogleMapsUri))
                }

                is GroupDetailsEvent.OpenShareDialog -> {
                    // Wrapping the share intent in a chooser makes the system show the app picker
                    // each time, with the localized title.
                    startActivity(
                        Intent.createChooser(
                            event.intent, getString(R.string.groups_share_method_text)
                        )
                    )
                }
                is GroupDetailsEvent.OpenUserProfile ->
                    GroupUtils.openGroupForUser(
                        this@GroupDetailsActivity,
                        event.userGuid,
                        "member_list_snippet"
                    )
                is GroupDetailsEvent.ShowError -> {
                    // Both branches anchor the snackbar to the window's content root, since the
                    // screen is Compose and has no view of its own to anchor to.
                    if (event.offerRetry) {
                        val retryText = getString(R.string.groups_error_state_details_retry)
                        // Retry goes back to the view model as ClickRetryLoading, which decides
                        // how to reload.
                        val retryAction = View.OnClickListener { viewModel.onUserAction(UserAction.ClickRetryLoading) }
                        val anchor = findViewById<View>(android.R.id.content)
                        SnackbarUtil.showSnackbar(anchor, event.message, retryText, retryAction)
                    } else {
                        // An empty action text with a null listener gives a snackbar that only
                        // shows the message.
                        SnackbarUtil.showSnackbar(
                            findViewById(android.R.id.content),
                            event.message, "", null
                        )
                    }
                }
                // Three paths lead out of this dialog: confirm, the cancel button, and cancelling
                // the dialog itself. The last two send the same action, so the view model always
                // hears back.
                GroupDetailsEvent.ShowExternalLinkWarning -> {
                    RtDialog(this@GroupDetailsActivity).apply {
                        showAlert(
                            R.string.groups_details_external_link_alert_title,
                            R.string.groups_details_external_link_alert_message
                        )
                        setNegativeButton(
                            R.string.groups_details_external_link_alert_cancel,
                            null,
                            { viewModel.onUserAction(UserAction.ClickCancelNavigateToExternalLink) },
                            null
                        )
                        setPositiveButton(R.string.groups_details_external_link_continue) {
                            viewModel.onUserAction(UserAction.ClickConfirmToNavigateToExternalLink)
                        }
                        setOnCancelListener {
                            viewModel.onUserAction(UserAction.ClickCancelNavigateToExternalLink)
                        }
                        show()
                    }
                }
                is GroupDetailsEvent.ShowFullscreenImage -> {
                    val intent = Intent(this@GroupDetailsActivity, FullscreenImageActivity::class.java)
                    intent.putExtra(EXTRA_IMAGE_URL, event.imageUrl)
                    startActivity(intent)
                }
                is GroupDetailsEvent.ShowTermsOfService ->
                    tosLauncher.launch(
                        ToSActivity.newIntent(
                            this@GroupDetailsActivity,
                            false,
                            false,
                            LegacyGroupsMapper.toNetworkGroup(event.group)
                        )
                    )
                is GroupDetailsEvent.ShowTermsOfServiceUpdate ->
                    tosLauncher.launch(
                        ToSActivity.newIntent(
                            this@GroupDetailsActivity,
                            false,
                            true,
                            LegacyGroupsMapper.toNetworkGroup(event.group)
                        )
                    )
                // The dialog uses a custom component that shows only the message text; the OK
                // button sends nothing to the view model.
                GroupDetailsEvent.ShowUserTooYoungToJoinAdidasRunners -> {
                    RtDialog(this@GroupDetailsActivity).apply {
                        addComponent(
                            RtDialogWithoutTitleComponent(
                                this@GroupDetailsActivity,
                                getString(R.string.groups_ar_join_too_young)
                            )
                        )
                        setPositiveButton(R.string.groups_ar_join_too_young_dialog_ok) {
                        }
                        show()
                    }
                }
            }
        }.launchIn(lifecycleScope)

        // Loading starts only after the event collector is attached above.
        viewModel.startLoading()
        // Runs after loading has started, passing this activity to the app navigation provider.
        AppNavigationProvider.getInstance().tryExecuteStep(this)
        TraceMachine.exitMethod()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ties the upcoming-events launcher's registration to this activity's destruction.
        upcomingEventsLauncher.unregister()
    }

    override fun onStart() {
        super.onStart()
        // onStart and onStop report foreground and background changes to the monitoring agent's
        // state monitor.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * A dialog body with no title row; layoutResId is a getter, so its value is available whenever
     * the base class reads it, even during the base class's own construction.
     */
    @SuppressLint("ViewConstructor")
    class RtDialogWithoutTitleComponent(activity: GroupDetailsActivity, dialogString: String) : RtDialogBaseComponent(activity) {
        init {
            // Sets the message on the dialogMessage view from the component's layout.
            findViewById<TextView>(R.id.dialogMessage).text = dialogString
        }
        override val layoutResId get() = R.layout.groups_dialog_without_title
    }

    companion object {
        /**
         * Keys shared by createIntent, the view model factory and the fullscreen image launch;
         * callers on the slug path must use the same strings.
         */
        const val EXTRA_GROUP = "group"
        const val EXTRA_GROUP_ID_OR_SLUG = "groupSlugOrGuid"
        const val EXTRA_AUTO_JOIN = "autoJoin"
        const val EXTRA_AUTO_INVITE = "autoShare"
        const val EXTRA_IMAGE_URL = "imageUrl"
        /**
         * The result code membersLauncher treats as "members changed".
         */
        const val RESULT_CODE_CHANGE_LOCATION = 66
        /**
         * Only builds the full-group path; auto-join and auto-share cannot be requested through
         * this helper, and a null uiSource makes the view model factory throw.
         */
        fun createIntent(context: Context, group: Group, uiSource: String?): Intent {
            return Intent(context, GroupDetailsActivity::class.java).apply {
                putExtra(EXTRA_GROUP, group)
                putExtra("uiSource", uiSource)
            }
        }
    }
}
