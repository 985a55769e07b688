/*
 * React Native config for the results app; it passes the bundled RNA version to the common config
 * and supplies a friends configuration built by RtFriends from fixed arguments.
 */
package com.dradatro.android.results.features.newsfeed.react;

import android.content.Context;

import com.dradatro.android.common.util.react.CommonReactNativeConfig;
import com.dradatro.android.friends.FriendsConfiguration;
import com.dradatro.android.friends.RtFriends;

public class ResultsReactNativeConfig extends CommonReactNativeConfig {
    public ResultsReactNativeConfig(Context context, String bundledRnaVersion) {
        super(context, bundledRnaVersion);
    }

    @Override
    public final FriendsConfiguration getFriendsConfiguration() {
        return RtFriends.createConfiguration(null, "friends", false);
    }
}
