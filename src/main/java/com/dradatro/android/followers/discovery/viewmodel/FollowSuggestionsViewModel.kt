/*
 * Drives a follow-suggestions screen: a Pagination instance pulls pages from the fetch use case,
 * and each item change is written back to the suggestions data source and to the FollowersSync
 * user cache before being turned into a State. Rows are rebuilt with the cached inbound and
 * outbound connections. Facebook and contacts connection states are tracked separately and
 * combined into one ConnectOptionsState. Every State passes through handleState, which mirrors it
 * in the state field and posts it to stateLiveData. One-off messages go through the event stream.
 * Connecting, refreshing or granting contacts access clears the data source and calls loadData,
 * which sets the Facebook token and hashed contacts on the fetch use case before invalidating the
 * pagination.
 */
package com.dradatro.android.followers.discovery.viewmodel

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.followers.connectionstate.ConnectionButtonsState
import com.dradatro.android.followers.data.SocialConnection
import com.dradatro.android.followers.data.SocialUser
import com.dradatro.android.followers.data.SocialUsers
import com.dradatro.android.followers.discovery.data.DataSourceProvider
import com.dradatro.android.followers.discovery.data.FollowSuggestion
import com.dradatro.android.followers.discovery.data.FollowSuggestionsDataSource
import com.dradatro.android.followers.discovery.data.SuggestionsSyncKeyProvider
import com.dradatro.android.followers.discovery.repo.FollowSuggestionsRepo
import com.dradatro.android.followers.discovery.repo.PaginatedFollowSuggestions
import com.dradatro.android.followers.discovery.suggestions.usecases.OnFacebookConnectionChangedUseCase
import com.dradatro.android.followers.discovery.tracking.ConnectionDiscoveryTracker
import com.dradatro.android.followers.discovery.usecases.DismissUseCase
import com.dradatro.android.followers.discovery.usecases.ErrorCause
import com.dradatro.android.followers.discovery.usecases.ErrorSource
import com.dradatro.android.followers.discovery.usecases.FetchSuggestionsUseCase
import com.dradatro.android.followers.discovery.usecases.GetHashedContactsUseCase
import com.dradatro.android.followers.discovery.usecases.HasContactsPermissionUseCase
import com.dradatro.android.followers.discovery.usecases.RequestContactPermissionUseCase
import com.dradatro.android.followers.discovery.usecases.Result
import com.dradatro.android.followers.discovery.usecases.ShowPermissionSettingsDialogUseCase
import com.dradatro.android.followers.discovery.view.ItemContent
import com.dradatro.android.followers.repo.FollowersSync
import com.dradatro.android.pagination.Configuration as PaginationConfiguration
import com.dradatro.android.pagination.Pagination
import com.dradatro.android.pagination.data.Error
import com.dradatro.android.pagination.data.Item
import com.dradatro.android.results.lite.R
import com.dradatro.android.util.lifecycle.SingleLiveEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Holds the screen's State, the per-source ConnectState and the pagination. All observers are
 * started from init.
 */
