/*
 * Loads one user's profile from profileRepo in a coroutine and exposes the result through
 * profileData, or failures through errorData as an error paired with its UI model. loadUserData
 * starts the work, and processUserData does one of two things. With a connection, it fetches the
 * profile, runs the caller's callback, then hands the data to profileData. Offline, it reports
 * NO_INTERNET and waits on connectivityInteractor to retry. friendshipStatus is shared state
 * written by LoadUserCallback. onCleared releases the retry subscription and the connectivity
 * listener.
 */
package com.dradatro.android.userprofile.profile.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradatro.android.network.users.data.user.domain.UserFriendshipStatus
import com.dradatro.android.userprofile.config.ConfigProvider
import com.dradatro.android.userprofile.data.ProfileData
import com.dradatro.android.userprofile.items.basic.mapper.DataToUiMapper
import com.dradatro.android.userprofile.items.basic.viewmodel.ErrorUiModel
import com.dradatro.android.userprofile.repo.ErrorType
import com.dradatro.android.userprofile.repo.ProfileError
import com.dradatro.android.userprofile.repo.ProfileRepo
import com.dradatro.android.userprofile.tracking.ProfileTrackingInteractor
import com.dradatro.android.userprofile.tracking.ProfileTrackingInteractorImpl
import com.dradatro.android.util.connectivity.ConnectivityInteractor
import com.dradatro.android.util.connectivity.ConnectivityInteractorImpl
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfileViewModel constructor(
    private val application: Application,
    val userId: String,
    val trackingSource: String,
    val profileRepo: ProfileRepo,
    val dataToUiMapper: DataToUiMapper,
    val trackingInteractor: ProfileTrackingInteractor = ProfileTrackingInteractorImpl(application = application),
    val connectivityInteractor: ConnectivityInteractor = ConnectivityInteractorImpl(application),
    val configProvider: ConfigProvider = ConfigProvider.default,
    val coroutineContext: CoroutineContext = Dispatchers.IO
) : AndroidViewModel(application) {

    val profileData: MutableLiveData<ProfileData> = MutableLiveData()
    val errorData: MutableLiveData<Pair<Throwable, ErrorUiModel>> = MutableLiveData()

    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Stays null until LoadUserCallback records the first non-null status.
     */
    var friendshipStatus: UserFriendshipStatus? = null


    /**
     * Disposing the pending retry subscription here stops a later reconnect from restarting a load
     * after the view model is gone.
     */
    override fun onCleared() {
        disposables.clear()
        connectivityInteractor.unregister()
    }

    fun loadUserData(getHeaderItemsCallback: (ProfileData) -> Unit) {
        // Runs in viewModelScope, so the work is cancelled with the view model; coroutineContext
        // defaults to Dispatchers.IO for the repo call.
        viewModelScope.launch(coroutineContext) {
            processUserData(getHeaderItemsCallback)
        }
    }

    private suspend fun processUserData(onSuccess: (ProfileData) -> Unit) {
        if (!connectivityInteractor.isInternetConnectionAvailable()) {
            errorData.j(ErrorType.NO_INTERNET.let {
                ProfileError(it) to dataToUiMapper.mapErrorToUiModel(ProfileError(it))
            })
            // The listener stays registered until a connected value arrives or the view model is
            // cleared. If the stream ends before that, first(false) yields false, which the
            // consumer ignores.
            connectivityInteractor.register()
            // Retry loading once the connection comes back
            disposables.add(connectivityInteractor.connectivityChange()
                .filter { isConnected -> isConnected }
                .first(false)
                .m(Consumer { isConnected ->
                    if (isConnected) {
                        // The retry always uses LoadUserCallback rather than the callback given to
                        // the first call, and the listener is unregistered after one reconnect.
                        loadUserData(LoadUserCallback(this))
                        connectivityInteractor.unregister()
                    }
                }, Functions.e))
            // Skips the repo call while offline; the subscription above takes over.
            return
        }
        try {
            val profileData: ProfileData = profileRepo.loadUserData(userId)
            // The callback runs before the data is handed to profileData, and a ProfileError from
            // loadUserData skips both; other exceptions are not caught here.
            onSuccess(profileData)
            this.profileData.j(profileData)
        } catch (profileError: ProfileError) {
            errorData.j(profileError.let { it to dataToUiMapper.mapErrorToUiModel(it) })
        }
    }
}
