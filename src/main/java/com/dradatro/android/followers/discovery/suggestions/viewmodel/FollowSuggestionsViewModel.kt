/*
 * Loads follow suggestions page by page from the suggestions repo, mirrors them into the shared
 * followers sync store, and publishes the result as a State through LiveData, with one-off Events
 * on a separate channel. loadData fetches the first page, loadMoreData appends later pages using
 * nextPageCursor, and dismissItem removes single entries and asks for the next page once the
 * remaining list shrinks to a threshold. A sync-store observer rebuilds the list from synced users
 * while suggestions are showing, keeping each user's known reasons. The Facebook connection state
 * is held alongside the main state, and setState consults it so that an empty result without a
 * connection still shows as an empty suggestion list.
 */
package com.dradatro.android.followers.discovery.suggestions.viewmodel

import android.app.Activity
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.followers.R
import com.dradatro.android.followers.data.SocialUser
import com.dradatro.android.followers.data.SocialUsers
import com.dradatro.android.followers.discovery.suggestions.tracking.ConnectionDiscoveryTracker
import com.dradatro.android.followers.discovery.suggestions.usecases.OnFacebookConnectionChangedUseCase
import com.dradatro.android.followers.repo.FollowersSync
import com.dradatro.android.followers.suggestions.data.User
import com.dradatro.android.followers.suggestions.repo.FollowSuggestionsRepo
import com.dradatro.android.util.lifecycle.SingleLiveEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.math.max

