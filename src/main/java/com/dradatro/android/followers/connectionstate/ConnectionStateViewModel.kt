/*
 * Holds the connection between the logged-in user and one other user as two records: the outgoing
 * connection from the own user and the incoming connection from the other user. It turns taps into
 * repo calls and republishes button state, menu state and one-shot UI events. applyConnectionData
 * must run first, because it seeds the two connections and the other user's data. Each action
 * follows the same steps: mark the buttons as loading, call the repo, pad to a minimum duration,
 * rebuild the buttons, track, and then notify FollowersSync and the UI. On a repo Error it pads,
 * emits an error and rebuilds the buttons from the connections, which are still unchanged.
 */
package com.dradatro.android.followers.connectionstate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.followers.connectionscount.usecases.IncreaseFollowersCountUseCase
import com.dradatro.android.followers.data.SocialConnection
import com.dradatro.android.followers.data.SocialConnectionStatus
import com.dradatro.android.followers.repo.FollowersSync
import com.dradatro.android.followers.repo.SocialNetworkRepo
import com.dradatro.android.followers.requestcount.usecases.DecreaseFollowRequestCountUseCase
import com.dradatro.android.util.lifecycle.SingleLiveEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel that holds the state of the connection between the currently logged-in user and the specified other user.
 */
open class ConnectionStateViewModel(
    private val socialNetworkRepo: SocialNetworkRepo,
    private val tracker: ConnectionStateTracker,
    private val followersSync: FollowersSync = FollowersSync,
    private val allowedStates: AllowedStates = AllowedStates.ALL,
    private val delayMillis: Long = 500L,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val decreaseFollowRequestCount: DecreaseFollowRequestCountUseCase = DecreaseFollowRequestCountUseCase(),
    private val increaseFollowersCount: IncreaseFollowersCountUseCase = IncreaseFollowersCountUseCase(),
    private val ownUserGuid: String
) : ViewModel() {

    /**
     * Visibility flags for the overflow menu, all computed by buildMenuItemState from the current
     * connections.
     */
    data class MenuItemState(
        val showRemoveItem: Boolean,
        val showBlockItem: Boolean,
        val showUnblockItem: Boolean
    )

    /**
     * Choices offered through UiEvent.ShowOptions; onOptionSelected runs the matching repo action.
     */
    enum class Option {
        UNFOLLOW,
        REMOVE_FOLLOWER,
        BLOCK_USER,
        UNBLOCK_USER
    }

    /**
     * UI-facing error categories; emitError maps each SocialNetworkRepo.Error.Type onto one of
     * these.
     */
    enum class ErrorType {
        NO_CONNECTION,
        EMAIL_NOT_CONFIRMED,
        OTHER
    }

    /**
     * One-shot events posted through eventLiveData, so each one is delivered once rather than
     * replayed like state.
     */
    sealed class UiEvent {
        data class ShowOptions(val options: List<Option>, val userNameForDialog: String) : UiEvent()
        data class ShowError(val type: ErrorType) : UiEvent()
        data class RefreshAfterAction(val event: ConnectionsChangedEvent) : UiEvent()
    }

    /**
     * Forwarded unchanged in every FollowersSync.ConnectionStateChangedEvent; null until
     * applyConnectionData sets it.
     */
    private var keyProvider: FollowersSync.KeyProvider? = null
    /**
     * Connection from the own user to the other user; null means none exists. Actions replace it,
     * and only this class can write it.
     */
    var outgoingConnection: SocialConnection? = null
        private set
    /**
     * Connection from the other user to the own user; a PENDING status here is a follow request
     * the own user can accept or decline.
     */
    var incomingConnection: SocialConnection? = null
        private set
    /**
     * Empty until applyConnectionData; every repo call and tracking call targets this guid.
     */
    private var otherUserGuid: String = ""
    private var uiSource: String = ""
    private var followSource: String = ""
    private var ownerUserGuidOfViewedConnections: String = ""
    /**
     * Filled from suggestionReasons and passed as suggestion reasons to tracking; while it is
     * empty, trackFollowFirebase is skipped.
     */
    private var otherUserGuids: List<String> = emptyList()
    private var userNameForDialog: String = ""

    /**
     * Last state given to updateButtonsState. setButtonsLoading reads this field rather than
     * buttonsLiveData, because postValue delivers later and the LiveData value can lag.
     */
    private var buttonsState: ConnectionButtonsState.UiState =
        ConnectionButtonsState.UiState.NoButton
    val buttonsLiveData = MutableLiveData<ConnectionButtonsState.UiState>()
    val menuLiveData = MutableLiveData<MenuItemState>()
    val eventLiveData = SingleLiveEvent<UiEvent>()

    /**
     * Makes the loading state last at least delayMillis. With delayMillis 500 and a call that took
     * 120 ms, it delays 500 - 120 = 380 ms; a call that took 600 ms gets no delay.
     */
    private suspend fun waitForMinimumDuration(startTime: Long) {
        val stopTime = System.currentTimeMillis()
        if (stopTime - startTime < delayMillis) {
            delay(startTime + delayMillis - stopTime)
        }
    }

    /**
     * Reports a completed action on two channels: the shared FollowersSync with both connections
     * and the key provider, and this screen's eventLiveData as RefreshAfterAction.
     */
    private fun notifyConnectionsChanged(action: ConnectionsChangedEvent.Action) {
        val connectionStateChangedEvent =
            FollowersSync.ConnectionStateChangedEvent(
                userGuid = otherUserGuid,
                inboundSocialConnection = incomingConnection,
                outboundSocialConnection = outgoingConnection,
                keyProvider = keyProvider,
                performedAction = action
            )
        // Callers update the connection fields before calling this, so both events carry the state
        // after the action.
        followersSync.onConnectionStateChanged(connectionStateChangedEvent)
        eventLiveData.postValue(
            UiEvent.RefreshAfterAction(
                ConnectionsChangedEvent(
                    incomingConnection,
                    outgoingConnection,
                    action
                )
            )
        )
    }

    /**
     * ALREADY_EXISTS has no dedicated UI error and is shown as OTHER.
     */
    private fun emitError(e: SocialNetworkRepo.Error) {
        // The when has no else branch, so a new Error.Type must be mapped here before the code
        // compiles.
        val errorType = when (e.type) {
            SocialNetworkRepo.Error.Type.NO_CONNECTION -> {
                ErrorType.NO_CONNECTION
            }
            SocialNetworkRepo.Error.Type.ALREADY_EXISTS -> {
                ErrorType.OTHER
            }
            SocialNetworkRepo.Error.Type.EMAIL_NOT_CONFIRMED -> {
                ErrorType.EMAIL_NOT_CONFIRMED
            }
            SocialNetworkRepo.Error.Type.OTHER_ERROR -> {
                ErrorType.OTHER
            }
        }
        eventLiveData.postValue(ConnectionStateViewModel.UiEvent.ShowError(errorType))
    }

    /**
     * Recomputed from scratch every time from both connections, allowedStates and both guids, so
     * the buttons follow whatever the fields currently hold.
     */
    private fun buildButtonsState(): ConnectionButtonsState.UiState {
        return ConnectionButtonsState.resolveButtons(
            outgoingConnection,
            incomingConnection,
            allowedStates,
            false,
            ownUserGuid,
            otherUserGuid
        )
    }

    /**
     * Each branch runs in its own coroutine, and the connection fields are changed from that
     * coroutine on the injected dispatcher.
     */
    fun onOptionSelected(option: Option) {
        when (option) {
            Option.UNFOLLOW -> {
                viewModelScope.launch(dispatcher) {
                    // The flag only matters for AcceptDeclineButtons; a OneButton state is marked
                    // loading whatever is passed.
                    setButtonsLoading(false)
                    val startTime = System.currentTimeMillis()
                    try {
                        // A null connection throws IllegalStateException, which is not a
                        // SocialNetworkRepo.Error, so the catch below does not handle it.
                        val connection = outgoingConnection
                            ?: error("wrong state for unfollowing")
                        socialNetworkRepo.deleteConnection(connection.id)
                        // The field is cleared only after deleteConnection returns; if the call
                        // throws, the catch rebuilds the buttons from the old connection.
                        outgoingConnection = null
                        waitForMinimumDuration(startTime)
                        updateButtonsState(buildButtonsState())
                        tracker.trackUnfollow(
                            uiSource = uiSource,
                            otherUserGuid = otherUserGuid
                        )
                        tracker.trackScreen("unfollow")
                        notifyConnectionsChanged(ConnectionsChangedEvent.Action.UNFOLLOW)
                    } catch (e: SocialNetworkRepo.Error) {
                        waitForMinimumDuration(startTime)
                        emitError(e)
                        updateButtonsState(buildButtonsState())
                    }
                }
            }
            Option.REMOVE_FOLLOWER -> {
                viewModelScope.launch(dispatcher) {
                    setButtonsLoading(false)
                    val startTime = System.currentTimeMillis()
                    try {
                        val connection = incomingConnection
                            ?: error("wrong state for removing follower")
                        socialNetworkRepo.deleteConnection(connection.id)
                        incomingConnection = null
                        waitForMinimumDuration(startTime)
                        updateButtonsState(buildButtonsState())
                        // The remove item depends on incomingConnection, so the menu is
                        // republished after it is cleared.
                        menuLiveData.postValue(buildMenuItemState())
                        tracker.trackRemove(
                            uiSource = uiSource,
                            otherUserGuid = otherUserGuid
                        )
                        tracker.trackScreen("remove")
                        notifyConnectionsChanged(ConnectionsChangedEvent.Action.REMOVE)
                    } catch (e: SocialNetworkRepo.Error) {
                        waitForMinimumDuration(startTime)
                        emitError(e)
                        updateButtonsState(buildButtonsState())
                    }
                }
            }
            Option.BLOCK_USER -> {
                viewModelScope.launch(dispatcher) {
                    // Passes true, unlike unfollow and remove. This only changes the result when
                    // the buttons are AcceptDeclineButtons.
                    setButtonsLoading(true)
                    val startTime = System.currentTimeMillis()
                    try {
                        // Captured before incomingConnection is cleared below. It records whether
                        // blocking also drops a pending follow request, which then lowers the
                        // request count.
                        val isIncomingPending = incomingConnection?.status == SocialConnectionStatus.PENDING
                        // blockUser returns the new outgoing connection, presumably with BLOCKED
                        // status, so buildMenuItemState then shows unblock instead of block.
                        outgoingConnection = socialNetworkRepo.blockUser(otherUserGuid)
                        incomingConnection = null
                        waitForMinimumDuration(startTime)
                        updateButtonsState(buildButtonsState())
                        menuLiveData.postValue(buildMenuItemState())
                        tracker.trackBlock(
                            uiSource = uiSource,
                            otherUserGuid = otherUserGuid
                        )
                        tracker.trackScreen("block")
                        notifyConnectionsChanged(ConnectionsChangedEvent.Action.BLOCK)
                        if (isIncomingPending) {
                            decreaseFollowRequestCount.decrease()
                        }
                    } catch (e: SocialNetworkRepo.Error) {
                        waitForMinimumDuration(startTime)
                        emitError(e)
                        updateButtonsState(buildButtonsState())
                    }
                }
            }
            Option.UNBLOCK_USER -> {
                // Unlike the other branches, this launches on viewModelScope's own dispatcher, so
                // setButtonsLoading runs there before the rest switches to the injected
                // dispatcher.
                viewModelScope.launch {
                    setButtonsLoading(false)
                    withContext(dispatcher) {
                        val startTime = System.currentTimeMillis()
                        try {
                            val connection =
                                outgoingConnection ?: error("wrong state for unblocking")
                            socialNetworkRepo.deleteConnection(connection.id)
                            outgoingConnection = null
                            waitForMinimumDuration(startTime)
                            updateButtonsState(buildButtonsState())
                            tracker.trackUnblock(
                                uiSource = uiSource,
                                otherUserGuid = otherUserGuid
                            )
                            tracker.trackScreen("unblock")
                            notifyConnectionsChanged(ConnectionsChangedEvent.Action.UNBLOCK)
                        } catch (e: SocialNetworkRepo.Error) {
                            waitForMinimumDuration(startTime)
                            emitError(e)
                            updateButtonsState(buildButtonsState())
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses the action from the pair (outgoing status, incoming status). For example, (null,
     * PENDING) accepts the request unless allowedStates is FOLLOW_AND_UNFOLLOW, and (FOLLOWING,
     * null) only opens the unfollow option.
     */
    fun onFollowClicked() {
        when (outgoingConnection?.status to incomingConnection?.status) {
            // No outgoing connection and no pending incoming request, so a plain follow request is
            // sent.
            null to null,
            null to SocialConnectionStatus.FOLLOWING,
            null to SocialConnectionStatus.BLOCKED -> {
                viewModelScope.launch(dispatcher) {
                    setButtonsLoading(false)
                    val startTime = System.currentTimeMillis()
                    try {
                        outgoingConnection = socialNetworkRepo.followUser(otherUserGuid)
                        waitForMinimumDuration(startTime)
                        updateButtonsState(buildButtonsState())
                        // A FOLLOWING status right after followUser means the follow took effect
                        // at once; otherwise the request is waiting for approval.
                        val isFollowingInstantly =
                            outgoingConnection?.status == SocialConnectionStatus.FOLLOWING
                        tracker.trackFollow(
                            uiSource = uiSource,
                            otherUserGuid = otherUserGuid,
                            ownerUserGuidOfViewedConnections = ownerUserGuidOfViewedConnections,
                            isPublic = isFollowingInstantly,
                            isExistingConnection = incomingConnection?.status == SocialConnectionStatus.FOLLOWING,
                            suggestionReasons = otherUserGuids
                        )
                        tracker.trackScreen(
                            if (isFollowingInstantly) "follow instant" else "follow request"
                        )
                        // Firebase follow tracking is sent only when suggestion reasons were
                        // supplied.
                        if (otherUserGuids.isNotEmpty()) {
                            tracker.trackFollowFirebase(
                                uiSourceFirebase = followSource,
                                suggestionReasons = otherUserGuids,
                                isInstant = isFollowingInstantly
                            )
                        }
                        notifyConnectionsChanged(
                            if (isFollowingInstantly) ConnectionsChangedEvent.Action.FOLLOW_PUBLIC_PROFILE else ConnectionsChangedEvent.Action.FOLLOW_PRIVATE_PROFILE
                        )
                    } catch (e: SocialNetworkRepo.Error) {
                        waitForMinimumDuration(startTime)
                        emitError(e)
                        updateButtonsState(buildButtonsState())
                    }
                }
            }

            // The other user has a pending request to the own user. With FOLLOW_AND_UNFOLLOW the
            // button acts as follow or unfollow; otherwise it accepts the request.
            null to SocialConnectionStatus.PENDING,
            SocialConnectionStatus.PENDING to SocialConnectionStatus.PENDING,
            SocialConnectionStatus.FOLLOWING to SocialConnectionStatus.PENDING -> {
                if (allowedStates == AllowedStates.FOLLOW_AND_UNFOLLOW) {
                    // The same follow flow as above, used when no outgoing connection exists yet.
                    if (outgoingConnection == null) {
                        viewModelScope.launch(dispatcher) {
                            setButtonsLoading(false)
                            val startTime = System.currentTimeMillis()
                            try {
                                outgoingConnection = socialNetworkRepo.followUser(otherUserGuid)
                                waitForMinimumDuration(startTime)
                                updateButtonsState(buildButtonsState())
                                val isFollowingInstantly =
                                    outgoingConnection?.status == SocialConnectionStatus.FOLLOWING
                                tracker.trackFollow(
                                    uiSource = uiSource,
                                    otherUserGuid = otherUserGuid,
                                    ownerUserGuidOfViewedConnections = ownerUserGuidOfViewedConnections,
                                    isPublic = isFollowingInstantly,
                                    isExistingConnection = incomingConnection?.status == SocialConnectionStatus.FOLLOWING,
                                    suggestionReasons = otherUserGuids
                                )
                                tracker.trackScreen(
                                    if (isFollowingInstantly) "follow instant" else "follow request"
                                )
                                if (otherUserGuids.isNotEmpty()) {
                                    tracker.trackFollowFirebase(
                                        uiSourceFirebase = followSource,
                                        suggestionReasons = otherUserGuids,
                                        isInstant = isFollowingInstantly
                                    )
                                }
                                notifyConnectionsChanged(
                                    if (isFollowingInstantly) ConnectionsChangedEvent.Action.FOLLOW_PUBLIC_PROFILE else ConnectionsChangedEvent.Action.FOLLOW_PRIVATE_PROFILE
                                )
                            } catch (e: SocialNetworkRepo.Error) {
                                waitForMinimumDuration(startTime)
                                emitError(e)
                                updateButtonsState(buildButtonsState())
                            }
                        }
                    } else {
                        // The outgoing connection here is PENDING or FOLLOWING, so the button
                        // offers to withdraw it as an unfollow.
                        showOptions(Option.UNFOLLOW)
                    }
                } else {
                    viewModelScope.launch(dispatcher) {
                        setButtonsLoading(false)
                        val startTime = System.currentTimeMillis()
                        try {
                            val connection =
                                incomingConnection ?: error("wrong state for accepting request")
                            // acceptConnection returns the updated incoming connection; a null
                            // result is turned into an IllegalStateException rather than a UI
                            // error.
                            incomingConnection = socialNetworkRepo.acceptConnection(connection)
                                ?: error("wrong state for accepting request")
                            waitForMinimumDuration(startTime)
                            updateButtonsState(buildButtonsState())
                            menuLiveData.postValue(buildMenuItemState())
                            tracker.trackFollowResponse(
                                trigger = "accept_button",
                                source = uiSource,
                                senderId = otherUserGuid,
                                profileConnectionsId = ownerUserGuidOfViewedConnections
                            )
                            tracker.trackScreen("follow accept")
                            notifyConnectionsChanged(ConnectionsChangedEvent.Action.ACCEPT)
                            // Accepting both consumes one pending request and adds one follower,
                            // so both counters change.
                            decreaseFollowRequestCount.decrease()
                            increaseFollowersCount.increaseCount()
                        } catch (e: SocialNetworkRepo.Error) {
                            waitForMinimumDuration(startTime)
                            emitError(e)
                            updateButtonsState(buildButtonsState())
                        }
                    }
                }
            }

            // Already following, so the only action offered is unfollow, whatever the incoming
            // side is.
            SocialConnectionStatus.FOLLOWING to null,
            SocialConnectionStatus.FOLLOWING to SocialConnectionStatus.FOLLOWING,
            SocialConnectionStatus.FOLLOWING to SocialConnectionStatus.BLOCKED -> {
                showOptions(Option.UNFOLLOW)
            }
            SocialConnectionStatus.PENDING to null,
            SocialConnectionStatus.PENDING to SocialConnectionStatus.BLOCKED,
            SocialConnectionStatus.PENDING to SocialConnectionStatus.FOLLOWING -> {
                // nothing to do while the own follow request is pending
            }
            // The own user has blocked the other user, so every incoming status leads to the
            // unblock option.
            SocialConnectionStatus.BLOCKED to null,
            SocialConnectionStatus.BLOCKED to SocialConnectionStatus.PENDING,
            SocialConnectionStatus.BLOCKED to SocialConnectionStatus.FOLLOWING,
            SocialConnectionStatus.BLOCKED to SocialConnectionStatus.BLOCKED -> {
                showOptions(Option.UNBLOCK_USER)
            }
            else -> {
                // Any status pair not listed above throws here.
                error("Unhandled state")
            }
        }
    }

    /**
     * Keeps the field and the LiveData in step; it uses postValue, so it can be called from
     * background dispatchers.
     */
    fun updateButtonsState(uiState: ConnectionButtonsState.UiState) {
        buttonsState = uiState
        buttonsLiveData.postValue(uiState)
    }

    /**
     * Replaces all per-user data and both connections, then publishes buttons and menu. The action
     * methods rely on this having run, because setButtonsLoading throws while the buttons are
     * still NoButton.
     */
    fun applyConnectionData(connectionStateData: ConnectionStateData) {
        this.otherUserGuid = connectionStateData.otherUserGuid
        this.uiSource = connectionStateData.uiSource
        this.followSource = connectionStateData.uiSourceFirebase
        this.ownerUserGuidOfViewedConnections =
            connectionStateData.ownerUserGuidOfViewedConnections
        // A null list becomes empty, which turns off the Firebase follow tracking.
        this.otherUserGuids = connectionStateData.suggestionReasons ?: emptyList()
        this.userNameForDialog = connectionStateData.otherUserName
        this.keyProvider = connectionStateData.followersSyncKeyProvider

        this.outgoingConnection = connectionStateData.outboundSocialConnection
        this.incomingConnection = connectionStateData.inboundSocialConnection

        updateButtonsState(buildButtonsState())
        val menuItemState = buildMenuItemState()
        menuLiveData.postValue(menuItemState)
    }

    /**
     * OneButton keeps its content with loadingState true. AcceptDeclineButtons is rebuilt with the
     * second argument set to !loading and the third to loading; for example, decline passes true
     * and gets (…, false, true). NoButton means applyConnectionData has not run, and it throws.
     */
    fun setButtonsLoading(loading: Boolean) {
        val newState = when (val oldState = buttonsState) {
            is ConnectionButtonsState.UiState.OneButton -> oldState.copy(loadingState = true)
            is ConnectionButtonsState.UiState.AcceptDeclineButtons ->
                ConnectionButtonsState.UiState.AcceptDeclineButtons(
                    outgoingConnection?.status == SocialConnectionStatus.FOLLOWING,
                    !loading,
                    loading
                )
            ConnectionButtonsState.UiState.NoButton ->
                error("not yet initialized")
        }
        updateButtonsState(newState)
    }

    /**
     * The dialog uses the user name stored by applyConnectionData; the options keep the order they
     * were passed in.
     */
    fun showOptions(vararg options: ConnectionStateViewModel.Option) {
        eventLiveData.postValue(
            ConnectionStateViewModel.UiEvent.ShowOptions(
                options = options.toList(),
                userNameForDialog = userNameForDialog
            )
        )
    }

    /**
     * Example: an outgoing BLOCKED connection hides block and shows unblock. No outgoing
     * connection shows block, and remove appears only while the other user follows the own user.
     */
    private fun buildMenuItemState(): MenuItemState {
        val outgoingConnectionStatus = outgoingConnection?.status
        return MenuItemState(
            showRemoveItem = incomingConnection?.status == SocialConnectionStatus.FOLLOWING,
            showBlockItem = outgoingConnectionStatus != SocialConnectionStatus.BLOCKED,
            showUnblockItem = outgoingConnectionStatus == SocialConnectionStatus.BLOCKED
        )
    }

    /**
     * Rejects the other user's pending request by deleting the incoming connection, and uses the
     * loading flag true as blocking does.
     */
    fun declineRequest() {
        viewModelScope.launch(dispatcher) {
            setButtonsLoading(true)
            val startTime = System.currentTimeMillis()
            try {
                val connection =
                    incomingConnection ?: error("wrong state for declining request")
                socialNetworkRepo.deleteConnection(connection.id)
                incomingConnection = null
                waitForMinimumDuration(startTime)
                updateButtonsState(buildButtonsState())
                tracker.trackFollowResponse(
                    trigger = "decline_button",
                    source = uiSource,
                    senderId = otherUserGuid,
                    profileConnectionsId = ownerUserGuidOfViewedConnections
                )
                tracker.trackScreen("follow decline")
                notifyConnectionsChanged(ConnectionsChangedEvent.Action.DECLINE)
                // Runs only after a successful delete, so a failed decline leaves the request
                // count unchanged.
                decreaseFollowRequestCount.decrease()
            } catch (e: SocialNetworkRepo.Error) {
                waitForMinimumDuration(startTime)
                emitError(e)
                updateButtonsState(buildButtonsState())
            }
        }
    }
}
