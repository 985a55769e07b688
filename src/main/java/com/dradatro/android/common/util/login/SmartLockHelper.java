/*
 * Connects to the Credentials API through a GoogleApiClient bound to an activity. It saves
 * credentials after a login or registration and routes retrieved credentials to the matching login
 * callback. The activity auto-manages the client's connection, and onConnected applies a pending
 * process-wide request to disable auto sign-in. saveCredential remembers the post-login type and
 * reports it back through onCredentialSaved after success, unresolvable failure, a returned save
 * resolution, or a disconnected client. The host activity must forward its results to
 * onActivityResult, and CredentialResultCallback reads and writes ignoreResults,
 * resolutionPending, activity and callbacks on this class.
 */
package com.dradatro.android.common.util.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvingResultCallbacks;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.dradatro.android.common.R;
import com.dradatro.android.common.logincomponent.sso.SsoUiHelper;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.user.User;

@Deprecated
public class SmartLockHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Stores the type of login performed right before the credential save request.
     */
    private SmartLockHelper.PostLoginType postLoginType;

    /*package*/ boolean ignoreResults = false;

    /**
     * Kind of flow that preceded a save; echoed back in onCredentialSaved so the caller knows
     * which flow to continue.
     */
    public static enum PostLoginType {
        LOGIN, NEW_USER_LOGIN, REGISTRATION
    }

    public GoogleApiClient apiClient;
    public AppCompatActivity activity;
    public SmartLockCallbacks callbacks;
    /**
     * True while a credential-request resolution activity is showing; set by
     * CredentialResultCallback and cleared by onActivityResult for any request code.
     */
    public boolean resolutionPending = false;
    /**
     * Static, so a request to disable auto sign-in made with no helper around is consumed by the
     * next onConnected of any instance.
     */
    public static boolean shouldDisableAutoSignIn = false;
    public boolean isSaving = false;

    /**
     * Receives the outcomes of credential requests and saves; which login method is called depends
     * on the retrieved credential's account type in handleCredential.
     */
    public static interface SmartLockCallbacks {
        void onCredentialsRequestFinished();

        void onPasswordLogin(String usernameOrEmail, String password);

        void onFacebookLogin();

        void onGoogleLogin();

        void onDocomoLogin();

        void onCredentialSaved(SmartLockHelper.PostLoginType postLoginType);

        void onSmartLockUnavailable();

        void onErrorMessage(String message);
    }

    public SmartLockHelper(DradatroBaseFragmentActivity activity, LoginRegistrationHelper callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;

        // initialize apiClient
        if (apiClient != null) {
            apiClient.stopAutoManage(activity);
        }

        // enableAutoManage ties connecting and disconnecting to the activity lifecycle and routes
        // connection failures to onConnectionFailed on this helper.
        apiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .enableAutoManage(activity, this)
                .addApi(Auth.CREDENTIALS_API)
                .build();
    }

    /**
     * This method saves a credential to the Smart Lock service via the Credentials API.
     */
    public final void saveCredential(Credential.Builder credentialBuilder, final SmartLockHelper.PostLoginType postLoginType) {
        // Kept in the field as well so onActivityResult can report the same type when a save
        // resolution returns.
        this.postLoginType = postLoginType;

        if (apiClient.isConnected()) {
            User user = User.getInstance();
            Logger.info("SSO SLH", "save credential > Account Name: " + user.firstName.get() + " " + user.lastName.get());
            Logger.info("SSO SLH", "save credential > Profile picture: " + user.avatarUrl.get());

            // A profile picture is attached only for provider logins or login type 5, and only
            // when the avatar URL is non-empty.
            if (user.isProviderLogin() || user.loginType.get().equals(5)) {
                if (!TextUtils.isEmpty(user.avatarUrl.get())) {
                    credentialBuilder.setProfilePictureUri(Uri.parse(user.avatarUrl.get()));
                }
            }

            // Email logins label the saved account with the app name; other logins use the display
            // name derived from the current user.
            if (user.isEmailLogin()) {
                credentialBuilder.setName(activity.getString(R.string.dradatro));
            } else {
                credentialBuilder.setName(SsoUiHelper.getLoginDisplayName(activity, User.getInstance()));
            }

            Credential credential = credentialBuilder.build();
            Logger.info("SSO SLH", "credential to save: " + credential.toString());
            Logger.info("SSO SLH", "credentialsApiClient isConnected " + apiClient.isConnected());

            // Must equal AUTH_REQUEST_SAVE in onActivityResult, which reports the save once the
            // user answers the resolution prompt.
            final int AUTH_REQUEST_SAVE = 1853;
            // ResolvingResultCallbacks starts a resolution itself when the status has one, so only
            // success and unresolvable failure arrive here; both report onCredentialSaved so the
            // login flow continues whether or not saving worked.
            Auth.CredentialsApi.save(apiClient, credential).setResultCallback(new ResolvingResultCallbacks(activity, AUTH_REQUEST_SAVE) {
                @Override
                public void onSuccess(@NonNull Result result) {
                    Logger.info("SSO SLH", "saveCredential > SUCCESS:" + result);

                    if (callbacks != null) {
                        callbacks.onCredentialSaved(postLoginType);
                    }
                }

                @Override
                public void onUnresolvableFailure(@NonNull Status status) {
                    Logger.error("SSO SLH", "saveCredential > FAILURE:" + status);

                    if (callbacks != null) {
                        callbacks.onCredentialSaved(postLoginType);
                    }
                }
            });
        } else {
            // With no connection the save is skipped, but onCredentialSaved still fires so the
            // caller is not left waiting.
            Logger.error("SSO SLH", "saveCredential > FAILURE: Api Client not connected!");
            callbacks.onCredentialSaved(postLoginType);
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Clearing the flag after the call makes the disable request one-shot; later connections
        // do not repeat it.
        if (shouldDisableAutoSignIn) {
            Auth.CredentialsApi.disableAutoSignIn(apiClient);
            shouldDisableAutoSignIn = false;
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Logger.info("SSO SLH", "credentials api onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Logger.info("SSO SLH", "credentials api onConnectionFailed");
    }

    /**
     * resolutionPending is cleared for every request code, so any returning result allows a new
     * credential resolution.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        resolutionPending = false;
        // Request code 1851 resumes a Google login regardless of the result code.
        if (requestCode == 1851) {
            if (callbacks != null) {
                callbacks.onGoogleLogin();
            }
        } else {
            final int AUTH_REQUEST_CREDENTIAL = 1852;
            final int AUTH_REQUEST_SAVE = 1853;
            // A canceled credential picker matches neither branch, so no callback is called.
            if (requestCode == AUTH_REQUEST_CREDENTIAL && resultCode == Activity.RESULT_OK) {
                handleCredential((Credential) data.getParcelableExtra("com.google.android.gms.credentials.Credential"));
            } else if (requestCode == AUTH_REQUEST_SAVE) {
                if (resultCode == Activity.RESULT_OK) {
                    Logger.info("SSO SLH", "Credential Save: OK");
                } else {
                    Logger.warn("SSO SLH", "Credential Save: NOT OK");
                }
                if (callbacks != null) {
                    callbacks.onCredentialSaved(postLoginType);
                }
            }
        }
    }

    /**
     * Only sets the static flag; the actual disable call happens on the next onConnected.
     */
    public static void setDisableAutoSignIn() {
        shouldDisableAutoSignIn = true;
    }

    /**
     * A null credential is only logged. Otherwise nothing is called when callbacks is unset or the
     * activity is missing or finishing, so no login starts on a closing screen.
     */
    final void handleCredential(Credential credential) {
        if (credential != null) {
            Logger.info("SSO SLH", "onCredentialRetrieved > handling " + credential.getAccountType() + " credential: " + credential.getId());
            if (callbacks == null || activity == null || activity.isFinishing()) {
                return;
            }

            // The three provider account types map to onGoogleLogin, onFacebookLogin and
            // onDocomoLogin; any other type, including none, is treated as a username or email
            // with a password.
            if ("https://accounts.google.com".equals(credential.getAccountType())) {
                callbacks.onGoogleLogin();
            } else if ("https://www.facebook.com".equals(credential.getAccountType())) {
                callbacks.onFacebookLogin();
            } else if ("https://www.nttdocomo.co.jp".equals(credential.getAccountType())) {
                callbacks.onDocomoLogin();
            } else {
                callbacks.onPasswordLogin(credential.getId(), credential.getPassword());
            }
        } else {
            Logger.info("SSO SLH", "credential is null!");
        }
    }

}
