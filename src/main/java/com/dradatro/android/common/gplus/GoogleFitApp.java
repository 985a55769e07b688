/*
 * Wraps a GoogleApiClient for an Activity and forwards connection outcomes to an optional
 * GoogleFitAuthorizeListener, checking it for null before each call. The constructor registers
 * this object for both connection callbacks and failures before building the client. A failure
 * with a resolution launches the resolution activity once under request code 1001; the activity
 * must pass that result to handleActivityResult, which clears the flag and reconnects on success.
 * A failure without a resolution shows the Play services error dialog and reports onError.
 */
package com.dradatro.android.common.gplus;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;

import com.dradatro.android.common.util.debug.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleFitApp implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public Activity activity;
    public GoogleFitAuthorizeListener authorizeListener;
    public GoogleApiClient googleApiClient;
    /**
     * Keeps a second resolution from starting while one is pending; only handleActivityResult
     * clears it.
     */
    public boolean resolutionStarted = false;

    public interface GoogleFitAuthorizeListener {
        void onConnected();

        void onDisconnected();

        void onError();
    }

    public GoogleFitApp(Activity activity, GoogleApiClient.Builder builder) {
        this.activity = activity;
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        this.googleApiClient = builder.build();
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (this.authorizeListener != null) {
            this.authorizeListener.onConnected();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        if (this.authorizeListener != null) {
            this.authorizeListener.onError();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("GoogleFitApp", "Connection failed. Cause: " + connectionResult.toString());
        if (!connectionResult.hasResolution()) {
            GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), this.activity, 0).show();
            if (this.authorizeListener != null) {
                this.authorizeListener.onError();
            }
        } else if (!this.resolutionStarted) {
            try {
                // The flag is set before the launch, so if startResolutionForResult throws it
                // stays true, and later failures start no resolution until a 1001 result arrives.
                this.resolutionStarted = true;
                connectionResult.startResolutionForResult(this.activity, 1001);
            } catch (IntentSender.SendIntentException e) {
                Log.e("GoogleFitApp", "Exception while starting resolution activity", e);
            }
        }
    }

    /**
     * Result of the resolution started with request code 1001 (onConnectionFailed): as GoogleApp
     * does for its resolution, a successful one connects the client again.
     */
    public void handleActivityResult(int requestCode, int resultCode) {
        if (requestCode == 1001) {
            this.resolutionStarted = false;
            // connect is skipped while the client is already connecting or connected, so no
            // duplicate connection attempt starts.
            if (resultCode == Activity.RESULT_OK && !this.googleApiClient.isConnecting() && !this.googleApiClient.isConnected()) {
                this.googleApiClient.connect();
            }
        }
    }
}
