/*
 * Drives the partner account details screen. It publishes the mapped account on `state` and the
 * partner's connection status on `connectionState`, and picks what the main button does from the
 * current connection status. Connecting and disconnecting go through the connect and disconnect
 * use cases, which both share `connectionModel`. On success they end in `handleConnectionChanges`,
 * which stores the new status and emits an animated state. Failures end in `handleExceptions`,
 * which emits an error and restores the previous status without animation. The public `on...`
 * callbacks let the activity report results of connection flows that ran outside this ViewModel,
 * and most steps also send a tracking event.
 */
package com.dradatro.android.partneraccounts.presentation.features.details.viewmodel

import androidx.lifecycle.viewModelScope
import com.dradatro.android.partneraccounts.core.coroutines.CoroutineDispatchers
import com.dradatro.android.partneraccounts.core.domain.ConnectionType
import com.dradatro.android.partneraccounts.core.domain.PartnerAccount
import com.dradatro.android.partneraccounts.core.domain.custompartners.CustomPartnerConnectionModel
import com.dradatro.android.partneraccounts.core.usecases.details.ConnectCustomPartnerUseCase
import com.dradatro.android.partneraccounts.core.usecases.details.DisconnectCustomPartnerUseCase
import com.dradatro.android.partneraccounts.core.usecases.details.OpenCustomPartnerWebViewConnectionUseCase
import com.dradatro.android.partneraccounts.core.usecases.details.OpenLinkUsingIntentUseCase
import com.dradatro.android.partneraccounts.core.usecases.details.SetCustomPartnerAsConnectedInUserRepoUseCase
import com.dradatro.android.partneraccounts.core.usecases.details.SetCustomPartnerAsDisconnectedInUserRepoUseCase
import com.dradatro.android.partneraccounts.core.usecases.details.ShowDisconnectConfirmationDialogUseCase
import com.dradatro.android.partneraccounts.core.usecases.overview.UpdateSinglePartnerAccountConnectionStatusUseCase
import com.dradatro.android.partneraccounts.core.wrapper.ConnectionResultOwner
import com.dradatro.android.partneraccounts.presentation.features.base.viewmodel.BaseViewModel
import com.dradatro.android.partneraccounts.presentation.features.details.model.PartnerAccountDetailsMapper
import com.dradatro.android.partneraccounts.presentation.features.details.view.PartnerAccountDetailsActivity
import com.dradatro.android.partneraccounts.tracking.PartnersTracker
import com.dradatro.android.util.connectivity.ConnectionStateMonitor
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import com.dradatro.android.results.lite.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * When `connectionModel` is null, the four public `on...` callbacks at the end of the class do
 * nothing, and both custom partner use cases are built with null.
 */
