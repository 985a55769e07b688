/*
 * Shows a paged grid of follow suggestions with pull-to-refresh, follow and dismiss actions,
 * profile and search navigation, and Facebook and contacts connect options. Clicks come out of
 * ConnectionDiscoveryAdapter as LiveData elements. They are turned into FollowSuggestionsViewModel
 * calls or events, or into per-user ConnectionStateViewModel instances. The view model's event,
 * state and connect-option LiveData drive navigation, snackbars, the empty, loading and error
 * screens and the adapter contents. onCreate must inflate the binding before any of these
 * observers run, and onStart asks for a refresh of social connections each time the screen becomes
 * visible.
 */
package com.dradatro.android.followers.discovery.view

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.common.sharing.provider.Facebook
import com.dradatro.android.followers.config.FollowersConfigHelper
import com.dradatro.android.followers.connectionstate.AllowedStates
import com.dradatro.android.followers.connectionstate.ConnectionStateData
import com.dradatro.android.followers.connectionstate.ConnectionStateTracker
import com.dradatro.android.followers.connectionstate.ConnectionStateViewModel
import com.dradatro.android.followers.connectionstate.ui.SocialConnectionUiEventObserver
import com.dradatro.android.followers.databinding.ActivityConnectionDiscoveryBinding
import com.dradatro.android.followers.discovery.data.SuggestionsSyncKeyProvider
import com.dradatro.android.followers.discovery.repo.FollowSuggestionsRepoImpl
import com.dradatro.android.followers.discovery.tracking.ConnectionDiscoveryTracker
import com.dradatro.android.followers.discovery.usecases.DismissUseCase
import com.dradatro.android.followers.discovery.usecases.FetchSuggestionsUseCase
import com.dradatro.android.followers.discovery.usecases.GetHashedContactsUseCase
import com.dradatro.android.followers.discovery.usecases.HasContactsPermissionUseCase
import com.dradatro.android.followers.discovery.usecases.RequestContactPermissionUseCase
import com.dradatro.android.followers.discovery.viewmodel.FacebookConnection
import com.dradatro.android.followers.discovery.viewmodel.FollowSuggestionsViewModel
import com.dradatro.android.followers.repo.CacheRepo
import com.dradatro.android.followers.repo.FollowersSync
import com.dradatro.android.followers.repo.SocialNetworkRepo
import com.dradatro.android.followers.search.view.SearchActivity
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.login.config.LoginConfig
import com.dradatro.android.pagination.ui.lastVisiblePositionFlow
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.MenuTintUtil
import com.dradatro.android.themes.ThemeUtil
import com.dradatro.android.ui.components.slidingcards.ScrollCountOnScrollListener
import com.tbruyelle.rxpermissions2.RxPermissions

