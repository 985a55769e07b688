/*
 * Shows a paged list of a group's members, either as a plain list or, when opened through
 * createIntent, as an edit screen where members can be removed. The fragment is the passive view:
 * it builds the adapter and binding in onCreateView, hands itself to a presenter in onViewCreated
 * and detaches it in onDestroyView. User actions (menu items, row delete, share, retry) are
 * forwarded to the presenter, which calls back into the show/hide methods here. The presenter is
 * kept in a child holder fragment so it outlives configuration changes. Removals are reported
 * upward by setting the activity result, which the list screen also passes on after a reload.
 */
package com.dradatro.android.groupsui.memberlist.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.groupsdata.repo.remote.MemberRepository
import com.dradatro.android.groupsui.RtGroups
import com.dradatro.android.groupsui.databinding.FragmentGroupMemberListBinding
import com.dradatro.android.groupsui.detail.view.PaginatedGroupMembersAdapter
import com.dradatro.android.groupsui.invite.InviteFeatureSource
import com.dradatro.android.groupsui.memberlist.MemberListContract
import com.dradatro.android.groupsui.memberlist.model.MemberListInteractorImpl
import com.dradatro.android.groupsui.memberlist.presenter.GroupMemberListPresenter
import com.dradatro.android.groupsui.util.CreateGroupShareIntentUseCase
import com.dradatro.android.groupsui.util.GroupsSingleFragmentActivity
import com.dradatro.android.groupsui.util.GroupsTracker
import com.dradatro.android.groupsui.util.SnackbarUtil
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.network.groups.domain.GroupMember
import com.dradatro.android.pagination.base.DataSourceWithRetry
import com.dradatro.android.results.lite.R
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.GlobalScope

@Instrumented
class GroupMemberListFragment : Fragment(), MemberListContract.View, PaginatedGroupMembersAdapter.OnShareGroupListener, PaginatedGroupMembersAdapter.OnDeleteMembersListener, RtEmptyStateView.OnCtaButtonClickListener, TraceFieldInterface {

    companion object {

        private const val REQUEST_CODE = 9875

        /**
         * Builds an intent that opens this same fragment in remove mode, with the roles list taken
         * from MemberListContract.Interactor.memberRoles and groups_edit_members as the title
         * resource.
         */
        fun createIntent(context: Context, group: Group): Intent {
            val args = Bundle()
            args.putParcelable("group", group)
            args.putBoolean("removeMode", true)
            args.putStringArrayList("roles", MemberListContract.Interactor.memberRoles)
            return GroupsSingleFragmentActivity.createIntent(context, GroupMemberListFragment::class.java, args, R.string.groups_edit_members, -1)
        }
    }

    /**
     * Built on first access and reads removeMode, groupMembersAdapter and roles, so it must not be
     * touched before onCreateView has set them; otherwise the lateinit fields throw. The first
     * access happens in onViewCreated.
     */
    private val presenter: GroupMemberListPresenter by lazy {
        // The presenter survives configuration changes inside a retained holder fragment
        val fragmentManager = childFragmentManager
        // A fragment already under this tag (for example after recreation) is reused, so its
        // registered presenter is found again instead of building a new one.
        var presenterFragment = fragmentManager.findFragmentByTag("rt-mvp-presenter")
        if (presenterFragment == null) {
            presenterFragment = PresenterHolderFragment()
            fragmentManager.beginTransaction().add(presenterFragment, "rt-mvp-presenter").commit()
        }
        // Guards against some other fragment type having taken the tag; continuing would make the
        // cast of presenters below meaningless.
        if (presenterFragment !is PresenterHolderFragment) {
            throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
        }
        var groupMemberListPresenter = presenterFragment.presenters[GroupMemberListPresenter::class.java] as GroupMemberListPresenter?
        if (groupMemberListPresenter == null) {
            val group = requireArguments().getParcelable<Group>("group")
            val userRepo = UserServiceLocator.getUserRepo3()
            val memberListInteractor = MemberListInteractorImpl(userRepo)
            val mainThread = AndroidSchedulers.mainThread()
            // The member repository is scoped to the current user's id, converted to a string.
            val memberRepo = MemberRepository(ConnectivityReceiver.getConnectionStateMonitor(requireContext().applicationContext, GlobalScope), userRepo.userId.invoke().toString())
            val createGroupShareIntentUseCase = CreateGroupShareIntentUseCase(requireContext(), userRepo)
            val groupsTracker = GroupsTracker(requireContext())
            // The presenter is given the adapter and lifecycleScope of the fragment that first
            // created it.
            groupMemberListPresenter = GroupMemberListPresenter(group, memberListInteractor, mainThread, removeMode, groupMembersAdapter, roles, memberRepo, lifecycleScope, createGroupShareIntentUseCase, groupsTracker)
            presenterFragment.registerPresenter(groupMemberListPresenter)
        }
        groupMemberListPresenter
    }

