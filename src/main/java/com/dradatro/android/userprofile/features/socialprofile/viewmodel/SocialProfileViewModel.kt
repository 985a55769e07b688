/*
 * Loads a social profile through the fetch use case, keeps the result and hands it to every header
 * and tab item that has a view. It publishes screen state, menu flags and the tab list through
 * flows. loadUserData checks connectivity first. When offline it emits a no-internet error and
 * starts one collector that retries on each reconnect. When online it fetches, stores the data,
 * cancels that collector, binds the items and then emits Success, the menu flags and the tabs. Any
 * exception in that coroutine reaches the exception handler. Items can push new data back through
 * the callback that leads to updateProfile.
 */
package com.dradatro.android.userprofile.features.socialprofile.viewmodel

import android.app.Application
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.userprofile.config.ConfigProvider
import com.dradatro.android.userprofile.data.SocialProfileData
import com.dradatro.android.userprofile.features.socialprofile.items.ProfileItem
import com.dradatro.android.userprofile.features.socialprofile.items.SocialProfileTab
import com.dradatro.android.userprofile.features.socialprofile.items.basic.mapper.DataToUiMapper
import com.dradatro.android.userprofile.repo.ErrorType
import com.dradatro.android.userprofile.repo.ProfileError
import com.dradatro.android.userprofile.tracking.ProfileTracker
import com.dradatro.android.userprofile.usecases.FetchSocialProfileUseCase
import com.dradatro.android.util.connectivity.ConnectionStateMonitor
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class SocialProfileViewModel(
    application: Application,
    private val profileGuid: String,
    private val ownUserGuid: String,
    private val sourceScreen: String,
    private val dataToUiMapper: DataToUiMapper,
    private val fetchSocialProfileUseCase: FetchSocialProfileUseCase,
    connectionStateMonitor: ConnectionStateMonitor,
    internal val profileTracker: ProfileTracker
) : ViewModel() {

    /**
     * The monitor is used only as a ConnectivityReceiver, for the connection check and the shared
     * connectivity flow.
     */
    private val connectivityReceiver: ConnectivityReceiver = connectionStateMonitor

    private var isInitialLoad = true
    /**
     * Holds the last profile that was fetched or pushed through updateProfile, and stays null
     * until the first one arrives.
     */
    internal var profileData: SocialProfileData? = null
    /**
     * Stops a second reconnect collector from starting while offline; it is reset once a fetch
     * returns.
     */
    private var isReceiverRegistered: Boolean = false
    private var connectivityJob: Job? = null

    /**
     * Built once at construction. The callback lets an item push fresh data, or pass null to ask
     * for a full reload.
     */
    internal val profileItems: List<ProfileItem> =
        ConfigProvider.requireConfig(application).fetchConnections(profileGuid, true) {
            updateProfile(it)
        }

    internal val profileTabs: List<SocialProfileTab> =
        ConfigProvider.requireConfig(application).getProfileTabs(profileGuid)

    /**
     * A new collector gets the latest state from replay. The extra slot gives non-suspending
     * tryEmit room for one more value while a collector lags.
     */
    internal val viewState: MutableSharedFlow<SocialProfileViewState> = MutableSharedFlow(1, 1)
    internal val tabsState: MutableStateFlow<SocialProfileTabs?> = MutableStateFlow(null)
    private val uiEvents: MutableSharedFlow<SocialProfileUIEvents> = MutableSharedFlow(0, 1)
    private val commandEvents: MutableSharedFlow<SocialProfileEvent> = MutableSharedFlow(0, 1)
    /**
     * Has no replay, so menu updates sent before the screen collects are lost.
     */
    internal val menuActions = MutableSharedFlow<SocialProfileActions>(0, 1)

    /**
     * The header's items as the screen inflates them; the screen emits them once it is set up.
     */
    internal val header = MutableSharedFlow<Header>(replay = 1)

    /**
     * The items of a tab as its page inflates them; each tab page emits its own items.
     */
    internal val tabItems = MutableSharedFlow<TabItems>(replay = 1)

    /**
     * While set, the next tab selection is not tracked; the screen clears it after skipping one.
     */
    internal var skipNextTabTracking = false

    /**
     * Visits header items first, then each tab's items in tab order, and skips any item whose view
     * is null.
     */
    private fun forEachItem(block: ProfileItem.() -> Unit) {
        profileItems.forEach {
            if (it.view != null) block(it)
        }
        profileTabs.forEach { tab ->
            tab.items.forEach {
                if (it.view != null) block(it)
            }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        forEachItem { onActivityResult(requestCode, resultCode, data) }
    }

    fun onCreateOptionsMenu(menu: Menu) {
        forEachItem { onCreateOptionsMenu(menu) }
    }

    fun onOptionsItemSelected(menuItem: MenuItem) {
        forEachItem { onOptionsItemSelected(menuItem) }
    }

    /**
     * Catches failures from the load coroutine and hides both menu items. A ProfileError is mapped
     * as it is, and any other exception becomes OTHER_ERROR.
     */
    private val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            menuActions.tryEmit(SocialProfileActions.UpdateMenuItems(false, false))
            val error = if (exception is ProfileError) exception else ProfileError(ErrorType.OTHER_ERROR)
            viewState.tryEmit(dataToUiMapper.mapError(error))
            forEachItem { }
        }
    }

    /**
     * Tracking runs in its own coroutine once the profile has loaded, so it is kept apart from the
     * load coroutine.
     */
    fun loadUser() {
        viewState.tryEmit(SocialProfileViewState.Loading)
        loadUserData { data ->
            viewModelScope.launch { trackLoadedData(data) }
        }
    }

    private fun loadUserData(onProfileLoaded: (data: SocialProfileData) -> Unit): Job {
        return viewModelScope.launch(coroutineExceptionHandler) {
            // If offline, no fetch is tried. The error and hidden menu items stay until a
            // reconnect triggers another loadUserData call.
            if (!connectivityReceiver.isConnected()) {
                viewState.tryEmit(dataToUiMapper.mapError(ProfileError(ErrorType.NO_INTERNET)))
                menuActions.tryEmit(SocialProfileActions.UpdateMenuItems(false, false))
                if (!isReceiverRegistered) {
                    isReceiverRegistered = true
                    // This collector reloads on each reconnect until a load succeeds, which
                    // cancels it.
                    connectivityJob = connectivityReceiver.sharedConnectivityFlow.onEach { isConnected ->
                        if (isConnected) loadUserData { data ->
                            viewModelScope.launch { trackLoadedData(data) }
                        }
                    }.launchIn(viewModelScope)
                }
                return@launch
            }

            // If the fetch throws, nothing below runs and the exception handler sets the error
            // state.
            val profileData = fetchSocialProfileUseCase(profileGuid)
            this@SocialProfileViewModel.profileData = profileData
            // Clearing the flag and cancelling the collector means reconnects stop reloading,
            // while a later offline load can still start a new collector.
            isReceiverRegistered = false
            connectivityJob?.cancel()
            onProfileLoaded.invoke(profileData)

            forEachItem {
                bind(profileData, "social_profile")
            }

            // Unlike the tryEmit calls elsewhere, emit suspends until there is room, so Success is
            // not dropped.
            viewState.emit(SocialProfileViewState.Success(profileData))
            // For the user's own profile this is UpdateMenuItems(true, false), and for anyone
            // else's it is (false, true).
            menuActions.tryEmit(SocialProfileActions.UpdateMenuItems(profileGuid == ownUserGuid, profileGuid != ownUserGuid))
            // The tabs are published last, after the items are bound, with one Tab for each
            // configured tab in its configured order.
            tabsState.value = SocialProfileTabs(profileTabs.map { tabInfo ->
                Tab(tabInfo.id, tabInfo.icon, tabInfo.contentDescriptionResId)
            })
        }
    }

    private suspend fun trackLoadedData(data: SocialProfileData) {
        profileTracker.trackScreen(data, ownUserGuid, sourceScreen)
    }

    /**
     * Non-null data is stored and bound without a fetch or tracking. Null starts a full load
     * without emitting Loading first.
     */
    internal fun updateProfile(data: SocialProfileData?) {
        if (data != null) {
            this.profileData = data
            viewState.tryEmit(SocialProfileViewState.Success(data))
            forEachItem {
                bind(data, "social_profile")
            }
        } else {
            loadUserData {}
        }
    }
}
