/*
 * Connects to the Google Play services Credentials API through a GoogleApiClient auto-managed by
 * the given activity, to read a saved sign-in and to save one after login. requestCredentials asks
 * for a saved credential, and handleCredential turns it into one SmartLockCallbacks call by
 * account type. When the user must choose, startResolution launches a dialog with request code
 * 1852. The activity has to forward its results to onActivityResult, which also completes save
 * resolutions (code 1853) started by saveCredential. resolving and requestInProgress stop
 * overlapping requests.
 */
package com.dradatro.android.common.sso;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvingResultCallbacks;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.dradatro.android.common.R;
import com.dradatro.android.common.settings.Settings;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.debug.Log;

public class SmartLockHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{

    /**
     * Static, so disableAutoSignIn reaches whichever instance connects next: it blocks
     * requestCredentials and is consumed and reset in onConnected.
     */
    private static boolean autoSignInDisabled = false;
    private AppCompatActivity activity;
    private GoogleApiClient apiClient;
    private SmartLockCallbacks callbacks;
    private boolean resolving = false;
    private boolean requestInProgress = false;
    private boolean callbackDisabled = false;
    /**
     * Kept from saveCredential so that a save going through a resolution can still report it in
     * onActivityResult.
     */
    private PostLoginType postLoginType;

    public SmartLockHelper( AppCompatActivity activity, SmartLockCallbacks callbacks )
    {
        this.activity = activity;
        this.callbacks = callbacks;

        if ( apiClient != null )
        {
            apiClient.stopAutoManage( activity );
        }

        // enableAutoManage connects and disconnects the client with the activity's lifecycle and
        // routes connection failures to this object.
        apiClient = new GoogleApiClient.Builder( activity ).addConnectionCallbacks( this )
                .enableAutoManage( activity, this )
                .addApi( Auth.CREDENTIALS_API )
                .build();
    }

    /**
     * Password credentials have no account type, so no provider comparison matches and they go to
     * onCredentialLogin with id and password. Nothing is called when callbacks or activity is null
     * or the activity is finishing.
     */
    private void handleCredential( Credential credential )
    {
        if ( credential != null )
        {
            String accountType = credential.getAccountType();

            boolean isGoogleAccount = IdentityProviders.GOOGLE.equals( accountType );
            boolean isFacebookAccount = IdentityProviders.FACEBOOK.equals( accountType );
            boolean isDocomoAccount = "https://www.nttdocomo.co.jp".equals( accountType );

            Log.d( "SSO SLH",
                    "onCredentialRetrieved > handling " + accountType + " credential: " + credential.getId() );

            if ( callbacks != null && activity != null && !activity.isFinishing() )
            {
                if ( isGoogleAccount )
                {
                    callbacks.onGoogleLogin();
                }
                else if ( isFacebookAccount )
                {
                    callbacks.onFacebookLogin();
                }
                else if ( isDocomoAccount )
                {
                    callbacks.onDocomoLogin();
                }
                else
                {
                    callbacks.onCredentialLogin( credential.getId(), credential.getPassword() );
                }
            }
        }
        else
        {
            Log.d( "SSO SLH", "credential is null!" );
        }

    }

    /**
     * resolving is set only after the dialog is launched, so a failed launch leaves later requests
     * unblocked; onActivityResult clears it.
     */
    private void startResolution( Status status, int requestId )
    {
        if ( resolving )
        {
            // Already resolving, don't do anything.
            return;
        }

        if ( status.hasResolution() )
        {

            try
            {
                status.startResolutionForResult( activity, requestId );
                resolving = true;
            }
            catch ( IntentSender.SendIntentException e )
            {
                Log.w( "SSO SLH", "STATUS: Failed to send resolution.", e );
            }
        }
        else
        {
            Log.w( "SSO SLH", "Could Not Resolve Error. STATUS: FAIL" );
        }
    }

    public static void disableAutoSignIn()
    {
        autoSignInDisabled = true;
    }

