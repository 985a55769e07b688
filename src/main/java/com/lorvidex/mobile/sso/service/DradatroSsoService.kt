/*
 * Bound Android service whose every onBind call builds a fresh SsoAuthenticator from this service
 * and returns its binder.
 */
package com.lorvidex.mobile.sso.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.lorvidex.mobile.sso.SsoAuthenticator

/**
 * Service class hosting an SSO binder.
 */
public class DradatroSsoService : Service() {
    public override fun onBind(intent: Intent): IBinder = SsoAuthenticator(this).iBinder
}
