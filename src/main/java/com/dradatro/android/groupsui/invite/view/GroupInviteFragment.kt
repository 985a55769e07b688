/*
 * Shows a screen listing users who can be invited, plus a share button, and relays every user
 * action to a presenter that decides which state is shown. The presenter is built in
 * createPresenter from the group and feature source held in the arguments, attached in
 * onPresenterReady, and detached in onDestroyView. Display states (loading, list, empty and error)
 * are switched by toggling the progress bar, the list and the empty-state view. The adapter holds
 * the users. A full load replaces the list and a further page appends to it. Invite outcomes
 * change the matching item's flags in place and redraw only its row.
 */
package com.dradatro.android.groupsui.invite.view

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.groupsdata.repo.remote.MemberRepository
import com.dradatro.android.groupsui.databinding.FragmentGroupInviteBinding
import com.dradatro.android.groupsui.invite.InviteContract
import com.dradatro.android.groupsui.invite.InviteFeatureSource
import com.dradatro.android.groupsui.invite.model.GroupInviteInteractorImpl
import com.dradatro.android.groupsui.invite.presenter.GroupInvitePresenter
import com.dradatro.android.groupsui.util.CreateGroupShareIntentUseCase
import com.dradatro.android.groupsui.util.GroupsSingleFragmentActivity
import com.dradatro.android.groupsui.util.GroupsTracker
import com.dradatro.android.groupsui.util.RecyclerViewHelper
import com.dradatro.android.groupsui.util.config.GroupsConfigHelper
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.mvp.presenter.BasePresenter
import com.dradatro.android.mvp.presenter.PresenterLoader
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.network.groups.domain.UserForInvite
import com.dradatro.android.results.lite.R
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.ui.components.button.ButtonType
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.GlobalScope

/***
 *
 * GroupInviteFragment provides a view and related behaviour
 * for the user to invite others to join a group.
 *
 */
class GroupInviteFragment : Fragment(R.layout.fragment_group_invite), InviteContract.View, PresenterLoader.Callback<GroupInvitePresenter>, GroupInviteAdapter.InviteUserListener {
    /**
     * If arguments are not yet set when this initialiser runs, it resolves to GROUPS.
     * createPresenter resolves it again before building the interactor.
     */
    var featureSource: InviteFeatureSource = resolveFeatureSource()
    /**
     * The binding is built with bindFragmentGroupInviteBinding, which throws if a required child
     * view is missing.
     */
    val binding: FragmentGroupInviteBinding by viewBinding(::bindFragmentGroupInviteBinding)
    /**
     * Stays null until onViewCreated creates it. Until then, the adapter?.let blocks skip their
     * list updates.
     */
    var adapter: GroupInviteAdapter? = null
    var presenter: GroupInvitePresenter? = null

    /**
     * Stores the presenter, which the click and scroll handlers reach through presenter?, and then
     * attaches this fragment as its view.
     */
    override fun onPresenterReady(presenter: GroupInvitePresenter) {
        this.presenter = presenter
        this.presenter?.onViewAttached(this)
    }

    /**
     * Resolves featureSource again first, so the interactor gets the value from the arguments. The
     * "group" argument must be present, because !! throws otherwise. The current user id is turned
     * into a string for both the member repository and the presenter.
     */
    override fun createPresenter(): GroupInvitePresenter {
        featureSource = resolveFeatureSource()
        val group: Group = requireArguments().getParcelable("group")!!
        val userRepo = UserServiceLocator.getUserRepo3()
        val application = requireContext().applicationContext as Application
        return GroupInvitePresenter(
            group,
            GroupInviteInteractorImpl(application, TrackingProvider.getInstance().commonTracker, GroupsTracker(requireContext()), featureSource),
            MemberRepository(
                ConnectivityReceiver.getConnectionStateMonitor(requireContext().applicationContext, GlobalScope),
                userRepo.userId().toString(),
            ),
            userRepo.userId().toString(),
            AndroidSchedulers.mainThread(),
            lifecycleScope,
            CreateGroupShareIntentUseCase(requireContext(), userRepo),
        )
    }