    private lateinit var groupMemberListBinding: FragmentGroupMemberListBinding
    private lateinit var groupMembersAdapter: PaginatedGroupMembersAdapter

    private var removeMode = false
    private var deleteMenuItem: MenuItem? = null
    /**
     * Holds the last visibility the presenter asked for, because the presenter may call before the
     * options menu exists and deleteMenuItem is still null.
     */
    private var removeMembersVisible = false
    private lateinit var roles: ArrayList<String>

    // Tracing always starts with a null trace, so the given one is not kept
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun showList() {
        groupMemberListBinding.progressBar.visibility = View.GONE
        groupMemberListBinding.memberList.visibility = View.VISIBLE
    }

    override fun showShareDialog(shareIntent: Intent) {
        startActivity(Intent.createChooser(shareIntent, getString(R.string.groups_share_method_text)))
    }

    override fun displayInviteScreen(group: Group) {
        RtGroups.openInvite(requireContext(), group, null, InviteFeatureSource.GROUPS)
    }

    override fun displayRemoveMembersScreen(group: Group) {
        startActivityForResult(createIntent(requireContext(), group), REQUEST_CODE)
    }

    /**
     * When the menu is not created yet, only the flag is stored and onCreateOptionsMenu applies it
     * later.
     */
    override fun setGroupRemoveMembersVisibility(visible: Boolean) {
        removeMembersVisible = visible
        deleteMenuItem?.isVisible = visible
    }

    /**
     * indexOf relies on GroupMember equality; currentList is null before any page loads and
     * indexOf gives -1 for a member not in the loaded pages, and in both cases no row is redrawn.
     * The row is kept and only flagged as removed.
     */
    override fun removeMemberFromList(member: GroupMember) {
        val position: Int? = groupMembersAdapter.currentList?.indexOf(member)
        if (position != null && position != -1) {
            member.isRemoved = true
            groupMembersAdapter.notifyItemChanged(position)
        }
        // Tells the calling screen that the member list changed
        requireActivity().setResult(66)
    }

    /**
     * The progress flag is cleared on the member object itself, so the adapter shows the change
     * when it rebinds that row.
     */
    override fun hideLoadingForMember(member: GroupMember) {
        member.isRemoveInProgress = false
        val position: Int? = groupMembersAdapter.currentList?.indexOf(member)
        if (position != null) {
            groupMembersAdapter.notifyItemChanged(position)
        }
    }

    override fun setShareProgressOverlayVisibility(visible: Boolean) {
        groupMemberListBinding.shareProgressOverlay.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showMessage(messageResId: Int, vararg placeholderTextArgs: Any?) {
        Snackbar.make(groupMemberListBinding.root, getString(messageResId, *placeholderTextArgs), Snackbar.LENGTH_LONG).also {
            // Snackbar text defaults to fewer lines, and longer formatted messages would be cut
            // off.
            it.view.findViewById<TextView?>(com.google.android.material.R.id.snackbar_text)?.maxLines = 3 // Allow up to 3 lines
        }.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the remove-members screen started in displayRemoveMembersScreen are
        // handled, and only when that screen reported a change.
        if (requestCode == REQUEST_CODE && resultCode == 66) {
            // Members were removed, so the loaded pages are reloaded
            presenter.paginationController.dataSourceFactory.sourceLiveData.value?.invalidate()
            // Passes the change on to this screen's own caller as well, so every screen up the
            // chain learns the list changed.
            requireActivity().setResult(66)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("GroupMemberListFragment")
        // Entering the trace is attempted once; a NoSuchFieldError skips it and any other error
        // propagates.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "GroupMemberListFragment#onCreate", null)
                break
            } catch (e: NoSuchFieldError) {
                break
            }
        }
        super.onCreate(savedInstanceState)
        // Without this the fragment never receives onCreateOptionsMenu or onOptionsItemSelected.
        setHasOptionsMenu(true)
        TraceMachine.exitMethod()
    }

