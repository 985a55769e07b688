package com.dradatro.android.login.sso.dradatro

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserServiceLocator

/**
 * Tells the user, on a snackbar at the anchor, which account the device single sign-on logged in.
 */
fun Activity.showSsoSnackbar(anchorView: View) {
    if (isFinishing) return
    val account = UserServiceLocator.getUserRepo3().email()
    Snackbar.make(anchorView, getString(R.string.sso_logged_in_with, account), Snackbar.LENGTH_LONG).show()
}
