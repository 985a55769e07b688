/*
 * Android service that exposes an AccountAuthenticator's binder to the system.
 */
package com.dradatro.android.login.sso.dradatro

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.dradatro.android.user2.UserServiceLocator

class DradatroAuthenticatorService : Service() {
    internal lateinit var authenticator: AccountAuthenticator
    override fun onBind(intent: Intent): IBinder = authenticator.iBinder

    override fun onCreate() {
        // onCreate runs before onBind, so the lateinit authenticator is set before its binder is
        // read.
        authenticator = AccountAuthenticator(applicationContext, UserServiceLocator.getDeviceAccountDataSource2())
    }
}
