/*
 * Drives the country-specific consent sheet by turning a CountryRequirements and a country code
 * into a ViewState and a stream of one-off Events. At construction it builds the privacy notice
 * and terms URLs and pairs them with the requirement flags in viewState. UI actions come in
 * through onConsentButtonClick and onCancelButtonClick, and both emit through sendEvent on
 * viewModelScope. onDismissed is called at most from the consent path, and onCleared nulls it so a
 * cleared model no longer reaches it.
 */
package com.dradatro.android.login.sso.adidas.additionalrequirements

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.login.LoginScope
import com.dradatro.android.login.contract.LoginDependencies.UserInteractor
import com.dradatro.android.login.termsofservice.PrivacyNoticeUrlUseCase
import com.dradatro.android.login.termsofservice.TermsAndConditionsUrlUseCase
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.useraccounts.RtUserAccounts
import com.dradatro.android.useraccounts.util.UserAccountTrackingAttributes
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class AdditionalRequirementsViewModel(
    context: Context,
    requirements: CountryRequirements,
    countryCode: String,
    internal var onDismissed: (() -> Unit)?
) : ViewModel() {
    /**
     * One-off signals to the screen; only TermsAccepted and Cancel are sent from this class's own
     * methods.
     */
    sealed class Event {
        object TermsAccepted : Event()
        class EnableConsentButton(val enabled: Boolean) : Event()
        object Cancel : Event()
    }

    /**
     * Kept for the enqueue call after construction, so the model holds the application context
     * rather than the one passed in.
     */
    private val appContext: Context = context.applicationContext

    /**
     * Assigned once in init, after both URLs are built.
     */
    val viewState: MutableStateFlow<ViewState>
    /**
     * No replay and no buffer, so emit waits for current collectors and an event sent while
     * nothing collects is lost.
     */
    internal val events = MutableSharedFlow<Event>()
    internal val userRepo: UserRepo = UserServiceLocator.getUserRepo()
    private val userInteractor: UserInteractor = LoginScope.getUserInteractor()

    init {
        // Dots become underscores for the app key, e.g. "com.example.app" gives "com_example_app".
        val packageName = context.applicationInfo.packageName.replace(".", "_")
        val privacyNoticeUrl = PrivacyNoticeUrlUseCase(
            appKey = packageName,
            baseUrl = "https://www.fitness-portal.example",
            appLanguage = context.getString(R.string.app_language),
            countryCode = countryCode
        ).buildUrl()
        val termsAndConditionsUrl = TermsAndConditionsUrlUseCase(
            appKey = packageName,
            baseUrl = "https://www.fitness-portal.example",
            appLanguage = context.getString(R.string.app_language),
            countryCode = countryCode
        ).buildUrl()

        // The two NotRequired flags are inverted into "required" form. With CountryRequirements
        // defaults, only the data transfer text resource is set and all three boxes are off.
        viewState = MutableStateFlow(
            ViewState(
                dataTransferConsentRequired = requirements.dataTransferConsentRequired,
                termsConditionsConsentRequired = !requirements.termsConditionsConsentNotRequired,
                privacyPolicyConsentRequired = !requirements.privacyPolicyConsentNotRequired,
                privacyNoticeUrl = privacyNoticeUrl,
                termsAndConditionsUrl = termsAndConditionsUrl,
                dataTransferConsentText = requirements.dataTransferConsentText
            )
        )
    }

    override fun onCleared() {
        // Dropping the lambda releases whatever it captured once the model is cleared.
        onDismissed = null
    }

    /**
     * Enqueues the terms acceptance for a logged-in user, runs the dismiss callback and closes the
     * sheet. The button is only enabled once every visible box is ticked.
     */
    fun onConsentButtonClick(selections: List<Boolean>) {
        // Acceptance is only recorded for a logged-in user, because the enqueue needs the user's
        // guid. A guest still gets the dismiss callback and the event.
        if (userRepo.isLoggedIn()) {
            try {
                RtUserAccounts.enqueueAcceptTos(
                    appContext,
                    userRepo.guid(),
                    UserAccountTrackingAttributes(
                        "AdditionalRequirementsViewModel",
                        "onAdditionalStepsAccepted",
                        "onCreateView"
                    )
                )
            } catch (unused: Exception) {
                // failures are ignored so the flow can continue
            }
        }
        // Runs before TermsAccepted is emitted, and is skipped if onCleared already ran.
        onDismissed?.invoke()
        sendEvent(Event.TermsAccepted)
    }

    fun onCancelButtonClick() {
        sendEvent(Event.Cancel)
    }

    /**
     * Returns the launched Job; emission happens asynchronously on viewModelScope and stops if the
     * scope is cancelled.
     */
    fun sendEvent(event: Event) = viewModelScope.launch { events.emit(event) }

    /**
     * A plain holder with no equals, so each new instance counts as a change when set on a
     * StateFlow.
     */
    class ViewState(
        val dataTransferConsentRequired: Boolean,
        val termsConditionsConsentRequired: Boolean,
        val privacyPolicyConsentRequired: Boolean,
        val privacyNoticeUrl: String,
        val termsAndConditionsUrl: String,
        @StringRes val dataTransferConsentText: Int
    )
}
