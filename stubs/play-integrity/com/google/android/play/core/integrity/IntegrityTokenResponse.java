// Stand-in for Google Play Integrity (com.google.android.play:integrity), which no registry here serves.
package com.google.android.play.core.integrity;

/** The token of an answered request. */
public abstract class IntegrityTokenResponse {
    public abstract String token();
}
