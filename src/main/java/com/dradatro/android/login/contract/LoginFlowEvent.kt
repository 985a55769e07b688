/*
 * Lists the events a login flow sends to its core view model: authenticate with an account type
 * and its data, close the provider screen, report an error, or pass screen, performance or
 * interaction tracking data.
 */
package com.dradatro.android.login.contract

import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.tracking.ApmData
import com.dradatro.android.login.tracking.InteractionData

sealed class LoginFlowEvent {
    data class Authenticate(val accountType: AccountType, val data: LoginRegistrationData) : LoginFlowEvent()
    /**
     * Carries no data, so a single shared instance stands for every close request.
     */
    object CloseProviderFragment : LoginFlowEvent()
    /**
     * Carries the raw throwable; turning it into a user-facing message is left to whoever handles
     * the event.
     */
    data class Error(val throwable: Throwable) : LoginFlowEvent()
    data class ScreenTracking(val screenName: String) : LoginFlowEvent()
    data class ApmTracking(val data: ApmData) : LoginFlowEvent()
    data class UsageInteractionTracking(val data: InteractionData) : LoginFlowEvent()
}
