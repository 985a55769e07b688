/*
 * Handles the result of a Smart Lock credential request for a GoogleSignInHelper and turns it into
 * a helper call or a status event. The helper's abort flag takes precedence over everything else.
 * After that, a success hands the credential on, a resolvable status starts the resolution, and a
 * network error with no connectivity reports no internet.
 */
package com.dradatro.android.common.logincomponent.google;

import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.dradatro.android.common.logincomponent.sso.SmartLockStatus;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.util.NetworkUtil;

public class SmartLockCredentialCallback implements ResultCallback
{
    final GoogleSignInHelper helper;

    public SmartLockCredentialCallback(GoogleSignInHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void onResult(Result result)
    {
        // The cast requires that this callback be registered only for credential requests.
        CredentialRequestResult credentialRequestResult = (CredentialRequestResult) result;
        if (helper.isAborted)
        {
            helper.smartLockStatusSubject.onNext(new SmartLockStatus(SmartLockStatus.SmartLockCode.RETRIEVE_CREDETIAL_ABORTED));
            return;
        }
        Status status = credentialRequestResult.getStatus();
        if (status.isSuccess())
        {
            helper.handleRetrievedCredential(credentialRequestResult.getCredential());
            return;
        }
        if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED)
        {
            helper.resolveResult(status);
            return;
        }
        // A network error while the device still reports a connection falls through with neither
        // an event nor a log entry.
        if (status.getStatusCode() == CommonStatusCodes.NETWORK_ERROR)
        {
            if (!NetworkUtil.isConnected(helper.activity))
            {
                helper.smartLockStatusSubject.onNext(new SmartLockStatus(SmartLockStatus.SmartLockCode.RETRIEVE_CREDETIAL_NO_INTERNET));
                return;
            }
        }
        else
        {
            // Every other code is only logged, with an explanatory suffix for SIGN_IN_REQUIRED,
            // and no status event is sent.
            String statusText = "";
            if (status.getStatusCode() == CommonStatusCodes.SIGN_IN_REQUIRED)
            {
                statusText = "SIGN IN REQUIRED (Smart Lock does not have saved accounts)";
            }
            Logger.error("GoogleSignInHelper", "Unhandled status code: " + status.getStatusCode() + " > " + statusText);
        }
    }
}
