/*
 * Connects a GoogleApiClient with the Credentials and Google Sign-In APIs to the login activity
 * and reports Smart Lock events on smartLockStatusSubject. The constructor builds sign-in options
 * requesting an ID token, email, profile and the birthday scope, plus an auto-managed client whose
 * connection callbacks land here. Once connected, a pending request to disable auto sign-in is
 * applied. saveCredential stores the current User as a Smart Lock credential, while
 * handleRetrievedCredential and resolveResult serve SmartLockCredentialCallback when a credential
 * request returns. Both subjects are wrapped in SerializedSubject, so onNext may be called from
 * any thread.
 */
package com.dradatro.android.common.logincomponent.google;

import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvingResultCallbacks;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.dradatro.android.common.logincomponent.LoginActivity;
import com.dradatro.android.common.logincomponent.sso.SmartLockStatus;
import com.dradatro.android.common.logincomponent.sso.SsoUiHelper;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.user.User;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class GoogleSignInHelper implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener
{
    /**
     * Static flag shared by all helper instances: markDisableAutoSignIn sets it and the next
     * onConnected consumes and clears it.
     */
    public static boolean shouldDisableAutoSignIn = false;
    public final AppCompatActivity activity;
    public Subject<SmartLockStatus, SmartLockStatus> smartLockStatusSubject;
    public Subject<GoogleApiLoginStatus, GoogleApiLoginStatus> loginStatusSubject;
    public boolean isResolving = false;
    public GoogleApiClient googleApiClient;
    public boolean hasPendingCredentialRequest = false;
    /**
     * Read by SmartLockCredentialCallback; when true, a returned credential result is reported as
     * aborted instead of being handled.
     */
    boolean isAborted = false;

    // Starts the resolution of a credential request status once, if it has one.
    void resolveResult(Status status)
    {
        // isResolving becomes true only after startResolutionForResult succeeds, so a failed send
        // leaves later statuses free to try again.
        if (!isResolving)
        {
            if (status.hasResolution())
            {
                try
                {
                    // The activity gets the outcome in onActivityResult under request code 1852.
                    status.startResolutionForResult(activity, 1852);
                    isResolving = true;
                }
                catch (IntentSender.SendIntentException e)
                {
                    Log.error("GoogleSignInHelper", "STATUS: Failed to send resolution.", e);
                }
            }
            else
            {
                Logger.warn("GoogleSignInHelper", "Could Not Resolve Error. STATUS: FAIL");
            }
        }
    }

    public GoogleSignInHelper(final LoginActivity activity)
    {
        this.activity = activity;
        smartLockStatusSubject = new SerializedSubject<>(PublishSubject.create());
        loginStatusSubject = new SerializedSubject<>(PublishSubject.create());

        // Passing the server client id makes the sign-in result carry an ID token issued for that
        // client.
        String serverClientId = activity.getString(com.dradatro.android.common.R.string.flavor_google_server_client_id);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId)
                .requestEmail()
                .requestProfile()
                .requestScopes(new Scope("https://www.googleapis.com/auth/user.birthday.read"))
                .build();

        if (googleApiClient != null)
        {
            googleApiClient.stopAutoManage(activity);
        }

        // enableAutoManage ties connecting and disconnecting to the activity lifecycle and routes
        // unresolved connection failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .enableAutoManage(activity, this)
                .addApi(Auth.CREDENTIALS_API)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    public static void markDisableAutoSignIn()
    {
        shouldDisableAutoSignIn = true;
    }

    /**
     * Fills the rest of a caller-prepared Credential.Builder from the User singleton and saves it,
     * reporting the outcome on smartLockStatusSubject. Without a connected client it reports a
     * not-connected failure and saves nothing.
     */
    public final void saveCredential(Credential.Builder builder)
    {
        if (!googleApiClient.isConnected())
        {
            Logger.error("GoogleSignInHelper", "saveCredential > FAILURE: Api Client not connected!");
            smartLockStatusSubject.onNext(new SmartLockStatus(SmartLockStatus.SmartLockCode.SAVE_CREDENTIAL_FAILED_CLIENT_NOT_CONNECTED));
            return;
        }

        User instance = User.getInstance();
        Logger.debug("GoogleSignInHelper", "save credential > Account Name: " + instance.firstName.get() + " " + instance.lastName.get());
        Logger.debug("GoogleSignInHelper", "save credential > Profile picture: " + instance.avatarUrl.get());

        // The avatar becomes the profile picture only for social logins or loginType 5, and only
        // when a URL is present.
        if ((instance.isSocialLogin() || instance.loginType.get().equals(5)) && !TextUtils.isEmpty(instance.avatarUrl.get()))
        {
            builder.setProfilePictureUri(Uri.parse(instance.avatarUrl.get()));
        }
        // Email logins are named with the dradatro string resource; all others use the display
        // name from SsoUiHelper.
        if (instance.isEmailLogin())
        {
            builder.setName(activity.getString(com.dradatro.android.common.R.string.dradatro));
        }
        else
        {
            builder.setName(SsoUiHelper.getDisplayName(activity, User.getInstance()));
        }

        final Credential credential = builder.build();
        Logger.debug("GoogleSignInHelper", "credential to save: " + credential.toString());
        Logger.debug("GoogleSignInHelper", "googleApiClient isConnected " + googleApiClient.isConnected());
        // ResolvingResultCallbacks starts any resolution itself with request code 1853, so only
        // successes and unresolvable failures reach these methods.
        Auth.CredentialsApi.save(googleApiClient, credential).setResultCallback(
                new ResolvingResultCallbacks<Status>(activity, 1853)
                {
                    @Override
                    public void onSuccess(@NonNull Status status)
                    {
                        Logger.debug("GoogleSignInHelper", "saveCredential > SUCCESS:" + status);
                        smartLockStatusSubject.onNext(new SmartLockStatus(SmartLockStatus.SmartLockCode.SAVE_CREDENTIAL_SUCCESS));
                    }

                    @Override
                    public void onUnresolvableFailure(@NonNull Status status)
                    {
                        Logger.error("GoogleSignInHelper", "saveCredential > FAILURE:" + status);
                        smartLockStatusSubject.onNext(new SmartLockStatus(SmartLockStatus.SmartLockCode.SAVE_CREDENTIAL_FAILED));
                    }
                }
        );
    }

    @Override
    public void onConnected(@Nullable Bundle bundle)
    {
        // Disabling auto sign-in needs a connected client, so the request is deferred to here and
        // cleared so it runs once.
        if (shouldDisableAutoSignIn)
        {
            Auth.CredentialsApi.disableAutoSignIn(googleApiClient);
            shouldDisableAutoSignIn = false;
        }
    }

    @Override
    public void onConnectionSuspended(int i)
    {
        Logger.debug("GoogleSignInHelper", "googleApiClient onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
    {
        Logger.debug("GoogleSignInHelper", "googleApiClient onConnectionFailed");
    }

    /**
     * A null credential is only logged and emits no status.
     */
    public final void handleRetrievedCredential(Credential credential)
    {
        if (credential != null)
        {
            Logger.debug("GoogleSignInHelper", "onCredentialRetrieved > handling " + credential.getAccountType() + " credential: " + credential.getId());
            // Account type, id and password are passed on so subscribers can sign in with the
            // stored credential.
            smartLockStatusSubject.onNext(new SmartLockStatus(SmartLockStatus.SmartLockCode.RETRIEVE_CREDETIAL_SUCCESS, credential.getAccountType(), credential.getId(), credential.getPassword()));
        }
        else
        {
            Logger.debug("GoogleSignInHelper", "credential is null!");
        }
    }
}