    /**
     * Does nothing while a request or resolution is running, when auto sign-in is disabled, when a
     * device account already exists for the current environment, or when the setting is off.
     * Otherwise onCredentialRequestStarted runs before the request and onCredentialRequestFinished
     * when the result arrives.
     */
    public void requestCredentials()
    {
        if ( requestInProgress || resolving || autoSignInDisabled )
        {
            return;
        }

        DeviceAccountHandler deviceAccountHandler = DeviceAccountHandler.getInstance( activity );

        //don't ask for smart lock credentials if a user is already logged in
        if ( deviceAccountHandler.loadActiveAccount() )
        {
            return;
        }

		if (!Settings.getCommonSettings().smartLockEnabled.get())
		{
			return;
		}

        callbacks.onCredentialRequestStarted();
        requestInProgress = true;
        CredentialRequest credentialRequest = new CredentialRequest.Builder()
                .setPasswordLoginSupported( true )
                .setAccountTypes( IdentityProviders.GOOGLE,
                        IdentityProviders.FACEBOOK,
                        "https://www.nttdocomo.co.jp" )
                .build();
        ResultCallback<CredentialRequestResult> resultCallback = new ResultCallback<CredentialRequestResult>()
        {
            @Override
            public void onResult( @NonNull CredentialRequestResult credentialRequestResult )
            {

                // This bookkeeping runs before the callbackDisabled check, so started and finished
                // stay paired and requestInProgress is cleared even when the result is dropped.
                callbacks.onCredentialRequestFinished();
                requestInProgress = false;

                if ( callbackDisabled )
                {
                    return;
                }

                Status status = credentialRequestResult.getStatus();

                if ( status.isSuccess() )
                {
                    handleCredential( credentialRequestResult.getCredential() );
                }
                else if ( status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED )
                {
                    startResolution( status, 1852 );
                }
                else if ( status.getStatusCode() == CommonStatusCodes.NETWORK_ERROR )
                {
                    // A network error is reported only if the device really has no network;
                    // otherwise it is dropped silently.
                    if ( callbacks != null && !CommonUtils.isNetworkAvailable( activity ) )
                    {
                        callbacks.onError( activity.getString( R.string.no_network ) );
                    }
                }
                else
                {
                    String errorMessage = "";
                    if ( status.getStatusCode() == CommonStatusCodes.SIGN_IN_REQUIRED )
                    {
                        errorMessage = "SIGN IN REQUIRED (Smart Lock does not have saved accounts)";
                    }
                    Log.e( "SSO SLH", "Unhandled status code: " + status.getStatusCode() + " > " + errorMessage );
                }
            }
        };
        Auth.CredentialsApi.request( apiClient, credentialRequest )
                .setResultCallback( resultCallback );
    }

