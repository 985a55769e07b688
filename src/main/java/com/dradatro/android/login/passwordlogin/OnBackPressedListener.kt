/*
 * Lets a component react to a back press and return a nullable Boolean.
 */
package com.dradatro.android.login.passwordlogin

interface OnBackPressedListener {
    fun onBackPressed(): Boolean?
}
