// Replacement for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
// serves: what the config knows about itself (its settings and its last fetch).
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings getConfigSettings();

    /** Time of the last successful fetch in milliseconds, -1 when there was none. */
    long getFetchTimeMillis();
}
