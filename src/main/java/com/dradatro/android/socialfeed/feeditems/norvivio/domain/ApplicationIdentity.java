/*
 * Declares three application identities, each given a package-name string when it is constructed.
 */
package com.dradatro.android.socialfeed.feeditems.norvivio.domain;

public enum ApplicationIdentity {
    RUNNING("com.dradatro.android"),
    TRAINING("com.dradatro.android.results.lite"),
    DEMO_APP("com.dradatro.android.demo");

    ApplicationIdentity(String packageName) {}
}
