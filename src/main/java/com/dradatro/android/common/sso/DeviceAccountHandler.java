/*
 * Keeps one Android AccountManager account per app environment in step with the app's user
 * profile. Accounts of the type from DeviceAccount.getAccountType are told apart by their stored
 * "environment" value. The constructor, hasAccount and loadActiveAccount cache the first account
 * matching Environment.getCurrentEnvironment() in the account field. addDeviceAccountForUser
 * builds a DeviceAccount from the User singleton and replaces any existing account. updateUser and
 * updateUserData overwrite stored profile fields only when the stored user id matches, and
 * loginUsingActiveDeviceAccount copies the stored fields back into User; the auth token lives
 * under the "dradatro" token type and is read by getAuthToken.
 */
package com.dradatro.android.common.sso;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import at.dradatro.server.comm.resources.data.user.UserData;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.sso.DeviceAccount.Builder;
import com.dradatro.android.common.sso.DeviceAccount.Environment;
import com.dradatro.android.common.sso.DeviceAccount.LoginType;
import com.dradatro.android.common.util.UserHelper;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.webservice.Webservice;

/**
 * Obtain it through getInstance, as the constructor is private. Methods that change or compare
 * accounts call loadActiveAccount to re-query first, while the getters go through hasAccount and
 * reuse the cached account.
 */
public class DeviceAccountHandler
{

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile DeviceAccountHandler instance;
    /**
     * Account of the current environment, or null when none was found; loadActiveAccount leaves it
     * unchanged when nothing matches, and removeAccount clears it.
     */
    @Nullable
    private Account account;
    private AccountManager accountManager;
    private Context context;
    /**
     * loggedIn and loggingOut are flags held for callers; this class only stores and returns them
     * and does not act on them itself.
     */
    private boolean loggedIn = false;
    private boolean loggingOut = false;
    /**
     * Wall-clock milliseconds set through setLogoutTime and read by hasRecentlyLoggedOut; the
     * default 0 never counts as recent.
     */
    private long logoutTime = 0;

    //constructor

    private DeviceAccountHandler( Context context )
    {
        // Holding the application context keeps the singleton from pinning an Activity that passed
        // itself in.
        this.context = context.getApplicationContext();
        accountManager = AccountManager.get( this.context );
        // Uses findActiveAccount, so the field is null when no account matches the current
        // environment.
        account = findActiveAccount();
    }

    /**
     * The context of the first call builds the instance; later calls ignore their context.
     */
    public static DeviceAccountHandler getInstance( Context context )
    {
        if ( instance == null )
        {
            synchronized ( DeviceAccountHandler.class )
            {
                if ( instance == null )
                {
                    Log.d( "SSO DAH", "DeviceAccountHandler instance created!" );
                    instance = new DeviceAccountHandler( context );
                }
            }
        }
        return instance;
    }

    public void updateUserData( UserData userData )
    {
        // When userData is non-null, loadActiveAccount refreshes the cached account before
        // anything is pushed.
        if ( userData == null || !loadActiveAccount() )
        {
            Log.e( "SSO DAH", "updateUserData FAILED as user is null or device account does not exist!" );
            return;
        }
        else
        {
            // The id is converted to Long while keeping null. No token is passed because
            // pushAccountData writes only profile fields.
            Builder accountBuilder = new Builder( userData.getId() == null ? null : Long.valueOf( userData.getId().longValue() ), null );
            DeviceAccount build = accountBuilder.setFirstName( userData.getFirstName() )
                    .setLastName( userData.getLastName() )
                    .setBirthday( userData.getBirthday() )
                    .setGender( userData.getGender() )
                    .setHeight( userData.getHeight() )
                    .setWeight( userData.getWeight() )
                    .setEmail( userData.getEmail() )
                    .setAvatarUrl( userData.getAvatarUrl() )
                    .setDocomoId( userData.getDocomoUserId() )
                    .setPremiumUser( ApplicationStatus.getInstance().getProjectConfiguration().isUserPremiumUser() )
                    .build();
            Log.d( "SSO DAH", "updateUserData() > for " + userData.toString() );
            pushAccountData( build );
        }

    }

