/*
 * At construction, looks up the value for the given key in the shared Firebase Remote Config
 * instance and stores the returned value object in experimentValue.
 */
package com.dradatro.android.remoteconfig.firebase;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

public final class FirebaseABExperimentData {
    public final FirebaseRemoteConfigValue experimentValue;

    public FirebaseABExperimentData(String keyName) {
        FirebaseRemoteConfigValue value = FirebaseRemoteConfig.getInstance().getValue(keyName);
        this.experimentValue = value;
    }
}
