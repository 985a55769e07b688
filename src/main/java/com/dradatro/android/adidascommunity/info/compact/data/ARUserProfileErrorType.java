/*
 * Four reasons a user profile lookup can fail, with OTHER covering anything unclassified.
 */
package com.dradatro.android.adidascommunity.info.compact.data;

public enum ARUserProfileErrorType {
    NOT_PART_OF_AR,
    NOT_ALLOWED_TO_SEE_THIS_INFO,
    NO_CONNECTION,
    OTHER
}
