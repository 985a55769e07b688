/*
 * Contract for everything React Native reads from the host app: props for the user, theme, app,
 * HTTP and device, plus callbacks, a tracker and friends settings. Implementations decide whether
 * a getter may return null, as CommonReactNativeConfig does for logged-out users.
 */
package com.dradatro.android.content.react;

import com.dradatro.android.content.react.props.AppConfigProps;
import com.dradatro.android.content.react.props.AppInfoProps;
import com.dradatro.android.content.react.props.AppThemeProps;
import com.dradatro.android.content.react.props.CurrentUserProps;
import com.dradatro.android.content.react.props.DeviceInfoProps;
import com.dradatro.android.content.react.props.HttpConfigProps;
import com.dradatro.android.friends.FriendsConfiguration;

public interface DradatroReactNativeConfig {
    CurrentUserProps getCurrentUserProps();

    AppThemeProps getAppThemeProps();

    AppInfoProps getAppInfoProps();

    HttpConfigProps getHttpConfigProps();

    DeviceInfoProps getDeviceInfoProps();

    DradatroReactNativeCallbacks getCallbacks();

    ReactNativeTracker getTracker();

    FriendsConfiguration getFriendsConfiguration();

    AppConfigProps getAppConfigProps();
}
