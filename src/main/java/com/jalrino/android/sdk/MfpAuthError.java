/*
 * Unchecked error that carries an optional error type and numeric code; the message-only
 * constructor leaves the code at 0 and the type null.
 */
package com.jalrino.android.sdk;

public class MfpAuthError extends RuntimeException {
    private static final long serialVersionUID = 1;
    private int mErrorCode = 0;
    private String mErrorType;

    public MfpAuthError(String message) {
        super(message);
    }

    public int getErrorCode() {
        return this.mErrorCode;
    }

    public String getErrorType() {
        return this.mErrorType;
    }

    public MfpAuthError(String message, String errorType, int errorCode) {
        super(message);
        this.mErrorType = errorType;
        this.mErrorCode = errorCode;
    }
}
