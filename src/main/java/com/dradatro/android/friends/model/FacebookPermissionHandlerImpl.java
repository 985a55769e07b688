package com.dradatro.android.friends.model;

import android.app.Activity;

import com.dradatro.android.followers.suggestions.sources.FacebookPermissionHandler;

import io.reactivex.Single;

/**
 * Stand-in for the Facebook sign-in (another company's sign-in service): no Facebook account is
 * ever connected, so there is no usable token, the connect cell is offered, and a token request
 * fails as a Facebook error (not a user cancel).
 */
public class FacebookPermissionHandlerImpl implements FacebookPermissionHandler {

    public FacebookPermissionHandlerImpl(Activity activity) {
    }

    @Override
    public Single<String> requestAccessToken(Activity activity) {
        return Single.error(new FacebookError(false));
    }

    @Override
    public boolean shouldShowConnectCell() {
        return usableAccessToken() == null;
    }

    @Override
    public String usableAccessToken() {
        return null;
    }
}
