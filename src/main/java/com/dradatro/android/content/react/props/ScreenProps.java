package com.dradatro.android.content.react.props;

/**
 * The settings of one React Native screen: which module it shows, its name and whether it needs a
 * toolbar.
 */
public class ScreenProps extends LaunchProps {

    @Override
    public String getKey() {
        return "screen";
    }

    public ScreenProps needsToolbar(boolean needsToolbar) {
        bundle.putBoolean("needsToolbar", needsToolbar);
        return this;
    }

    public ScreenProps screenName(String screenName) {
        if (screenName != null) {
            bundle.putString("screenName", screenName);
        }
        return this;
    }

    public ScreenProps mode(String mode) {
        if (mode != null) {
            bundle.putString("mode", mode);
        }
        return this;
    }
}
