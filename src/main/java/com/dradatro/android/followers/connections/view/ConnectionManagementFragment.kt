/*
 * Shows one paged list of a user's social connections, with pull-to-refresh, empty and error
 * states, and a count in the owning activity's tab. The list view model's pagination feeds the
 * list through stateEvents, and each state drives which view is shown and the tab title. The list
 * view model's events are turned into navigation or list actions. Row button clicks build a
 * separate ConnectionStateViewModel per row, whose button updates flow back to the list view
 * model. Subclasses supply the view model and title resources, and arguments must be set through
 * putFragmentArguments before the fragment is used.
 */
package com.dradatro.android.followers.connections.view

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import com.google.android.material.tabs.TabLayout
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.followers.RtFollowers
import com.dradatro.android.followers.config.FollowersConfigHelper
import com.dradatro.android.followers.connections.ConnectionManagementTracker
import com.dradatro.android.followers.connections.data.ConnectionManagementEvent
import com.dradatro.android.followers.connections.data.ConnectionManagementState
import com.dradatro.android.followers.connections.viewmodel.ConnectionManagementViewModel
import com.dradatro.android.followers.connectionstate.ConnectionStateData
import com.dradatro.android.followers.connectionstate.ConnectionStateTracker
import com.dradatro.android.followers.connectionstate.ConnectionStateViewModel
import com.dradatro.android.followers.connectionstate.ui.SocialConnectionUiEventObserver
import com.dradatro.android.followers.connectionstate.ui.SocialUserStateUi
import com.dradatro.android.followers.databinding.FragmentConnectionManagementBinding
import com.dradatro.android.followers.repo.FollowersSync
import com.dradatro.android.followers.repo.SocialNetworkRepo
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.pagination.ui.lastVisiblePositionFlow
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import java.util.Locale
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Instrumented
abstract class ConnectionManagementFragment : Fragment(R.layout.fragment_connection_management) {

    /**
     * A missing current user guid becomes an empty string rather than null.
     */
    protected val ownUserGuid: String by lazy { FollowersConfigHelper.getConfig(requireContext()).currentUserGuid.orEmpty() }
    /**
     * Read lazily on first use, so a fragment built without putFragmentArguments fails only when
     * this is first read, with IllegalStateException.
     */
    protected val targetUserGuid: String by lazy {
        requireArguments().getString(USER_GUID_KEY) ?: throw IllegalStateException("user_guid not passed to Fragment")
    }

    private val viewBinding by viewBinding(FragmentConnectionManagementBinding::bind)
    /**
     * The factory runs on first access, after arguments exist; it reads the ui source and hands
     * construction to the subclass through createViewModel.
     */
    internal val viewModel by viewModels<ConnectionManagementViewModel> {
        GenericViewModelFactory(ConnectionManagementViewModel::class.java) {
            val uiSource = requireArguments().getString(UI_SOURCE_KEY)
                    ?: throw IllegalStateException("ui_source not passed to Fragment")

            createViewModel(
                uiSource,
                ConnectionManagementTracker(requireContext(), targetUserGuid)
            )
        }
    }

    /**
     * Built when the fragment is constructed, but each callback reaches viewModel only when a row
     * is clicked, by which time the view and arguments exist.
     */
    private val adapter = ConnectionManagementAdapter(
        onUserClick = { user ->
            val uiSource = if (viewModel.isOwnProfile()) {
                "connection_management"
            } else {
                "social_profile.connections"
            }

            viewModel.events.tryEmit(ConnectionManagementEvent.OpenProfile(user.guid, uiSource))
        },
        onPrimaryStateClick = { ui ->
            createConnectionStateViewModel(ui).apply {
                // Forwards each new button state for this row to the list view model, along with
                // the row view model's current outgoing and incoming connections.
                buttonsLiveData.observe(viewLifecycleOwner, Observer { stateData ->
                    viewModel.updateConnection(ui, outgoingConnection, incomingConnection, stateData)
                })
            }.onFollowClicked()
        },
        onSecondaryStateClick = { ui ->
            createConnectionStateViewModel(ui).apply {
                // Same forwarding as the primary button, but the action run afterwards is
                // declineRequest instead of onFollowClicked.
                buttonsLiveData.observe(viewLifecycleOwner, Observer { stateData ->
                    viewModel.updateConnection(ui, outgoingConnection, incomingConnection, stateData)
                })
            }.declineRequest()
        }
    )

