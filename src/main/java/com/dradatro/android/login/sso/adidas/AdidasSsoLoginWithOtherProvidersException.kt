/*
 * Signals that the user chose to log in with another provider instead.
 */
package com.dradatro.android.login.sso.adidas

class AdidasSsoLoginWithOtherProvidersException(message: String) : Exception(message)