    /**
     * Runs after onCreateView, so roles and removeMode are already set from the arguments.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.groups_menu_memberlist, menu)
        deleteMenuItem = menu.findItem(R.id.groups_menu_memberlist_delete)
        deleteMenuItem?.isVisible = removeMembersVisible
        // roles is compared with ==, which is equals, so a list with the same entries as
        // leaderRoles also hides both items. Both items are hidden in remove mode, overriding the
        // visibility applied just above.
        if (removeMode || roles == MemberListContract.Interactor.leaderRoles) {
            menu.findItem(R.id.groups_menu_memberlist_invite).isVisible = false
            menu.findItem(R.id.groups_menu_memberlist_delete).isVisible = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        while (true) {
            try {
                TraceMachine.enterMethod(null, "GroupMemberListFragment#onCreateView", null)
                break
            } catch (e: NoSuchFieldError) {
                break
            }
        }
        groupMemberListBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_group_member_list, container, false)
        val args = requireArguments()
        // A missing "roles" argument falls back to an empty list, which never matches leaderRoles.
        roles = args.getStringArrayList("roles") ?: arrayListOf()
        removeMode = args.getBoolean("removeMode")
        // In remove mode the fragment itself is passed twice, since it implements the adapter's
        // share and delete listener interfaces. Otherwise the adapter gets the roles list.
        groupMembersAdapter = if (removeMode) {
            PaginatedGroupMembersAdapter(this, this)
        } else {
            PaginatedGroupMembersAdapter(this, roles)
        }
        groupMemberListBinding.memberList.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
            adapter = groupMembersAdapter
        }
        groupMemberListBinding.emptyState.setOnCtaButtonClickListener(this)
        val root = groupMemberListBinding.root
        TraceMachine.exitMethod()
        return root
    }

    override fun onDeleteMember(member: GroupMember) {
        presenter.removeMember(member)
    }

    override fun onCtaButtonClicked() {
        presenter.retryPageLoad()
    }

    /**
     * The presenter outlives the view, so it must drop its reference here; onViewCreated attaches
     * the new view again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onViewDetached()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.groups_menu_memberlist_invite) {
            presenter.openInviteScreen()
        }
        // Both checks run one after the other and the super result is returned, so this method
        // never reports the item as consumed by itself.
        if (item.itemId == R.id.groups_menu_memberlist_delete) {
            presenter.openRemoveMembersScreen()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onShareGroup() {
        presenter.shareGroup()
    }

    override fun onStart() {
        super.onStart()
        // Leader roles take precedence: a leader list opened in remove mode is still tracked as
        // groups_crew_list. The removeMode flag is read again from the arguments, which hold the
        // same value the field was set from.
        if (roles == MemberListContract.Interactor.leaderRoles) {
            TrackingProvider.getInstance().tracker.trackScreenView(requireContext(), "groups_crew_list")
        } else if (requireArguments().getBoolean("removeMode")) {
            TrackingProvider.getInstance().tracker.trackScreenView(requireContext(), "groups_edit_members")
        } else {
            TrackingProvider.getInstance().tracker.trackScreenView(requireContext(), "groups_member_list")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewAttached(this)
    }

    override fun showErrorOnPageLoad() {
        // The retry action in the snackbar calls the same presenter retry as the empty state's
        // button.
        SnackbarUtil.showSnackbarWithResources(groupMemberListBinding.memberList, R.string.groups_network_error, R.string.groups_error_state_details_retry, { presenter.retryPageLoad() })
    }

    /**
     * The empty state is hidden as well, so an earlier error view does not stay over a new load.
     */
    override fun showLoading() {
        groupMemberListBinding.memberList.visibility = View.GONE
        groupMemberListBinding.emptyState.visibility = View.GONE
        groupMemberListBinding.progressBar.visibility = View.VISIBLE
    }

    /**
     * The member list is left as it is; after showLoading it is already gone, so only the error
     * empty state is visible. The empty state is filled with server error texts and the ic_groups
     * icon.
     */
    override fun showServerError() {
        groupMemberListBinding.progressBar.visibility = View.GONE
        val errorTitle = getString(R.string.groups_server_error)
        val errorMessage = getString(R.string.groups_server_error_label)
        val errorDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_groups)
        groupMemberListBinding.emptyState.title = errorTitle
        groupMemberListBinding.emptyState.mainMessage = errorMessage
        groupMemberListBinding.emptyState.iconDrawable = errorDrawable
        groupMemberListBinding.emptyState.visibility = View.VISIBLE
    }

    /**
     * Same layout as showServerError, but with network error texts and the ic_no_wifi icon; its
     * button triggers onCtaButtonClicked.
     */
    override fun showNoInternetError() {
        groupMemberListBinding.progressBar.visibility = View.GONE
        val errorTitle = getString(R.string.groups_network_error)
        val errorMessage = getString(R.string.groups_network_error_label)
        val errorDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_no_wifi)
        groupMemberListBinding.emptyState.title = errorTitle
        groupMemberListBinding.emptyState.mainMessage = errorMessage
        groupMemberListBinding.emptyState.iconDrawable = errorDrawable
        groupMemberListBinding.emptyState.visibility = View.VISIBLE
    }
}
