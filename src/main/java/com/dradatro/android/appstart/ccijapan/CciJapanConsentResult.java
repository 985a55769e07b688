/*
 * Names the two outcomes a consent step can report: accepted or logout.
 */
package com.dradatro.android.appstart.ccijapan;

public enum CciJapanConsentResult {
    ACCEPTED,
    LOGOUT
}
