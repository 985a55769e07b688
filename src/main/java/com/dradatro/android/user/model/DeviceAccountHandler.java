/*
 * Stores the signed-in user's OAuth2 tokens and profile in one Android AccountManager account and
 * answers login and token queries from it, or from User when no account is found. storeTokenSet
 * builds a DeviceAccount from User, replaces the environment's accounts via addDeviceAccount and
 * then writes the access and refresh tokens as auth tokens. onTokenRefreshed later updates either
 * that account or User. addDeviceAccount, removeAllAccounts, getAccessToken, isLoggedIn,
 * onTokenRefreshed and storeTokenSet synchronize on one lock, and currentAccount caches the lookup
 * done by findAccount. Refreshed access tokens are published on accessTokenSubject.
 */
package com.dradatro.android.user.model;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import com.dradatro.android.network.users.data.oauth2.domain.Token;
import com.dradatro.android.user.User;
import com.dradatro.android.login.model.UserInteractor;
import com.dradatro.android.user2.UserServiceLocator;

import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;


/**
 * Manages the single OAuth2 device account per environment, of type "com.dradatro.oauth2". When
 * no account exists, tokens fall back to fields on User.
 */
public class DeviceAccountHandler {
    /**
     * Volatile so the double-checked locking in getInstance cannot hand out a partly built
     * handler.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile DeviceAccountHandler instance;
    /**
     * Set to true only when storeTokenSet fails to add the account.
     */
    public boolean addFailed;
    public boolean ssoEnabled = false;
    public boolean migrated = false;
    public long lastSyncTime = 0L;
    /**
     * Guards account replacement and token reads and writes; Java monitors are reentrant, so
     * storeTokenSet can call addDeviceAccount, which takes this lock again.
     */
    public final Object lock = new Object();
    /**
     * Subscribers see only tokens emitted after they subscribe; observeAccessToken can prepend one
     * first item.
     */
    public final PublishSubject<String> accessTokenSubject = PublishSubject.create();
    public Context context;
    public AccountManager accountManager;
    /**
     * Cached result of findAccount; removeAllAccounts and a findAccount miss reset it to null, so
     * the next getCurrentAccount queries AccountManager again.
     */
    public volatile Account currentAccount;

    public DeviceAccountHandler(Context context) {
        this.context = context;
        this.accountManager = AccountManager.get(context);
        // An existing account is looked up as soon as the handler is built.
        this.currentAccount = findAccount();
    }

