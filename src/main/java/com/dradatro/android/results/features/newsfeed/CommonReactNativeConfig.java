/*
 * Supplies the React Native layer with the host app's settings as prop objects: HTTP endpoints,
 * app identity, device details, the signed-in user and theme colours. It also hands out fixed
 * callbacks, a tracker and a friends configuration. The constructor captures the application
 * context, both base URLs and the version once. User and device props, by contrast, are rebuilt
 * from User.current() and the device on every call. Each props getter fills a fresh object through
 * chained setters.
 */
package com.dradatro.android.results.features.newsfeed;

import android.content.Context;
import android.content.res.Resources;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.common.util.WebserviceUtils;
import com.dradatro.android.content.R;
import com.dradatro.android.content.react.ReactNativeTracker;
import com.dradatro.android.content.react.DradatroReactNativeCallbacks;
import com.dradatro.android.content.react.DradatroReactNativeConfig;
import com.dradatro.android.content.react.props.AppConfigProps;
import com.dradatro.android.content.react.props.AppInfoProps;
import com.dradatro.android.content.react.props.AppThemeProps;
import com.dradatro.android.content.react.props.CurrentUserProps;
import com.dradatro.android.content.react.props.DeviceInfoProps;
import com.dradatro.android.content.react.props.HttpConfigProps;
import com.dradatro.android.friends.FriendsConfiguration;
import com.dradatro.android.friends.RtFriends;
import com.dradatro.android.network.base.Utils;
import com.dradatro.android.user.User;
import com.dradatro.android.user.model.DeviceAccountHandler;
import com.dradatro.android.util.DeviceUtil;
import com.dradatro.android.util.StringUtil;

import java.util.Locale;

public class CommonReactNativeConfig implements DradatroReactNativeConfig {
    protected final Context appContext;
    private final String appVersion;
    private final String baseUrl;
    /**
     * One callbacks instance is created with the config and returned by every getCallbacks call.
     */
    private final DradatroReactNativeCallbacks callbacks = new ResultsReactNativeCallbacks();
    /**
     * Set once in the constructor, with the caller's original context rather than the application
     * context.
     */
    private ReactNativeTracker tracker;
    private final String webBaseUrl;

    public CommonReactNativeConfig(Context context, String appVersion) {
        // The application context is kept so this long-lived config does not hold on to an
        // activity.
        this.appContext = context.getApplicationContext();
        // Both URLs are read once here, so later changes in WebserviceUtils do not reach
        // getHttpConfig.
        this.baseUrl = WebserviceUtils.getBaseUrl();
        this.webBaseUrl = WebserviceUtils.getWebBaseUrl();
        this.appVersion = appVersion;
        this.tracker = new ResultsReactNativeTracker(context);
    }

    @Override
    public final DradatroReactNativeCallbacks getCallbacks() {
        return this.callbacks;
    }

    @Override
    public final FriendsConfiguration getFriendsConfiguration() {
        // A new configuration is built on each call, with a null first argument, the name
        // "friends" and false.
        return RtFriends.createConfiguration(null, "friends", false);
    }

    @Override
    public final HttpConfigProps getHttpConfig() {
        HttpConfigProps props = new HttpConfigProps();
        // Only the auth token template is sent here; the actual token goes out with
        // getCurrentUser.
        props.baseUrl(this.baseUrl).webBaseUrl(this.webBaseUrl).authTokenTemplate(this.appContext.getString(R.string.content_auth_token_template));
        return props;
    }

    @Override
    public final AppInfoProps getAppInfo() {
        AppInfoProps props = new AppInfoProps();
        // The package name serves as the app key, and the flavor string is read from the
        // voicefeedback module's resources.
        props.appKey(this.appContext.getPackageName()).appVersion(this.appVersion).appSecret(this.appContext.getString(com.dradatro.android.voicefeedback.R.string.flavor_secret));
        return props;
    }

