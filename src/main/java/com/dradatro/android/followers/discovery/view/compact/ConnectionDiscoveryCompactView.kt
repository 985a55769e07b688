package com.dradatro.android.followers.discovery.view.compact

import android.content.Context
import android.content.ContextWrapper
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.common.sharing.provider.Facebook
import com.dradatro.android.followers.RtFollowers
import com.dradatro.android.followers.config.FollowersConfigHelper
import com.dradatro.android.followers.connectionstate.AllowedStates
import com.dradatro.android.followers.connectionstate.ConnectionStateData
import com.dradatro.android.followers.connectionstate.ConnectionStateTracker
import com.dradatro.android.followers.connectionstate.ConnectionStateViewModel
import com.dradatro.android.followers.connectionstate.ui.SocialConnectionUiEventObserver
import com.dradatro.android.followers.discovery.data.SuggestionsSyncKeyProvider
import com.dradatro.android.followers.discovery.repo.FollowSuggestionsRepoImpl
import com.dradatro.android.followers.discovery.tracking.ConnectionDiscoveryTracker
import com.dradatro.android.followers.discovery.usecases.DismissUseCase
import com.dradatro.android.followers.discovery.usecases.FetchSuggestionsUseCase
import com.dradatro.android.followers.discovery.usecases.GetHashedContactsUseCase
import com.dradatro.android.followers.discovery.usecases.HasContactsPermissionUseCase
import com.dradatro.android.followers.discovery.usecases.RequestContactPermissionUseCase
import com.dradatro.android.followers.discovery.view.ConnectOptionState
import com.dradatro.android.followers.discovery.view.ItemContent
import com.dradatro.android.followers.discovery.view.SuggestionItemUiElement
import com.dradatro.android.followers.discovery.viewmodel.FacebookConnection
import com.dradatro.android.followers.discovery.viewmodel.FollowSuggestionsViewModel
import com.dradatro.android.followers.repo.CacheRepo
import com.dradatro.android.followers.repo.FollowersSync
import com.dradatro.android.followers.repo.SocialNetworkRepo
import com.dradatro.android.followers.search.view.SearchActivity
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.login.config.LoginConfig
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.slidingcards.RtSlidingCardsView
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * The follow suggestions as a strip of sliding cards, for screens that embed them (the social feed):
 * FollowSuggestionsViewModel with FollowSuggestionsSlidingCardAdapter, wired the way
 * ConnectionDiscoveryActivity wires the view model to its grid. "See all" opens the connection discovery
 * screen. [uiSource] and [uiSourceFirebase] are the sources its follow actions are tracked with.
 */
