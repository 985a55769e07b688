/*
 * Drives an account-picker bottom sheet for device-account sign-in. On creation it reads the
 * accounts from the secure store on the IO dispatcher and drops region profiles. It turns the
 * result into a ViewState, which it keeps in loadedState and publishes on state. A tap on an
 * account runs onAccountClick: a connectivity check, then a token exchange, then storing the
 * account and logging in through the user repo. Each failing step sets an error state and stops,
 * and full success emits LoginSuccess on eventFlow.
 */
package com.dradatro.android.login.sso.adidas

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvidex.mobile.sso.deviceaccount.DeviceAccountUserProfile
import com.lorvidex.mobile.sso.deviceaccount.SecureStore
import com.dradatro.android.login.sso.adidas.usecase.HasNetworkConnectivityUseCase
import com.dradatro.android.login.sso.adidas.usecase.filterOutRegionProfiles
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AdidasMobileSsoBottomSheetViewModel : ViewModel() {

    /**
     * NoDeviceAccount, SingleDeviceAccount and MultipleDeviceAccount come from the init load. The
     * other three states are set only by onAccountClick.
     */
    internal sealed class ViewState {
        object NoDeviceAccount : ViewState()
        object NetworkError : ViewState()
        object UnknownError : ViewState()
        object TokenExchangeError : ViewState()
        class SingleDeviceAccount(val profile: DeviceAccountUserProfile) : ViewState()
        class MultipleDeviceAccount(val profiles: List<DeviceAccountUserProfile>) : ViewState()
    }

    internal sealed class ViewEvent {
        object LoginSuccess : ViewEvent()
    }

    private val secureStore: SecureStore = AdidasMobileSsoRepo.secureStore
    private val connectivityUseCase = HasNetworkConnectivityUseCase()
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo3()
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Error states from onAccountClick overwrite state, but loadedState keeps the account-based
     * result from init.
     */
    internal var loadedState: ViewState? = null
    /**
     * Stays null until the init coroutine finishes reading accounts.
     */
    val state = MutableStateFlow<ViewState?>(null)
    /**
     * With default settings there is no replay, so a LoginSuccess emitted while nothing collects
     * is not delivered later.
     */
    val eventFlow = MutableSharedFlow<ViewEvent>()

    init {
        viewModelScope.launch(ioDispatcher) {
            // Example: two profiles left after filtering give MultipleDeviceAccount, one gives
            // SingleDeviceAccount, and none gives NoDeviceAccount.
            loadedState = secureStore.getAccounts()
                .filterOutRegionProfiles()
                .let {
                    when {
                        it.isNotEmpty() -> {
                            when {
                                it.size == 1 -> ViewState.SingleDeviceAccount(profile = it.first())
                                else -> ViewState.MultipleDeviceAccount(profiles = it)
                            }
                        }
                        else -> ViewState.NoDeviceAccount
                    }
                }

            state.value = loadedState
        }
    }

    override fun onCleared() {
        // Clears the fragment's shared tokenSetProvider when this view model is destroyed.
        AdidasMobileSsoBottomSheetFragment.tokenSetProvider = null
    }

    fun onAccountClick(profile: DeviceAccountUserProfile) {
        viewModelScope.launch(ioDispatcher) {

            // Checked before anything else, so no token exchange is attempted without
            // connectivity.
            if (!connectivityUseCase.hasNetworkConnectivity()) {
                state.value = ViewState.NetworkError
                return@launch
            }

            // Any exception from the exchange becomes null, so exceptions and a null result both
            // lead to TokenExchangeError.
            val tokenSet = withContext(ioDispatcher) {
                try {
                    secureStore.exchangeTokenSet(profile = profile)
                } catch (e: Exception) {
                    null
                }
            }

            if (tokenSet == null) {
                state.value = ViewState.TokenExchangeError
                return@launch
            }

            val loginSuccess = withContext(ioDispatcher) {
                try {
                    // If addAccount returns false, the user repo login is skipped and the result
                    // is false. An exception from either call also gives false, and false leads to
                    // UnknownError.
                    val isAddAccountSuccess = secureStore.addAccount(
                        userId = profile.userId,
                        tokenSet = tokenSet,
                        gender = profile.gender,
                        avatarUrl = profile.avatarUrl
                    )

                    val isUserRepoSSOLoginSuccess = when {
                        (isAddAccountSuccess) -> {
                            userRepo.loginUsingActiveDeviceAccount(profile)
                            true
                        }
                        else -> {
                            false
                        }
                    }

                    isUserRepoSSOLoginSuccess
                } catch (e: Exception) {
                    false
                }
            }

            // On success only the event is emitted, and state keeps whatever value it held before.
            when (loginSuccess) {
                true -> eventFlow.emit(ViewEvent.LoginSuccess)
                else -> {
                    state.value = ViewState.UnknownError
                }
            }
        }
    }
}
