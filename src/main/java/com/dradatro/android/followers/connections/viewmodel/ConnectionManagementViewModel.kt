/*
 * Builds and maintains the list state for one profile's social connections, paged by a Pagination
 * fed from fetchConnectionsUseCase. The init block turns each item emission into a
 * ConnectionManagementState, stores it in currentState and replays it through stateEvents, while
 * pagination errors become error states. Sync flows keyed by syncKeyProvider replace the loaded
 * entries and the total count from outside. Button actions go through updateConnection, which
 * either rewrites the paged entry or patches only the current Success state. Subclasses supply
 * emptyState and may override the reload, reset and tracking hooks.
 */
package com.dradatro.android.followers.connections.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.followers.connections.ConnectionManagementTracker
import com.dradatro.android.followers.connections.data.ConnectionManagementEvent
import com.dradatro.android.followers.connections.data.ConnectionManagementState
import com.dradatro.android.followers.connections.data.ListItem
import com.dradatro.android.followers.connections.usecases.FetchConnectionsUseCase
import com.dradatro.android.followers.connectionstate.AllowedStates
import com.dradatro.android.followers.connectionstate.ConnectionButtonsState
import com.dradatro.android.followers.connectionstate.ui.SocialUserStateUi
import com.dradatro.android.followers.data.SocialConnection
import com.dradatro.android.followers.data.SocialConnectionStatus
import com.dradatro.android.followers.data.SocialUser
import com.dradatro.android.followers.data.SocialUserDirection
import com.dradatro.android.followers.repo.FollowersSync
import com.dradatro.android.followers.repo.SocialNetworkRepo
import com.dradatro.android.pagination.Configuration
import com.dradatro.android.pagination.DataSource
import com.dradatro.android.pagination.Pagination
import com.dradatro.android.pagination.data.Item
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

