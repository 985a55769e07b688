/*
 * Plugs into the Android account system. addAccount never creates an account; it answers with
 * error code 1 and a message that is also shown as a toast, chosen by whether DeviceAccountHandler
 * already has an active account. getAuthToken checks the token type, then returns what
 * AccountManager already stores for the account. The remaining callbacks return null or a fixed
 * negative feature result.
 */
package com.dradatro.android.common.sso;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.dradatro.android.common.R;
import com.dradatro.android.common.util.debug.Log;

/**
 * Account authenticator that refuses to add accounts and only hands out already stored auth tokens.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {

	private Context context;
	/**
	 * Created with the constructing thread's Looper, so the authenticator must be built on a
	 * thread that has one. addAccount posts its toast here instead of showing it on the calling
	 * thread.
	 */
	private final Handler mainHandler = new Handler();
	
	public AccountAuthenticator(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
			String authTokenType, String[] requiredFeatures, Bundle options)
			throws NetworkErrorException {

        String s = null;
        // A loaded active account selects the one-account-per-device text; otherwise the text
        // pointing to the apps is used. The same text goes into both the toast and the error
        // bundle.
        if (DeviceAccountHandler.getInstance(context).loadActiveAccount()) {
            s = context.getString(R.string.sso_only_one_account_per_device_allowed);
        } else {
            s = context.getString(R.string.sso_use_dradatro_apps_to_add_an_account);

        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final String msg = s;

        // Show toast message
		mainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});

		Bundle reply = new Bundle();
		// The error code and message make the request fail, so no account is added.
		reply.putInt(AccountManager.KEY_ERROR_CODE, 1);
		reply.putString(AccountManager.KEY_ERROR_MESSAGE, msg);

		return reply;
	}

	@Override
	public Bundle confirmCredentials(AccountAuthenticatorResponse response,
			Account account, Bundle options) throws NetworkErrorException {
		return null;
	}

	@Override
	public Bundle editProperties(AccountAuthenticatorResponse response,
			String accountType) {
		return null;
	}

	/**
	 * This method will <b>NOT</b> be called since DeviceAcconutHandler is taking care of this task 
	 *
	 */
	@Override
	public Bundle getAuthToken(AccountAuthenticatorResponse response,
			Account account, String authTokenType, Bundle options)
			throws NetworkErrorException {

		Bundle reply = null;
		
		// account and authTokenType must be non-null here, because both are dereferenced before
		// any check.
		Log.a("SSO AccountAuthenticator", "getAccessToken called for "+account.name +" authTokenType: "+ authTokenType);
		
		// Only the "dradatro" token type is served. Other types get a reply with an error message
		// and no token.
		if (!authTokenType.equals("dradatro")) {
			reply = new Bundle();
			reply.putString(AccountManager.KEY_ERROR_MESSAGE, authTokenType + " != dradatro"); 
			return reply;
		}
		
		AccountManager accountManager = AccountManager.get(context);
		
		Log.a("SSO AccountAuthenticator", "peekAuthToken for "+account.name +" authTokenType: "+ authTokenType);
		// Only reads the token already stored for this account and type; nothing here fetches or
		// refreshes one.
		String token = accountManager.peekAuthToken(account, authTokenType);
		Log.a("SSO AccountAuthenticator", "peekAuthToken returned: "+ token);
		
		if (!TextUtils.isEmpty(token)) {
			reply = new Bundle();			
			reply.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
			reply.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
			reply.putString(AccountManager.KEY_AUTHTOKEN, token);
		} else {
			Log.b("SSO AccountAuthenticator", "AccountAuthenticator getAUthToken called! DeviceAccountHandler is handling getAccessToken logic and this should not have happened.");
			// A null or empty stored token gives a null reply.
			reply = null;
		}
		
		return reply;
		
	}

	@Override
	public String getAuthTokenLabel(String authTokenType) {
		return authTokenType;
	}

	@Override
	public Bundle hasFeatures(AccountAuthenticatorResponse response,
			Account account, String[] features) throws NetworkErrorException {
		final Bundle result = new Bundle();
        // Reports false for any requested feature list, including an empty one.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
	}

	@Override
	public Bundle updateCredentials(AccountAuthenticatorResponse response,
			Account account, String authTokenType, Bundle options)
			throws NetworkErrorException {
		return null;
	}

}
