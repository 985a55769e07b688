package com.dradatro.android.user2.wrapper

import at.dradatro.server.comm.resources.data.user.UserData
import com.dradatro.android.webservice.Webservice
import com.dradatro.android.webservice.WebserviceHelper
import com.dradatro.android.webservice.callbacks.NetworkListener

/**
 * Hands the user calls on to the [Webservice], so that they can be replaced in one place.
 */
class WebserviceDelegator {

    fun getMe(helper: WebserviceHelper<*, *>, listener: NetworkListener) {
        Webservice.getMe(helper, listener)
    }

    fun uploadUserData(helper: WebserviceHelper<UserData, *>, listener: NetworkListener) {
        Webservice.uploadUserData(helper, listener)
    }
}