class FollowSuggestionsViewModel(
    private val connectionDiscoveryTracker: ConnectionDiscoveryTracker,
    private val suggestionsRepo: FollowSuggestionsRepo,
    private val keyProvider: FollowersSync.KeyProvider,
    private val configuration: Configuration,
    private val facebookConnection: FacebookConnection,
    private val followersSync: FollowersSync = FollowersSync,
    private val facebookConnectionChangedUseCase: OnFacebookConnectionChangedUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : ViewModel() {

    /**
     * Mutated from the main thread and from dispatcher coroutines; every published state receives
     * a toList() snapshot, so later edits never change a list already handed to observers.
     */
    private val suggestionItems = mutableListOf<SuggestionItem>()

    /**
     * With a page size of 30 the threshold below works out to max(30 - 10, 1) = 20.
     */
    private val pageSize = 30
    // Once this few suggestions are left after dismissals, the next page is requested
    private val loadMoreThreshold = max(pageSize - 10, 1)

    /**
     * Holds the last value given to setState and is read synchronously, because stateLiveData is
     * filled with postValue and may not have updated yet.
     */
    private var state: State = State.Loading
    val stateLiveData = MutableLiveData<State>()

    /**
     * Read by setState to decide whether an Empty state is shown as an empty suggestion list
     * instead.
     */
    private var facebookConnectState: FacebookConnectState = FacebookConnectState.NotConnected
    val facebookConnectStateLiveData = MutableLiveData<FacebookConnectState>()

    val eventLiveData = SingleLiveEvent<Event>()

    /**
     * A blank cursor means there is no further page, and loadMoreData then does nothing; it is
     * filled from nextPageUrl, with null becoming "".
     */
    private var nextPageCursor = ""
    /**
     * Counts successful dismissals since the last refresh, so that page counts reported by the
     * server can be reduced by them in loadMoreData.
     */
    private var dismissedCount = 0

    /**
     * In ShowSuggestions, loadNextAnimationShown is true while a next page is loading and also
     * keeps loadMoreData from starting a second request.
     */
    sealed class State {
        object Loading : State()
        data class Error(@StringRes val errorMessageId: Int) : State()
        object Empty : State()
        data class ShowSuggestions(
            val suggestions: List<SuggestionItem>,
            val count: Int,
            val loadNextAnimationShown: Boolean,
            val hasHeader: Boolean
        ) : State()
    }

    sealed class FacebookConnectState {
        object NotConnected : FacebookConnectState()
        object ConnectInProgress : FacebookConnectState()
        object Connected : FacebookConnectState()
    }

    sealed class Event {
        data class ShowProfile(val userGuid: String, val uiSource: String?) : Event()
        data class ShowSearch(val uiSource: String?) : Event()
        data class ShareOwnProfile(val uiSource: String?) : Event()
        data class ShowErrorMessage(@StringRes val messageId: Int) : Event()
    }

    init {
        viewModelScope.launch {
            configuration.connectionDiscoveryOpeningUiSource?.let { uiSource ->
                connectionDiscoveryTracker.trackViewConnectionDiscovery(uiSource)
            }
            connectionDiscoveryTracker.trackConnectionDiscoveryFeature()
        }

        // Rebuild the shown suggestions from the synced users, keeping the known reasons per user
        followersSync.socialUsersFlow(keyProvider).filterNotNull().flowOn(dispatcher).onEach {
            // Sync updates that arrive while Loading, Empty or Error is shown are ignored.
            if (state is State.ShowSuggestions) {
                // Synced users carry no reasons, so reasons are looked up by guid; users that are
                // new in the sync get an empty list.
                val existingSuggestionItems = mutableMapOf<String, List<String>>()
                suggestionItems.forEach { i ->
                    existingSuggestionItems[i.userGuid] = i.reasons
                }

                suggestionItems.clear()
                suggestionItems.addAll(it.data.map {
                    SuggestionItem(it, existingSuggestionItems[it.guid] ?: emptyList())
                })
                setState(
                    State.ShowSuggestions(
                        suggestionItems.toList(),
                        it.count,
                        false,
                        configuration.hasHeader
                    )
                )
            }
        }.launchIn(viewModelScope)

        // Because flowOn comes after onEach here, this callback runs on the dispatcher; the state
        // is Connected only if the use case reports true and a usable token exists at that moment.
        facebookConnectionChangedUseCase.invoke().onEach {
            setFacebookConnectState(
                if (it && facebookConnection.getUsableToken() != null) {
                    FacebookConnectState.Connected
                } else {
                    FacebookConnectState.NotConnected
                }
            )
        }.flowOn(dispatcher).launchIn(viewModelScope)
    }

    @StringRes
    private fun FollowSuggestionsRepo.ErrorType.toErrorMessageId(): Int = when (this) {
        FollowSuggestionsRepo.ErrorType.NO_CONNECTION -> R.string.followers_default_error_no_connection
        FollowSuggestionsRepo.ErrorType.OTHER -> R.string.followers_default_error_other
    }

    /**
     * The connection state is set synchronously before the fetch, so that the Empty-to-list
     * mapping in setState sees the current token status when the result arrives. While the state
     * is Loading, setFacebookConnectState leaves the main state unchanged.
     */
    fun loadData() {
        setState(State.Loading)

        setFacebookConnectState(
            if (facebookConnection.getUsableToken() == null) {
                FacebookConnectState.NotConnected
            } else {
                FacebookConnectState.Connected
            }
        )

        viewModelScope.launch(dispatcher) {
            try {
                // The first page is requested with an empty list and pageSize, and the token may
                // be null when not connected.
                val suggestions =
                    suggestionsRepo.loadSuggestions(
                        facebookConnection.getUsableToken(),
                        emptyList(),
                        pageSize
                    )
                val toBeStored = suggestions.data.map { it.user.toSocialUser() }
                followersSync.setSocialUsers(
                    keyProvider,
                    SocialUsers(toBeStored, suggestions.overallCount, suggestions.nextPageUrl)
                )

                // The items below are replaced rather than appended, because this is a fresh first
                // page.
                nextPageCursor = suggestions.nextPageUrl ?: ""

                suggestionItems.clear()
                suggestionItems.addAll(suggestions.data.map {
                    SuggestionItem(
                        user = it.user.toSocialUser(),
                        reasons = it.reasons
                    )
                })

                // An empty first page becomes Empty, which setState turns into an empty
                // ShowSuggestions unless Facebook is connected.
                setState(
                    if (suggestionItems.isNotEmpty()) {
                        State.ShowSuggestions(
                            suggestionItems.toList(),
                            suggestions.overallCount,
                            false,
                            configuration.hasHeader
                        )
                    } else {
                        State.Empty
                    }
                )
            } catch (error: FollowSuggestionsRepo.Error) {
                // Only FollowSuggestionsRepo.Error is caught; any other exception is not handled
                // here.
                setState(State.Error(error.errorType.toErrorMessageId()))
            }
        }
    }

    fun loadMoreData() {
        // A state other than ShowSuggestions gives null here, which passes this check, so the next
        // line makes sure only a showing list loads more.
        if (nextPageCursor.isNotBlank() && (state as? State.ShowSuggestions)?.loadNextAnimationShown != true) {
            if (state is State.ShowSuggestions) {
                (state as? State.ShowSuggestions)?.let {
                    // Setting the flag before the request is launched keeps repeated calls from
                    // starting parallel loads; the state published after the request clears it
                    // again.
                    setState(it.copy(loadNextAnimationShown = true))
                }

                viewModelScope.launch(dispatcher) {
                    try {
                        val suggestions = suggestionsRepo.loadSuggestionsNextPage(nextPageCursor)

                        val loadedUsers = suggestions.data.map { it.user.toSocialUser() }
                        val key = followersSync.keyFor(keyProvider)
                        // The loaded page is appended to the users already stored under this key,
                        // and the count flow is updated separately with the new overall count.
                        val storedUsers = followersSync.flowAndData(key)
                        storedUsers.data = SocialUsers(
                            storedUsers.data.data + loadedUsers,
                            suggestions.overallCount,
                            suggestions.nextPageUrl,
                        )
                        followersSync.countFlow(key).value =
                            suggestions.overallCount

                        nextPageCursor = suggestions.nextPageUrl ?: ""

                        // Items are appended to the current list, so entries that were dismissed
                        // earlier stay removed.
                        suggestionItems.addAll(suggestions.data.map {
                            SuggestionItem(
                                user = it.user.toSocialUser(),
                                reasons = it.reasons
                            )
                        })

                        // Dismissals are subtracted from the server's overall count; for example,
                        // 100 overall with 3 dismissed shows 97.
                        setState(
                            State.ShowSuggestions(
                                suggestionItems.toList(),
                                suggestions.overallCount - dismissedCount,
                                false,
                                configuration.hasHeader
                            )
                        )
                    } catch (error: FollowSuggestionsRepo.Error) {
                        setState(State.Error(error.errorType.toErrorMessageId()))
                    }
                }
            }
        }
    }

    /**
     * The repo receives the user name of the matching item, or "" when nothing is showing or no
     * item matches.
     */
    suspend fun dismissItem(suggestionId: String) {
        val localState = state
        suggestionsRepo.dismissSuggestion(
            (localState as? State.ShowSuggestions)?.let {
                suggestionItems.firstOrNull { it.userGuid == suggestionId }?.userName
            } ?: "",
        ).also {
            when (it) {
                is FollowSuggestionsRepo.Result.Success -> {
                    (state as? State.ShowSuggestions)?.let {
                        val suggestionItem =
                            suggestionItems.firstOrNull { it.userGuid == suggestionId }
                        if (suggestionItem != null) {
                            // Tracking is launched separately so that it does not hold up the list
                            // update.
                            viewModelScope.launch {
                                connectionDiscoveryTracker.trackDismissSuggestion(
                                    configuration.actionsUiSource,
                                    suggestionItem.userGuid,
                                    suggestionItem.reasons
                                )
                            }

                            // The count shown drops by one per dismissal, for example from 45 to
                            // 44, and dismissedCount is kept in step for later pages.
                            var newCount = it.count
                            dismissedCount++
                            suggestionItems.remove(suggestionItem)

                            // Removing the last item gives Empty, and setState may turn that into
                            // an empty list without a Facebook connection.
                            if (suggestionItems.isEmpty()) {
                                setState(State.Empty)
                            } else {
                                setState(
                                    State.ShowSuggestions(
                                        suggestionItems.toList(),
                                        newCount - 1,
                                        false,
                                        configuration.hasHeader
                                    )
                                )

                                // This fires only when the size reaches exactly 20; a list that
                                // already had fewer than 20 items never triggers it through a
                                // dismissal, and loadMoreData still applies its own guards.
                                if (suggestionItems.size == loadMoreThreshold) {
                                    loadMoreData()
                                }
                            }
                        }
                    }
                }
                is FollowSuggestionsRepo.Result.Error -> {
                    postEvent(Event.ShowErrorMessage(it.cause.toErrorMessageId()))
                }
            }
        }
    }

    /**
     * Lets the UI start the suspending dismissal inside viewModelScope.
     */
    fun dismissItemClicked(suggestionId: String) {
        viewModelScope.launch {
            dismissItem(suggestionId)
        }
    }

    /**
     * The success steps run only if startConnectFlow returns normally; afterwards the sync store
     * is marked connected, the event is tracked and everything reloads through refresh.
     */
    fun facebookConnectClicked(activity: Activity) {
        viewModelScope.launch {
            try {
                setFacebookConnectState(FacebookConnectState.ConnectInProgress)
                facebookConnection.startConnectFlow(activity)
                followersSync.facebookConnected.value = true
                connectionDiscoveryTracker.trackFacebookConnected(configuration.actionsUiSource)
                refresh()
            } catch (e: FacebookConnection.FacebookError) {
                // A flow cancelled by the user shows no message, but the connect state goes back
                // to NotConnected in both cases.
                if (!e.abortedByUser) {
                    postEvent(
                        Event.ShowErrorMessage(
                            R.string.followers_connect_to_facebook_error_message
                        )
                    )
                }
                setFacebookConnectState(FacebookConnectState.NotConnected)
            }
        }
    }

    /**
     * loadData starts a fresh first page, so no earlier dismissals apply to the new counts.
     */
    fun refresh() {
        loadData()
        dismissedCount = 0
    }

    /**
     * The new value is stored before any setState call, so the Empty mapping in setState already
     * sees it. An Empty state becomes an empty list when the connection is not complete, and a
     * zero-count list becomes Empty once connected.
     */
    fun setFacebookConnectState(newState: FacebookConnectState) {
        facebookConnectState = newState
        if (newState != FacebookConnectState.Connected && state == State.Empty) {
            setState(
                State.ShowSuggestions(
                    emptyList(),
                    0,
                    false,
                    configuration.hasHeader
                )
            )
        } else if (newState == FacebookConnectState.Connected) {
            (state as? State.ShowSuggestions)?.let {
                if (it.count == 0) {
                    setState(State.Empty)
                }
            }
        }
        facebookConnectStateLiveData.postValue(newState)
    }

    // Without a Facebook connection an empty result is shown as an empty suggestion list
    fun setState(newState: State) {
        // For example, loadData with zero results while NotConnected publishes
        // ShowSuggestions(emptyList(), 0, false, hasHeader) instead of Empty.
        val veryNewState = if (newState == State.Empty && facebookConnectState != FacebookConnectState.Connected) {
            State.ShowSuggestions(
                emptyList(),
                0,
                false,
                configuration.hasHeader
            )
        } else {
            newState
        }
        // postValue makes this safe to call from the background dispatcher, while the state field
        // is updated at once.
        state = veryNewState
        stateLiveData.postValue(veryNewState)
    }

    /**
     * A null event is silently dropped.
     */
    fun postEvent(event: Event?) {
        event?.let {
            eventLiveData.postValue(it)
        }
    }

    /**
     * Only identity, name and avatar fields are carried over; reasons are kept separately in
     * SuggestionItem.
     */
    private fun User.toSocialUser() = SocialUser(
        guid = guid,
        legacyId = legacyId,
        firstName = firstName,
        lastName = lastName,
        avatarUrl = avatarUrl
    )

    /**
     * The opening source is used once in init for the view tracking, actionsUiSource tags the
     * dismiss and connect tracking, and hasHeader is copied into every ShowSuggestions.
     */
    data class Configuration(
        val connectionDiscoveryOpeningUiSource: String?,
        val actionsUiSource: String?,
        val hasHeader: Boolean
    )
}