    public void updateUser( User user )
    {
        if ( user == null || !loadActiveAccount() )
        {
            Log.e( "SSO DAH", "updateUser FAILED as user is null or device account does not exist!" );
            return;
        }
        else
        {
            // Same as updateUserData, but reads the User singleton's settings; birthdate becomes
            // epoch milliseconds and email a string.
            Builder accountBuilder = new Builder( user.userId.get(), null );
            DeviceAccount build = accountBuilder.setFirstName( user.firstName.get() )
                    .setLastName( user.lastName.get() )
                    .setBirthday( user.birthdate.get().getTimeInMillis() )
                    .setGender( user.gender.get() )
                    .setHeight( user.height.get() )
                    .setWeight( user.weight.get() )
                    .setEmail( user.email.get().toString() )
                    .setAvatarUrl( user.avatarUrl.get() )
                    .setDocomoId( user.docomoId.get() )
                    .setPremiumUser( ApplicationStatus.getInstance().getProjectConfiguration().isUserPremiumUser() )
                    .build();
            pushAccountData( build );
        }

    }

    /**
     * Writes a field only when it has a value, so a null or empty field leaves the stored value as
     * it was. The write happens only if the stored user_id equals the account's id, e.g. id 42
     * becomes "42" and must equal a stored "42". environment, user_id and login_type are never
     * changed here.
     */
    private void pushAccountData( DeviceAccount deviceAccount )
    {
        if ( deviceAccount == null || !hasAccount() )
        {
            Log.d( "SSO DAH", "updateUserDevice() > FAILED as user is null or device account does not exist!" );
        }
        else if ( !isCurrentUser( String.valueOf( deviceAccount.getUserId() ) ) )
        {
            Log.w( "SSO DAH", "update DeviceAccount FAILED as stored User is not the same! " +
                    deviceAccount.getUserId() + " != " + getUserId() );
        }
        else
        {
            if ( !TextUtils.isEmpty( deviceAccount.getFirstName() ) )
            {
                accountManager.setUserData( account, "first_name", deviceAccount.getFirstName() );
            }
            if ( !TextUtils.isEmpty( deviceAccount.getLastName() ) )
            {
                accountManager.setUserData( account, "last_name", deviceAccount.getLastName() );
            }
            if ( deviceAccount.getBirthday() != null )
            {
                accountManager.setUserData( account, "birthday", String.valueOf( deviceAccount.getBirthday() ) );
            }
            if ( !TextUtils.isEmpty( deviceAccount.getGender() ) )
            {
                accountManager.setUserData( account, "gender", String.valueOf( deviceAccount.getGender() ) );
            }
            if ( deviceAccount.getHeight() != null )
            {
                accountManager.setUserData( account, "height", String.valueOf( deviceAccount.getHeight() ) );
            }
            if ( deviceAccount.getWeight() != null )
            {
                accountManager.setUserData( account, "weight", String.valueOf( deviceAccount.getWeight() ) );
            }
            if ( !TextUtils.isEmpty( deviceAccount.getEmail() ) )
            {
                accountManager.setUserData( account, "email", deviceAccount.getEmail() );
            }
            if ( !TextUtils.isEmpty( deviceAccount.getAvatarUrl() ) )
            {
                accountManager.setUserData( account, "avatar_url", deviceAccount.getAvatarUrl() );
            }
            // getDocomoId is only null-checked, so an empty string does overwrite the stored
            // value, unlike the text fields above.
            if ( deviceAccount.getDocomoId() != null )
            {
                accountManager.setUserData( account, "docomo_id", deviceAccount.getDocomoId() );
            }
            if ( !TextUtils.isEmpty( deviceAccount.getDocomoRefreshToken() ) )
            {
                accountManager.setUserData( account, "docomo_refresh_token",
                        deviceAccount.getDocomoRefreshToken() );
            }
            if ( deviceAccount.getPremiumUser() != null )
            {
                accountManager.setUserData( account, "is_premium_user",
                        String.valueOf( deviceAccount.getPremiumUser() ) );
            }

            Log.d( "SSO DAH", "DeviceAccount used to updated AccountManager data: " + deviceAccount.toString() );
        }
    }

    /**
     * Queries account manager and returns true if it finds a DradatroLogin account with the same environment
     */
    public boolean loadActiveAccount()
    {
        boolean foundAccountInEnvironment = false;
        String accountType = DeviceAccount.getAccountType( context );
        Account[] accounts = accountManager.getAccountsByType( accountType );

        for ( Account tmpDeviceAccount : accounts )
        {
            String userEnvironment = accountManager.getUserData( tmpDeviceAccount, "environment" );
            // The comparison is name().equals(stored), so an account with no stored environment
            // never matches.
            if ( Environment.getCurrentEnvironment().name().equals(
                    userEnvironment ) )
            {
                this.account = tmpDeviceAccount;
                foundAccountInEnvironment = true;
                break;
            }
        }

        return foundAccountInEnvironment;
    }

