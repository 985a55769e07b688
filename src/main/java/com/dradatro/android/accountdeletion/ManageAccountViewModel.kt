/*
 * Drives the account-deletion screens. It publishes whether the user is premium through viewState,
 * and it turns user actions into one-shot navigation and result events on eventFlow.
 * onDeleteConfirmed checks connectivity, sends the deletion request with the user's guid, and maps
 * each result to an event plus a tracking call. A successful deletion is remembered in
 * accountDeleted, so a later onAttemptToExit reports it in Exit. All work runs in viewModelScope
 * on the IO dispatcher.
 */
package com.dradatro.android.accountdeletion

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.network.useraccounts.RtNetworkUserAccounts
import com.dradatro.android.network.useraccounts.data.user.domain.AccountDeletionResult
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Only the activity's application context is kept, and no field refers to the activity itself.
 */
class ManageAccountViewModel(
    activity: ManageAccountActivity
) : ViewModel() {

    private val userRepo: UserRepo = UserServiceLocator.getUserRepo()
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * isOnline casts this context to Application, so it must be the application instance.
     */
    private val appContext = activity.applicationContext
    /**
     * Only a Created result sets this, and nothing resets it. It is copied into every Exit event
     * emitted afterwards.
     */
    private var accountDeleted = false

    /**
     * Returns whether the device is currently connected. When it returns
     * false, the request is never sent and NoInternet is emitted instead.
     */
    private val isOnline: () -> Boolean = {
        ConnectivityReceiver.getInstance(
            appContext as Application,
            GlobalScope
        )
            .isConnected()
    }

    /**
     * Suspends on the network call. onDeleteConfirmed's when handles each AccountDeletionResult it
     * can return.
     */
    private val deleteAccount: suspend (String) -> AccountDeletionResult = { guid ->
        RtNetworkUserAccounts.deleteAccount(guid)
    }

    private val onInteractionTracking: (AccountDeletionInteractionTracking) -> Unit = { eventType ->
        TrackingProvider
            .getInstance()
            .tracker
            .reportInteractionEvent(appContext, eventType.event, eventType.category)
    }

    /**
     * Same as onInteractionTracking, but it also sends the event's source as the ui_source
     * attribute.
     */
    private val onInteractionTrackingWithSource: (AccountDeletionInteractionTrackingWithSource) -> Unit =
        { eventType ->
            TrackingProvider
                .getInstance()
                .tracker
                .reportInteractionEventWithAttributes(
                    appContext,
                    eventType.event,
                    eventType.category,
                    mapOf("ui_source" to eventType.source)
                )
        }

    /**
     * Stays null until the init coroutine has read the gold status, so observers must handle a
     * null state.
     */
    val viewState = MutableStateFlow<ViewState?>(null)
    /**
     * True from the start of a deletion attempt until its result, or the offline case, has been
     * handled.
     */
    var deletionInProgress = false
    /**
     * Has no replay and no buffer. Events emitted while nothing collects are dropped rather than
     * delivered later.
     */
    val eventFlow = MutableSharedFlow<Event>()

    init {
        viewModelScope.launch(dispatcher) {
            viewState.value = when (userRepo.isGoldUser()) {
                true -> ViewState.Premium
                false -> ViewState.NonPremium
            }

            // The lite package reports the MoreTabView source, and every other package reports
            // ProfileTabView.
            val interactionTracking =
                when (appContext.packageName == "com.dradatro.android.results.lite") {
                    true -> AccountDeletionInteractionTrackingWithSource.MoreTabView
                    false -> AccountDeletionInteractionTrackingWithSource.ProfileTabView
                }

            onInteractionTrackingWithSource(interactionTracking)
        }
    }

    sealed class Event {
        object PreviousPage : Event()
        object NextPage : Event()
        /**
         * accountDeleted tells the screen whether a deletion succeeded before the user left.
         */
        class Exit(val accountDeleted: Boolean = false) : Event()

        object NoInternet : Event()
        object Error : Event()
        object DataExportInProgress : Event()
        object AccountDeleted : Event()
    }

    sealed class ViewState {
        object NonPremium : ViewState()
        object Premium : ViewState()
    }

    /**
     * Sets the flag before emitting, so an exit requested after this event already carries true.
     */
    private suspend fun handleDeletionCreated() {
        accountDeleted = true
        eventFlow.emit(Event.AccountDeleted)
        onInteractionTracking(AccountDeletionInteractionTracking.DeletetionSuccess)
    }

    private suspend fun handleExportInProgress() {
        eventFlow.emit(Event.DataExportInProgress)
        onInteractionTrackingWithSource(AccountDeletionInteractionTrackingWithSource.ShowExportError)
    }

    private suspend fun handleGenericError() {
        eventFlow.emit(Event.Error)
        onInteractionTrackingWithSource(AccountDeletionInteractionTrackingWithSource.ShowGeneralError)
    }

    private suspend fun handleInternetError() {
        eventFlow.emit(Event.NoInternet)
        onInteractionTrackingWithSource(AccountDeletionInteractionTrackingWithSource.ShowInternetError)
    }

    fun onNextPage() {
        viewModelScope.launch(dispatcher) {
            eventFlow.emit(Event.NextPage)
        }
    }

    fun onNavigationUpPressed() {
        viewModelScope.launch(dispatcher) {
            eventFlow.emit(Event.PreviousPage)
        }
    }

    fun onAttemptToExit() {
        viewModelScope.launch(dispatcher) {
            eventFlow.emit(Event.Exit(accountDeleted = accountDeleted))
        }
    }

    /**
     * showProgress decides whether the screen stays on its current page while the request runs.
     */
    fun onDeleteConfirmed(showProgress: Boolean) {
        viewModelScope.launch(dispatcher) {
            deletionInProgress = true

            // Without a progress display, the flow moves to the next page at once, before any
            // result arrives.
            if (!showProgress) {
                eventFlow.emit(Event.NextPage)
            }

            // When offline, no request is sent and only NoInternet is emitted.
            if (isOnline()) {
                val guid = userRepo.guid()
                when (val result: AccountDeletionResult = deleteAccount(guid)) {
                    AccountDeletionResult.Created -> {
                        handleDeletionCreated()
                    }
                    AccountDeletionResult.DataExportInProgress -> {
                        handleExportInProgress()
                    }
                    // These three results are not told apart and all lead to the same generic
                    // Error event.
                    AccountDeletionResult.BadRequest,
                    AccountDeletionResult.Forbidden,
                    AccountDeletionResult.ServerError -> {
                        handleGenericError()
                    }
                }
            } else {
                handleInternetError()
            }
            deletionInProgress = false

            // Tracked after the outcome, so it follows the result-specific event for every
            // attempt, including offline ones.
            onInteractionTracking(AccountDeletionInteractionTracking.TriggerDeletion)
        }
    }

    fun trackFlowStarted() {
        viewModelScope.launch(dispatcher) {
            onInteractionTracking(AccountDeletionInteractionTracking.StartFlow)
        }
    }
}
