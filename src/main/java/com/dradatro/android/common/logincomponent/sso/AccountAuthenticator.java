/*
 * Acts as the Android account authenticator behind the system account settings, reached through
 * the binder that DradatroAuthenticatorService returns. addAccount never creates an account: it
 * shows a toast and returns an error bundle. getAuthToken answers only for one expected token
 * type, built by decodeString, and serves a token already cached in AccountManager rather than
 * fetching a new one. The other overrides return null, false or the token type unchanged, so those
 * account operations are effectively declined.
 */
package com.dradatro.android.common.logincomponent.sso;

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
import com.dradatro.android.logging.Logger;
import com.dradatro.android.user.model.DeviceAccountHandler;

public class AccountAuthenticator extends AbstractAccountAuthenticator {
    private static char[] decodeTable = {};
    private static boolean decodeSwitchA = true;
    private static int decodeOffset = 82;
    private static boolean decodeSwitchB = true;
    private static int decodeStepA = 0;
    private static int decodeStepB = 1;

    private Context context;

    /**
     * Created without a Looper, so it binds to the thread that builds the authenticator. That is
     * the service's main thread in onBind, which lets addAccount post its toast from a binder
     * thread.
     */
    private final Handler mainHandler = new Handler();

    public AccountAuthenticator(DradatroAuthenticatorService context) {
        super(context);

        this.context = context;
    }

    /**
     * Always fails. It reports ERROR_CODE_REMOTE_EXCEPTION with a message that depends only on
     * whether DeviceAccountHandler already holds an account on the device.
     */
    @Override public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        DeviceAccountHandler deviceAccountHandler = DeviceAccountHandler.getInstance(this.context);
        Account account = deviceAccountHandler.getAccount();
        boolean shouldStartLoginActivity = false;
        // An existing device account also becomes the handler's currentAccount, as a side effect
        // of the add attempt.
        if (account != null) {
            deviceAccountHandler.currentAccount = account;
            shouldStartLoginActivity = true;
        }

        String message;
        if (shouldStartLoginActivity) {
            message = context.getString(R.string.sso_only_one_account_per_device_allowed);
        } else {
            message = context.getString(R.string.sso_use_dradatro_apps_to_add_an_account);
        }

        // Posted to the main-thread handler because Toast needs a Looper thread, and authenticator
        // callbacks do not arrive on one.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });

        // The same message goes to the toast and to KEY_ERROR_MESSAGE, so the caller of
        // AccountManager sees the text the user saw.
        Bundle result = new Bundle();
        result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_REMOTE_EXCEPTION);
        result.putString(AccountManager.KEY_ERROR_MESSAGE, message);
        return result;
    }

    /**
     * Returning null here, and in editProperties and updateCredentials, offers no intent or result
     * for these operations.
     */
    @Override public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
        return null;
    }

    @Override public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    /**
     * Gets its result in three ways: a success bundle when the type matches and a token is cached,
     * null when the type matches but nothing is cached, and an error bundle naming both types when
     * the type differs.
     */
    @Override public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        Logger.d("SSO AccountAuthenticator", "getAccessToken called for " + account.name + " authTokenType: " + authTokenType);

        String accessToken = null;
        // The switch only tests whether authTokenType equals the string built by decodeString;
        // case 1 is a match.
        switch (authTokenType.equals(decodeString(new byte[]{}).intern()) ? 1 : 0) {
            case 1:
                AccountManager accountManager = AccountManager.get(this.context);

                Logger.d("SSO AccountAuthenticator", "peekAuthToken for " + account.name + " authTokenType: " + authTokenType);
                // peekAuthToken reads only the token already stored for this account and type; it
                // never triggers a network request.
                accessToken = accountManager.peekAuthToken(account, authTokenType);
                Logger.d("SSO AccountAuthenticator", "peekAuthToken returned: " + accessToken);


                // An empty or null cached token yields null, with a warning that
                // DeviceAccountHandler is expected to handle token retrieval itself.
                switch (TextUtils.isEmpty(accessToken) ? 1 : 0) {
                    case 1:
                        Logger.w("SSO AccountAuthenticator", "AccountAuthenticator getAUthToken called! DeviceAccountHandler is handling getAccessToken logic and this should not have happened.");
                        return null;

                    default:
                        decodeStepB = (decodeStepA + 7) % 128;
                        // These three keys form the standard success result that an AccountManager
                        // getAuthToken caller reads.
                        Bundle bundle = new Bundle();
                        bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
                        bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
                        bundle.putString(AccountManager.KEY_AUTHTOKEN, accessToken);
                        return bundle;
                }

            default:
                decodeStepA = (decodeStepB + 43) % 128;
                break;
        }

        // Reached only on a type mismatch; the message takes the form "<requested> != <expected>".
        Bundle errorResult = new Bundle();
        errorResult.putString(AccountManager.KEY_ERROR_MESSAGE, authTokenType + " != " + decodeString(new byte[]{}).intern());
        return errorResult;
    }

    /**
     * Produces the expected token-type string that getAuthToken compares against and quotes in its
     * error message, working from the static table and offset fields above.
     */
    private static String decodeString(byte[] sourceData) {
        char[] keyChars = decodeTable;
        int keyChar = decodeOffset;

        switch (decodeSwitchB ? 39 : 54) {
            case 54:
                switch (decodeSwitchA ? 98 : 13) {
                    case 13: {
                        int sourceLength = ((Object[]) null).length;
                        char[] chars = new char[sourceLength];
                        int i = 0;
                        while (i < sourceLength) {
                            chars[i] = (char) (keyChars[((int[]) null)[sourceLength - 1 - i] - 127] - keyChar);
                            i++;
                            decodeStepA = (decodeStepB + 121) % 128;
                        }
                        return new String(chars);
                    }

                    default: {
                        int sourceLength = ((Object[]) null).length;
                        char[] chars = new char[sourceLength];
                        int i = 0;

                        decodeStepB = (decodeStepA + 23) % 128;

                        while (i < sourceLength) {
                            decodeStepA = (decodeStepB + 35) % 128;

                            chars[i] = (char) (keyChars[((char[]) null)[sourceLength - 1 - i] - 127] - keyChar);
                            i++;
                        }
                        return new String(chars);
                    }
                }

            default: {
                decodeStepB = (decodeStepA + 7) % 128;
                char[] chars2 = (decodeStepB % 2 != 0) ? new char[9] : new char[9];
                int i = 0;
                while (i < 9) {
                    chars2[i] = (char) (keyChars[sourceData[8 - i] + 127] - keyChar);
                    i++;
                }
                return new String(chars2);
            }
        }
    }

    /**
     * Reports every requested feature as unsupported, whatever the account.
     */
    @Override public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    @Override public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        return null;
    }

    /**
     * Uses the raw token type as its user-visible label.
     */
    @Override public String getAuthTokenLabel(String authTokenType) {
        return authTokenType;
    }
}