    /**
     * Replaces rather than adds: any account of the current environment is removed first, even
     * when the new one then fails the checks below and nothing is added.
     */
    private void addAccount( DeviceAccount deviceAccount )
    {
        //if account exists > remove that account
        if ( loadActiveAccount() )
        {
            removeAccount();
        }

        //add account to account manager
        if ( deviceAccount.getUserId() != -1 &&
                !TextUtils.isEmpty( Environment.getCurrentEnvironment()
                        .name() ) &&
                !TextUtils.isEmpty( deviceAccount.getLoginType()
                        .name() ) )

        {
            Bundle userData = new Bundle();
            // This entry is what loadActiveAccount and findActiveAccount match on, so it has to be
            // the current environment's name.
            userData.putString( "environment", Environment.getCurrentEnvironment()
                    .name() );
            userData.putString( "user_id", String.valueOf( deviceAccount.getUserId() ) );

            userData.putString( "first_name", deviceAccount.getFirstName() );
            userData.putString( "last_name", deviceAccount.getLastName() );
            // Numeric fields are stored as text; loginUsingActiveDeviceAccount parses them back
            // with Long.valueOf and Float.valueOf.
            userData.putString( "birthday", String.valueOf( deviceAccount.getBirthday() ) );
            userData.putString( "gender", deviceAccount.getGender() );
            userData.putString( "height", String.valueOf( deviceAccount.getHeight() ) );
            userData.putString( "weight", String.valueOf( deviceAccount.getWeight() ) );

            userData.putString( "login_type", deviceAccount.getLoginType()
                    .name() );
            userData.putString( "email", deviceAccount.getEmail() );
            userData.putString( "avatar_url", deviceAccount.getAvatarUrl() );
            userData.putString( "docomo_id", deviceAccount.getDocomoId() );
            userData.putString( "docomo_refresh_token", deviceAccount.getDocomoRefreshToken() );

            // The premium flag is taken from the project configuration at this moment, not from
            // deviceAccount.
            userData.putString( "is_premium_user",
                    String.valueOf( ApplicationStatus.getInstance().getProjectConfiguration().isUserPremiumUser() ) );

            String accountType = DeviceAccount.getAccountType( context );
            Account account = new Account( deviceAccount.getAccountName(), accountType );

            // The account gets no password. The access token goes into the auth-token cache under
            // "dradatro", where getAuthToken reads it with peekAuthToken. The field is set even if
            // addAccountExplicitly returns false.
            boolean isAccountAdded = accountManager.addAccountExplicitly( account, null, userData );
            accountManager.setAuthToken( account, "dradatro", deviceAccount.getAccessToken() );

            this.account = account;

            Log.d( "SSO DAH", "addAccount() > isAccountAdded: " + isAccountAdded );
        }
        else
        {
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append( "Adding device account" )
                    .append( " " )
                    .append( deviceAccount.getAccountName() )
                    .append( " " );
            stringBuilder.append( "with userId:" )
                    .append( " " )
                    .append( deviceAccount.getUserId() )
                    .append( " " );
            stringBuilder.append( "environment:" )
                    .append( " " )
                    .append( Environment.getCurrentEnvironment()
                            .name() )
                    .append( " " );
            stringBuilder.append( "loginType:" )
                    .append( " " )
                    .append( deviceAccount.getLoginType()
                            .name() )
                    .append( " " );

            stringBuilder.append( "IS NOT possible!!" );
            Log.w( "SSO DAH", stringBuilder.toString() );
        }
    }

