/*
 * Holds the outcome of a saved-credential save or retrieve attempt: a result code plus, when
 * relevant, the credential's id, password and extra string.
 */
package com.dradatro.android.common.logincomponent.sso;

public class SmartLockStatus {
    public SmartLockCode code;

    public String credentialId;
    public String credentialPassword;
    public String credentialExtra;

    /**
     * The three SAVE_ codes describe store attempts and the three RETRIEVE_ codes describe
     * lookups; only success on retrieval is expected to carry credential fields.
     */
    public enum SmartLockCode {
        SAVE_CREDENTIAL_SUCCESS,
        SAVE_CREDENTIAL_FAILED,
        SAVE_CREDENTIAL_FAILED_CLIENT_NOT_CONNECTED,
        RETRIEVE_CREDETIAL_ABORTED,
        RETRIEVE_CREDETIAL_NO_INTERNET,
        RETRIEVE_CREDETIAL_SUCCESS
    }

    /**
     * Leaves all credential fields null, for outcomes that carry no credential.
     */
    public SmartLockStatus(SmartLockCode code) {
        this.code = code;
    }

    public SmartLockStatus(SmartLockCode code, String credentialId, String credentialPassword, String credentialExtra) {
        this.code = code;

        this.credentialId = credentialId;
        this.credentialPassword = credentialPassword;
        this.credentialExtra = credentialExtra;
    }
}