    @Override
    public final DeviceInfoProps getDeviceInfo() {
        DeviceInfoProps props = new DeviceInfoProps();
        // Every device string passes through Utils.nullSafe; deviceProps carries the chain on
        // below, while props is what gets returned.
        DeviceInfoProps deviceProps = props.vendor(Utils.nullSafe(DeviceUtil.getVendor())).name(Utils.nullSafe(DeviceUtil.getDeviceName())).firmware(Utils.nullSafe(DeviceUtil.getFirmware()));
        // carrier name, followed by mobile country and network code when known
        String[] carrierInfo = DeviceUtil.getCarrierInfo(this.appContext);
        StringBuilder stringBuilder = new StringBuilder();
        // Expects at least three non-null entries: name, country code and network code. Example:
        // {"Carrier", "262", "01"} gives "Carrier;MCC=262;MNC=01", and an empty code drops its
        // part.
        stringBuilder.append(carrierInfo[0]);
        if (carrierInfo[1].length() > 0) {
            stringBuilder.append(";MCC=").append(carrierInfo[1]);
        }
        if (carrierInfo[2].length() > 0) {
            stringBuilder.append(";MNC=").append(carrierInfo[2]);
        }
        // The locale is the lowercased language and uppercased country joined by a hyphen.
        // Example: en and US give "en-US", and a missing country leaves "en-".
        deviceProps.carrier(Utils.nullSafe(stringBuilder.toString())).locale(Utils.nullSafe(Locale.getDefault().getLanguage().toLowerCase(Locale.US) + "-" + Locale.getDefault().getCountry().toUpperCase(Locale.US))).screenPixels(Utils.nullSafe(DeviceUtil.getScreenPixels(this.appContext)));
        return props;
    }

    @Override
    public final CurrentUserProps getCurrentUser() {
        // z marks premium access: it stays true when isPremium is set or membershipStatus equals
        // 1.
        boolean z = true;
        User user = User.current();
        // A logged-out user yields null, so the React side receives no user props.
        if (!user.isLoggedIn()) {
            return null;
        }
        if (!(User.current().isPremium.get().booleanValue() || User.current().membershipStatus.get().intValue() == 1)) {
            z = false;
        }
        CurrentUserProps props = new CurrentUserProps();
        // The distance unit is shifted down by one before sending, so a stored 2 goes out as 1.
        // Temperature and weight pass unchanged.
        CurrentUserProps userProps = props.id(user.id.get().toString()).firstName(user.firstName.get())
                .lastName(user.lastName.get()).avatarUrl(user.avatarUrl.get())
                .unitSystemDistance(user.unitSystemDistance.get().intValue() - 1).unitSystemTemperature(user.unitSystemTemperature.get())
                .unitSystemWeight(user.unitSystemWeight.get());
        User tokenUser = User.current();
        DradatroBaseApplication instance = DradatroBaseApplication.getInstance();
        // fall back to the device account token when the user has none
        userProps.accessToken(!StringUtil.isNullOrEmpty(tokenUser.accessToken.get()) ? tokenUser.accessToken.get()
                : DeviceAccountHandler.getInstance(instance).getAccessToken()).isPremium(z);
        // Subscription start, renewing flag, end and creation time are attached only for premium
        // users.
        if (z) {
            props.subscription(User.current().subscriptionStart.get().longValue(), User.current().subscriptionRenewing.get(),
                    User.current().subscriptionEnd.get().longValue(), User.current().subscriptionCreated.get().longValue());
        }
        return props;
    }

    @Override
    public final AppThemeProps getAppTheme() {
        Resources resources = this.appContext.getResources();
        AppThemeProps props = new AppThemeProps();
        // Colours come from the ui module's resources, read without a theme.
        props.textColorAppBar(resources.getColor(com.dradatro.android.ui.R.color.white)).colorAppBar(resources.getColor(com.dradatro.android.ui.R.color.primary)).colorStatusBar(resources.getColor(com.dradatro.android.ui.R.color.primary_dark));
        return props;
    }

    @Override
    public final ReactNativeTracker getTracker() {
        return this.tracker;
    }

    @Override
    public final AppConfigProps getAppConfig() {
        // An empty AppConfigProps, built fresh on each call.
        return new AppConfigProps();
    }
}