class ConnectionDiscoveryCompactView(
    context: Context,
    val uiSource: String,
    private val uiSourceFirebase: String
) : LinearLayout(context) {

    private val activity: AppCompatActivity? = findActivity(context)
    private val adapter = FollowSuggestionsSlidingCardAdapter()
    private val viewModel: FollowSuggestionsViewModel?
    private val connectionStateViewModels = mutableMapOf<String, ConnectionStateViewModel>()

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.view_connection_discovery_compact, this, true)
        val cards = findViewById<RtSlidingCardsView>(R.id.connectionDiscoveryCompactCards)
        cards.setTitle(context.getString(R.string.followers_connection_discovery_title))
        cards.setAdapter(adapter)
        findViewById<TextView>(R.id.connectionDiscoveryCompactSeeAll).setOnClickListener {
            RtFollowers.openConnectionDiscovery(context, uiSource)
        }
        viewModel = activity?.let { createViewModel(it) }
        if (activity != null && viewModel != null) {
            observe(activity, viewModel)
            viewModel.refreshSocialConnections()
        }
    }

    /**
     * Loads the suggestions again from the first page.
     */
    fun reloadSuggestions() {
        viewModel?.refreshList()
    }

    private fun createViewModel(activity: AppCompatActivity): FollowSuggestionsViewModel =
        ViewModelProvider(
            activity,
            GenericViewModelFactory(FollowSuggestionsViewModel::class.java) {
                val contactsRepo =
                    FollowSuggestionsRepoImpl(FollowersConfigHelper.getConfig(activity).currentUserGuid.orEmpty())
                FollowSuggestionsViewModel(
                    ConnectionDiscoveryTracker(activity),
                    DismissUseCase(contactsRepo),
                    FetchSuggestionsUseCase(contactsRepo),
                    FollowSuggestionsViewModel.Configuration(
                        connectionDiscoveryOpeningUiSource = null,
                        actionsUiSource = uiSource,
                        hasHeader = false,
                        paginated = false,
                        preloadItemCount = 10,
                        firebaseUiSource = uiSourceFirebase
                    ),
                    FacebookConnection(
                        LoginConfig.fromContext(activity).isGuestLoginEnabled,
                        Facebook.getFacebookApp(activity.applicationContext),
                        activity.lifecycleScope
                    ),
                    FollowersSync.createFacebookConnectionChangedUseCase(),
                    HasContactsPermissionUseCase(activity),
                    GetHashedContactsUseCase(activity),
                    RequestContactPermissionUseCase(
                        RxPermissions(activity),
                        CacheRepo(PreferenceManager.getDefaultSharedPreferences(activity))
                    )
                )
            }
        )["connection_discovery_compact_$uiSource", FollowSuggestionsViewModel::class.java]

    private fun observe(activity: AppCompatActivity, viewModel: FollowSuggestionsViewModel) {
        adapter.uiElementLiveData.observe(activity) {
            when (it) {
                is SuggestionItemUiElement.DismissButton -> viewModel.dismissItemClicked(it.suggestionId)
                is SuggestionItemUiElement.Card -> viewModel.event.setValue(
                    FollowSuggestionsViewModel.Event.ShowProfile(it.suggestionUserGuid, uiSource)
                )
                is SuggestionItemUiElement.MainButton -> follow(activity, viewModel, it.suggestionItem)
                is SuggestionItemUiElement.FacebookConnect -> viewModel.facebookConnectClicked(activity)
                is SuggestionItemUiElement.ContactsConnect -> viewModel.contactsConnectClicked(activity)
            }
        }
        viewModel.event.observe(activity) {
            val config = FollowersConfigHelper.getConfig(activity)
            when (it) {
                is FollowSuggestionsViewModel.Event.ShareOwnProfile -> config.clearUserData(activity, it.uiSource)
                is FollowSuggestionsViewModel.Event.ShowProfile -> config.storeUserData(activity, it.userGuid, it.uiSource)
                is FollowSuggestionsViewModel.Event.ShowErrorMessage ->
                    Snackbar.make(this, it.messageId, Snackbar.LENGTH_SHORT).show()
                is FollowSuggestionsViewModel.Event.ShowSearch -> SearchActivity.startActivity(activity, it.uiSource)
            }
        }
        viewModel.stateLiveData.observe(activity) {
            when (it) {
                is FollowSuggestionsViewModel.State.ShowSuggestions -> adapter.submitSuggestions(it.toItemContents(context))
                is FollowSuggestionsViewModel.State.Empty,
                is FollowSuggestionsViewModel.State.Error -> adapter.submitSuggestions(emptyList())
                else -> Unit
            }
        }
        viewModel.connectOptionsStateLiveData.observe(activity) { connectOptionsState ->
            adapter.facebookConnectOption = connectOptionsState.facebookConnect.mapConnectState()
            adapter.contactsConnectOption = connectOptionsState.contactsConnect.mapConnectState()
            (viewModel.state as? FollowSuggestionsViewModel.State.ShowSuggestions)?.let {
                adapter.submitSuggestions(it.toItemContents(context))
            }
        }
    }

    private fun follow(
        activity: AppCompatActivity,
        viewModel: FollowSuggestionsViewModel,
        item: ItemContent.ConnectionSuggestionItem
    ) {
        val ownUserGuid = FollowersConfigHelper.getConfig(activity).currentUserGuid.orEmpty()
        var created = false
        connectionStateViewModels.getOrPut(item.suggestionUserGuid) {
            created = true
            ConnectionStateViewModel(
                SocialNetworkRepo(ownUserGuid),
                ConnectionStateTracker(activity),
                allowedStates = AllowedStates.FOLLOW_AND_UNFOLLOW,
                ownUserGuid = ownUserGuid,
            )
        }.apply {
            applyConnectionData(
                ConnectionStateData(
                    otherUserGuid = item.suggestionUserGuid,
                    otherUserName = item.fullName,
                    inboundSocialConnection = item.inboundConnection,
                    outboundSocialConnection = item.outboundConnection,
                    uiSource = uiSource,
                    uiSourceFirebase = uiSourceFirebase,
                    suggestionReasons = item.suggestionReasonList,
                    followersSyncKeyProvider = SuggestionsSyncKeyProvider
                )
            )
            if (created) {
                eventLiveData.observe(activity, SocialConnectionUiEventObserver(this@ConnectionDiscoveryCompactView, this, null))
                buttonsLiveData.observe(activity) {
                    viewModel.onSocialConnectionChanged(item.suggestionUserGuid, incomingConnection, outgoingConnection, it)
                }
            }
            onFollowClicked()
        }
    }

    /**
     * As on the discovery screen: a connect card shows while not connected, with progress while connecting.
     */
    private fun FollowSuggestionsViewModel.ConnectState.mapConnectState(): ConnectOptionState =
        when (this) {
            is FollowSuggestionsViewModel.ConnectState.NotConnected -> ConnectOptionState(true, false)
            is FollowSuggestionsViewModel.ConnectState.ConnectInProgress -> ConnectOptionState(true, true)
            is FollowSuggestionsViewModel.ConnectState.Connected -> ConnectOptionState(false, false)
        }

    private fun findActivity(context: Context): AppCompatActivity? = when (context) {
        is AppCompatActivity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}