    /**
     * Both keys are read back lazily: the ui source by the view model factory and the user guid by
     * targetUserGuid.
     */
    fun putFragmentArguments(uiSource: String, userGuid: String) {
        arguments = Bundle().apply {
            putString(UI_SOURCE_KEY, uiSource)
            putString(USER_GUID_KEY, userGuid)
        }
    }

    /**
     * Called once from the view model factory with the argument ui source and a tracker bound to
     * targetUserGuid.
     */
    protected abstract fun createViewModel(
        uiSource: String,
        connectionManagementTracker: ConnectionManagementTracker
    ): ConnectionManagementViewModel

    /**
     * Format string taking one integer, used by updateTabTitleWithNumber.
     */
    protected abstract val titleNumberResId: Int
    protected abstract val titleResId: Int
    abstract fun getTitle(): String

    /**
     * Builds a fresh row view model on each button click, seeded from the row's social user and
     * allowed states.
     */
    private fun createConnectionStateViewModel(ui: SocialUserStateUi): ConnectionStateViewModel {
        val context = requireContext()
        val connectionStateTracker = ConnectionStateTracker(context)
        val socialNetworkRepo = SocialNetworkRepo(ownUserGuid)

        return ConnectionStateViewModel(
            socialNetworkRepo,
            connectionStateTracker,
            FollowersSync,
            ui.allowedStates,
            ownUserGuid = ownUserGuid
        ).apply {
            // When the viewed user is the current user, the source is "connection_management" and
            // the target guid slot is empty; otherwise the source is "social_profile.connections"
            // and the slot carries targetUserGuid.
            applyConnectionData(ConnectionStateData(
                ui.socialUser.guid,
                ui.socialUser.fullName,
                ui.socialUser.outbound,
                ui.socialUser.inbound,
                if (targetUserGuid == ownUserGuid) {
                    "connection_management"
                } else {
                    "social_profile.connections"
                },
                "",
                if (targetUserGuid == ownUserGuid) {
                    ""
                } else {
                    targetUserGuid
                },
                followersSyncKeyProvider = ui.followersSyncKeyProvider
            ))

            // Row UI events are handled against the recycler view and this row view model, and are
            // tied to the view lifecycle.
            eventLiveData.observe(
                viewLifecycleOwner,
                SocialConnectionUiEventObserver(viewBinding.recyclerView, this, null)
            )
        }
    }

    /**
     * Example: with a format such as "%d followers" and number 12, the tab shows "12 FOLLOWERS" in
     * the default locale's upper case.
     */
    protected fun updateTabTitleWithNumber(number: Int) {
        // The tab is set only when the host is ConnectionManagementActivity, so title updates are
        // skipped in any other host.
        if (!::tab.isInitialized) return
        tab.text = getString(titleNumberResId, number).uppercase(
            Locale.getDefault()
        )
    }

    protected fun updateTabTitle() {
        if (!::tab.isInitialized) return
        tab.text = getString(titleResId).uppercase(
            Locale.getDefault()
        )
    }

