/*
 * Bound service that gives the system's account framework the binder of a new AccountAuthenticator
 * on each bind.
 */
package com.dradatro.android.common.logincomponent.sso;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DradatroAuthenticatorService extends Service {

    @Override public IBinder onBind(Intent intent) {
        AccountAuthenticator authenticator = new AccountAuthenticator(this);
        return authenticator.getIBinder();
    }
}
