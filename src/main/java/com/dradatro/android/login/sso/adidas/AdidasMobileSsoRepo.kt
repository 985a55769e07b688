package com.dradatro.android.login.sso.adidas

import com.lorvidex.mobile.sso.deviceaccount.SecureStore
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.common.util.WebserviceUtils
import com.dradatro.android.user2.accounthandler.DeviceAccountDataSource

object AdidasMobileSsoRepo {
    // A new store is created on every access.
    val secureStore: SecureStore
        get() {
            // The store follows the environment of the webservice the app talks to, as the app's own
            // store does; the host is read again on each access.
            val environment = DeviceAccountDataSource.parseEnvironment(WebserviceUtils.getWebserviceHost())
            return SecureStore(environment, RtApplication.getInstance())
        }
}
