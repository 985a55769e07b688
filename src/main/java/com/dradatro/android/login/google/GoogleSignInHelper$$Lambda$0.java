/*
 * Handles the result of a Smart Lock credential request for a GoogleSignInHelper, turning it into
 * SmartLockStatus events on the helper's subject or into log lines. An aborted helper overrides
 * every result. Otherwise a success hands the credential to onCredentialRetrieved, status code 6
 * may start a one-time resolution, and status code 7 reports no internet only when the device is
 * offline.
 */
package com.dradatro.android.login.google;

import android.content.IntentSender;

import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.login.sso.SmartLockStatus;
import com.dradatro.android.util.NetworkUtil;

public final /* synthetic */ class GoogleSignInHelper$$Lambda$0 implements ResultCallback {
    private final GoogleSignInHelper arg$1;

    public GoogleSignInHelper$$Lambda$0(GoogleSignInHelper googleSignInHelper) {
        this.arg$1 = googleSignInHelper;
    }

    @Override // com.google.android.gms.common.api.ResultCallback
    public final void onResult(Result result) {
        GoogleSignInHelper googleSignInHelper = this.arg$1;
        CredentialRequestResult credentialRequestResult = (CredentialRequestResult) result;
        // Checked before the status, so a result that arrives after an abort is reported as
        // aborted even if it succeeded.
        if (googleSignInHelper.aborted) {
            googleSignInHelper.smartLockSubject.onNext(new SmartLockStatus(SmartLockStatus.SmartLockCode.RETRIEVE_CREDETIAL_ABORTED));
            return;
        }
        Status status = credentialRequestResult.getStatus();
        if (status.isSuccess()) {
            googleSignInHelper.onCredentialRetrieved(credentialRequestResult.getCredential());
        } else if (status.getStatusCode() == 6) {
            if (!googleSignInHelper.resolutionStarted) {
                if (status.hasResolution()) {
                    try {
                        // The outcome arrives in the activity's onActivityResult with request code
                        // 1852. resolutionStarted is set only after a successful launch, so a
                        // failed send lets a later result try again.
                        status.startResolutionForResult(googleSignInHelper.activity, 1852);
                        googleSignInHelper.resolutionStarted = true;
                    } catch (IntentSender.SendIntentException e) {
                        Log.e("GoogleSignInHelper", "STATUS: Failed to send resolution.", e);
                    }
                } else {
                    Logger.w("GoogleSignInHelper", "Could Not Resolve Error. STATUS: FAIL");
                }
            }
        } else if (status.getStatusCode() == 7) {
            // While a connection is present, this status is dropped without an event.
            if (!NetworkUtil.isConnected(googleSignInHelper.activity)) {
                googleSignInHelper.smartLockSubject.onNext(new SmartLockStatus(SmartLockStatus.SmartLockCode.RETRIEVE_CREDETIAL_NO_INTERNET));
            }
        } else {
            String str = status.getStatusCode() == 4 ? "SIGN IN REQUIRED (Smart Lock does not have saved accounts)" : "";
            Logger.i("GoogleSignInHelper", "Unhandled status code: " + status.getStatusCode() + " > " + str);
        }
    }
}