@Instrumented
class ConnectionDiscoveryActivity : AppCompatActivity(),
    TraceFieldInterface {

    /**
     * The factory lambda runs only when the activity's ViewModelStore holds no
     * FollowSuggestionsViewModel yet. Every dependency below is therefore built once per store
     * lifetime, not once per activity instance. The first eager access is in onCreate, after the
     * intent and context are available.
     */
    internal val viewModel: FollowSuggestionsViewModel by ViewModelLazy(
        FollowSuggestionsViewModel::class,
        { viewModelStore },
        {
            GenericViewModelFactory(FollowSuggestionsViewModel::class.java) {
                // A null current user guid falls back to an empty string through orEmpty; the same
                // fallback is used again when each ConnectionStateViewModel is built.
                val contactsRepo = FollowSuggestionsRepoImpl(FollowersConfigHelper.getConfig(this).currentUserGuid.orEmpty())
                val tracker = ConnectionDiscoveryTracker(this)
                val dismissUseCase = DismissUseCase(contactsRepo)
                val fetchSuggestionsUseCase = FetchSuggestionsUseCase(contactsRepo)
                // This is null when the launching intent has no "uiSource" extra, and it is passed
                // on unchanged.
                val uiSource = intent.getStringExtra("uiSource")
                // actionsUiSource from this configuration is read back by the activity for the
                // ShowProfile, ShareOwnProfile and ShowSearch events, so changing it changes the
                // source attached to all three.
                val configuration = FollowSuggestionsViewModel.Configuration(
                    preloadItemCount = 10,
                    connectionDiscoveryOpeningUiSource = uiSource,
                    actionsUiSource = "connection_discovery.suggestions",
                    firebaseUiSource = "connection_discovery_suggestions",
                    hasHeader = true,
                    paginated = true
                )
                // No user of this app is a guest (guest login is off: LoginConfig.isGuestLoginEnabled).
                val facebookConnection = FacebookConnection(
                    LoginConfig.fromContext(this).isGuestLoginEnabled,
                    Facebook.getFacebookApp(applicationContext),
                    lifecycleScope
                )
                val facebookConnectionChangedUseCase = FollowersSync.createFacebookConnectionChangedUseCase()

                val hasContactPermissionUseCase = HasContactsPermissionUseCase(this)
                val getHashedContactsUseCase = GetHashedContactsUseCase(this)
                // RxPermissions is bound to this activity instance, and CacheRepo persists through
                // the app's default SharedPreferences.
                val requestContactPermissionUseCase = RequestContactPermissionUseCase(
                    RxPermissions(this),
                    CacheRepo(PreferenceManager.getDefaultSharedPreferences(this))
                )

                @Suppress("LongParameterList")
                FollowSuggestionsViewModel(
                    tracker,
                    dismissUseCase, fetchSuggestionsUseCase,
                    configuration,
                    facebookConnection, facebookConnectionChangedUseCase,
                    hasContactPermissionUseCase, getHashedContactsUseCase,
                    requestContactPermissionUseCase
                )
            }
        }
    )

    /**
     * One adapter instance is shared by the grid's span-size lookup and the RecyclerView, so both
     * always see the same item list.
     */
    private val adapter = ConnectionDiscoveryAdapter()
    /**
     * Keyed by suggested user guid. Entries live as long as this activity instance and are never
     * removed, including after a refresh.
     */
    private val connectionStateViewModels = mutableMapOf<String, ConnectionStateViewModel>()
    /**
     * Assigned at the start of onCreate; every view access in this class happens after that
     * assignment.
     */
    private lateinit var viewBinding: ActivityConnectionDiscoveryBinding

    override fun _nr_setTrace(trace: Trace?) {
    }

    /**
     * Results are forwarded to the Facebook app object after super, so a login flow started from
     * this screen can complete.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Facebook.getFacebookApp(this)
            .onActivityResult(this, requestCode, resultCode, data)
    }

    @Suppress("LongMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Starts the trace for this screen; the enterMethod below is paired with exitMethod at the
        // end of onCreate.
        TraceMachine.startTracing("ConnectionDiscoveryActivity")
        try {
            TraceMachine.enterMethod(null, "ConnectionDiscoveryActivity#onCreate", null)
        } catch (nfe: NoSuchFieldError) {
        }
        super.onCreate(savedInstanceState)
        // The binding is inflated and set as content before anything touches its views.
        viewBinding = ActivityConnectionDiscoveryBinding
            .inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)

        viewBinding.swipeToRefresh.setColorSchemeResources(com.dradatro.android.zendesk.R.color.primary)
        // Pull-to-refresh only triggers a reload; the spinner is turned off by the state observer
        // whenever any new state arrives.
        viewBinding.swipeToRefresh.setOnRefreshListener {
            viewModel.loadData()
        }

        setSupportActionBar(viewBinding.connectionDiscoveryToolbar as Toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = getString(R.string.followers_connection_discovery_title)
        }

        // The column count comes from resources, so it can differ by screen configuration.
        val spanCount =
            resources.getInteger(R.integer.followers_connection_discovery_columns_count)

        val layoutManager = GridLayoutManager(this, spanCount, RecyclerView.VERTICAL, false)
        // The span lookup receives the same adapter, so span sizes follow the adapter's current
        // items.
        layoutManager.spanSizeLookup = ConnectionDiscoveryAdapterSpanSizeLookup(adapter, this)

        with(viewBinding.recyclerView) {
            setLayoutManager(layoutManager)
            adapter = this@ConnectionDiscoveryActivity.adapter
        }

        // Each adapter click is one SuggestionItemUiElement. Dismiss, Facebook and contacts clicks
        // go straight to the view model. A card click posts a ShowProfile event, which the event
        // observer below handles.
        adapter.suggestionsLiveData.observe(this,
            Observer {
                when (it) {
                    is SuggestionItemUiElement.DismissButton -> viewModel.dismissItemClicked(it.suggestionId)
                    is SuggestionItemUiElement.Card -> viewModel.event.setValue(
                        FollowSuggestionsViewModel.Event.ShowProfile(
                            it.suggestionUserGuid,
                            viewModel.configuration.actionsUiSource
                        )
                    )
                    is SuggestionItemUiElement.MainButton -> {
                        val item = it.suggestionItem
                        // One ConnectionStateViewModel per suggested user, built on the first click
                        // and reused on later ones. The observers registered on it below carry its
                        // results back to this screen and stay bound to the activity's lifecycle.
                        var created = false
                        connectionStateViewModels.getOrPut(item.suggestionUserGuid) {
                            created = true
                            ConnectionStateViewModel(
                                SocialNetworkRepo(
                                    FollowersConfigHelper.getConfig(this@ConnectionDiscoveryActivity).currentUserGuid.orEmpty(),
                                ),
                                ConnectionStateTracker(this@ConnectionDiscoveryActivity),
                                allowedStates = AllowedStates.FOLLOW_AND_UNFOLLOW,
                                ownUserGuid = FollowersConfigHelper.getConfig(this@ConnectionDiscoveryActivity).currentUserGuid.orEmpty(),
                            )
                        }.apply {
                            // Connection data is re-applied on every click, so onFollowClicked
                            // acts on the item's latest inbound and outbound connections rather
                            // than those from the first click.
                            applyConnectionData(
                                ConnectionStateData(
                                    otherUserGuid = item.suggestionUserGuid,
                                    otherUserName = item.fullName,
                                    inboundSocialConnection = item.inboundConnection,
                                    outboundSocialConnection = item.outboundConnection,
                                    uiSource = "connection_discovery.suggestions",
                                    uiSourceFirebase = "connection_discovery_suggestions",
                                    suggestionReasons = item.suggestionReasonList,
                                    followersSyncKeyProvider = SuggestionsSyncKeyProvider
                                )
                            )
                            if (created) {
                                eventLiveData.observe(
                                    this@ConnectionDiscoveryActivity,
                                    SocialConnectionUiEventObserver(viewBinding.recyclerView, this, null)
                                )
                                // On each emission, incomingConnection and outgoingConnection are
                                // read from the ConnectionStateViewModel and reported back to the
                                // suggestions view model together with the emitted value.
                                buttonsLiveData.observe(this@ConnectionDiscoveryActivity) {
                                    viewModel.onSocialConnectionChanged(
                                        item.suggestionUserGuid,
                                        incomingConnection,
                                        outgoingConnection,
                                        it
                                    )
                                }
                            }
                            // Runs only after the data above has been applied, for both newly
                            // created and reused instances.
                            onFollowClicked()
                        }
                    }
                    is SuggestionItemUiElement.FacebookConnect -> viewModel.facebookConnectClicked(
                        this
                    )
                    is SuggestionItemUiElement.ContactsConnect -> viewModel.contactsConnectClicked(
                        this
                    )
                }
            })

        // Pagination receives a flow of the list's last visible position; pagination itself is
        // enabled in the configuration.
        viewModel.pagination.setListPositionUpdates(viewBinding.recyclerView.lastVisiblePositionFlow())

        (viewBinding.recyclerView.itemAnimator as? DefaultItemAnimator)
            ?.apply {
                // The safe cast makes this a no-op if a different animator is installed. With
                // change animations off, changed items are rebound in place without a cross-fade.
                supportsChangeAnimations = false
            }

        viewBinding.recyclerView
            .addOnScrollListener(
                ScrollCountOnScrollListener(
                    ScrollCountOnScrollListener.Callback {
                        // Only the first scroll of the listener's count is reported, so
                        // didInitialScroll fires once per listener.
                        if (it.scrollCount == 1) viewModel.didInitialScroll()
                    }
                )
            )

        viewModel.apply {
            // ShareOwnProfile and ShowProfile both go through the followers config helper,
            // ShowErrorMessage shows a short snackbar on the decor view, and ShowSearch opens
            // SearchActivity with the event's source.
            event.observe(
                this@ConnectionDiscoveryActivity,
                Observer {
                    when (it) {
                        is FollowSuggestionsViewModel.Event.ShareOwnProfile -> FollowersConfigHelper.getConfig(this@ConnectionDiscoveryActivity)
                            .clearUserData(this@ConnectionDiscoveryActivity, it.uiSource)
                        is FollowSuggestionsViewModel.Event.ShowProfile -> FollowersConfigHelper.getConfig(this@ConnectionDiscoveryActivity)
                            .storeUserData(
                                this@ConnectionDiscoveryActivity,
                                it.userGuid,
                                it.uiSource
                            )
                        is FollowSuggestionsViewModel.Event.ShowErrorMessage -> Snackbar.make(window.decorView, it.messageId, Snackbar.LENGTH_SHORT).show()
                        is FollowSuggestionsViewModel.Event.ShowSearch -> SearchActivity.startActivity(this@ConnectionDiscoveryActivity, it.uiSource)
                    }
                }
            )

            stateLiveData.observe(
                this@ConnectionDiscoveryActivity,
                Observer {
                    // Runs for every state, including Loading, so the pull-to-refresh spinner
                    // never stays on after the view model reports anything.
                    viewBinding.swipeToRefresh.isRefreshing = false
                    when (it) {
                        is FollowSuggestionsViewModel.State.Empty -> {
                            // The call-to-action click listener is replaced on every Empty
                            // emission, so only one share-profile action is active at a time.
                            showEmptyState(
                                ctaTextId = R.string.followers_connection_management_share_profile,
                                iconId = R.drawable.ic_friends,
                                messageId = R.string.followers_connection_discovery_no_suggestions
                            )
                            viewBinding.emptyStateView.setOnCtaButtonClickListener {
                                viewModel.event.setValue(
                                    FollowSuggestionsViewModel.Event.ShareOwnProfile(viewModel.configuration.actionsUiSource)
                                )
                            }
                        }
                        is FollowSuggestionsViewModel.State.Loading -> {
                            // While loading, only the progress bar is visible.
                            viewBinding.progressBar.visibility = View.VISIBLE
                            viewBinding.emptyStateView.visibility = View.GONE
                            viewBinding.recyclerView.visibility = View.GONE
                        }
                        is FollowSuggestionsViewModel.State.Error -> {
                            // The message comes from the error state itself, and the retry button
                            // re-runs the same loadData used by pull-to-refresh.
                            showEmptyState(
                                ctaTextId = R.string.followers_connection_management_retry,
                                iconId = R.drawable.ic_ghost_neutral,
                                messageId = it.errorMessageId
                            )
                            viewBinding.emptyStateView.setOnCtaButtonClickListener {
                                viewModel.loadData()
                            }
                        }
                        is FollowSuggestionsViewModel.State.ShowSuggestions -> {
                            viewBinding.progressBar.visibility = View.GONE
                            viewBinding.emptyStateView.visibility = View.GONE
                            viewBinding.recyclerView.visibility = View.VISIBLE
                            // The state is converted into adapter items using the activity as
                            // context.
                            adapter.updateItems(it.toItemContents(this@ConnectionDiscoveryActivity))
                        }
                    }
                }
            )
            // The new Facebook and contacts option states are set on the adapter first. The
            // current list is then re-submitted with every FacebookConnectItem and
            // ContactsConnectItem removed, so updateItems runs with the new option values already
            // in place.
            connectOptionsStateLiveData.observe(
                this@ConnectionDiscoveryActivity,
                Observer { connectOptionsState ->
                    val facebookConnectState =
                        connectOptionsState.facebookConnect.mapConnectState()

                    val contactsConnectState =
                        connectOptionsState.contactsConnect.mapConnectState()

                    adapter.apply {
                        facebookConnectOption = facebookConnectState
                        contactsConnectOption = contactsConnectState
                        val items = items.filter { item ->
                            item !is ItemContent.FacebookConnectItem && item !is ItemContent.ContactsConnectItem
                        }
                        updateItems(items)
                    }
                }
            )
        }
        TraceMachine.exitMethod()
    }

    /**
     * Maps each connect state to a two-flag ConnectOptionState. NotConnected gives (true, false),
     * ConnectInProgress gives (true, true) and Connected gives (false, false).
     */
    private fun FollowSuggestionsViewModel.ConnectState.mapConnectState(): ConnectOptionState =
        when (this) {
            is FollowSuggestionsViewModel.ConnectState.NotConnected -> ConnectOptionState(true, false)
            is FollowSuggestionsViewModel.ConnectState.ConnectInProgress -> ConnectOptionState(true, true)
            is FollowSuggestionsViewModel.ConnectState.Connected -> ConnectOptionState(false, false)
        }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflates the user-search menu, and returning true shows it.
        menuInflater.inflate(
            R.menu.menu_with_user_search_item,
            menu
        )
        return true
    }

    /**
     * Home goes back. Search does not start an activity here; it posts a ShowSearch event that the
     * event observer turns into SearchActivity. Both return true as handled, and all other items
     * go to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.menu_connections_search -> {
                viewModel.event.setValue(
                    FollowSuggestionsViewModel.Event.ShowSearch(viewModel.configuration.actionsUiSource)
                )
            }

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The tint color is resolved from the toolbar's context, so it follows the toolbar's theme
        // rather than the activity's, and it is applied before super prepares the menu.
        MenuTintUtil.tintMenu(
            ThemeUtil.getColor(
                com.bumptech.glide.R.attr.colorControlNormal,
                viewBinding.connectionDiscoveryToolbar.context
            ),
            menu
        )
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Shared by the Empty and Error states. It hides the progress bar and the list, fills in the
     * text and icon, and fades the empty view in from alpha 0 to 1 on every call.
     */
    private fun showEmptyState(@StringRes ctaTextId: Int, @DrawableRes iconId: Int, @StringRes messageId: Int) {
        viewBinding.progressBar.visibility = View.GONE
        with(viewBinding.emptyStateView) {
            visibility = View.VISIBLE
            viewBinding.recyclerView.visibility = View.GONE
            ctaButtonText = getString(ctaTextId)
            // The drawable is resolved against the activity theme.
            iconDrawable = ResourcesCompat.getDrawable(resources, iconId, theme)
            mainMessage = getString(messageId)
            alpha = 0f
            animate().alpha(1f)
        }
    }

    override fun onStart() {
        // The application state monitor is told about the start before super.onStart, and about
        // the stop after super.onStop.
        ApplicationStateMonitor.getInstance().activityStarted()
        super.onStart()
        // Runs on every start, so connection changes made in another screen, such as a profile or
        // search, are picked up on return.
        viewModel.refreshSocialConnections()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
