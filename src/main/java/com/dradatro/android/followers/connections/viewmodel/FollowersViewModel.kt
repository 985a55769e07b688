/*
 * Loads a user's followers from the repository on a background dispatcher and publishes the
 * outcome through LiveData. Both public load methods hand a suspend fetch to one shared handler,
 * which first posts Loading and then either NoFollowers, Loaded with the page data, or an error
 * state. The state field and its LiveData are updated together, while the follower count is posted
 * separately and is null whenever nothing is loaded.
 */
package com.dradatro.android.followers.connections.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.followers.data.SocialConnectionStatus
import com.dradatro.android.followers.data.SocialUserDirection
import com.dradatro.android.followers.data.SocialUsers
import com.dradatro.android.followers.repo.SocialNetworkRepo
import com.dradatro.android.util.lifecycle.SingleLiveEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FollowersViewModel(

    private val repo: SocialNetworkRepo,

    private val userId: Int,

    private val dispatcher: CoroutineDispatcher = Dispatchers.Default) : ViewModel() {

    val followersCount = MutableLiveData<Int?>()

    /**
     * Holds the last state set; it is written at once on the dispatcher thread, while
     * stateLiveData delivers the same value later on the main thread.
     */
    var state: FollowersState = FollowersState.Loading

    val stateLiveData = MutableLiveData<FollowersState>()

    val events = SingleLiveEvent<UiEvent>()

    private fun setState(state: FollowersState) {
        this.state = state
        stateLiveData.postValue(state)
    }

    internal fun sendEvent(event: UiEvent) {
        events.postValue(event)
    }

    fun loadFirstPageSocialUsers() {
        handleLoadingSocialUsers {
            repo.getSocialUsers(SocialUserDirection.INBOUND, userId, SocialConnectionStatus.FOLLOWING)
        }
    }

    fun loadInboundSocialUsers(nextUrl: String) {
        handleLoadingSocialUsers {
            repo.getNextSocialUsers(SocialUserDirection.INBOUND, nextUrl)
        }
    }

    private fun handleLoadingSocialUsers(block: suspend () -> SocialUsers) {
        viewModelScope.launch(dispatcher) {
            setState(FollowersState.Loading)

            try {
                val users = block.invoke()
                // The overall count alone decides this branch, so a count of 0 yields NoFollowers
                // even if the returned list is not empty.
                if (users.overallFollowersCount == 0) {
                    setState(FollowersState.NoFollowers)
                    followersCount.postValue(null)
                } else {
                    followersCount.postValue(users.overallFollowersCount)
                    setState(FollowersState.Loaded(FollowersStateData(users.followers, users.overallFollowersCount, users.nextUrl)))
                }
            } catch (e: SocialNetworkRepo.Error) {
                // Only SocialNetworkRepo.Error is caught; the count is cleared before the handler
                // chooses between the two error states.
                followersCount.postValue(null)
                // The first error type stands for a missing connection
                if (e.type.ordinal != 0) {
                    setState(FollowersState.Error)
                } else {
                    setState(FollowersState.NoConnection)
                }
            }
        }
    }

}