class PartnerAccountDetailsViewModel(
    private val partnerAccount: PartnerAccount,
    owner: PartnerAccountDetailsActivity,
    private val connectionModel: CustomPartnerConnectionModel?,
    private val mapper: PartnerAccountDetailsMapper,
    connectivityReceiver: ConnectionStateMonitor,
    private val tracker: PartnersTracker
) : BaseViewModel<UIAction>(
    object : CoroutineDispatchers {
        /**
         * These are getters rather than stored values, so each access returns `Dispatchers.Main`
         * or `Dispatchers.IO` again instead of caching them.
         */
        override val mainDispatcher: MainCoroutineDispatcher get() = Dispatchers.Main

        override val ioDispatcher: CoroutineDispatcher get() = Dispatchers.IO
    }
) {

    // Assigning the activity to a `ConnectionResultOwner` field compiles only because
    // `PartnerAccountDetailsActivity` is a subtype of it. From here on the class uses it only
    // through that type, for dialogs, intents and finishing.
    private val owner: ConnectionResultOwner = owner
    // The same narrowing applies here: `ConnectionStateMonitor` must be a `ConnectivityReceiver`,
    // and only `isConnected()` is used.
    private val connectivityReceiver: ConnectivityReceiver = connectivityReceiver

    private val updateConnectionStatusUseCase = UpdateSinglePartnerAccountConnectionStatusUseCase()

    private val openLinkUseCase = OpenLinkUsingIntentUseCase()
    private val openWebViewConnectionUseCase = OpenCustomPartnerWebViewConnectionUseCase()
    private val connectCustomPartnerUseCase = ConnectCustomPartnerUseCase(connectionModel)
    private val setConnectedUseCase = SetCustomPartnerAsConnectedInUserRepoUseCase()
    private val disconnectCustomPartnerUseCase = DisconnectCustomPartnerUseCase(connectionModel)
    private val setDisconnectedUseCase = SetCustomPartnerAsDisconnectedInUserRepoUseCase()
    // It is referenced without a constructor call, so it is an object whose single instance is
    // shared.
    private val showDisconnectDialogUseCase = ShowDisconnectConfirmationDialogUseCase

    // Moves from `Init` to `Loading` to `Loaded` in `init`, and later to `Error` on any failure.
    // It is exposed as a read-only `Flow`, so only this class can emit.
    private val mutableState = MutableStateFlow<PartnerAccountDetailsState>(PartnerAccountDetailsState.Init)
    val state: Flow<PartnerAccountDetailsState> = mutableState

    // Stays at `Init` until the `init` coroutine emits, and becomes `Updating` while a connect or
    // disconnect is running.
    private val mutableConnectionState = MutableStateFlow<PartnerConnectionState>(PartnerConnectionState.Init)
    val connectionState: Flow<PartnerConnectionState> = mutableConnectionState

    init {
        collectThrottledActions { userAction ->
            when (userAction) {
                is UIAction.ChangeConnectionOrContinuePartnerClicked -> {
                    // The branch is chosen from the status at click time. For example, a partner
                    // shown as `Disconnected` starts a connect, and once the state has become
                    // `Updating` further clicks reach the else branch.
                    when (mutableConnectionState.value) {
                        PartnerConnectionState.Idle -> {
                            openLinkUseCase.openLink(owner, partnerAccount.deepLink)
                            trackPartnerConnectionClick("continue")
                        }
                        is PartnerConnectionState.Disconnected -> {
                            trackPartnerConnectionClick("connect")
                            viewModelScope.launch {
                                connectToCustomPartner(owner)
                            }
                        }
                        is PartnerConnectionState.Connected -> {
                            // No click event is tracked here. The "disconnect" click is tracked
                            // only after the user confirms in the dialog.
                            viewModelScope.launch {
                                handleOnDisconnectPressed()
                            }
                        }
                        else -> {
                            // Other states, such as `Init`, `Updating` or `Disabled`, lead to no
                            // action, because the string built here is discarded.
                            mutableConnectionState.value.toString()
                        }
                    }
                }
                is UIAction.LearnMoreClicked -> {
                    // A partner without a learn-more URL makes this click do nothing.
                    partnerAccount.learnMoreUrl?.let {
                        openLinkUseCase.openLink(owner, it)
                    }
                }
            }
        }

        // Sent once per ViewModel instance, before the account is loaded.
        tracker.commonTracker.trackScreenView(
            context = tracker.context,
            screenView = "partner_details"
        )

        viewModelScope.launch {
            // `Loading` is followed at once by `Loaded`, because mapping runs in the same
            // coroutine without suspending work in between.
            mutableState.emit(PartnerAccountDetailsState.Loading)

            mutableState.emit(PartnerAccountDetailsState.Loaded(mapper.map(partnerAccount)))

            // A disabled account always shows `Disabled` and is tracked with `connected = null`,
            // whatever its connection flags say.
            if (partnerAccount.isEnabled) {
                val state: PartnerConnectionState

                // `PARTNER_API` is checked before `isConnected`, so such a partner is `Idle` even
                // when `isConnected` is true, and its button opens the deep link.
                if (partnerAccount.connectionType == ConnectionType.PARTNER_API) {
                    trackPartnerDetailsViewed(connected = null)
                    state = PartnerConnectionState.Idle
                } else if (partnerAccount.isConnected) {
                    trackPartnerDetailsViewed(connected = true)
                    // The first emission passes `false` for the animation flag, so only changes
                    // made later on this screen animate.
                    state = PartnerConnectionState.Connected(false, mapper.map(partnerAccount))
                } else {
                    trackPartnerDetailsViewed(connected = false)
                    state = PartnerConnectionState.Disconnected(false, mapper.map(partnerAccount))
                }

                mutableConnectionState.emit(state)
            } else {
                trackPartnerDetailsViewed(connected = null)
                mutableConnectionState.emit(PartnerConnectionState.Disabled(mapper.map(partnerAccount)))
            }
        }
    }

    /**
     * Stores the new connection status of the partner, updates the connection state
     * and then refreshes the connection status of this partner account
     */
    private suspend fun handleConnectionChanges(connected: Boolean) {
        // Order per call: persist the status, refresh `connectionModel` (connect only), emit the
        // animated state, then update the stored status for `partnerAccount.id`. If the last step
        // throws, the screen already shows the new state.
        if (connected) {
            setConnectedUseCase.setConnected(partnerAccount.connectionType)
            connectionModel?.update()
            mutableConnectionState.emit(PartnerConnectionState.Connected(showAnimation = true, mapper.map(partnerAccount)))
        } else {
            setDisconnectedUseCase.setPartnerDisconnected(partnerAccount.connectionType)
            mutableConnectionState.emit(PartnerConnectionState.Disconnected(showAnimation = true, mapper.map(partnerAccount)))
        }

        updateConnectionStatusUseCase(
            accountId = partnerAccount.id,
            connected = connected
        )
    }

    // The disconnect runs in a new coroutine, so the returned `Job` completes independently of
    // this call. Callers here ignore it.
    private suspend fun handleDisconnectionConfirmed(): Job {
        val dialogResult = showDisconnectDialogUseCase.showDisconnectConfirmationDialog(owner)

        return when (dialogResult) {
            is ShowDisconnectConfirmationDialogUseCase.Result.Disconnect -> {
                trackPartnerConnectionClick("disconnect")

                viewModelScope.launch {
                    disconnectFromCustomPartner()
                }
            }
        }
    }

    /**
     *  Update our view state to indicate that the user has to take action (error case)
     */
    private suspend fun handleExceptions(connected: Boolean, exceptionMessage: String?) {
        // A null message falls back to the localized string formatted with the partner name. This
        // covers both connect and disconnect failures.
        val errorMessage = exceptionMessage ?: mapper.appContext.getString(
            R.string.partner_account_detail_cannot_disconnect,
            partnerAccount.name
        )
        // The `Error` state replaces `Loaded` on `state`, while the connection status is reset
        // without animation to the given `connected` value.
        mutableState.emit(PartnerAccountDetailsState.Error(errorMessage))

        if (connected) {
            mutableConnectionState.emit(PartnerConnectionState.Connected(showAnimation = false, mapper.map(partnerAccount)))
        } else {
            mutableConnectionState.emit(PartnerConnectionState.Disconnected(showAnimation = false, mapper.map(partnerAccount)))
        }
    }

    // Reports the status as still "connected", since a failed or blocked disconnect leaves the
    // partner connected. It is also used for the offline case.
    private fun trackDisconnectionError(message: String) {
        tracker.commonTracker.trackEvent(
            context = tracker.context,
            interactionName = "show.partner_connection_status",
            interactionType = "partners",
            interactionParams = mapOf(
                "ui_partner_id" to partnerAccount.id,
                "ui_connection_action" to "disconnect",
                "ui_connection_status" to "connected"
            )
        )
        PartnersTracker.trackNoContentReceived(partnerAccount.id, "disconnect", message)
    }

    /**
     *  Start the connection to the custom partner
     *  and then update the connection state with its result
     */
    private suspend fun connectToCustomPartner(owner: ConnectionResultOwner) {
        // Emitting `Updating` first makes button clicks that arrive during the operation fall into
        // the no-action branch.
        mutableConnectionState.emit(PartnerConnectionState.Updating)

        when (val connectionResult = connectCustomPartnerUseCase.connect()) {
            // The activity reference is taken before `finish()`, so it stays usable for
            // `startActivityForResult` after the screen is finished. The connection state here
            // remains `Updating`.
            ConnectCustomPartnerUseCase.ConnectionResult.Started -> {
                val activity = owner.activity
                val intent = owner.createConnectionIntent(partnerAccount.connectionType)
                owner.finish()
                // request code of the partner connection started here
                activity.startActivityForResult(intent, 13784)
            }
            ConnectCustomPartnerUseCase.ConnectionResult.Success -> {
                tracker.trackPartnerConnected(partnerAccount.id)
                handleConnectionChanges(connected = true)
            }
            is ConnectCustomPartnerUseCase.ConnectionResult.Failure -> {
                // `"n/a"` is used only for tracking. `handleExceptions` receives the raw message,
                // so a null message still gets the localized fallback.
                val errorMessage = connectionResult.exception.message ?: "n/a"
                tracker.commonTracker.trackEvent(
                    context = tracker.context,
                    interactionName = "show.partner_connection_status",
                    interactionType = "partners",
                    interactionParams = mapOf(
                        "ui_partner_id" to partnerAccount.id,
                        "ui_connection_action" to "connect",
                        "ui_connection_status" to "disconnected"
                    )
                )
                PartnersTracker.trackNoContentReceived(partnerAccount.id, "connect", errorMessage)
                handleExceptions(connected = false, exceptionMessage = connectionResult.exception.message)
            }
        }
    }

    /**
     *  Disconnect from the custom partner
     *  and then update the connection state with the result
     */
    private suspend fun disconnectFromCustomPartner() {
        // Like connecting, this blocks repeated clicks while the disconnect runs.
        mutableConnectionState.emit(PartnerConnectionState.Updating)

        when (val connectionResult = disconnectCustomPartnerUseCase.disconnect()) {
            DisconnectCustomPartnerUseCase.DisconnectionResult.Success -> {
                tracker.commonTracker.trackEvent(
                    context = tracker.context,
                    interactionName = "show.partner_connection_status",
                    interactionType = "partners",
                    interactionParams = mapOf(
                        "ui_partner_id" to partnerAccount.id,
                        "ui_connection_action" to "disconnect",
                        "ui_connection_status" to "disconnected"
                    )
                )
                handleConnectionChanges(connected = false)
            }
            is DisconnectCustomPartnerUseCase.DisconnectionResult.Failure -> {
                val errorMessage = connectionResult.exception.message ?: "n/a"
                trackDisconnectionError(errorMessage)
                // `connected = true` because a failed disconnect leaves the partner connected, so
                // the status reverts to `Connected`.
                handleExceptions(connected = true, exceptionMessage = connectionResult.exception.message)
            }
        }
    }

    private suspend fun handleOnDisconnectPressed() {
        // Connectivity is checked before the dialog is shown. When offline, only `state` gets an
        // `Error`, and `connectionState` stays `Connected`.
        if (connectivityReceiver.isConnected()) {
            handleDisconnectionConfirmed()
        } else {
            val errorMessage = mapper.appContext.getString(R.string.partner_account_error_no_internet_connection)
            trackDisconnectionError(errorMessage)
            mutableState.emit(
                PartnerAccountDetailsState.Error(
                    mapper.appContext.getString(R.string.partner_account_error_no_internet_connection)
                )
            )
        }
    }

    // `CancellationException` is rethrown so that coroutine cancellation still propagates. Any
    // other exception becomes an error with `connected = false`.
    fun onCustomGoogleFitSdkConnectionSuccessful() {
        if (connectionModel != null) {
            viewModelScope.launch {
                try {
                    tracker.trackPartnerConnected(partnerAccount.id)
                    handleConnectionChanges(connected = true)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    handleExceptions(connected = false, exceptionMessage = e.message)
                }
            }
        }
    }

    // A cancelled flow is stored as disconnected and shown with the disconnect animation, through
    // the same path as a successful disconnect.
    fun onCustomPartnerConnectionCancelled() {
        viewModelScope.launch {
            if (connectionModel != null) {
                handleConnectionChanges(connected = false)
            }
        }
    }

    // A null message makes `handleExceptions` use the localized fallback text.
    fun onCustomPartnerWebViewConnectionFailed() {
        if (connectionModel != null) {
            viewModelScope.launch {
                handleExceptions(connected = false, exceptionMessage = null)
            }
        }
    }

    // Same steps as the Google Fit callback but without the try/catch, so an exception here is not
    // turned into an `Error` state.
    fun onCustomPartnerWebViewConnectionSuccessful() {
        if (connectionModel != null) {
            viewModelScope.launch {
                tracker.trackPartnerConnected(partnerAccount.id)
                handleConnectionChanges(connected = true)
            }
        }
    }

    // The action is one of "continue", "connect" or "disconnect", matching the branches that call
    // it.
    private fun trackPartnerConnectionClick(action: String) {
        tracker.commonTracker.trackEvent(
            context = tracker.context,
            interactionName = "click.handle_partner_connection",
            interactionType = "partners",
            interactionParams = mapOf(
                "ui_partner_id" to partnerAccount.id,
                "ui_source" to tracker.uiSource,
                "ui_action" to action
            )
        )
    }

    // A null value is sent as the literal string "NULL". Partner API and disabled accounts use it.
    private fun trackPartnerDetailsViewed(connected: Boolean?) {
        tracker.commonTracker.trackEvent(
            context = tracker.context,
            interactionName = "view.partner_details",
            interactionType = "partners",
            interactionParams = mapOf(
                "ui_partner_id" to partnerAccount.id,
                "ui_source" to tracker.uiSource,
                "ui_partner_connected" to when (connected) {
                    true -> "true"
                    false -> "false"
                    else -> "NULL"
                }
            )
        )
    }
}
