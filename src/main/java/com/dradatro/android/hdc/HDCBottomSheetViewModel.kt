/*
 * Drives a bottom sheet where the user opts in or out of keeping historical data. It builds the
 * initial text state from an HDCInfo, runs the opt-in or opt-out request on a background
 * dispatcher, and records analytics events for each step. viewState holds the current screen and
 * is replaced whole: initViewState sets the initial screen, optIn and optOut set a success screen,
 * and the exception handler sets an error screen. eventFlow carries one-off signals such as
 * progress and URL opens. initViewState should run first, because optIn and optOut read the
 * hdcInfo it stores.
 */
package com.dradatro.android.hdc

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.formatter.NumberFormatter
import com.dradatro.android.hdc.model.HDCFormatter
import com.dradatro.android.hdc.model.HDCRepo
import com.dradatro.android.hdc.model.HDCTracker
import com.dradatro.android.hdc.view.HDCErrorType
import com.dradatro.android.hdc.view.HDCRequest
import com.dradatro.android.hdc.view.HDCStateMapper
import com.dradatro.android.hdc.view.HDCViewEvent
import com.dradatro.android.hdc.view.HDCViewState
import com.dradatro.android.network.hdc.data.HDCInfo
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import java.net.UnknownHostException
import java.time.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@Suppress("LongParameterList")
class HDCBottomSheetViewModel(
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo3(),
    private val formatter: HDCFormatter = HDCFormatter(),
    private val stateMapper: HDCStateMapper = HDCStateMapper(formatter),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val hdcRepo: HDCRepo = HDCRepo(dispatcher = dispatcher),
    private val tracker: HDCTracker = HDCTracker(),
) : ViewModel() {

    /**
     * Holds InitViewState until initViewState publishes an Initial state. Each later write
     * replaces the previous screen.
     */
    val viewState = MutableStateFlow<HDCViewState>(HDCViewState.InitViewState)
    /**
     * Has no replay or buffer, so events emitted while nothing is collecting are dropped, not
     * queued.
     */
    val eventFlow = MutableSharedFlow<HDCViewEvent>()

    /**
     * Stays null until initViewState runs. After that, optIn and optOut read lastState and
     * deletionDeadline from it.
     */
    internal var hdcInfo: HDCInfo? = null
    var noApprovalRequired = false

    fun initViewState(context: Context, hdc: HDCInfo) {
        viewModelScope.launch {
            this@HDCBottomSheetViewModel.hdcInfo = hdc
            // Is true for anything but an explicit true. For example, null gives true, false gives
            // true, and true gives false.
            noApprovalRequired = hdc.additionalApprovalRequired != true

            with(stateMapper) {
                // A missing deadline becomes an empty format argument, so the headline and
                // paragraph strings are still built.
                val deletionDeadline = hdc.deletionDeadline?.let { hdcFormatter.formatDate(it.toLong()) } ?: ""
                val dataDeadline = hdc.dataDeadline?.let { hdcFormatter.formatDate(it.toLong()) } ?: ""
                // Missing counts fall back to 0 and are later shown as text through toString.
                val sessionsCount = hdc.activityCount?.toLong() ?: 0
                val connectionsCount = hdc.socialConnections?.toLong() ?: 0
                // Converts milliseconds to whole minutes, truncating. For example, 150000 ms is
                // 2.5 minutes and becomes 2, then it is formatted in the formatter's locale. A
                // missing duration shows "0".
                val activityTime = hdc.activityDuration
                    ?.let {
                        NumberFormatter.formatNumber(
                            Duration.ofMillis(it.toLong()).toMinutes(),
                            this.hdcFormatter.locale
                        )
                    } ?: "0"

                // Resolves every string now, so the state carries plain text and does not need a
                // Context later.
                val state = HDCViewState.Initial(
                    headline = context.getString(R.string.hdc_header_title),
                    headerSummary = context.getString(R.string.hdc_header_summary, deletionDeadline),
                    paragraph1Header = context.getString(R.string.hdc_paragraph_1_header),
                    paragraph1Body = context.getString(R.string.hdc_paragraph_1_body),
                    paragraph2Header = context.getString(R.string.hdc_paragraph_2_header),
                    paragraph2Body = context.getString(R.string.hdc_paragraph_2_body, dataDeadline, deletionDeadline),
                    legalNote = context.getString(R.string.hdc_legal_note, helpUrl),
                    lostContentBullets = listOf(
                        context.getString(R.string.hdc_paragraph_2_body_activities),
                        context.getString(R.string.hdc_paragraph_2_body_connections),
                        context.getString(R.string.hdc_paragraph_2_body_newsfeed),
                        context.getString(R.string.hdc_paragraph_2_body_challenges),
                        context.getString(R.string.hdc_paragraph_2_body_goals)
                    ),
                    activitiesCount = sessionsCount.toString(),
                    friendsCount = connectionsCount.toString(),
                    minutesCount = activityTime,
                    additionalApprovalRequired = hdc.additionalApprovalRequired ?: false
                )

                viewState.value = state
                // Runs after the state is published and reads lastState back from the stored
                // hdcInfo.
                tracker.trackViewMainHDCScreen(context, this@HDCBottomSheetViewModel.hdcInfo?.lastState)
            }
        }
    }

    /**
     * An exception anywhere in this block, including the emit and the tracking, skips the success
     * state. The handler then sets an error state tagged OPTIN, which lets the view call again
     * with isRetry set.
     */
    fun optIn(context: Context, isRetry: Boolean = false, delay: Long = 1000) {
        viewModelScope.launch(dispatcher + handler(HDCRequest.OPTIN)) {
            eventFlow.emit(if (isRetry) HDCViewEvent.RetryOptingIn else HDCViewEvent.OptingIn)

            if (isRetry) {
                tracker.eventTracker.trackEvent(
                    context,
                    "click.hdc_error_retry",
                    "historical_data_compliance",
                    emptyMap()
                )
            } else {
                // toString turns a null lastState into the text "null" in the event attributes.
                val lastState = hdcInfo?.lastState
                tracker.eventTracker.trackEvent(
                    context,
                    "click.hdc_optin",
                    "historical_data_compliance",
                    mapOf("ui_source" to "hdc_screen", "ui_hdc_status" to lastState.toString())
                )
            }

            // The Long parameter cannot be invoked, so this call goes to the coroutine delay
            // function. A value of 0 does not wait.
            delay(delay)
            // setHDC runs before the guid is recorded. If it throws, neither the guid nor the
            // success state is written.
            hdcRepo.setHDC(userRepo.guid(), true)
            hdcRepo.addOptInOptOutUserGuid(userRepo.guid())
            viewState.value = HDCViewState.OptInSuccessful
        }
    }

    /**
     * Mirrors optIn, but sends false to setHDC, tracks through trackClickOptOut, and reports
     * OPTOUT on failure.
     */
    fun optOut(context: Context, isRetry: Boolean = false, delay: Long = 1000) {
        viewModelScope.launch(dispatcher + handler(HDCRequest.OPTOUT)) {
            eventFlow.emit(if (isRetry) HDCViewEvent.RetryOptingOut else HDCViewEvent.OptingOut)

            if (isRetry) {
                tracker.eventTracker.trackEvent(
                    context,
                    "click.hdc_error_retry",
                    "historical_data_compliance",
                    emptyMap()
                )
            } else {
                tracker.trackClickOptOut(context, hdcInfo?.lastState)
            }

            delay(delay)
            hdcRepo.setHDC(userRepo.guid(), false)
            hdcRepo.addOptInOptOutUserGuid(userRepo.guid())

            // Uses the injected formatter instead of the state mapper's. A missing deadline yields
            // an empty date.
            val formattedDate = hdcInfo?.deletionDeadline?.let { formatter.formatDate(it.toLong()) } ?: ""
            viewState.value = HDCViewState.OptOutSuccessful(formattedDate)
        }
    }

    fun trackViewError(context: Context, errorType: HDCErrorType) {
        viewModelScope.launch {
            // Covers both error types, so a new HDCErrorType value would make this when fail to
            // compile until it is mapped.
            val errorTypeValue = when (errorType) {
                HDCErrorType.INTERNET -> "internet_error"
                HDCErrorType.GENERAL -> "server_error"
            }
            tracker.eventTracker.trackEvent(
                context,
                "view.hdc_error",
                "historical_data_compliance",
                mapOf("ui_error_type" to errorTypeValue)
            )
        }
    }

    /**
     * A blank url does nothing: no event is emitted and nothing is tracked.
     */
    fun onLegalNoteClicked(context: Context, url: String, source: HDCTracker.HdcHyperlinkSource) {
        viewModelScope.launch {
            if (url.isNotBlank()) {
                eventFlow.emit(HDCViewEvent.OpenUrl(url))
                // Tracking gets the application context, not the Context that was passed in.
                val sanitizedContext = context.applicationContext
                tracker.eventTracker.trackEvent(
                    sanitizedContext,
                    "click.hdc_hyperlink",
                    "historical_data_compliance",
                    mapOf("ui_source" to source.value)
                )
            }
        }
    }

    /**
     * Records only the analytics event and does not change state.
     */
    fun trackClickTryAgainLater(context: Context) {
        viewModelScope.launch {
            tracker.eventTracker.trackEvent(
                context,
                "click.hdc_error_try_later",
                "historical_data_compliance",
                emptyMap()
            )
        }
    }

    /**
     * Records only the analytics view event for the opt-in confirmation screen.
     */
    fun trackOptInConfirmationScreenView(context: Context) {
        viewModelScope.launch {
            tracker.eventTracker.trackEvent(
                context,
                "view.hdc_optin_confirmation",
                "historical_data_compliance",
                emptyMap()
            )
        }
    }

    /**
     * Records only the analytics view event for the opt-out confirmation screen.
     */
    fun trackOptOutConfirmationScreenView(context: Context) {
        viewModelScope.launch {
            tracker.eventTracker.trackEvent(
                context,
                "view.hdc_optout_confirmation",
                "historical_data_compliance",
                emptyMap()
            )
        }
    }

    /**
     * Builds a fresh handler for each launch, so the failing request type travels with it. The
     * handler runs after the failed coroutine has ended, so it launches a new coroutine to write
     * the state. An UnknownHostException maps to NoInternetViewState, and every other exception
     * maps to GenericErrorViewState. Cancellation is not sent to exception handlers, so it does
     * not show an error.
     */
    private fun handler(request: HDCRequest) = CoroutineExceptionHandler { _, exception ->
        viewModelScope.launch(dispatcher) {
            viewState.value = when (exception) {
                is UnknownHostException -> HDCViewState.NoInternetViewState(request)
                else -> HDCViewState.GenericErrorViewState(request)
            }
        }
    }
}
