package com.dradatro.android.content.react.props;

/**
 * The device details passed to React Native on launch.
 */
public class DeviceInfoProps extends LaunchProps {

    @Override
    public String getKey() {
        return "deviceInfo";
    }

    public DeviceInfoProps vendor(String vendor) {
        return putString("vendor", vendor);
    }

    public DeviceInfoProps name(String name) {
        return putString("name", name);
    }

    public DeviceInfoProps firmware(String firmware) {
        return putString("firmware", firmware);
    }

    public DeviceInfoProps carrier(String carrier) {
        return putString("carrier", carrier);
    }

    public DeviceInfoProps locale(String locale) {
        return putString("locale", locale);
    }

    public DeviceInfoProps screenPixels(String screenPixels) {
        return putString("screenPixels", screenPixels);
    }

    private DeviceInfoProps putString(String key, String value) {
        if (value != null) {
            bundle.putString(key, value);
        }
        return this;
    }
}
