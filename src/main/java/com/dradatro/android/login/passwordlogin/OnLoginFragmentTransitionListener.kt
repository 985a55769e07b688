/*
 * Callback with no arguments, invoked when a login fragment transition happens.
 */
package com.dradatro.android.login.passwordlogin

interface OnLoginFragmentTransitionListener {
    fun onFragmentTransition()
}
