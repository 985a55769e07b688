/*
 * Callbacks from PasswordLoginView: login for the Done key or secondary button, and
 * forgot-password for the primary button.
 */
package com.dradatro.android.login.passwordlogin.ui

interface PasswordLoginViewListener {
    fun onForgotPasswordClicked()
    fun onLoginClicked()
}
