package com.dradatro.android.content.react.props;

/**
 * The app's identity passed to React Native on launch.
 */
public class AppInfoProps extends LaunchProps {

    @Override
    public String getKey() {
        return "appInfo";
    }

    public AppInfoProps appKey(String appKey) {
        if (appKey != null) {
            bundle.putString("appKey", appKey);
        }
        return this;
    }

    public AppInfoProps appVersion(String appVersion) {
        if (appVersion != null) {
            bundle.putString("appVersion", appVersion);
        }
        return this;
    }

    public AppInfoProps appSecret(String appSecret) {
        if (appSecret != null) {
            bundle.putString("appSecret", appSecret);
        }
        return this;
    }
}
