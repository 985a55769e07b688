/*
 * Contract for getting a Facebook access token from an Activity as a Single, deciding whether the
 * connect cell is shown, and returning a usable token.
 */
package com.dradatro.android.followers.suggestions.sources;

import android.app.Activity;

import io.reactivex.Single;

public interface FacebookPermissionHandler {

    public static final class FacebookError extends Throwable {
        /**
         * Separates a user who aborted from other failures.
         */
        public final boolean abortedByUser;

        public FacebookError(boolean abortedByUser) {
            this.abortedByUser = abortedByUser;
        }

        public final boolean getAbortedByUser() {
            return abortedByUser;
        }
    }

    Single<String> requestAccessToken(Activity activity);

    boolean shouldShowConnectCell();

    String usableAccessToken();
}
