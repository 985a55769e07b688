package com.dradatro.android.content.react.props;

/**
 * The app bar and status bar colours passed to React Native on launch.
 */
public class AppThemeProps extends LaunchProps {

    @Override
    public String getKey() {
        return "appTheme";
    }

    public AppThemeProps textColorAppBar(int color) {
        bundle.putInt("textColorAppBar", color);
        return this;
    }

    public AppThemeProps colorAppBar(int color) {
        bundle.putInt("colorAppBar", color);
        return this;
    }

    public AppThemeProps colorStatusBar(int color) {
        bundle.putInt("colorStatusBar", color);
        return this;
    }
}
