package com.dradatro.android.login.model

import com.dradatro.android.login.webservice.UserExistsRequestHelper
import com.dradatro.android.webservice.Webservice
import com.dradatro.android.webservice.callbacks.NetworkListener

/**
 * The user requests of the login that still go through the legacy [Webservice].
 */
object NetworkUserRequests {

    /**
     * Asks the server whether an account with this email exists; the listener gets the
     * CheckUserExistResponse.
     */
    fun checkUserExists(email: String?, listener: NetworkListener) {
        Webservice.checkUserExists(UserExistsRequestHelper(email, null, null, null), listener)
    }
}