    public static DeviceAccountHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceAccountHandler.class) {
                if (instance == null) {
                    Log.d("SSO DAH", "DeviceAccountHandler instance created!");
                    // Keeps the application context so the singleton is not tied to the caller's
                    // context.
                    instance = new DeviceAccountHandler(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Fallback storage used when no device account exists or adding one failed; a null refresh
     * token leaves User's old one in place.
     */
    public final void saveTokensToUser(Oauth2TokenSet oauth2TokenSet) {
        User user = User.getInstance();
        user.webServiceAccessToken.set(oauth2TokenSet.accessToken, true);
        user.tokenType.set(oauth2TokenSet.tokenType, true);
        user.tokenExpiresIn.set(oauth2TokenSet.expiresIn, true);
        user.tokenReceivedAt.set(oauth2TokenSet.receivedAt, true);
        String refreshToken = oauth2TokenSet.refreshToken;
        if (refreshToken != null) {
            user.refreshToken.set(refreshToken, true);
        }
    }

    @NonNull
    public final Account addDeviceAccount(DeviceAccount deviceAccount) throws IllegalStateException, IllegalArgumentException, SecurityException {
        // A userId of -1 is rejected with IllegalArgumentException; a null userId or loginType
        // instead throws NullPointerException at this check.
        if (deviceAccount.userId.longValue() == -1L || TextUtils.isEmpty(deviceAccount.loginType.name())) {
            String message = new StringBuilder("Adding device account ").append(deviceAccount.accountName)
                    .append(" with userId: ").append(deviceAccount.userId).append(" environment: ")
                    .append(UserServiceLocator.getDeviceAccountDataSource2().getEnvironmentString()).append(" loginType: ").append(deviceAccount.loginType.name())
                    .append(" is not possible").toString();
            throw new IllegalArgumentException(message);
        }
        // AccountManager user data holds only strings, so numbers and booleans go through
        // String.valueOf; a null height is stored as "null".
        Bundle bundle = new Bundle();
        bundle.putString("environment", UserServiceLocator.getDeviceAccountDataSource2().getEnvironmentString());
        bundle.putString("user_id", String.valueOf(deviceAccount.userId));
        bundle.putString("uidt", deviceAccount.uidt);
        bundle.putString("first_name", deviceAccount.firstName);
        bundle.putString("last_name", deviceAccount.lastName);
        Long birthday = deviceAccount.birthday;
        if (birthday != null) {
            bundle.putString("birthday", String.valueOf(birthday));
        }
        bundle.putString("gender", deviceAccount.gender);
        bundle.putString("height", String.valueOf(deviceAccount.height));
        bundle.putString("weight", String.valueOf(deviceAccount.weight));
        bundle.putString("is_default_height", String.valueOf(deviceAccount.isDefaultHeight));
        bundle.putString("is_default_weight", String.valueOf(deviceAccount.isDefaultWeight));
        bundle.putString("login_type", deviceAccount.loginType.name());
        bundle.putString("email", deviceAccount.email);
        bundle.putString("avatar_url", deviceAccount.avatarUrl);
        bundle.putString("docomo_id", deviceAccount.docomoId);
        bundle.putString("is_email_confirmed", String.valueOf(deviceAccount.isEmailConfirmed));
        bundle.putString("email_valid", String.valueOf(deviceAccount.emailValid));
        bundle.putString("phone", deviceAccount.phone);
        bundle.putString("phone_valid", String.valueOf(deviceAccount.phoneValid));
        bundle.putString("phone_confirmed", String.valueOf(deviceAccount.phoneConfirmed));
        String docomoRefreshToken = deviceAccount.docomoRefreshToken;
        if (docomoRefreshToken != null) {
            bundle.putString("docomo_refresh_token", docomoRefreshToken);
        }
        // The premium flag comes from User.isGoldUser at call time, not from
        // deviceAccount.isPremiumUser.
        bundle.putString("is_premium_user", String.valueOf(User.getInstance().isGoldUser.getValue().booleanValue()));
        bundle.putString("token_type", deviceAccount.tokenSet.tokenType);
        // Always version 1, which findAccountByType accepts when reading accounts back.
        bundle.putString("account_version", String.valueOf(1));
        bundle.putString("expires_in", String.valueOf(deviceAccount.tokenSet.expiresIn));
        bundle.putString("token_received_at", String.valueOf(deviceAccount.tokenSet.receivedAt));
        synchronized (this.lock) {
            // Clearing first leaves at most one account per environment and resets currentAccount;
            // storeTokenSet then sets it to the new account.
            removeAllAccounts();
            Account account = new Account(deviceAccount.accountName, "com.dradatro.oauth2");
            // No password is stored; storeTokenSet writes the tokens as auth tokens after this
            // returns.
            boolean isAccountAdded = this.accountManager.addAccountExplicitly(account, null, bundle);
            if (!isAccountAdded) {
                Log.d("SSO DAH", "addAccount() > isAccountAdded: " + isAccountAdded + ", RETRY happening");
                // retry under a slightly different account name
                account = new Account(deviceAccount.accountName + "\n", "com.dradatro.oauth2");
                isAccountAdded = this.accountManager.addAccountExplicitly(account, null, bundle);
            }
            // Both attempts failed, and since removeAllAccounts already ran, this environment is
            // left with no account.
            if (!isAccountAdded) {
                throw new IllegalStateException("Could not add account, AccountManager.addAccountExplicitly failed");
            }
            return account;
        }
    }

    /**
     * Reads one string from the current account's user data, or returns null when there is no
     * account; it takes no lock.
     */
    public final String getUserData(String key) {
        Account account = getCurrentAccount();
        if (account == null) {
            return null;
        }
        return this.accountManager.getUserData(account, key);
    }

    /**
     * Removes only accounts of type com.dradatro.oauth2 whose stored environment equals the
     * current one; accounts of other environments stay.
     */
    public void removeAllAccounts() {
        synchronized (this.lock) {
            String environment = UserServiceLocator.getDeviceAccountDataSource2().getEnvironmentString();
            Account[] accountsByType = this.accountManager.getAccountsByType("com.dradatro.oauth2");
            ArrayList<Account> accounts = new ArrayList<>();
            int length = accountsByType.length;
            int index = 0;
            while (index < length) {
                Account account = accountsByType[index];
                // The environment string must be non-null here, or equals throws.
                if (environment.equals(this.accountManager.getUserData(account, "environment"))) {
                    accounts.add(account);
                }
                index++;
            }
            for (Account account : accounts) {
                Log.d("SSO DAH", "removeAllAccounts() > for: " + account.name);
                // removeAccountExplicitly exists only from API 22, so older systems use the
                // asynchronous removeAccount with no callback.
                if (Build.VERSION.SDK_INT < 22) {
                    this.accountManager.removeAccount(account, null, null);
                    Log.d("SSO DAH", "removing account by calling removeAllAccounts() as OS < API 22");
                } else {
                    this.accountManager.removeAccountExplicitly(account);
                    Log.d("SSO DAH", "removing account by calling removeAccountExplicitly() as API 22+");
                }
            }
            // Forces the next getCurrentAccount to search again.
            this.currentAccount = null;
        }
    }

    /**
     * The access token is kept under auth-token type "dradatro" and the refresh token under
     * "refresh_token". A null refresh token keeps the old one.
     */
    public final void updateAccountTokens(Account account, Oauth2TokenSet oauth2TokenSet) {
        // Takes no lock itself; onTokenRefreshed calls it while holding lock.
        this.accountManager.setUserData(account, "token_type", oauth2TokenSet.tokenType);
        this.accountManager.setUserData(account, "expires_in", String.valueOf(oauth2TokenSet.expiresIn));
        this.accountManager.setUserData(account, "token_received_at", String.valueOf(oauth2TokenSet.receivedAt));
        this.accountManager.setAuthToken(account, "dradatro", oauth2TokenSet.accessToken);
        String refreshToken = oauth2TokenSet.refreshToken;
        if (refreshToken != null) {
            this.accountManager.setAuthToken(account, "refresh_token", refreshToken);
        }
    }

    /**
     * May return null or empty. An empty token while User still has a valid session triggers a
     * logout, and any exception from it goes to Log.e and is not rethrown.
     */
    public String getAccessToken() {
        String authToken;
        synchronized (this.lock) {
            Account account = getCurrentAccount();
            if (account != null) {
                AccountManager accountManager = this.accountManager;
                // peekAuthToken only reads the stored token and never prompts or refreshes; an
                // empty result is read once more before the fallback below.
                authToken = accountManager.peekAuthToken(account, "dradatro");
                Log.i("SSO DAH", "accountManager.peekAuthToken was called");
                if (TextUtils.isEmpty(authToken)) {
                    authToken = this.accountManager.peekAuthToken(account, "dradatro");
                    Log.i("SSO DAH", "accountManager.peekAuthToken was called AGAIN!");
                }
            } else {
                authToken = null;
            }
            // Without an account the token is null here, so a user whose session User still
            // reports as valid is logged out locally.
            if (TextUtils.isEmpty(authToken)) {
                User user = User.getInstance();
                if (user.hasValidSession()) {
                    try {
                        Log.w("SSO DAH", "Token is null! Logging out user!!!");
                        // The logout runs while lock is still held.
                        new UserInteractor(UserServiceLocator.getUserRepo3()).logoutLocalUserOnly(true);
                    } catch (Exception e) {
                        Log.e("SSO DAH", "getAccessToken", e);
                    }
                }
            }
        }
        return authToken;
    }

    /**
     * Fills the cache lazily; findAccount can also clear currentAccount as a side effect.
     */
    public final Account getCurrentAccount() {
        if (this.currentAccount == null) {
            this.currentAccount = findAccount();
        }
        return this.currentAccount;
    }

    /**
     * Always asks AccountManager and ignores the cached currentAccount.
     */
    public boolean hasAccount() {
        return findAccount() != null;
    }

    public boolean isCurrentUser(String userId) {
        // False for null, empty or "-1" ids and when no account exists; "42" is true only if the
        // stored user_id is also "42".
        return (userId == null || userId.isEmpty() || String.valueOf(-1L).equals(userId) || !userId.equals(getUserData("user_id"))) ? false : true;
    }

    public boolean isLoggedIn() {
        Account account;
        String accessToken;
        String refreshToken;
        boolean loggedIn = false;
        synchronized (this.lock) {
            account = getCurrentAccount();
            boolean hasUserTokens = true;
            // Without an account, login needs User to report a valid session, all three token
            // strings to be non-empty, and expiry and receipt times to be non-zero.
            if (account == null) {
                User user = User.getInstance();
                if (!user.hasValidSession() || TextUtils.isEmpty(user.webServiceAccessToken.getValue()) || TextUtils.isEmpty(user.refreshToken.getValue()) || TextUtils.isEmpty(user.tokenType.getValue()) || user.tokenExpiresIn.getValue().longValue() == 0L || user.tokenReceivedAt.getValue().longValue() == 0L) {
                    hasUserTokens = false;
                }
                return hasUserTokens;
            }
            // With an account, both auth tokens must be non-empty; expiry is not checked here.
            accessToken = this.accountManager.peekAuthToken(account, "dradatro");
            refreshToken = this.accountManager.peekAuthToken(account, "refresh_token");
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken)) {
                loggedIn = true;
            }
            return loggedIn;
        }
    }

    public ObservableSource observeAccessToken(Context context) throws Exception {
        String accountName = User.getInstance().getAccountName(context);
        // When User knows an account name, that name is emitted first, followed by refreshed
        // access tokens.
        return accountName != null ? this.accessTokenSubject.hide().startWith(accountName) : this.accessTokenSubject.hide();
    }

    /**
     * receivedAt is the local time of this call; the tokens go to the account if one exists, else
     * to User, and the access token is emitted after the lock is released.
     */
    public void onTokenRefreshed(@NonNull Token token) {
        synchronized (this.lock) {
            long currentTimeMillis = System.currentTimeMillis();
            Oauth2TokenSet oauth2TokenSet = new Oauth2TokenSet(token.getAccessToken(), token.getRefreshToken(), token.getExpiresIn(), token.getTokenType(), currentTimeMillis);
            Account account = getCurrentAccount();
            if (account == null) {
                saveTokensToUser(oauth2TokenSet);
            } else {
                updateAccountTokens(account, oauth2TokenSet);
            }
        }
        this.accessTokenSubject.onNext(token.getAccessToken());
    }

    /**
     * Legacy accounts are kept while any installed package whose name contains
     * "com.dradatro.android" has metadata without oauth2support=true. Packages without metadata
     * do not block removal.
     */
    public void removeLegacyAccounts(@NonNull Context context) {
        // Nothing to do without a legacy account for this environment.
        if (findAccountByType("com.dradatro") == null) {
            return;
        }
        // Flag 128 is PackageManager.GET_META_DATA; without it metaData would be null, so no
        // package could block removal.
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(128)) {
            if (info.packageName.contains("com.dradatro.android")) {
                Bundle metaData = info.metaData;
                // an installed app without OAuth2 support still needs the legacy account
                if (metaData == null ? false : !metaData.getBoolean("oauth2support", false)) {
                    return;
                }
            }
        }
        for (Account account : this.accountManager.getAccountsByType("com.dradatro")) {
            // Asynchronous removal with no callback, so accounts may still be present right after
            // this returns.
            this.accountManager.removeAccount(account, null, null);
        }
    }

    public void storeTokenSet(@NonNull Oauth2TokenSet oauth2TokenSet) throws IllegalStateException, IllegalArgumentException, SecurityException {
        // An empty access token makes this a no-op; a null one throws NullPointerException.
        if (oauth2TokenSet.accessToken.isEmpty()) {
            return;
        }
        User user = User.getInstance();
        Long userId = user.userId.getValue();
        int loginTypeId = user.loginType.getValue().intValue();
        DeviceAccount.LoginType loginType = null;
        // Maps User's numeric login type, for example 6 to google and 8 to phone; ids such as 4
        // leave loginType null, which later makes addDeviceAccount throw and sends the tokens to
        // User.
        if (loginTypeId == 1) {
            loginType = DeviceAccount.LoginType.email;
        } else if (loginTypeId == 2) {
            loginType = DeviceAccount.LoginType.facebook;
        } else if (loginTypeId == 3) {
            loginType = DeviceAccount.LoginType.googleplus;
        } else if (loginTypeId == 6) {
            loginType = DeviceAccount.LoginType.google;
        } else if (loginTypeId == 5) {
            loginType = DeviceAccount.LoginType.docomo;
        } else if (loginTypeId == 7) {
            loginType = DeviceAccount.LoginType.wechat;
        } else if (loginTypeId == 8) {
            loginType = DeviceAccount.LoginType.phone;
        } else {
            Log.w("SSO DeviceAccount", "Login type not supported for id: " + loginTypeId);
        }
        String uidt = user.uidt.getValue();
        String firstName = user.firstName.getValue();
        String lastName = user.lastName.getValue();
        String gender = user.gender.getValue();
        Float height = user.height.getValue();
        Float weight = user.weight.getValue();
        Boolean isDefaultHeight = user.isDefaultHeight.getValue();
        Boolean isDefaultWeight = user.isDefaultWeight.getValue();
        String email = user.email.getValue();
        String avatarUrl = user.avatarUrl.getValue();
        String docomoId = user.docomoId.getValue();
        Boolean isGoldUser = user.isGoldUser.getValue();
        String environment = UserServiceLocator.getDeviceAccountDataSource2().getEnvironmentString();
        boolean isEmailConfirmed = user.isEmailConfirmed.getValue().booleanValue();
        Boolean emailValid = user.emailValid.getValue();
        boolean isEmailValid = emailValid != null ? emailValid.booleanValue() : false;
        String phoneNumber = user.phoneNumber.getValue();
        Boolean phoneValid = user.phoneValid.getValue();
        boolean isPhoneValid = phoneValid != null ? phoneValid.booleanValue() : false;
        Boolean phoneConfirmed = user.isPhoneConfirmed.getValue();
        // Null flags from User become false, an unset birthdate becomes null, and no docomo
        // refresh token is passed.
        DeviceAccount deviceAccount = new DeviceAccount(1, userId, oauth2TokenSet, loginType, uidt, firstName, lastName, user.birthdate.isUnset() ? null : Long.valueOf(user.birthdate.getValue().getTimeInMillis()), gender, height, weight, isDefaultHeight == null ? false : isDefaultHeight.booleanValue(), isDefaultWeight == null ? false : isDefaultWeight.booleanValue(), email, avatarUrl, docomoId, null, isGoldUser, environment, isEmailConfirmed, isEmailValid, phoneNumber, isPhoneValid, phoneConfirmed != null ? phoneConfirmed.booleanValue() : false);
        Log.d("SSO DAH", new StringBuilder("Trying to add device account: ").append(deviceAccount.toString()).toString());
        try {
            // Adding the account, writing both auth tokens and caching it happen under one lock,
            // so getAccessToken and isLoggedIn never see the new account without its tokens.
            synchronized (this.lock) {
                Account account = addDeviceAccount(deviceAccount);
                this.accountManager.setAuthToken(account, "dradatro", oauth2TokenSet.accessToken);
                this.accountManager.setAuthToken(account, "refresh_token", oauth2TokenSet.refreshToken);
                this.currentAccount = account;
            }
            // User's token copies are cleared once the account holds the tokens.
            User.getInstance().clearTokens();
        } catch (Exception e) {
            Log.e("SSO DAH", "Adding DeviceAccount failed", e);
            saveTokensToUser(oauth2TokenSet);
            this.addFailed = true;
            throw e;
        }
    }

    /**
     * Returns the first account of the type in the current environment whose account_version is
     * missing or 1; other versions are skipped, and a non-numeric version throws
     * NumberFormatException.
     */
    @Nullable
    public final Account findAccountByType(String type) {
        String environment = UserServiceLocator.getDeviceAccountDataSource2().getEnvironmentString();
        for (Account account : this.accountManager.getAccountsByType(type)) {
            if (environment.equals(this.accountManager.getUserData(account, "environment"))) {
                String userData = this.accountManager.getUserData(account, "account_version");
                if (userData == null) {
                    return account;
                }
                if (Integer.parseInt(userData) == 1) {
                    return account;
                }
            }
        }
        return null;
    }

    @Nullable
    public final Account findAccount() {
        Account accountByType = findAccountByType("com.dradatro.oauth2");
        // The legacy com.dradatro type is searched only while the deviceAccountMigratedToOauth2
        // preference is false.
        if (accountByType == null && !PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("deviceAccountMigratedToOauth2", false)) {
            accountByType = findAccountByType("com.dradatro");
        }
        if (accountByType == null) {
            // A miss also clears the cache, so later calls keep searching instead of returning a
            // stale account.
            this.currentAccount = null;
        }
        return accountByType;
    }
}
