/*
 * Handles the outcome of a credential request for a SmartLockHelper, reading and writing that
 * helper's shared fields. It first tells the helper's callbacks that the request finished. Unless
 * the helper is ignoring results, it branches on the status. A success hands the credential to the
 * helper, and a resolvable status starts a resolution activity once and marks it pending. A
 * network error reports a no-network message only when the device is offline, and any other status
 * is logged.
 */
package com.dradatro.android.common.util.login;

import android.content.IntentSender;

import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.dradatro.android.common.R;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.util.NetworkUtil;

public class CredentialResultCallback implements ResultCallback {

    final SmartLockHelper helper;

    public CredentialResultCallback(SmartLockHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResult(Result result) {
        // The cast assumes this callback is registered only for credential requests; any other
        // Result type would throw ClassCastException here.
        CredentialRequestResult credentialRequestResult = (CredentialRequestResult) result;

        // Runs before the ignoreResults check, so the caller learns the request ended even when
        // its result is discarded.
        helper.callbacks.onCredentialsRequestFinished();

        if (!helper.ignoreResults) {
            Status status = credentialRequestResult.getStatus();
            if (status.isSuccess()) {
                helper.handleCredential(credentialRequestResult.getCredential());
            } else if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                // Prevents launching a second resolution while one is already showing;
                // SmartLockHelper.onActivityResult clears the flag when any result returns.
                if (!helper.resolutionPending) {
                    if (status.hasResolution()) {
                        try {
                            // Request code 1852 is the value SmartLockHelper.onActivityResult
                            // matches as AUTH_REQUEST_CREDENTIAL, where the picked credential is
                            // read from the returned intent.
                            status.startResolutionForResult(helper.activity, 1852);
                            // Set only after the launch succeeded, so a SendIntentException leaves
                            // the flag false and a later result can try again.
                            helper.resolutionPending = true;
                        } catch (IntentSender.SendIntentException e) {
                            // Could not resolve the request
                            Log.error("SSO SLH", "STATUS: Failed to send resolution.", e);
                        }
                    } else {
                        Logger.warn("SSO SLH", "Could Not Resolve Error. STATUS: FAIL");
                    }
                }
            } else if (status.getStatusCode() == CommonStatusCodes.NETWORK_ERROR) {
                // The message is shown only when the device really has no network; a network error
                // while connected is dropped without notice.
                if (helper.callbacks != null && !NetworkUtil.isNetworkAvailable(helper.activity)) {
                    helper.callbacks.onErrorMessage(helper.activity.getString(R.string.no_network));
                }
            } else {
                final String description;
                // Only SIGN_IN_REQUIRED gets a readable description; every other code is logged
                // with empty text after the separator.
                if (status.getStatusCode() == CommonStatusCodes.SIGN_IN_REQUIRED) {
                    description = "SIGN IN REQUIRED (Smart Lock does not have saved accounts)";
                } else {
                    description = "";
                }
                Logger.error("SSO SLH", "Unhandled status code: " + status.getStatusCode() + " > " + description);
            }
        }
    }
}
