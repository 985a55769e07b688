/*
 * Signals that the user closed the SSO sheet without choosing an account.
 */
package com.dradatro.android.login.sso.adidas

class AdidasSsoCloseBottomSheetException(message: String) : Exception(message)
