/*
 * Drives the marketing consent screen. When created, it tracks the screen view and loads the
 * consent text for the device language, then exposes the screen as a stream of
 * MarketingConsentViewState values and one-off MarketingConsentViewEvent values. Accept and
 * dismiss both save the answer through MarketingConsentRepo, track it and emit Exit. Saving needs
 * the consent from a successful load, which is kept in marketingConsent.
 */
package com.dradatro.android.marketingconsent.v1

import androidx.lifecycle.ViewModel
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.crm.events.CrmCtaClickEvent
import com.dradatro.android.login.errorhandling.GenericErrorHandler
import com.dradatro.android.login.errorhandling.GenericServerError
import com.dradatro.android.login.tracking.ConsentInteractionData
import com.dradatro.android.marketingconsent.NotificationPermissionUseCase
import com.dradatro.android.marketingconsent.tracking.MarketingConsentTracker
import com.dradatro.android.network.assets.RtNetworkAssetsInternal
import com.dradatro.android.network.assets.data.marketingconsent.MarketingConsent
import com.dradatro.android.network.assets.data.marketingconsent.MarketingConsentFilter
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.util.ViewEventSubject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.rxkotlin.e
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale

class MarketingConsentViewModel(
    private val repo: MarketingConsentRepo,
    private val tracker: MarketingConsentTracker,
    private val notificationPermissionUseCase: NotificationPermissionUseCase
) : ViewModel() {

    /**
     * Holds the running load so that a reload or onCleared can drop it.
     */
    private var loadDisposable: ConsumerSingleObserver<MarketingConsent>? = null
    /**
     * Set only by a successful load. While it is null, accept and dismiss save nothing.
     */
    private var marketingConsent: MarketingConsent? = null
    private val eventSubject: ViewEventSubject<MarketingConsentViewEvent> =
        ViewEventSubject()
    /**
     * The last published state. Every update copies from it, so any field not named in a copy
     * keeps its value.
     */
    private var state = MarketingConsentViewState(
        showProgress = true,
        error = null,
        model = null,
        showMore = false
    )
    /**
     * Starts with the progress state and replays the latest state to each new subscriber, so a
     * view that subscribes late still renders.
     */
    private val stateSubject: BehaviorSubject<MarketingConsentViewState> = BehaviorSubject.createDefault(state)
    /**
     * hide keeps callers from pushing states into the subject.
     */
    val states: Observable<MarketingConsentViewState> = stateSubject.hide()
    val events: Observable<MarketingConsentViewEvent> = eventSubject.asObservable()

    init {
        tracker.trackScreenView()
        // Loading starts as soon as the ViewModel is created; the view does not need to ask for
        // it.
        load()
    }

    fun onAcceptClicked() {
        // While the notification permission still has to be asked for, this call only requests it
        // and saves nothing.
        if (notificationPermissionUseCase.shouldRequestPermission()) {
            eventSubject.emit(MarketingConsentViewEvent.RequestNotificationPermission)
        } else {
            // If no consent has loaded yet, accepting shows GenericServerError instead of exiting.
            marketingConsent?.let {
                repo.saveDefaultMarketingConsent(granted = true, marketingConsent = it)
                val event = CrmCtaClickEvent("yes", MarketingConsentTracker.crmEventSource())
                CrmManager.crmManagerImpl?.trackEvent(event)
                tracker.consentTracker.trackConsentInteraction(ConsentInteractionData("accept"))
                eventSubject.emit(MarketingConsentViewEvent.Exit)
            } ?: updateState(
                state.copy(
                    showProgress = false,
                    error = GenericServerError(),
                    model = null
                )
            )
        }
    }

    /**
     * Keeps the field and the subject in step; every state change goes through here.
     */
    private fun updateState(newState: MarketingConsentViewState) {
        state = newState
        stateSubject.onNext(newState)
    }

    override fun onCleared() {
        loadDisposable?.let {
            DisposableHelper.a(it)
        }
    }

    fun dismiss(silent: Boolean) {
        // Dismissing before a load has succeeded saves and tracks nothing, but it still exits.
        marketingConsent?.let {
            repo.saveDefaultMarketingConsent(granted = false, marketingConsent = it)
            // A silent dismiss is tracked only as a dismiss, with no CRM event and no decline
            // interaction.
            if (silent) {
                tracker.trackDismiss()
            } else {
                val event = CrmCtaClickEvent("not_now", MarketingConsentTracker.crmEventSource())
                CrmManager.crmManagerImpl?.trackEvent(event)
                tracker.consentTracker.trackConsentInteraction(ConsentInteractionData("decline"))
            }
        }
        eventSubject.emit(MarketingConsentViewEvent.Exit)
    }

    internal fun load() {
        // copy keeps any previous error and model on screen while the progress shows.
        updateState(state.copy(showProgress = true))
        // Drops an earlier load that is still running, so its result cannot overwrite this one.
        loadDisposable?.let {
            DisposableHelper.a(it)
        }
        val userId = repo.userRepo.guid()
        val consentLocale = Locale.getDefault()
        // Chinese needs the country to tell the script variants apart
        val languageTag = if (consentLocale.language == "zh") {
            // A zh_TW locale gives zh-TW, while de_AT gives only de.
            consentLocale.language + "-" + consentLocale.country
        } else {
            consentLocale.language
        }
        // A failed load clears the model and maps the error through GenericErrorHandler, so an
        // IOException shows as NoNetworkLoginError. marketingConsent keeps any value from an
        // earlier success.
        loadDisposable = RtNetworkWrapper.get(
            RtNetworkAssetsInternal::class.java
        )
            .getMarketingConsent(
                MarketingConsentFilter(languageTag, userId)
                    .toMap()
            )
            .map { response -> response.toMarketingConsent() }
            .o(Schedulers.b)
            .k(AndroidSchedulers.mainThread())
            .e({ throwable: Throwable -> updateState(state.copy(showProgress = false, error = GenericErrorHandler.toLoginError(throwable) , model = null)) },
                { mConsent ->
                    marketingConsent = mConsent
                    // Success builds a fresh state, which clears any error and resets showMore to
                    // false.
                    updateState(
                        MarketingConsentViewState(
                            showProgress = false,
                            error = null,
                            model = mConsent,
                            showMore = false
                        )
                    )
                })
    }

}
