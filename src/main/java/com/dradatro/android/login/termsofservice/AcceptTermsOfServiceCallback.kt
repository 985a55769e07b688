package com.dradatro.android.login.termsofservice

import android.view.View

/**
 * Told when the accept button of the terms of service content is clicked.
 */
interface AcceptTermsOfServiceCallback {
    fun onAcceptClicked(view: View)
}
