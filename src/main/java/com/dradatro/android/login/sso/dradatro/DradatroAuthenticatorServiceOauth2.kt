package com.dradatro.android.login.sso.dradatro

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.dradatro.android.user2.UserServiceLocator

class DradatroAuthenticatorServiceOauth2 : Service() {
    internal lateinit var authenticator: AccountAuthenticator
    override fun onBind(intent: Intent): IBinder = authenticator.iBinder

    override fun onCreate() {
        // Builds the same authenticator as DradatroAuthenticatorService. onCreate runs before
        // onBind, so authenticator is set before use.
        authenticator = AccountAuthenticator(applicationContext, UserServiceLocator.getDeviceAccountDataSource2())
    }
}