    /**
     * A missing bundle or an unknown value falls back to GROUPS. The compared strings are the enum
     * names that createIntent stores; for example, "RACES" yields InviteFeatureSource.RACES.
     */
    fun resolveFeatureSource(): InviteFeatureSource =
        when {
            arguments != null && requireArguments().getString(KEY_INVITE_FEATURE_SOURCE) == "CHALLENGES" -> InviteFeatureSource.CHALLENGES
            arguments != null && requireArguments().getString(KEY_INVITE_FEATURE_SOURCE) == "RACES" -> InviteFeatureSource.RACES
            else -> InviteFeatureSource.GROUPS
        }

    /**
     * Finds the item with indexOf, which compares by equals, and ignores a user who is not in the
     * list. Otherwise it clears the in-progress flag and sets requestSent, so the rebind shows the
     * invitation-sent text instead of the spinner.
     */
    override fun markUserAsSuccessfullyInvited(userForInvite: UserForInvite) {
        adapter?.let { adapter ->
            val index = adapter.invites.indexOf(userForInvite)
            if (index == -1) return
            userForInvite.userActionInProgress = false
            userForInvite.requestSent = true
            adapter.notifyItemChanged(index)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("GroupInviteFragment")
        // Tracing is entered before super.onCreate and exited after it, so the whole call is
        // measured.
        TraceMachine.enterMethod(null, "GroupInviteFragment#onCreate", null)
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        TraceMachine.exitMethod()
    }

    /**
     * Detaches the presenter once the view is gone. The presenter itself stays in the field.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.onViewDetached()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // initialize presenter
        PresenterLoader(this, this).load()

        // The list's size changes as further pages are appended.
        binding.userList.setHasFixedSize(false)
        binding.userList.layoutManager = LinearLayoutManager(activity)

        // Reaching the end of the list asks the presenter for more followers.
        RecyclerViewHelper.addOnScrolledToEndListener(
            binding.userList,
            object : RecyclerViewHelper.OnScrolledToEndListener() {
                override fun onScrolledToEnd() {
                    presenter?.requestMoreFollowers()
                }
            },
        )

        // Uses featureSource as resolved at this point. The list only receives this adapter when
        // showList runs.
        adapter = GroupInviteAdapter(featureSource, this)

        binding.groupInviteButtom.setOnClickListener {
            // Passes the optional invite content from the arguments, which is null when
            // createIntent was given null.
            presenter?.onShareClicked(arguments?.getString(KEY_INVITE_CONTENT))
        }
    }

    override fun openShareProfile(uiSource: String) {
        GroupsConfigHelper.resolveGroupsConfig(context).openGroupWebView(requireContext(), uiSource)
    }

    override fun setShareProgressOverlayVisibility(visible: Boolean) {
        binding.shareProgressOverlay.root.isVisible = visible
    }

    /**
     * This empty state has no title and offers a share-profile action, which goes through the
     * presenter to openShareProfile.
     */
    override fun showEmptyListState() {
        with(binding) {
            progressBar.isVisible = false
            userList.isVisible = false
            // empty state
            inviteEmptyState.isVisible = true
            inviteEmptyState.setTitleVisibility(false)
            inviteEmptyState.mainMessage = getString(R.string.groups_invite_empty_list_message)
            inviteEmptyState.iconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.bust_64)
            inviteEmptyState.setCtaButtonVisibility(true)
            inviteEmptyState.ctaButtonText = getString(R.string.groups_invite_share_profile)
            inviteEmptyState.setCtaButtonType(ButtonType.PRIMARY)
            inviteEmptyState.setOnCtaButtonClickListener(object : RtEmptyStateView.OnCtaButtonClickListener {
                override fun onCtaButtonClicked() {
                    presenter?.openShareProfile()
                }
            })
        }
    }