@Suppress("MagicNumber", "TooManyFunctions")
class FollowSuggestionsViewModel(
    private val tracker: ConnectionDiscoveryTracker,
    private val dismissUseCase: DismissUseCase,
    private val fetchSuggestionsUseCase: FetchSuggestionsUseCase,
    internal val configuration: Configuration,
    private val facebookConnection: FacebookConnection,
    onFacebookConnectionChanged: OnFacebookConnectionChangedUseCase,
    private val hasContactsPermissionUseCase: HasContactsPermissionUseCase,
    private val getHashedContactsUseCase: GetHashedContactsUseCase,
    private val requestContactPermissionUseCase: RequestContactPermissionUseCase
) : ViewModel() {
    /**
     * Shared singletons rather than constructor parameters. The data source receives every rebuilt
     * page, and keyProvider selects which user list FollowersSync reads and writes.
     */
    private val dataSource: FollowSuggestionsDataSource = DataSourceProvider.dataSource
    private val keyProvider: FollowersSync.KeyProvider = SuggestionsSyncKeyProvider
    private val followersSync: FollowersSync = FollowersSync
    private val showPermissionSettingsDialog = ShowPermissionSettingsDialogUseCase

    /**
     * Used for the pagination, the two observed sync/Facebook flows and loadData. handleState
     * therefore uses postValue rather than setting LiveData values directly.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default

    /**
     * Both stay null until their first value is known. handleConnectOptionsState publishes nothing
     * until both are set.
     */
    private var facebookConnectState: ConnectState? = null
    private var contactsConnectState: ConnectState? = null
    /**
     * Synchronous copy of the last handled state. Code here reads it instead of stateLiveData,
     * whose postValue is applied later on the main thread.
     */
    var state: State = State.Loading
        private set
    val stateLiveData = MutableLiveData<State>()
    /**
     * Published only when it differs from the current value.
     */
    val connectOptionsStateLiveData = MutableLiveData<ConnectOptionsState>()

    /**
     * One-shot events such as error messages, kept apart from the persistent state.
     */
    val event = SingleLiveEvent<Event>()

    val pagination = Pagination(
        PaginationConfiguration.Builder().apply {
            // The configured preload count doubles as the page size.
            pageSize = this@FollowSuggestionsViewModel.configuration.preloadItemCount
            dispatcher = this@FollowSuggestionsViewModel.dispatcher
        }.build()
    ).apply { scope = viewModelScope }

    /**
     * Tracking runs in its own coroutine so the flow observers below are registered without
     * waiting for it.
     */
    init {
        viewModelScope.launch {
            configuration.connectionDiscoveryOpeningUiSource?.let {
                tracker.trackViewConnectionDiscovery(it)
            }
            tracker.trackConnectionDiscoveryFeature()
        }

        observeSocialConnectionChanges()
        observeFacebookConnected(onFacebookConnectionChanged)
        observeDataChanges()
    }

    private fun observeSocialConnectionChanges() {
        // Null emissions from the reset flow are dropped, so only real user lists reach
        // socialConnectionChanged.
        followersSync.resetUsersFlow(keyProvider)
            .filterNotNull()
            .onEach { socialConnectionChanged(it) }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
    }

    private fun observeFacebookConnected(onFacebookConnectionChanged: OnFacebookConnectionChangedUseCase) {
        onFacebookConnectionChanged.invoke()
            .onEach { facebookConnected(it) }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * Items and errors are collected separately. Each item list rebuilds the whole state, and each
     * error becomes an Error state through dataError.
     */
    private fun observeDataChanges() {
        pagination.itemsFlow
            .onEach { dataChanged(it) }
            .launchIn(viewModelScope)
        pagination.errorFlow
            .onEach { dataError(it) }
            .launchIn(viewModelScope)
    }

    /**
     * A shorter synced list than the loaded page means users were removed. For example, 8 synced
     * users against 10 loaded entries prunes the page. Otherwise the shown rows are swapped for
     * the synced users with the same guid, keeping each row's reasons and the synced overall
     * count.
     */
    private fun socialConnectionChanged(socialUsers: SocialUsers) {
        if (socialUsers.users.size < pagination.loadedItemsFor(fetchSuggestionsUseCase).entries.size) {
            //removed something, remove from list
            val guids = socialUsers.users.map { it.guid }
            removeUsersNoLongerInList(guids)
        } else {
            //updated or added something, update the shown items directly
            (state as? State.ShowSuggestions)?.let { showSuggestions ->
                val updatedSuggestions = showSuggestions.suggestions.map { item ->
                    val suggestionItem = (item as? Item.Content<*>)?.item as? SuggestionItem
                    if (suggestionItem != null) {
                        socialUsers.users.find { it.guid == suggestionItem.socialUser.guid }?.let {
                            Item.Content(SuggestionItem(it, suggestionItem.reasons))
                        } ?: item
                    } else {
                        item
                    }
                }
                handleState(
                    State.ShowSuggestions(updatedSuggestions, socialUsers.overallCount, configuration.hasHeader)
                )
            }
        }
    }

    /**
     * Keeps only entries whose guid is in the synced list and decrements overallCount once per
     * dropped entry. For example, with guids [a, b], entries a, b and c, and a count of 20, entry
     * c is removed and the count becomes 19.
     */
    private fun removeUsersNoLongerInList(guids: List<String>) {
        pagination.modifyItems(fetchSuggestionsUseCase) { page ->
            page.entries.removeAll { entry ->
                val removed = !guids.contains((entry as FollowSuggestion).user.guid)
                if (removed) page.overallCount--
                removed
            }
        }
    }

    /**
     * A true emission alone is not enough: a valid Facebook session or a friends token must also
     * exist, otherwise the state is NotConnected.
     */
    private fun facebookConnected(connected: Boolean) {
        facebookConnectState = if (connected && (facebookConnection.facebookApp.hasValidSession() || facebookConnection.getFriendsToken() != null)) {
            ConnectState.Connected
        } else {
            ConnectState.NotConnected
        }
        showEmptyIfBothButtonsDisabled()
        handleConnectOptionsState()
    }

    private fun dataChanged(items: List<Item<*>>) {
        // The new item list keeps the previous page's next URL and overall count, because the
        // pagination callback supplies only items.
        val previousPage = pagination.loadedItemsFor(fetchSuggestionsUseCase)
        val updatedPage = PaginatedFollowSuggestions(items, previousPage.nextPageUrl, previousPage.overallCount)
        dataSource.setSuggestions(updatedPage)

        //update the cached social users with the suggestions shown in the UI
        val socialUsers = followersSync.getUsers(keyProvider)
        // The sync cache is replaced with the users now shown. Inbound and outbound connections
        // are copied from the previously cached entry with the same guid, or null when there is
        // none.
        followersSync.setUsers(
            keyProvider,
            SocialUsers(
                nextUrl = updatedPage.nextPageUrl,
                overallCount = updatedPage.overallCount,
                users = updatedPage.data
                    .mapNotNull { (it as? Item.Content<*>)?.item as? FollowSuggestion }
                    .map { suggestion ->
                        SocialUser(
                            suggestion.user.guid,
                            suggestion.user.firstName,
                            suggestion.user.lastName,
                            suggestion.user.avatarUrl,
                            null,
                            null
                        ).also { socialUser ->
                            val cachedUser = socialUsers.users.find { it.guid == suggestion.user.guid }
                            socialUser.inbound = cachedUser?.inbound
                            socialUser.outbound = cachedUser?.outbound
                        }
                    }
            )
        )

        handleState(
            if (updatedPage.data.isNotEmpty()) {
                // Read again after the write above, so it returns the list just stored, with the
                // carried-over connection fields.
                val socialUsersFromSyncWorker = followersSync.getUsers(keyProvider)
                val contentItems = updatedPage.data.let { suggestions ->
                    //filter nested placeholders out if configured so
                    if (!configuration.paginated) suggestions.filterIsInstance<Item.Content<*>>().take(30)
                    else suggestions
                }.map { item ->
                    val suggestion = (item as? Item.Content<*>)?.item as? FollowSuggestion

                    suggestion?.let {
                        val socialUser = SocialUser(
                            it.user.guid,
                            it.user.firstName,
                            it.user.lastName,
                            it.user.avatarUrl,
                            null,
                            null
                        )

                        socialUsersFromSyncWorker.users
                            .find { cachedUser -> cachedUser.guid == it.user.guid }
                            ?.also { cachedUser ->
                                socialUser.inbound = cachedUser.inbound
                                socialUser.outbound = cachedUser.outbound
                            }

                        // Each FollowSuggestion becomes a SuggestionItem over a fresh SocialUser.
                        // Items that are not suggestions pass through unchanged.
                        Item.Content(SuggestionItem(socialUser, suggestion.reasons))
                    } ?: item
                }
                State.ShowSuggestions(contentItems, updatedPage.overallCount, configuration.hasHeader)
            } else {
                // Not final: handleState turns Empty into an empty ShowSuggestions unless both
                // sources are connected.
                State.Empty
            }
        )
    }

    private fun dataError(error: Error<*>) {
        // Only the repo's NoConnection error gets its own cause. Every other exception maps to
        // OTHER_ERROR, and both become an Error state because the source is FETCHING_SUGGESTIONS.
        Result.Error(
            source = ErrorSource.FETCHING_SUGGESTIONS,
            cause = when (error.exception) {
                FollowSuggestionsRepo.Error.NoConnection -> ErrorCause.NO_CONNECTION
                else -> ErrorCause.OTHER_ERROR
            }
        ).resultMapping()
    }

    /**
     * Clears cached suggestions first, so the reload starts from the pagination instead of stale
     * data.
     */
    fun refreshList() {
        dataSource.clear()
        loadData()
    }

    internal fun loadData() {
        viewModelScope.launch(dispatcher) {
            // A shown list stays visible during a reload, and Loading appears only when nothing is
            // shown yet.
            if (state !is State.ShowSuggestions) {
                handleState(State.Loading)
            }

            fetchSuggestionsUseCase.facebookToken = facebookConnection.getFriendsToken()
            // Without READ_CONTACTS the hashed contacts are not re-read, and whatever value the
            // use case already holds is kept. Either branch ends by assigning the data source and
            // invalidating.
            if (
                ContextCompat.checkSelfPermission(
                    hasContactsPermissionUseCase.context,
                    Manifest.permission.READ_CONTACTS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                pagination.dataSources = listOf(fetchSuggestionsUseCase)
                pagination.invalidate()
                return@launch
            }

            fetchSuggestionsUseCase.hashedContacts = getHashedContactsUseCase.getHashedContacts()

            // The token and contacts are set on the use case before invalidate, so they are in
            // place when the pagination next reads from it.
            pagination.dataSources = listOf(fetchSuggestionsUseCase)
            pagination.invalidate()
        }
    }

    /**
     * Every contacts state change re-checks the empty fallback and republishes the combined
     * options.
     */
    private fun setContactsConnectState(connectState: ConnectState) {
        contactsConnectState = connectState
        showEmptyIfBothButtonsDisabled()
        handleConnectOptionsState()
    }

    /**
     * Acts only when the state is Empty or a ShowSuggestions with count 0. Loading yields a null
     * count, which is not 0, so it returns early. With neither source connected, an empty
     * suggestion list with its header is shown instead.
     */
    private fun showEmptyIfBothButtonsDisabled() {
        val currentState = state
        // only an empty state or suggestions without any count are replaced
        if (currentState != State.Empty && (currentState as? State.ShowSuggestions)?.count != 0) {
            return
        }
        handleState(
            if (facebookConnectState != ConnectState.Connected && contactsConnectState != ConnectState.Connected) {
                State.ShowSuggestions(emptyList(), 0, configuration.hasHeader)
            } else {
                State.Empty
            }
        )
    }

    /**
     * Empty survives only when both Facebook and contacts are Connected. For example, Facebook
     * Connected and contacts NotConnected turns Empty into ShowSuggestions(empty, 0, hasHeader).
     */
    fun handleState(state: State) {
        val newState = if (state == State.Empty &&
            !(facebookConnectState == ConnectState.Connected && contactsConnectState == ConnectState.Connected)
        ) {
            State.ShowSuggestions(emptyList(), 0, configuration.hasHeader)
        } else {
            state
        }
        this.state = newState
        // postValue is used because callers run on the Default dispatcher as well as the main
        // thread.
        stateLiveData.postValue(newState)
    }

    fun refreshSocialConnections() {
        // Unlike facebookConnected, this checks only the session or token, with no emitted flag
        // involved.
        facebookConnectState =
            if (facebookConnection.facebookApp.hasValidSession() || facebookConnection.getFriendsToken() != null) {
                ConnectState.Connected
            } else {
                ConnectState.NotConnected
            }
        showEmptyIfBothButtonsDisabled()
        handleConnectOptionsState()

        // The contacts state follows the current READ_CONTACTS grant, and then the list is
        // reloaded.
        setContactsConnectState(
            if (ContextCompat.checkSelfPermission(
                    hasContactsPermissionUseCase.context,
                    Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                ConnectState.Connected
            } else {
                ConnectState.NotConnected
            }
        )

        loadData()
    }

    private fun handleConnectOptionsState() {
        if (
            facebookConnectState != null && contactsConnectState != null
        ) {
            // The double-bang reads are covered by the null checks just above. takeIf stops a
            // repeat post of an equal data-class value.
            ConnectOptionsState(
                facebookConnectState!!,
                contactsConnectState!!
            ).takeIf {
                connectOptionsStateLiveData.value != it
            }
                ?.let {
                    connectOptionsStateLiveData.postValue(it)
                }
        }
    }

    /**
     * On success the matching row's reasons are looked up in the current state before the entry is
     * removed, so tracking still has them.
     */
    private suspend fun notifyEndPointOfDismissal(suggestionUserGuid: String) {
        val result = dismissUseCase.dismissSuggestion(suggestionUserGuid)
        if (result == Result.Success) {
            (state as? State.ShowSuggestions)?.also { showSuggestions ->
                val suggestionItems =
                    showSuggestions.suggestions.mapNotNull { (it as? Item.Content<*>)?.item as? SuggestionItem }
                (suggestionItems.find { it.socialUser.guid == suggestionUserGuid })?.also { item ->
                    viewModelScope.launch {
                        tracker.trackDismissSuggestion(
                            item.socialUser.guid,
                            configuration.actionsUiSource,
                            configuration.firebaseUiSource,
                            item.reasons
                        )
                    }
                }
            }

            // Removes the dismissed guid from the page and lowers overallCount by one. The new
            // item list then flows back through dataChanged.
            pagination.modifyItems(fetchSuggestionsUseCase) { page ->
                page.entries.removeAll { (it as? FollowSuggestion)?.user?.guid == suggestionUserGuid }
                page.overallCount--
            }
        } else if (result is Result.Error) {
            result.resultMapping()
        }
    }

    /**
     * Both causes map to a string resource. Fetch failures replace the screen state, while errors
     * from any other source only post a one-shot message.
     */
    private fun Result.Error.resultMapping() {
        val messageId = when (this.cause) {
            ErrorCause.NO_CONNECTION -> R.string.followers_default_error_no_connection
            ErrorCause.OTHER_ERROR -> R.string.followers_default_error_other
        }
        when (this.source) {
            ErrorSource.FETCHING_SUGGESTIONS -> handleState(State.Error(messageId))
            else -> event.postValue(Event.ShowErrorMessage(messageId))
        }
    }

    /**
     * The button shows progress while the permission request suspends. Only a Granted result falls
     * through to clearing and reloading.
     */
    fun contactsConnectClicked(activity: AppCompatActivity) {
        viewModelScope.launch {
            setContactsConnectState(ConnectState.ConnectInProgress)

            when (requestContactPermissionUseCase.requestPermission(activity)) {
                RequestContactPermissionUseCase.Result.Granted -> {
                    setContactsConnectState(ConnectState.Connected)

                    tracker.trackContactsConnected(configuration.actionsUiSource)
                }

                RequestContactPermissionUseCase.Result.UserDenied -> {
                    setContactsConnectState(ConnectState.NotConnected)
                    return@launch
                }

                // An automatic denial also opens the settings dialog, since asking again would not
                // reach the user.
                RequestContactPermissionUseCase.Result.WasAutoDenied -> {
                    setContactsConnectState(ConnectState.NotConnected)
                    showPermissionSettingsDialog.showSettingsDialog(activity)
                    return@launch
                }

                else -> return@launch
            }

            // Reloading after the grant lets loadData read the hashed contacts now that
            // READ_CONTACTS is held.
            dataSource.clear()
            loadData()
        }
    }

    /**
     * Tracking only, with no state change.
     */
    fun didInitialScroll() {
        viewModelScope.launch {
            tracker.trackInitialScrollSuggestions(configuration.firebaseUiSource)
        }
    }

    /**
     * The dismissal runs in a coroutine because the endpoint call suspends.
     */
    fun dismissItemClicked(suggestionUserGuid: String) {
        viewModelScope.launch {
            notifyEndPointOfDismissal(suggestionUserGuid)
        }
    }

    fun facebookConnectClicked(activity: Activity) {
        viewModelScope.launch {
            try {
                // Progress is published before the connect flow suspends.
                facebookConnectState = ConnectState.ConnectInProgress
                showEmptyIfBothButtonsDisabled()
                handleConnectOptionsState()

                facebookConnection.startConnectFlow(activity)
                // The shared flag is set and tracking runs before the reload. The Facebook state
                // itself is not set to Connected here.
                followersSync.facebookConnectionChanged.value = true
                tracker.trackFacebookConnected(configuration.actionsUiSource)

                dataSource.clear()
                loadData()
            } catch (error: FacebookConnection.FacebookError) {
                if (!error.abortedByUser) {
                    event.postValue(Event.ShowErrorMessage(R.string.followers_connect_to_facebook_error_message))
                }

                facebookConnectState = ConnectState.NotConnected
                showEmptyIfBothButtonsDisabled()
                handleConnectOptionsState()
            }
        }
    }

    /**
     * Mutates the matching row's SocialUser and uiState in place, then posts a new ShowSuggestions
     * over the same list so observers are told of the change. A guid that is not shown changes
     * nothing.
     */
    fun onSocialConnectionChanged(
        userGuid: String,
        inboundConnection: SocialConnection?,
        outboundConnection: SocialConnection?,
        buttonState: ConnectionButtonsState.UiState
    ) {
        (state as? State.ShowSuggestions)?.let { stateSuggestions ->
            val suggestions = stateSuggestions.suggestions
            suggestions
                .mapNotNull { (it as? Item.Content<*>)?.item as? SuggestionItem }
                .find { it.socialUser.guid == userGuid }
                ?.let { item ->
                    item.socialUser.inbound = inboundConnection
                    item.socialUser.outbound = outboundConnection
                    item.uiState = buttonState

                    (state as? State.ShowSuggestions)?.also {
                        handleState(
                            State.ShowSuggestions(
                                suggestions,
                                it.count,
                                it.hasHeader
                            )
                        )
                    }
                }
        }
    }

    sealed class State {
        object Loading : State()
        /**
         * count is the overall count from the server page, not the size of suggestions.
         */
        data class ShowSuggestions(val suggestions: List<Item<*>>, val count: Int, val hasHeader: Boolean) : State() {
            /**
             * Builds display rows. A header carrying the count goes first when hasHeader is set.
             * Each SuggestionItem uses its first reason to choose a label, unknown or missing
             * reasons give an empty label, and the last argument is true when there is no outbound
             * connection. Any other item is cast to a Placeholder row.
             */
            fun toItemContents(context: Context): List<ItemContent> =
                mutableListOf<ItemContent>().also { list ->
                    if (hasHeader) list.add(0, ItemContent.Header(this.count))
                    list.addAll(
                        this.suggestions.map {
                            val item = (it as? Item.Content<*>)?.item as? SuggestionItem
                            if (item != null) {
                                with(item.socialUser) {
                                    ItemContent.ConnectionSuggestionItem(
                                        guid,
                                        avatarUrl,
                                        item.uiState,
                                        fullName,
                                        inbound,
                                        outbound,
                                        when (item.reasons.firstOrNull()) {
                                            "nearby" -> context.getString(R.string.followers_suggestion_reason_nearby)
                                            "friend_of_friend" -> context.getString(
                                                R.string.followers_suggestion_reason_friend_of_friend
                                            )
                                            "mutual_following" -> context.getString(R.string.followers_suggestion_reason_mutual_following)
                                            "share_group" -> context.getString(R.string.followers_suggestion_reason_share_group)
                                            "facebook" -> context.getString(R.string.followers_suggestion_reason_facebook)
                                            "contact_list" -> context.getString(R.string.followers_suggestion_reason_contacts)
                                            "follow_back" -> context.getString(R.string.followers_suggestion_reason_follow_back)
                                            "followed_by" -> context.getString(R.string.followers_suggestion_reason_followed_by)
                                            else -> ""
                                        },
                                        item.reasons,
                                        outbound == null
                                    )
                                }
                            } else {
                                (it as Item.Placeholder).let { ItemContent.SuggestionPlaceholderItem }
                            }
                        }
                    )
                }.toList()
        }

        /**
         * Reaches observers only when both sources are connected, because handleState converts it
         * otherwise.
         */
        object Empty : State()
        /**
         * Holds a string resource id chosen in resultMapping.
         */
        data class Error(val errorMessageId: Int) : State()
    }

    /**
     * ConnectInProgress is set while a permission request or Facebook flow is running.
     */
    sealed class ConnectState {
        object NotConnected : ConnectState()
        object ConnectInProgress : ConnectState()
        object Connected : ConnectState()
    }

    /**
     * A data class, so handleConnectOptionsState can skip posting an equal value.
     */
    data class ConnectOptionsState(
        val facebookConnect: ConnectState,
        val contactsConnect: ConnectState
    )

    /**
     * Delivered once through the event stream.
     */
    sealed class Event {
        data class ShowProfile(val userGuid: String, val uiSource: String) : Event()
        data class ShareOwnProfile(val uiSource: String) : Event()
        data class ShowErrorMessage(@StringRes val messageId: Int) : Event()
        data class ShowSearch(val uiSource: String) : Event()
    }

    /**
     * preloadItemCount becomes the page size. paginated=false caps the list at 30 content items
     * without placeholders, and hasHeader is copied into every ShowSuggestions.
     */
    data class Configuration(
        val connectionDiscoveryOpeningUiSource: String?,
        val actionsUiSource: String,
        val hasHeader: Boolean,
        val paginated: Boolean,
        val preloadItemCount: Int,
        val firebaseUiSource: String
    )
}