    /**
     * resolving is cleared for every request code. 1851 calls onGoogleLogin whatever the
     * resultCode, and 1852 handles the chosen credential only on RESULT_OK. 1853 reports the save
     * with the stored postLoginType whether it succeeded or not.
     */
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        resolving = false;
        if ( requestCode == 1851 )
        {
            if ( callbacks != null )
            {
                callbacks.onGoogleLogin();
            }
        }
        else if ( requestCode == 1852 )
        {
            // Credential Read successfully
            if ( resultCode == Activity.RESULT_OK )
            {
                Credential credential = data.getParcelableExtra( Credential.EXTRA_KEY );
                handleCredential( credential );
            }
        }
        else if ( requestCode == 1853 )
        {
            if ( resultCode == Activity.RESULT_OK )
            {
                Log.d( "SSO SLH", "Credential Save: OK" );
            }
            else
            {
                Log.w( "SSO SLH", "Credential Save: NOT OK" );
            }
            if ( callbacks != null )
            {
                callbacks.onCredentialSaveFinished( postLoginType );
            }
        }
    }

    /**
     * Each outcome ends in one onCredentialSaveFinished call. That happens at once when the client
     * is not connected, or in onSuccess or onUnresolvableFailure. It can also come through
     * onActivityResult when ResolvingResultCallbacks starts a resolution with code 1853.
     */
    public void saveCredential( Credential.Builder credentialBuilder, final PostLoginType postLoginType )
    {
        this.postLoginType = postLoginType;

        if ( !apiClient.isConnected() )
        {
            Log.e( "SSO SLH", "saveCredential > FAILURE: Api Client not connected!" );
            callbacks.onCredentialSaveFinished( postLoginType );
            return;
        }
        User user = User.getInstance();
        Log.d( "SSO SLH",
                "save credential > Account Name: " + user.firstName.get() + " " +
                        user.lastName.get() );
        Log.d( "SSO SLH", "save credential > Profile picture: " + user.avatarUrl.get() );
        // A profile picture is set only for isGoogleLogin or isDocomoLogin users with a non-empty
        // avatar URL.
        if ( ( user.isGoogleLogin() || user.isDocomoLogin() ) &&
                !TextUtils.isEmpty( user.avatarUrl.get() ) )
        {
            credentialBuilder.setProfilePictureUri( Uri.parse( user.avatarUrl.get() ) );
        }

        if ( user.isDradatroLogin() )
        {
            credentialBuilder.setName( activity.getString( R.string.dradatro ) );
        }
        else
        {
            credentialBuilder.setName( user.getLoginProviderName( activity ) );
        }
        Credential credential = credentialBuilder.build();
        Log.d( "SSO SLH", "credential to save: " + credential.toString() );
        Log.d( "SSO SLH", "credentialsApiClient isConnected " + apiClient.isConnected() );
        Auth.CredentialsApi.save( apiClient, credential )
                .setResultCallback( new ResolvingResultCallbacks<Status>( activity, 1853 )
                {

                    @Override
                    public void onSuccess( @NonNull Status status )
                    {
                        Log.d( "SSO SLH", "saveCredential > SUCCESS:" + status );

                        if ( callbacks != null )
                        {
                            callbacks.onCredentialSaveFinished( postLoginType );
                        }
                    }

                    @Override
                    public void onUnresolvableFailure( @NonNull Status status )
                    {
                        Log.e( "SSO SLH", "saveCredential > FAILURE:" + status );
                        if ( callbacks != null )
                        {
                            callbacks.onCredentialSaveFinished( postLoginType );
                        }
                    }
                } );
    }

    public void setResolving( boolean resolving )
    {
        this.resolving = resolving;
    }

    /**
     * When true, results of requestCredentials are discarded after the finished callback.
     */
    public void setCallbackDisabled( boolean callbackDisabled )
    {
        this.callbackDisabled = callbackDisabled;
    }

    public boolean isResolving()
    {
        return resolving;
    }

    @Override
    public void onConnectionSuspended( int i )
    {
        Log.d( "SSO SLH", "credentials api onConnectionSuspended" );
    }

    @Override
    public void onConnectionFailed( @NonNull ConnectionResult connectionResult )
    {
        Log.d( "SSO SLH", "credentials api onConnectionFailed" );
    }

    /**
     * Turns off automatic sign-in for this client once connected and resets the flag, so later
     * requestCredentials calls run again.
     */
    @Override
    public void onConnected( @Nullable Bundle bundle )
    {
        if ( autoSignInDisabled )
        {
            Auth.CredentialsApi.disableAutoSignIn( apiClient );
            autoSignInDisabled = false;
        }
    }

    /**
     * Implemented by the hosting screen; the login callbacks come from handleCredential or from
     * onActivityResult.
     */
    public interface SmartLockCallbacks
    {
        void onGoogleLogin();

        void onFacebookLogin();

        void onDocomoLogin();

        void onCredentialLogin( String user, String password );

        void onCredentialSaveFinished( PostLoginType postLoginType );

        void onError( String errorMessage );

        void onCredentialRequestStarted();

        void onCredentialRequestFinished();
    }

    /**
     * Passed through saveCredential unchanged and handed back in onCredentialSaveFinished.
     */
    public enum PostLoginType
    {
        LOGIN, NEW_USER_LOGIN, REGISTRATION
    }
}
