package com.dradatro.android.login.contract

/**
 * The core view model of the login flow, which receives the [LoginFlowEvent]s of the login flow.
 */
interface LoginCoreViewModel {
    /**
     * Handles an event of the login flow.
     */
    fun handleEvent(event: LoginFlowEvent)
}