    // Tab in the connections tabfragment which is attached to
    private lateinit var tab: TabLayout.Tab

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Change animations are turned off so that rebinding a row after a connection update does
        // not cross-fade it.
        viewBinding.recyclerView.apply {
            adapter = this@ConnectionManagementFragment.adapter
            contentDescription = getTitle()

            (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false

            // A maximum pool size of zero for view types 1 and 2 means holders of those types are
            // never kept for reuse.
            recycledViewPool.setMaxRecycledViews(1, 0)
            recycledViewPool.setMaxRecycledViews(2, 0)
        }
        viewBinding.swipeRefresh.apply {
            setColorSchemeResources(R.color.primary)
            setOnRefreshListener {
                viewModel.reload()
            }
        }

        // The CTA action depends on the state current at click time, not on the state that built
        // the empty view.
        viewBinding.rtEmptyState.setOnCtaButtonClickListener(object : RtEmptyStateView.OnCtaButtonClickListener { override fun onCtaButtonClicked() {
            with(viewModel) {
                when (val state = currentState) {
                    is ConnectionManagementState.NoSocialUsers -> {
                        // Ordinals 2 and 3 are shown without a CTA button, so only 0 and 1 need
                        // handling here.
                        when (state.emptyStateType.ordinal) {
                            0 -> {
                                events.tryEmit(ConnectionManagementEvent.ShareProfile)
                            }
                            1 -> {
                                events.tryEmit(ConnectionManagementEvent.OpenConnectionDiscovery)
                            }
                            else -> {
                            }
                        }
                    }
                    // Retry shows the loading state first, then restarts paging from scratch.
                    ConnectionManagementState.Error,
                    ConnectionManagementState.NoConnection -> {
                        viewModel.updateState(ConnectionManagementState.Loading)
                        pagination.invalidate()
                    }
                    else -> {
                    }
                }
            }
        } })

        with(viewModel) {
            // Gives pagination the last visible list position as the user scrolls.
            pagination.setListPositionUpdates(viewBinding.recyclerView.lastVisiblePositionFlow())

            // Get our tab, it will be updated later in the state observer
            val connectionsActivity = activity as? ConnectionManagementActivity
            connectionsActivity?.let { activity ->
                // Only get the tab if we were opened via the connections activity
                val binding = activity.viewBinding
                val adapter = activity.connectionsAdapter
                // Matching is by concrete class, so the tab is the one whose fragment is the same
                // subclass as this one; with no match, the index is -1, getTabAt returns null, and
                // the throw fires.
                val index = adapter.fragments.indexOfFirst { it.javaClass == this@ConnectionManagementFragment.javaClass }
                tab = binding.tabLayout.getTabAt(index)
                    ?: throw IllegalStateException("Unknown tab index")
            }

            // Update the UI based on the state changes
            stateEvents.onEach { state ->
                when (state) {
                    ConnectionManagementState.Loading -> {
                        with(viewBinding) {
                            progressBar.visibility = View.VISIBLE
                            recyclerView.visibility = View.GONE
                            rtEmptyState.visibility = View.GONE
                            // Pull-to-refresh is disabled while the full-screen progress bar is
                            // up, so a refresh cannot start during a load.
                            swipeRefresh.isEnabled = false
                        }

                        updateTabTitle()
                    }
                    is ConnectionManagementState.Success -> {
                        with(viewBinding) {
                            progressBar.visibility = View.GONE
                            recyclerView.visibility = View.VISIBLE
                            rtEmptyState.visibility = View.GONE
                            with(swipeRefresh) { isRefreshing = false; isEnabled = true }
                        }

                        // The tab count comes from state.overallCount, which can differ from the
                        // number of list items submitted on the next line.
                        updateTabTitleWithNumber(state.overallCount)
                        adapter.submitList(state.listItems)
                    }
                    is ConnectionManagementState.NoSocialUsers -> {
                        // Ordinals 0 and 1 show a CTA button, handled by the click listener above;
                        // 2 and 3 pass 0 for the button text, which hides it.
                        when (state.emptyStateType.ordinal) {
                            0 -> showEmptyState(
                                R.string.followers_connection_management_no_inbound,
                                R.string.followers_connection_management_share_profile,
                                R.drawable.ic_user_neutral,
                                true
                            )
                            1 -> showEmptyState(
                                R.string.followers_connection_management_no_outbound,
                                R.string.followers_connection_management_discover_people,
                                R.drawable.ic_friends,
                                true
                            )
                            2 -> showEmptyState(
                                R.string.followers_other_users_connection_management_no_followers,
                                0,
                                R.drawable.ic_user_neutral,
                                true
                            )
                            3 -> showEmptyState(
                                R.string.followers_other_users_connection_management_no_following,
                                0,
                                R.drawable.ic_friends,
                                true
                            )
                        }
                    }
                    // Error and no-connection states pass false, so the tab goes back to its plain
                    // title instead of a zero count.
                    ConnectionManagementState.Error -> showEmptyState(
                        R.string.followers_default_error_other,
                        R.string.followers_connection_management_retry,
                        R.drawable.ic_ghost_neutral,
                        false
                    )
                    ConnectionManagementState.NoConnection -> showEmptyState(
                        R.string.followers_default_error_no_connection,
                        R.string.followers_connection_management_retry,
                        R.drawable.ic_no_wifi,
                        false
                    )
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // Observe events
            events.onEach { event ->
                val context = context ?: return@onEach
                // Events that arrive while the fragment has no context are dropped by the return
                // above.
                when (event) {
                    ConnectionManagementEvent.OpenConnectionDiscovery -> {
                        RtFollowers.openConnectionDiscovery(
                            context,
                            "connection_management"
                        )
                    }
                    ConnectionManagementEvent.ShareProfile -> {
                        FollowersConfigHelper.getConfig(context).clearUserData(requireContext(), "connection_management")
                    }
                    is ConnectionManagementEvent.OpenProfile -> {
                        FollowersConfigHelper.getConfig(requireContext()).storeUserData(
                            context,
                            event.userGuid,
                            event.uiSource
                        )
                    }
                    ConnectionManagementEvent.HideLoading -> {
                        // Stops the pull-to-refresh spinner without changing which view is
                        // visible.
                        viewBinding.swipeRefresh.isRefreshing = false
                    }
                    ConnectionManagementEvent.ScrollToTop -> {
                        viewBinding.recyclerView.smoothScrollToPosition(0)
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // Trigger the pagination refresh
            updateState(ConnectionManagementState.Loading)
            // The view model's pages come first and fetchConnectionsUseCase is appended last, in a
            // fresh mutable copy, so the view model's own list is not changed.
            pagination.dataSources = pages.toMutableList().apply { add(fetchConnectionsUseCase) }
            // The Loading state is set just before this, so the progress bar is visible by the
            // time paging starts.
            pagination.invalidate()
        }
    }

    /**
     * Replaces progress and list with the empty-state view. A buttonTextRes of 0 hides the CTA
     * button. The fade-in runs only when the view was not already visible, so moving between two
     * empty states does not flash it. hideTabTitle true shows the count 0 in the tab; false shows
     * the title without a number.
     */
    private fun showEmptyState(
        @StringRes textRes: Int,
        @StringRes buttonTextRes: Int,
        @DrawableRes iconRes: Int,
        hideTabTitle: Boolean
    ) {
        with(viewBinding) {
            progressBar.visibility = View.GONE
            recyclerView.visibility = View.GONE

            // Refresh is stopped and disabled, so leaving this state goes only through the CTA or
            // a new state from the view model.
            with(swipeRefresh) { isRefreshing = false; isEnabled = false }

            rtEmptyState.apply {
                mainMessage = getString(textRes)

                if (buttonTextRes != 0) {
                    ctaButtonText = getString(buttonTextRes)
                    setCtaButtonVisibility(true)
                } else {
                    setCtaButtonVisibility(false)
                }

                // Uses the empty-state view's own context, which is valid while the view binding
                // is.
                iconDrawable = ContextCompat.getDrawable(context, iconRes)

                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                    alpha = 0f
                    animate().alpha(1f)
                }
            }
        }

        if (hideTabTitle) {
            updateTabTitleWithNumber(0)
        } else {
            updateTabTitle()
        }
    }

    /**
     * Keys for the two arguments written by putFragmentArguments.
     */
    companion object {
        private const val UI_SOURCE_KEY = "ui_source_key"
        private const val USER_GUID_KEY = "user_guid_key"
    }
}