    /**
     * Clears only the in-progress flag, so on rebind the row falls back to whichever settled state
     * its other flags select. The snackbar text is the string resource formatted with the given
     * arguments, and it is shown even when the user is not in the list.
     */
    override fun showErrorOnInvitingUser(
        userFailedToInvite: UserForInvite,
        @StringRes styledMessageResId: Int,
        vararg placeholderTextArgs: Any,
    ) {
        adapter?.let { adapter ->
            val index = adapter.invites.indexOf(userFailedToInvite)
            if (index != -1) {
                userFailedToInvite.userActionInProgress = false
                adapter.notifyItemChanged(index)
            }
        }

        Snackbar.make(binding.root, getString(styledMessageResId, *placeholderTextArgs), Snackbar.LENGTH_LONG).show()
    }

    /**
     * Unlike the empty-list state, this shows a title, the given icon and a retry action that asks
     * the presenter to fetch followers again.
     */
    override fun showErrorOnLoadingList(
        @StringRes titleResId: Int,
        @StringRes messageResId: Int,
        @DrawableRes iconResId: Int,
    ) {
        binding.userList.isVisible = false
        binding.progressBar.isVisible = false
        binding.inviteEmptyState.isVisible = true
        binding.inviteEmptyState.setTitleVisibility(true)
        binding.inviteEmptyState.title = getString(titleResId)
        binding.inviteEmptyState.mainMessage = getString(messageResId)
        binding.inviteEmptyState.iconDrawable = ContextCompat.getDrawable(requireContext(), iconResId)
        binding.inviteEmptyState.setCtaButtonType(ButtonType.PRIMARY)
        binding.inviteEmptyState.ctaButtonText = getString(R.string.groups_error_state_details_retry)
        binding.inviteEmptyState.setOnCtaButtonClickListener(object : RtEmptyStateView.OnCtaButtonClickListener {
            override fun onCtaButtonClicked() {
                presenter?.fetchFollowers()
            }
        })
    }

    /**
     * Attaches the adapter and replaces its list with a copy of users, so later appends do not
     * alter the caller's list. Every row is then redrawn.
     */
    override fun showList(users: List<UserForInvite>) {
        with(binding) {
            progressBar.isVisible = false
            userList.isVisible = true
            inviteEmptyState.isVisible = false
            userList.adapter = adapter
            adapter?.let {
                it.invites = users.toMutableList()
                it.notifyDataSetChanged()
            }
        }
    }

    override fun showLoading() {
        with(binding) {
            progressBar.isVisible = true
            userList.isVisible = false
            inviteEmptyState.isVisible = false
        }
    }

    /**
     * An empty page changes nothing. Otherwise the users are appended and all rows are redrawn.
     */
    override fun showMoreUsers(users: List<UserForInvite>) {
        adapter?.let {
            if (users.isNotEmpty()) {
                it.invites.addAll(users)
                it.notifyDataSetChanged()
            }
        }
    }

    /**
     * Wraps the presenter's share intent in a system chooser titled with the share-method text.
     */
    override fun showShareDialog(intent: Intent) {
        startActivity(Intent.createChooser(intent, getString(R.string.groups_share_method_text)))
    }

    /**
     * Forwards a row invite tap from the adapter's listener interface to the presenter.
     */
    override fun onUserInviteClicked(userWithInviteInfo: UserForInvite) {
        presenter?.onInviteClicked(userWithInviteInfo)
    }

    companion object {
        /**
         * Stores the group, the invite content and the feature source's enum name under the keys
         * that createPresenter, resolveFeatureSource and the share button read back.
         */
        fun createIntent(context: Context, group: Group, inviteContent: String?, featureSource: InviteFeatureSource): Intent {
            val bundle = Bundle()
            bundle.putParcelable("group", group)
            bundle.putString(KEY_INVITE_CONTENT, inviteContent)
            bundle.putString(KEY_INVITE_FEATURE_SOURCE, featureSource.name)
            return GroupsSingleFragmentActivity.createIntent(
                context,
                GroupInviteFragment::class.java,
                bundle,
                R.string.groups_invite_people_screen_title,
                -1,
            )
        }

        /**
         * The argument keys shared by createIntent and the readers. The group uses the literal key
         * "group" instead.
         */
        private const val KEY_INVITE_CONTENT = "invite_content"
        private const val KEY_INVITE_FEATURE_SOURCE = "feature_source"
    }
}
