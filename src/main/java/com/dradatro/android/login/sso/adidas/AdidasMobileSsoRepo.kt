package com.dradatro.android.login.sso.adidas

import com.lorvidex.mobile.sso.deviceaccount.Environment
import com.lorvidex.mobile.sso.deviceaccount.SecureStore
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.login.config.LoginConfig

object AdidasMobileSsoRepo {
    // A new store is created on every access.
    val secureStore: SecureStore
        get() {
            // The flags are read again on each access, so a flag change affects the next store
            // created.
            val environment = when (LoginConfig.fromContext(RtApplication.getInstance())
                .isSocialLoginEnabled) {
                false -> Environment.Production
                true -> Environment.Staging
            }
            return SecureStore(environment, RtApplication.getInstance())
        }
}
