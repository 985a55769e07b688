/*
 * Signs a user in through the Google Play services Plus API and fetches an OAuth token for the
 * signed-in account. connect starts the client. onConnected then stores the account name, person
 * id, birthday and avatar URL in fields, tells the listener, and starts GetAuthTokenTask. That
 * task reads those fields on a worker thread and reports the token or error back on the main
 * thread. Failures that need the user start activities with request codes 9998 (connection
 * resolution) or 9999 (auth consent), so the host activity must pass its onActivityResult calls to
 * handleActivityResult for sign-in to continue. Outcomes reach the caller through
 * GoogleLoginListener, and each notify method drops the event when no listener is set.
 */
package com.dradatro.android.common.gplus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.dradatro.android.common.util.debug.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class GoogleApp implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Used in two places: createClientBuilder adds each entry as a client Scope, and fetchToken
     * joins all of them with spaces into the oauth2: scope string, so a change here affects both.
     */
    public static final String[] SCOPES = {
            "https://www.googleapis.com/auth/plus.login",
            "profile",
            "https://www.googleapis.com/auth/userinfo.profile",
            "https://www.googleapis.com/auth/userinfo.email"
    };
    private String accountName = null;
    private String personId = null;
    /**
     * Overwritten by every token fetch, with null when the fetch fails; invalidateAuthToken passes
     * this value on.
     */
    private String authToken = null;
    /**
     * Kept as Plus returns it, where a value starting with 0000- has no year; a later connection
     * whose person has no birthday does not clear it.
     */
    private String birthday = null;
    private String avatarUrl = null;
    protected Activity activity = null;
    /**
     * True while a resolution activity started by onConnectionFailed is open; it blocks a second
     * resolution until handleActivityResult clears it.
     */
    protected boolean resolvingError = false;
    protected GoogleLoginListener loginListener;
    protected GoogleApiClient apiClient;

    public GoogleApp(Activity activity) {
        this.activity = activity;
        // The client is built once per instance, and connect reuses it.
        this.apiClient = createClientBuilder(activity).build();
    }

    private void notifyError(Exception e) {
        if (loginListener != null) {
            loginListener.onError(e);
        }
    }

    private void notifyConnected(String accountName, String personId) {
        if (loginListener != null) {
            loginListener.onConnected(accountName, personId);
        }
    }

    private void notifyAuthTokenRetrieved(String accountName, String personId, String authToken) {
        if (loginListener != null) {
            loginListener.onAuthTokenRetrieved(accountName, personId, authToken);
        }
    }

    private void notifyDisconnected() {
        if (loginListener != null) {
            loginListener.onDisconnected();
        }
    }

    private void notifyCanceled() {
        if (loginListener != null) {
            loginListener.onCanceled();
        }
    }

    /**
     * Returns the birthday in milliseconds, with a missing year ("0000-") replaced by the given value.
     *
     * @param age
     *         The value used as year if the birthday has none.
     * @return The birthday or 0, if this object has no birthday or it could not be parsed
     */
    public long getBirthdayMillis(int age) {
        // Example: birthday 0000-05-17 with age 1990 becomes 1990-05-17, parsed at midnight in the
        // device's default time zone. A full date is parsed as is, and a parse error leaves the
        // result at 0.
        long birthdayTargetMillis = 0;
        if (hasBirthday()) {
            try {
                String birthday = getBirthday().replace("0000-", "" + age + "-");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                birthdayTargetMillis = sdf.parse(birthday).getTime();
            } catch (Exception e) {
                Log.e("GoogleApp", "Failed to parse G+ birthday: " + getBirthday());
            }
        }

        return birthdayTargetMillis;
    }

    /**
     * Protected so a subclass can add APIs or options. It is called from the constructor, before
     * any subclass fields are initialised.
     */
    protected GoogleApiClient.Builder createClientBuilder(Context context) {
        Plus.PlusOptions plusOptions = new Plus.PlusOptions.Builder().addActivityTypes("http://schemas.google.com/AddActivity").build();
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context)
                .addApi(Plus.API, plusOptions)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this);

        for (String scope : SCOPES) {
            builder.addScope(new Scope(scope));
        }

        return builder;
    }

    public void invalidateAuthToken() {
        GoogleAuthUtil.invalidateToken(activity, authToken);
    }

    public void handleActivityResult(int requestCode, int responseCode, Intent intent) {
        switch (requestCode) {
            // 9999 is the request code used when a recoverable auth exception starts its intent.
            // The token fetch is retried only when the user granted access.
            case 9999:
                Log.info("GoogleApp", "onActivityResult, REQUEST_CODE_AUTH_ERR " + responseCode);
                if (responseCode == Activity.RESULT_OK) {
                    new GetAuthTokenTask(activity).execute();
                } else {
                    // A declined consent screen ends sign-in with onCanceled rather than onError.
                    notifyCanceled();
                }
                break;
            case 9998:
                Log.info("GoogleApp", "onActivityResult, REQUEST_CODE_RESOLVE_ERR " + responseCode);
                // Cleared on any result so a later failure can start a new resolution.
                resolvingError = false;
                if (responseCode == Activity.RESULT_OK) {
                    // Make sure the app is not already connected or attempting to connect
                    if (!apiClient.isConnecting() && !apiClient.isConnected()) {
                        apiClient.connect();
                    }
                } else {
                    notifyCanceled();
                }
                break;
        }
    }

    public void connect(GoogleLoginListener listener) {
        this.loginListener = listener;

        // Disconnecting first forces a fresh onConnected, so profile data and the token are
        // fetched again even if the client was already connected.
        if (apiClient.isConnected()) {
            apiClient.disconnect();
        }
        apiClient.connect();
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setLoginListener(GoogleLoginListener listener) {
        this.loginListener = listener;
    }

    public String getBirthday() {
        return birthday;
    }

    public boolean hasBirthday() {
        return !TextUtils.isEmpty(this.birthday);
    }

    public boolean hasFullBirthday() {
        return !TextUtils.isEmpty(this.birthday) && !birthday.startsWith("0000-");
    }

    @Override
    public void onConnected(Bundle bundle) {
        accountName = Plus.AccountApi.getAccountName(apiClient);
        Person currentPerson = Plus.PeopleApi.getCurrentPerson(apiClient);

        if (currentPerson != null) {
            personId = currentPerson.getId();
            if (currentPerson.hasBirthday()) {
                birthday = currentPerson.getBirthday();
            }

            Person.Image avatarImage = null;
            if (currentPerson.hasImage()) {
                avatarImage = currentPerson.getImage();
                avatarUrl = avatarImage.getUrl();
                //take out the sz=50 and change it to sz=480
                avatarUrl = avatarUrl.replace("sz=50", "sz=480");
            }

            // The listener learns the account before the token, which arrives later through
            // onAuthTokenRetrieved or onError.
            notifyConnected(accountName, personId);
            new GetAuthTokenTask(activity).execute();
        } else {
            notifyError(new IllegalStateException("Couldn't get current person"));
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Ignores failures while a resolution screen is already showing.
        if (!resolvingError) {
            if (result.hasResolution()) {
                try {
                    resolvingError = true;
                    result.startResolutionForResult(activity, 9998);
                } catch (IntentSender.SendIntentException e) {
                    // There was an error with the resolution intent. Try again.
                    apiClient.connect();
                }
            } else {
                // A failure without a resolution is reported as onDisconnected, not as onError.
                notifyDisconnected();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects right away after any suspension.
        apiClient.connect();
    }

    /**
     * Async task that retrieves an OAuth token for the connected account.
     */
    private class GetAuthTokenTask extends AsyncTask {

        /**
         * Set only by the non-recoverable catch blocks; it stays null after a
         * UserRecoverableAuthException, so handleToken then notifies nothing.
         */
        private Exception lastException;

        public GetAuthTokenTask(Context context) {
        }

        protected String fetchToken(Object... params) {
            String token = null;
            Bundle appActivities = new Bundle();
            appActivities.putBoolean("suppressProgressScreen", true);

            try {
                // Runs on the worker thread and reads the accountName set in onConnected; the
                // scope is oauth2: followed by the four SCOPES entries separated by single spaces.
                token = GoogleAuthUtil.getToken(activity, accountName, "oauth2:" + TextUtils.join(" ", SCOPES), appActivities);
            } catch (UserRecoverableAuthException e) {
                // Opens the consent screen and leaves the token null; its result returns as 9999
                // to handleActivityResult, which runs a new task on RESULT_OK.
                activity.startActivityForResult(e.getIntent(), 9999);
            } catch (IOException transientEx) {
                lastException = transientEx;
            } catch (GoogleAuthException authEx) {
                lastException = authEx;
            } catch (Exception e) {
                lastException = e;
            }

            return token;
        }

        protected void onPreExecute() {
        }

        protected void handleToken(String token) {
            super.onPostExecute(token);
            // Stored even when null, replacing any earlier token.
            authToken = token;
            if (token != null) {
                notifyAuthTokenRetrieved(accountName, personId, authToken);
            } else {
                // A null token with no exception means a consent screen was opened, so the
                // listener waits for that flow instead of getting an error.
                if (lastException != null) {
                    notifyError(lastException);
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The task uses raw AsyncTask types, so values are Objects; the returned String
            // becomes onPostExecute's argument on the main thread.
            return fetchToken(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleToken((String) result);
        }

    }

    /**
     * onCanceled comes from a declined dialog, onDisconnected from a failure without resolution,
     * and onError from a missing person or a failed token fetch.
     */
    public static interface GoogleLoginListener {
        public void onConnected(String accountName, String personId);

        public void onDisconnected();

        public void onAuthTokenRetrieved(String accountName, String personId, String authToken);

        public void onError(Exception e);

        public void onCanceled();
    }
}
