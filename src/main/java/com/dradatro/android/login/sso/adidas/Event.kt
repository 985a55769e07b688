/*
 * Outcomes of the account-selection bottom sheet, matched by the SSO login interactor.
 */
package com.dradatro.android.login.sso.adidas

sealed class Event {
    object AccountSelect : Event()
    object CloseBottomSheet : Event()
    object LoginWithOtherProviders : Event()
}
