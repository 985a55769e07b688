/*
 * Result holder for a credential save or retrieve operation: a SmartLockCode plus the username,
 * password and account type when the four-argument constructor supplies them.
 */
package com.dradatro.android.login.sso;

public class SmartLockStatus {
    public String accountType;
    public SmartLockCode code;
    public String password;
    public String username;

    /**
     * Leaves username, password and accountType null, for results that carry no credential.
     */
    public SmartLockStatus(SmartLockCode code) {
        this.code = code;
    }

    public SmartLockStatus(SmartLockCode code, String username, String password, String accountType) {
        this.code = code;
        this.username = username;
        this.password = password;
        this.accountType = accountType;
    }

    public enum SmartLockCode {
        SAVE_CREDENTIAL_SUCCESS,
        SAVE_CREDENTIAL_FAILED,
        SAVE_CREDENTIAL_FAILED_CLIENT_NOT_CONNECTED,
        RETRIEVE_CREDETIAL_ABORTED,
        RETRIEVE_CREDETIAL_NO_INTERNET,
        RETRIEVE_CREDETIAL_SUCCESS
    }
}
