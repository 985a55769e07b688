/*
 * Sets up a Google API client for an activity with Smart Lock credentials and Google sign-in,
 * requesting an id token, email, profile and the birthday scope. It exposes two serialized
 * subjects on which sign-in and Smart Lock events are published. Callbacks read its public fields
 * to emit on smartLockSubject, start resolutions on the activity and check the aborted and
 * resolutionStarted flags. A static flag asks for auto sign-in to be disabled on the next
 * connection of any helper.
 */
package com.dradatro.android.login.google;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.login.R;
import com.dradatro.android.login.sso.SmartLockStatus;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.SerializedSubject;
import io.reactivex.subjects.Subject;

public class GoogleSignInHelper implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    public final AppCompatActivity activity;
    public Subject<SmartLockStatus> smartLockSubject;
    public Subject<GoogleApiLoginStatus> loginStatusSubject;
    public boolean resolutionStarted = false;
    public boolean autoManaged = false;
    /**
     * Read by the credential callback; when true, any result is reported as aborted.
     */
    boolean aborted = false;
    public GoogleApiClient googleApiClient;
    /**
     * Static, so one request covers whichever helper connects next; onConnected clears it after
     * use.
     */
    public static boolean shouldDisableAutoSignIn = false;

    public static void markAutoSignInDisabled() {
        shouldDisableAutoSignIn = true;
    }

    public GoogleSignInHelper(AppCompatActivity activity, boolean autoManage) {
        this.activity = activity;
        // Serialized, so callbacks on different threads can emit without overlapping.
        this.smartLockSubject = new SerializedSubject<>(PublishSubject.create());
        this.loginStatusSubject = new SerializedSubject<>(PublishSubject.create());

        String googleServerClientId = activity.getString(R.string.flavor_google_server_client_id);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(googleServerClientId)
                .requestEmail()
                .requestProfile()
                .requestScopes(new Scope("https://www.googleapis.com/auth/user.birthday.read"))
                .build();

        if (googleApiClient != null) {
            googleApiClient.stopAutoManage(activity);
        }

        GoogleApiClient.Builder googleApiClientBuilder = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addApi(Auth.CREDENTIALS_API)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso);

        // With autoManage, the activity's lifecycle connects and disconnects the client and this
        // helper receives connection failures. Without it, the failure listener is never
        // registered and the client is not connected here.
        if (autoManage) {
            googleApiClientBuilder.enableAutoManage(activity, this);
        }

        this.googleApiClient = googleApiClientBuilder.build();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Disabling runs on a connected client, and clearing the flag keeps it to one call per
        // request.
        if (shouldDisableAutoSignIn) {
            Auth.CredentialsApi.disableAutoSignIn(googleApiClient);
            shouldDisableAutoSignIn = false;
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Logger.d("GoogleSignInHelper", "googleApiClient onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Logger.d("GoogleSignInHelper", "googleApiClient onConnectionFailed");
    }

    public final void onCredentialRetrieved(Credential credential) {
        // A null credential is only logged, so subscribers receive no event for it.
        if (credential != null) {
            Logger.d("GoogleSignInHelper", "onCredentialRetrieved > handling " + credential.getAccountType() + " credential: " + credential.getId());
            smartLockSubject.onNext(new SmartLockStatus(SmartLockStatus.SmartLockCode.RETRIEVE_CREDETIAL_SUCCESS, credential.getAccountType(),
                    credential.getId(), credential.getPassword()));
        } else {
            Logger.d("GoogleSignInHelper", "credential is null!");
        }
    }
}