abstract class ConnectionManagementViewModel(
    protected val direction: SocialUserDirection,
    protected val source: String,
    private val ownUserGuid: String,
    private val profileGuid: String,
    maxPageSize: Int,
    protected val tracker: ConnectionManagementTracker,
    private val followersSync: FollowersSync,
    internal val fetchConnectionsUseCase: FetchConnectionsUseCase,
    protected val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    open val pages = listOf<DataSource>()

    internal var currentState: ConnectionManagementState? = null

    /**
     * With replay set to 1, a collector that subscribes late still gets the latest state at once.
     */
    internal val stateEvents = MutableSharedFlow<ConnectionManagementState>(replay = 1)

    /**
     * The extra buffer slot lets tryEmit succeed while a collector is busy with one pending event;
     * with no collectors the event is dropped, since nothing is replayed.
     */
    internal val events = MutableSharedFlow<ConnectionManagementEvent>(extraBufferCapacity = 1)

    open fun onReset() {}

    open fun trackScreenView() {}

    /**
     * The flag makes the next items emission send HideLoading, and clearing the remembered
     * statuses keeps them out of the fresh list before invalidate triggers the re-fetch.
     */
    open fun reload() {
        isReloading = true
        initialConnectionStates.clear()
        pagination.invalidate()
    }
    /**
     * A null state clears currentState but emits nothing, so collectors keep the last replayed
     * state.
     */
    internal fun updateState(state: ConnectionManagementState?) {
        currentState = state
        if (state != null) {
            stateEvents.tryEmit(state)
        }
    }

    open fun updateItem(socialUserStateUi: SocialUserStateUi, newOutboundConnection: SocialConnection?, newInboundConnection: SocialConnection?) {
        // connection states are kept as they are for REACT_AND_FOLLOW_BACK
        if (socialUserStateUi.allowedStates != AllowedStates.REACT_AND_FOLLOW_BACK) {
            // Looks up the user by guid in the entries that pagination holds for
            // fetchConnectionsUseCase and swaps in a copy carrying the new connections; an unknown
            // guid leaves the entries unchanged.
            pagination.modifyItems(fetchConnectionsUseCase) { it.run {
                val index = entries.indexOfFirst { (it as SocialUser).guid == socialUserStateUi.socialUser.guid }
                if (index >= 0) {
                    entries[index] = socialUserStateUi.socialUser.withConnections(newInboundConnection, newOutboundConnection)
                }
            } }
        }
    }

    /**
     * Keyed by user guid, it holds the inbound and outbound statuses a user had just before the
     * latest change that altered its connections; createUiState passes them into
     * SocialUserStateUi.
     */
    private val initialConnectionStates = mutableMapOf<String, InitialConnectionStates>()

    /**
     * A value of -1 means not read yet: the first items emission fills it from the loaded
     * overallCount, and the count sync can overwrite it later.
     */
    private var totalCount = -1

    private var isReloading = false

    internal val pagination: Pagination = Pagination(
        Configuration.Builder().apply {
            pageSize = maxPageSize
            dispatcher = this@ConnectionManagementViewModel.dispatcher
        }.build(),
    ).apply { scope = viewModelScope }

    /**
     * Both branches call isOwnProfile, which reads ownUserGuid and profileGuid; those are
     * constructor properties, so they are set before this initializer runs.
     */
    protected val syncKeyProvider: FollowersSync.KeyProvider = if (isOwnProfile()) {
        // the direction is part of the sync key so follower and following lists stay distinct
        object : FollowersSync.KeyProvider.OwnUser {
            override fun getDirection() = direction
            override fun getStatus() = SocialConnectionStatus.FOLLOWING
        }
    } else {
        object : FollowersSync.KeyProvider.Other {
            override val key get() = direction.toString() + profileGuid
        }
    }

    /**
     * This block must stay below pagination, syncKeyProvider and the private fields, because
     * Kotlin runs initializers in declaration order.
     */
    init {
        pagination.itemsFlow.onEach { items ->
            withContext(dispatcher) {
                // The overall count is taken from the loaded data only once; after that, only the
                // count sync changes it.
                if (totalCount == -1) {
                    totalCount = pagination.loadedItemsFor(fetchConnectionsUseCase).overallCount
                }
                // An empty list gives the subclass's emptyState; otherwise a Success state carries
                // the list and totalCount.
                updateState(
                    createListItems(items).let { if (it.isEmpty()) emptyState() else ConnectionManagementState.Success(it, totalCount) },
                )
                if (isReloading) {
                    isReloading = false
                    events.tryEmit(ConnectionManagementEvent.HideLoading)
                }
            }
        }.launchIn(viewModelScope)

        pagination.errorFlow.onEach {
            updateState(
                when ((it.exception as? SocialNetworkRepo.Error)?.type) {
                    SocialNetworkRepo.Error.Type.NO_CONNECTION -> ConnectionManagementState.NoConnection
                    else -> ConnectionManagementState.Error
                },
            )
        }.launchIn(viewModelScope)

        followersSync.resetUsersFlow(syncKeyProvider)
            .filterNotNull()
            .onEach { (users, count) ->
                pagination.modifyItems(fetchConnectionsUseCase) { it.run {
                    entries.clear()
                    entries.addAll(users)
                    overallCount = count
                } }
            }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)

        followersSync.resetCountFlow(syncKeyProvider)
            .filterNotNull()
            .onEach {
                // A Success state is re-emitted only when its count differs, for example 12
                // against a new 13; other states pick up the new count on the next items emission.
                totalCount = it
                (currentState as? ConnectionManagementState.Success)
                    ?.takeUnless { state -> state.overallCount == totalCount }
                    ?.let { state -> updateState(state.copy(overallCount = totalCount)) }
            }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * On one's own profile, OUTBOUND maps to FOLLOW_ONLY and INBOUND to FOLLOW_AND_UNFOLLOW; on
     * any other profile, both directions map to FOLLOW_OR_REACT.
     */
    fun allowedStatesFor(direction: SocialUserDirection) = when {
        isOwnProfile() -> when (direction) {
            SocialUserDirection.OUTBOUND -> AllowedStates.FOLLOW_ONLY
            SocialUserDirection.INBOUND -> AllowedStates.FOLLOW_AND_UNFOLLOW
        }

        else -> AllowedStates.FOLLOW_OR_REACT
    }

    fun createUiState(
        socialUser: SocialUser,
        allowedStates: AllowedStates,
        syncKeyProvider: FollowersSync.KeyProvider,
    ) = initialConnectionStates[socialUser.guid]?.let {
        // When statuses were remembered for this guid, they are passed on as the initial outbound
        // and inbound statuses; otherwise the shorter constructor is used.
        SocialUserStateUi(ownUserGuid, socialUser, allowedStates, syncKeyProvider, it.outbound, it.inbound)
    } ?: SocialUserStateUi(ownUserGuid, socialUser, allowedStates, syncKeyProvider)

    open fun createListItems(items: List<Item<*>>): ArrayList<ListItem> {
        val allowedStates = allowedStatesFor(direction)
        // Each ListItem keeps its position in the pagination list, so placeholders hold their
        // slots; content that is not a SocialUser throws "wrong cast".
        return items.mapIndexedTo(ArrayList<ListItem>(items.size)) { index, item ->
            when (item) {
                is Item.Content<*> -> ListItem.User(
                    user = createUiState(item.item as? SocialUser ?: error("wrong cast"), allowedStates, syncKeyProvider),
                    index,
                )
                is Item.Placeholder -> ListItem.Placeholder(index)
            }
        }
    }

    abstract fun emptyState(): ConnectionManagementState.NoSocialUsers

    internal fun updateConnection(
        socialUserStateUi: SocialUserStateUi,
        outboundConnection: SocialConnection?,
        inboundConnection: SocialConnection?,
        uiState: ConnectionButtonsState.UiState,
    ) {
        // Only the second component, the SocialUser, is needed here.
        val (_, user, _, _, _, _, _) = socialUserStateUi
        // only update states if they actually changed
        if (user.inbound != inboundConnection || user.outbound != outboundConnection) {
            // The user's statuses from before this change are stored first, so later ui states can
            // still show them after the entry is replaced.
            initialConnectionStates[user.guid] = InitialConnectionStates(user.inbound?.status, user.outbound?.status)
            updateItem(socialUserStateUi, outboundConnection, inboundConnection)
        } else {
            // When the connections are unchanged, only the ui state differs, so the paged data is
            // left alone and the visible list is patched instead.
            val newSocialUserState = SocialUserStateUi(
                socialUserStateUi.ownUserGuid,
                user.withConnections(inboundConnection, outboundConnection),
                allowedStates = socialUserStateUi.allowedStates,
                socialUserStateUi.followersSyncKeyProvider,
                socialUserStateUi.initialOutboundConnectionStatus,
                socialUserStateUi.initialInboundConnectionStatus,
                uiState,
            )

            (currentState as? ConnectionManagementState.Success)?.apply {
                val items = listItems.toMutableList()
                val position = items.indexOfFirst { listItem -> (listItem as? ListItem.User)?.user?.socialUser?.guid == newSocialUserState.socialUser.guid }
                if (position != -1) {
                    items[position] = ListItem.User(newSocialUserState, position)
                }
                // A new Success is emitted even if the user is not in the list, in which case it
                // carries the same items and count.
                updateState(ConnectionManagementState.Success(items, overallCount))
            }
        }
    }

    /**
     * The profile is one's own when the viewer's guid equals the profile's guid.
     */
    fun isOwnProfile() = ownUserGuid == profileGuid
}