    /**
     * Re-queries first so that the account of the current environment is the one removed; the
     * field is cleared on every path.
     */
    public void removeAccount()
    {
        if ( loadActiveAccount() )
        {
            Log.d( "SSO DAH", "removeAccount() > for: " + account.name );
            // removeAccountExplicitly exists only from API 22 (LOLLIPOP_MR1). Below it the
            // asynchronous removeAccount is started with no callback, so removal may finish after
            // this method returns.
            if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 )
            {
                accountManager.removeAccount( account, null, null );
                Log.d( "SSO DAH", "removing account by calling removeAccount() as OS < API 22" );
            }
            else
            {
                accountManager.removeAccountExplicitly( account );
                Log.d( "SSO DAH", "removing account by calling removeAccountExplicitly() as API 22+" );
            }
        }
        else
        {
            Log.e( "SSO DAH", "removeAccount() > account is NULL!" );
        }
        this.account = null;
    }

    /**
     * Null or empty tokens are ignored before anything is read. Webservice gets the token after
     * addAccount even when addAccount rejected the account.
     */
    public void addDeviceAccountForUser( String authToken )
    {
        if ( authToken == null || authToken.isEmpty() )
        {
            return;
        }

        DeviceAccount deviceAccount;
        final User user = User.getInstance();

        Builder builder = new Builder( user.userId.get(), authToken );

        deviceAccount = builder.setLoginTypeId( user.loginType.get() )
                .setFirstName( user.firstName.get() )
                .setLastName( user.lastName.get() )
                .setBirthday( user.birthdate.get()
                        .getTimeInMillis() )
                .setGender( user.gender.get() )
                .setHeight( user.height.get() )
                .setWeight( user.weight.get() )
                .setEmail( user.email.get()
                        .toString() )
                .setAvatarUrl( user.avatarUrl.get() )
                .setDocomoId( user.docomoId.get() )
                .setPremiumUser( ApplicationStatus.getInstance().getProjectConfiguration().isUserPremiumUser() )
                .build();
        Log.d( "SSO DAH", "Trying to ADD device account: " + deviceAccount.toString() );
        addAccount( deviceAccount );
        Webservice.setAuthToken( authToken );
    }

    /**
     * Returns the cached account when set; otherwise it searches once via findActiveAccount and
     * caches the result. A cached account is not re-checked.
     */
    private boolean hasAccount()
    {
        if ( account == null )
        {
            account = findActiveAccount();
        }

        if ( account != null )
        {
            return true;
        }

        return false;
    }

    /**
     * null when no account exists; otherwise the stored string for key, which may itself be null.
     */
    private String getUserData( String key )
    {
        if ( !hasAccount() )
        {
            return null;
        }

        return accountManager.getUserData( account, key );
    }

    /**
     * Reads the cached token without asking the authenticator, and an empty result triggers one
     * reload through loadActiveAccount and a second read. If the token is still null or empty
     * while User reports being logged in, the user is logged out through UserHelper. Any exception
     * there is only printed, and the empty token is still returned.
     */
    public String getAuthToken()
    {
        String authToken = null;
        if ( hasAccount() )
        {
            authToken = accountManager.peekAuthToken( account, "dradatro" );
            Log.v( "SSO DAH", "accountManager.peekAuthToken was called" );
            //if the authToken is empty, reload the active account and try again
            if ( TextUtils.isEmpty( authToken ) )
            {
                if ( loadActiveAccount() )
                {
                    authToken = accountManager.peekAuthToken( account, "dradatro" );
                    Log.v( "SSO DAH", "accountManager.peekAuthToken was called AGAIN!" );
                }
            }
        }
        if ( TextUtils.isEmpty( authToken ) )
        {
            if ( User.getInstance()
                    .isLoggedIn() ) //the user is logged in according to the app somehow but the returned token is empty ->LOGOUT User completely
            {

                try
                {
                    Log.e( "SSO DAH", "Token is null! Logging out user!!!" );
                    new UserHelper().logout( context );
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }

            }

        }
        return authToken;

    }

    public void setLogoutTime( long time )
    {
        this.logoutTime = time;
    }

    /**
     * Rejects null, empty and "-1" before touching AccountManager, then reloads the environment's
     * account and compares strings. For example, "42" matches a stored user_id of "42" but "042"
     * does not.
     */
    public boolean isCurrentUser( String userId )
    {
        if ( userId == null || userId.isEmpty() || String.valueOf( -1 )
                .equals( userId ) )
        {
            return false;
        }

        boolean foundAccountInEnvironment = loadActiveAccount();

        if ( foundAccountInEnvironment )
        {
            return userId.equals( getUserId() );
        }

        return false;
    }

    /**
     * Writes any key without reloading the account or checking the key against those used
     * elsewhere.
     */
    public void setUserDataValue( String key, String value )
    {
        if ( hasAccount() )
        {
            accountManager.setUserData( account, key, value );
            Log.d( "SSO DAH", "update() > " + key + " is updated to '" + value + "'" );
        }
        else
        {
            Log.e( "SSO DAH", "update() for key " + key + " called but account is null!" );
        }
    }

    /**
     * Copies the stored profile into the User singleton, marks agbAccepted, hands the stored token
     * to Webservice and refreshes the UI. The numeric fields must hold text that Long.valueOf and
     * Float.valueOf accept, as addAccount writes them; other text throws NumberFormatException.
     * loggedIn takes the argument only when an account exists.
     */
    public void loginUsingActiveDeviceAccount( boolean isLoggedIn )
    {
        boolean accountExists = loadActiveAccount();
        if ( accountExists )
        {
            Log.d( "SSO DAH",
                    "loginUsingActiveDeviceAccount() > accountExists and user will be logged in with " + account.name );
            User user = User.getInstance();
            user.userId.set( Long.valueOf( accountManager.getUserData( account, "user_id" ) ) );
            user.firstName.set( accountManager.getUserData( account, "first_name" ) );
            user.lastName.set( accountManager.getUserData( account, "last_name" ) );
            user.setBirthday( Long.valueOf( accountManager.getUserData( account, "birthday" ) ) );
            user.gender.set( accountManager.getUserData( account, "gender" ) );
            user.height.set( Float.valueOf( accountManager.getUserData( account, "height" ) ) );
            user.weight.set( Float.valueOf( accountManager.getUserData( account, "weight" ) ) );
            user.avatarUrl.set( accountManager.getUserData( account, "avatar_url" ) );

            int loginTypeId = LoginType.getLoginTypeId( accountManager.getUserData( account, "login_type" ) );
            user.loginType.set( loginTypeId );
            // Login type id 5 additionally sets docomoConnected; other ids leave that flag
            // unchanged.
            if ( loginTypeId == 5 )
            {
                user.docomoConnected.set( true );
            }
            user.email.set( accountManager.getUserData( account, "email" ) );
            user.agbAccepted.set( true );

            // getAuthToken may log the user out when no token is stored, right after the fields
            // above were filled.
            Webservice.setAuthToken( getAuthToken() );

            ApplicationStatus.getInstance().getProjectConfiguration().updateUi( context );

            this.loggedIn = isLoggedIn;
        }
        else
        {
            Log.w( "SSO DAH", "loginUsingActiveDeviceAccount() > account DOES NOT exist!" );
        }
    }

    public void setLoggedIn( boolean loggedIn )
    {
        this.loggedIn = loggedIn;
    }

    public void setLoggingOut( boolean loggingOut )
    {
        this.loggingOut = loggingOut;
    }

    public boolean isLoggedIn()
    {
        return this.loggedIn;
    }

    public boolean isLoggingOut()
    {
        return loggingOut;
    }

    /**
     * Only below API 22 can this be true: it checks whether under 15 seconds passed since
     * logoutTime. For example, logoutTime 100000 and now 110000 gives 115000 > 110000, so true,
     * while at now 120000 it is false. On API 22 and above it returns false.
     */
    public boolean hasRecentlyLoggedOut()
    {
        boolean recentlyLoggedOut = false;

        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 )
        {
            long currentTimeMillis = System.currentTimeMillis();

            long logoutTimePlus15Sec = logoutTime + 15 * 1000;

            if ( logoutTimePlus15Sec > currentTimeMillis )
            {
                recentlyLoggedOut = true;
            }

            Log.d( "SSO DAH", "hasRecentlyLoggedOut: " + recentlyLoggedOut );
        }


        return recentlyLoggedOut;
    }

    public String getFirstName()
    {
        return getUserData( "first_name" );
    }

    public String getLastName()
    {
        return getUserData( "last_name" );
    }

    /**
     * The stored value must be a LoginType constant name, as addAccount writes it with name(); a
     * missing or other value makes valueOf throw.
     */
    public LoginType getLoginType()
    {
        return LoginType.valueOf( getUserData( "login_type" ) );
    }

    public String getAvatarUrl()
    {
        return getUserData( "avatar_url" );
    }

    public String getEmail()
    {
        return getUserData( "email" );
    }

    /**
     * Boolean.valueOf is true only for "true" in any case, so a missing value reads as false.
     */
    public boolean isPremiumUser()
    {
        return Boolean.valueOf( getUserData( "is_premium_user" ) );
    }

    public String getUserId()
    {
        return getUserData( "user_id" );
    }

    /**
     * Same search as loadActiveAccount but without touching the field, so the constructor and
     * hasAccount assign the result themselves; null when nothing matches.
     */
    @Nullable
    private Account findActiveAccount()
    {
        Account deviceAccount = null;
        final String accountType = DeviceAccount.getAccountType( context );
        final Account[] accounts = accountManager.getAccountsByType( accountType );
        String userEnvironment;
        for ( Account account : accounts )
        {
            userEnvironment = accountManager.getUserData( account, "environment" );
            if ( Environment.getCurrentEnvironment().name().equals( userEnvironment ) )
            {
                deviceAccount = account;
                break;
            }
        }

        return deviceAccount;
    }
}
