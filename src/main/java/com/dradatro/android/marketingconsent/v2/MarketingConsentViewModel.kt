/*
 * Drives a consent screen. On creation it loads consent definitions on the IO dispatcher, keeps
 * only the two email marketing types that have a title resource, and publishes them through
 * viewState as Success, or as Error when none remain or loading throws. onConsentChanged rewrites
 * the Success list. onContinue either sets the Success flag asking for notification permission, or
 * saves all listed acceptances and moves to Finished. Actions that read the state ignore anything
 * but Success.
 */
package com.dradatro.android.marketingconsent.v2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.crm.events.CrmCtaClickEvent
import com.dradatro.android.crm.events.CrmIamViewEvent
import com.dradatro.android.login.tracking.ConsentInteractionData
import com.dradatro.android.marketingconsent.NotificationPermissionUseCase
import com.dradatro.android.marketingconsent.tracking.MarketingConsentTracker
import com.dradatro.android.marketingconsent.v2.usecase.GetConsentDefinitionsUseCase
import com.dradatro.android.marketingconsent.v2.usecase.SaveConsentAcceptanceUseCase
import com.dradatro.android.network.users.consent.data.domain.v2.ConsentDefinition
import com.dradatro.android.network.users.consent.data.domain.v2.ConsentType
import com.dradatro.android.network.users.consent.data.domain.v2.MarketingConsentAcceptance
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.Locale

class MarketingConsentViewModel(
    context: Context,
    private val notificationPermissionUseCase: NotificationPermissionUseCase
) : ViewModel() {
    private val saveConsentAcceptanceUseCase = SaveConsentAcceptanceUseCase(context.applicationContext)
    private val getConsentDefinitionsUseCase = GetConsentDefinitionsUseCase(context.applicationContext)
    private val marketingConsentTracker = MarketingConsentTracker()
    /**
     * Starts as Loading. Only Success carries data, and its flag tells the UI to request
     * notification permission before saving.
     */
    internal val viewState = MutableStateFlow<ViewState>(ViewState.Loading)
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    sealed class ViewState {
        object Loading : ViewState()
        object Error : ViewState()
        object Finished : ViewState()
        data class Success(
            val consents: List<UiConsentDefinition>,
            val askForNotificationPermission: Boolean
        ) : ViewState()
    }

    data class UiConsentDefinition(
        @StringRes val title: Int,
        val consentDefinition: ConsentDefinition,
        val accepted: Boolean
    )

    /**
     * Loading begins as soon as the view model is built, so the UI needs no call to fill
     * viewState.
     */
    init {
        viewModelScope.launch(dispatcher) {
            loadConsentDefinitions()
        }
    }

    private suspend fun loadConsentDefinitions() {
        try {
            val consents = getConsentDefinitionsUseCase.getConsentDefinitions()
                .mapNotNull {
                    // EVERYTHING and UNKNOWN give no title, so the ?: drops them. For example,
                    // definitions of types EVERYTHING and MARKETING_EMAIL_HEART yield a one-item
                    // list.
                    val title = when (it.type) {
                        ConsentType.EVERYTHING -> null
                        ConsentType.MARKETING_EMAIL_PARTNER -> R.string.marketing_consent_title_third_party
                        ConsentType.MARKETING_EMAIL_HEART -> R.string.marketing_consent_title_email_marketing
                        ConsentType.UNKNOWN -> null
                    } ?: return@mapNotNull null
                    UiConsentDefinition(
                        title = title,
                        accepted = it.accepted,
                        consentDefinition = it
                    )
                }
            // An empty list, whether empty at the source or after filtering, is shown as Error
            // rather than an empty Success.
            if (consents.isEmpty()) {
                viewState.value = ViewState.Error
            } else {
                viewState.value = ViewState.Success(consents, false)
                // The screen report, the CRM view event and the "show" interaction are sent only
                // when a non-empty list is shown. The CRM key is the language code plus
                // "_default", e.g. "en_default".
                val loginTracker = marketingConsentTracker.loginTracker
                loginTracker.reportScreen("all_marketing_consent")
                CrmManager.impl?.sendEvent(CrmIamViewEvent("${Locale.getDefault().language}_default"))
                loginTracker.trackUsageInteractionEvent(ConsentInteractionData("show"))
            }
        } catch (t: Exception) {
            viewState.value = ViewState.Error
        }
    }

    fun onContinue() {
        viewModelScope.launch(dispatcher) {
            val currentState = viewState.value
            if (currentState is ViewState.Success) {
                // Permission is requested only when at least one consent is accepted; if all are
                // declined, the acceptances are saved at once. The list is kept, so a later
                // onContinue re-checks the permission and saves once it is no longer needed.
                val hasAnyConsent = currentState.consents.any { it.accepted }
                if (hasAnyConsent && shouldAskForNotificationPermission()) {
                    this@MarketingConsentViewModel.viewState.value = ViewState.Success(currentState.consents, true)
                } else {
                    // Every shown consent is saved, declined ones included, as id, type and
                    // accepted flag.
                    saveConsentAcceptanceUseCase.saveAcceptances(
                        currentState.consents.map {
                            MarketingConsentAcceptance(
                                it.consentDefinition.id,
                                it.consentDefinition.type,
                                it.accepted
                            )
                        }
                    )
                    this@MarketingConsentViewModel.viewState.value = ViewState.Finished
                }
            }
        }
    }

    /**
     * Items are matched by ConsentDefinition equality, so every equal item changes. Calls outside
     * Success do nothing.
     */
    fun onConsentChanged(consentDefinition: ConsentDefinition, accepted: Boolean) {
        val currentState = viewState.value
        if (currentState is ViewState.Success) {
            viewState.value = currentState.copy(consents = currentState.consents.map {
                if (it.consentDefinition == consentDefinition) it.copy(accepted = accepted) else it
            })
        }
    }

    /**
     * True only on API 33 or later, when both the use case and the system check report the
     * permission as not granted.
     */
    private suspend fun shouldAskForNotificationPermission(): Boolean {
        return Build.VERSION.SDK_INT >= 33 &&
                !notificationPermissionUseCase.granted &&
                ContextCompat.checkSelfPermission(
                    notificationPermissionUseCase.application,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
    }

    /**
     * Sends only a CRM click event and the "postpone" interaction. It neither saves consents nor
     * changes viewState.
     */
    fun onClose() {
        viewModelScope.launch(dispatcher) {
            val appLocale = Locale.getDefault().language
            CrmManager.impl?.sendEvent(CrmCtaClickEvent("${appLocale}_default"))
            marketingConsentTracker.loginTracker.trackUsageInteractionEvent(ConsentInteractionData("postpone"))
        }
    }
}
