package com.dradatro.android.login.sso;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dradatro.android.user2.UserServiceLocator;

/**
 * A Service that exposes an {@link AccountAuthenticator} to callers that bind to it.
 */
public final class DradatroAuthenticatorServiceOauth2 extends Service {

    /**
     * Returns the binder of a new {@link AccountAuthenticator}.
     * @param intent Received intent.
     * @return The binder of a new instance of {@link AccountAuthenticator}
     */
    @Override
    public IBinder onBind(final Intent intent) {
        // Same setup as DradatroAuthenticatorService: every onBind call creates its own
        // authenticator over the shared user repo and returns only its binder.
        final AccountAuthenticator authenticator = new AccountAuthenticator(this, UserServiceLocator.instance.getUserRepo());
        return authenticator.getIBinder();
    }
}
