/*
 * Drives the profile dialog. loadUser starts a coroutine on the injected context, which is IO by
 * default. That coroutine checks connectivity, loads the profile, and posts a loading, content or
 * error model to uiState and a friendship model to friendshipState. The loaded ProfileData is
 * cached in userData, and addShownUserAsFriend depends on it, so a load must succeed before a
 * friend request is sent. The friend request runs as an Rx chain on the io scheduler, delivers on
 * the main thread and is disposed when the ViewModel is cleared.
 */
package com.dradatro.android.userprofile.profiledialog.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradatro.android.userprofile.data.ProfileData
import com.dradatro.android.userprofile.data.UserFriendshipStatus
import com.dradatro.android.userprofile.items.basic.mapper.DataToUiMapper
import com.dradatro.android.userprofile.profiledialog.repo.FriendRequestError
import com.dradatro.android.userprofile.profiledialog.repo.FriendRequestErrorType
import com.dradatro.android.userprofile.profiledialog.repo.FriendsRepo
import com.dradatro.android.userprofile.repo.ErrorType
import com.dradatro.android.userprofile.repo.ProfileError
import com.dradatro.android.userprofile.repo.ProfileRepo
import com.dradatro.android.userprofile.tracking.ProfileTrackingInteractor
import com.dradatro.android.util.connectivity.ConnectivityInteractor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfileDialogViewModel(
    application: Application,
    private val userId: String,
    private val profileRepo: ProfileRepo,
    private val friendsRepo: FriendsRepo,
    private val dataToUiMapper: DataToUiMapper,
    private val friendsDataToUiMapper: FriendsDataToUiMapper,
    private val connectivityInteractor: ConnectivityInteractor,
    private val trackingInteractor: ProfileTrackingInteractor,
    private val coroutineContext: CoroutineContext = Dispatchers.IO
) : AndroidViewModel(application) {

    /**
     * Set only by a successful load; while null, addShownUserAsFriend throws.
     */
    private var userData: ProfileData? = null
    val uiState = MutableLiveData<UiModel>()
    val friendshipState = MutableLiveData<FriendshipUiModel>()
    private val disposables = CompositeDisposable()

    /**
     * Runs off the main thread, so every update uses postValue rather than setValue.
     */
    private suspend fun processUser() {
        if (!connectivityInteractor.isInternetConnectionAvailable()) {
            uiState.postValue(dataToUiMapper.mapErrorToUiModel(ProfileError(ErrorType.NO_INTERNET)))
            return
        }
        // Loading is posted only after the connectivity check passes, so an offline user gets the
        // error without a loading state first.
        uiState.postValue(LoadingUiModel())

        try {
            val result = profileRepo.loadUserData(userId)
            userData = result
            uiState.postValue(dataToUiMapper.mapDataToUiModel(result))
            friendshipState.postValue(friendsDataToUiMapper.mapDataToFriendshipUiModel(result))
        } catch (e: ProfileError) {
            uiState.postValue(dataToUiMapper.mapErrorToUiModel(e))
        }
    }

    fun addShownUserAsFriend() {
        val id = userData?.id ?: throw IllegalStateException("addShownUserAsFriend() called in invalid state")
        // Tracking happens before the connectivity check, so offline attempts are tracked too.
        trackingInteractor.trackSendFriendRequest()

        // setValue is used here, so this method must be called on the main thread.
        if (connectivityInteractor.isInternetConnectionAvailable().not()) {
            friendshipState.value = friendsDataToUiMapper.mapFriendshipRequestErrorToUiModel(FriendRequestError(FriendRequestErrorType.NO_INTERNET))
            return
        }
        friendshipState.value = friendsDataToUiMapper.getFriendshipRequestInProgressState()

        disposables.add(friendsRepo.sendFriendRequest(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { error ->
                friendshipState.value = friendsDataToUiMapper.mapFriendshipRequestErrorToUiModel(error as FriendRequestError)
            }
            .subscribe({
                userData?.let {
                    // Mutates the cached ProfileData in place, so the mapper and any later mapping
                    // see REQUEST_SENT_JUST_NOW.
                    it.friendshipStatus = UserFriendshipStatus.REQUEST_SENT_JUST_NOW
                    friendshipState.value = friendsDataToUiMapper.mapDataToFriendshipUiModel(it)
                }
            }, ThrowableRethrower)
        )
    }

    fun loadUser() {
        // viewModelScope cancels this coroutine when the ViewModel is cleared.
        viewModelScope.launch(coroutineContext) { processUser() }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes a pending friend request so its callbacks no longer update the LiveData fields.
        disposables.clear()
    }
}
