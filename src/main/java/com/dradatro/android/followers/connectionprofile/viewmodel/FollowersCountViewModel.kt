/*
 * Keeps a view state of the user's own followers, following and follow-request counts current by
 * collecting three flows. Each collector stores its latest value in a field and then calls
 * updateUiState, which rebuilds the UI model from all three fields under a lock. Navigation
 * requests become one-off events on uiEvents for the screen to collect.
 */
package com.dradatro.android.followers.connectionprofile.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.followers.connectionprofile.mapper.FollowersCountUiMapper
import com.dradatro.android.followers.connectionscount.usecases.StoreFollowersCountUseCase
import com.dradatro.android.followers.data.ConnectionManagementTab
import com.dradatro.android.followers.repo.FollowersSync
import com.dradatro.android.followers.requestcount.usecases.ObserveFollowRequestCountUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class FollowersCountViewModel(
    private val uiMapper: FollowersCountUiMapper
) : ViewModel() {

    private val followersSync: FollowersSync = FollowersSync
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
    private val observeFollowRequestCountUseCase = ObserveFollowRequestCountUseCase()
    private val storeFollowersCountUseCase = StoreFollowersCountUseCase()

    val viewState = MutableStateFlow<FollowersCountViewState>(FollowersCountViewState.Init(uiMapper.noFollowersUiModel()))
    /**
     * Set by the first observeOwnConnectionsCounts call, so later calls return without launching a
     * second set of collectors.
     */
    private var isObserving = false
    /**
     * Each collector writes one of these counts, and updateUiState reads all three. A count stays
     * 0 until its flow emits.
     */
    @Volatile
    private var followersCount: Int = 0
    @Volatile
    private var followingCount: Int = 0
    @Volatile
    private var followRequestsCount: Int = 0

    /**
     * The extra buffer of one lets tryEmit succeed without suspending. When no collector is
     * subscribed, the event is not kept.
     */
    val uiEvents = MutableSharedFlow<ActionUiEvent>(extraBufferCapacity = 1)

    fun observeOwnConnectionsCounts() {
        if (isObserving) {
            return
        }
        isObserving = true

        followersSync
            .getOwnFollowersCountFlow()
            .filterNotNull()
            .onEach {
                // Nulls are filtered out above, so the field holds only real counts. The count is
                // persisted after the view state is updated.
                followersCount = it
                updateUiState()
                storeFollowersCountUseCase.storeCount(it)
            }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)

        followersSync
            .getOwnFollowingCount()
            .filterNotNull()
            .onEach {
                followingCount = it
                updateUiState()
            }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)

        // The request-count collector runs on the view model scope's main dispatcher, while the
        // two flows above run upstream on Default.
        viewModelScope.launch {
            observeFollowRequestCountUseCase
                .observe()
                .collect {
                    followRequestsCount = it
                    updateUiState()
                }
        }
    }

    fun openConnectionManagement(
        otherUserGuid: String?,
        source: String,
        userName: String,
        tab: ConnectionManagementTab
    ) {
        uiEvents.tryEmit(
            if (otherUserGuid != null) {
                ActionUiEvent.OpenConnectionManagementOtherUser(
                    otherUserGuid = otherUserGuid,
                    source = source,
                    userName = userName,
                    selectedTab = tab
                )
            } else {
                ActionUiEvent.OpenConnectionManagement(
                    source = source,
                    userName = userName,
                    selectedTab = tab
                )
            }
        )
    }

    /**
     * Collectors on different threads call this method. The lock keeps each read of the three
     * counts and the state write that follows from it together. Success always sets the buttons to
     * enabled.
     */
    @Synchronized
    private fun updateUiState() {
        val uiModel = uiMapper.toUiModel(
            followersCount,
            followingCount,
            followRequestsCount
        )
        viewState.value = FollowersCountViewState.Success(
            uiModel,
            true
        )
    }
}
