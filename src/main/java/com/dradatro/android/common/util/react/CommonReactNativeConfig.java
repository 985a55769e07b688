/*
 * Supplies the React Native layer with the app's identity, HTTP settings, the logged-in user,
 * device details and theme colors, building a fresh props object on every call. The endpoints and
 * app version are read once in the constructor. User, device and theme values are read from
 * singletons and resources each time a getter runs, so they reflect the current state. Subclasses
 * supply the remaining interface member, the friends configuration. The callbacks must be assigned
 * to the public field before anything asks for them.
 */
package com.dradatro.android.common.util.react;

import android.content.Context;
import android.content.res.Resources;

import com.dradatro.android.common.R;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.common.util.WebserviceUtils;
import com.dradatro.android.content.react.ReactNativeTracker;
import com.dradatro.android.content.react.DradatroReactNativeCallbacks;
import com.dradatro.android.content.react.DradatroReactNativeConfig;
import com.dradatro.android.content.react.props.AppConfigProps;
import com.dradatro.android.content.react.props.AppInfoProps;
import com.dradatro.android.content.react.props.AppThemeProps;
import com.dradatro.android.content.react.props.CurrentUserProps;
import com.dradatro.android.content.react.props.DeviceInfoProps;
import com.dradatro.android.content.react.props.HttpConfigProps;
import com.dradatro.android.network.base.Utils;
import com.dradatro.android.user.User;
import com.dradatro.android.user.model.DeviceAccountHandler;
import com.dradatro.android.util.DeviceUtil;
import com.dradatro.android.util.StringUtil;

import java.util.Locale;

public abstract class CommonReactNativeConfig implements DradatroReactNativeConfig {

    protected final Context context;
    private final String baseUrl;
    private final String webBaseUrl;
    private final String appVersion;
    /**
     * Public and not set by the constructor, so getCallbacks returns null until a caller assigns
     * it.
     */
    public DradatroReactNativeCallbacks callbacks;
    private ReactNativeTracker tracker;

    @Deprecated
    public CommonReactNativeConfig(final Context context, final String appVersion) {
        // Keeps the application context rather than the one passed in, so this long-lived config
        // does not hold an activity alive.
        this.context = context.getApplicationContext();
        // The URLs are captured here once; if WebserviceUtils later returns different URLs, this
        // instance keeps the old ones.
        this.baseUrl = WebserviceUtils.getBaseUrl();
        this.webBaseUrl = WebserviceUtils.getWebBaseUrl();
        this.appVersion = appVersion;
        this.tracker = new DradatroReactNativeTracker(context);
    }

    @Override
    public final AppInfoProps getAppInfoProps() {
        final AppInfoProps props = new AppInfoProps();
        props
                .appKey(context.getPackageName())
                .appVersion(appVersion)
                .appSecret(context.getString(R.string.flavor_secret));
        return props;
    }

    @Override
    public final HttpConfigProps getHttpConfigProps() {
        final HttpConfigProps props = new HttpConfigProps();
        props
                .baseUrl(baseUrl)
                .webBaseUrl(webBaseUrl)
                .authTokenTemplate(context.getResources().getString(R.string.content_auth_token_template));
        return props;
    }

    @Override
    public final CurrentUserProps getCurrentUserProps() {
        final User user = User.getInstance();
        // Logged-out users get null instead of a props object, so consumers must handle a missing
        // user.
        if (user.isLoggedIn()) {
            // A user counts as premium if either the premium flag is set or premiumStatus equals
            // 1; with the flag off, any other status means not premium.
            final boolean isPremium = User.getInstance().premium.get() || User.getInstance().premiumStatus.get() == 1;

            // use the user's token, or the device account's token if the user has none
            final User currentUser = User.getInstance();
            final DradatroBaseApplication application = DradatroBaseApplication.getInstance();
            // The device account's token is used whenever the user's own token is empty by
            // StringUtil.isEmpty, so logged-in users without a personal token still send one.
            final String accessToken = !StringUtil.isEmpty(currentUser.accessToken.get())
                    ? currentUser.accessToken.get()
                    : DeviceAccountHandler.getInstance(application).getAccessToken();

            final CurrentUserProps props = new CurrentUserProps();
            props
                    .id(user.id.get().toString())
                    .firstName(user.firstName.get())
                    .lastName(user.lastName.get())
                    .avatarUrl(user.avatarUrl.get())
                    .unitSystemDistance(user.unitSystemDistance.get() - 1)
                    .unitSystemTemperature(user.unitSystemTemperature.get())
                    .unitSystemWeight(user.unitSystemWeight.get())
                    .accessToken(accessToken)
                    .isPremium(isPremium);

            // Subscription dates and plan are attached only for premium users; everyone else gets
            // no subscription data.
            if (isPremium) {
                props.subscription(
                        User.getInstance().subscriptionValidFrom.get(),
                        User.getInstance().subscriptionPlan.get(),
                        User.getInstance().subscriptionValidTo.get(),
                        User.getInstance().subscriptionUpdatedAt.get()
                );
            }

            return props;
        } else {
            return null;
        }
    }

    @Override
    public final DeviceInfoProps getDeviceInfoProps() {
        final DeviceInfoProps deviceInfoProps = new DeviceInfoProps();
        final DeviceInfoProps deviceDetails = deviceInfoProps
                .vendor(Utils.sanitize(DeviceUtil.getVendor()))
                .name(Utils.sanitize(DeviceUtil.getDeviceName()))
                .firmware(Utils.sanitize(DeviceUtil.getFirmware()));

        // create a string which contains the carrier name and if available the MCC/MNC
        final String[] carrierDetails = DeviceUtil.getCarrierDetails(context);
        final StringBuilder carrierStringBuilder = new StringBuilder();
        // Indexes 0 to 2 are read as name, MCC and MNC, and empty MCC or MNC parts are left out;
        // for example {"NetCo", "310", ""} yields "NetCo;MCC=310".
        carrierStringBuilder.append(carrierDetails[0]);
        if (carrierDetails[1].length() > 0) {
            carrierStringBuilder.append(";MCC=").append(carrierDetails[1]);
        }
        if (carrierDetails[2].length() > 0) {
            carrierStringBuilder.append(";MNC=").append(carrierDetails[2]);
        }

        deviceDetails
                .carrier(Utils.sanitize(carrierStringBuilder.toString()))
                .locale(Utils.sanitize(Locale.getDefault().getLanguage().toLowerCase(Locale.US) + "-" + Locale.getDefault().getCountry().toUpperCase(Locale.US)))
                .screenPixels(Utils.sanitize(DeviceUtil.getScreenPixels(context)));

        return deviceInfoProps;
    }

    @Override
    public final AppThemeProps getAppThemeProps() {
        final Resources res = context.getResources();
        final AppThemeProps props = new AppThemeProps();
        props
                .textColorAppBar(res.getColor(R.color.white))
                .colorAppBar(res.getColor(R.color.primary))
                .colorStatusBar(res.getColor(R.color.primary_dark));
        return props;
    }

    @Override
    public final AppConfigProps getAppConfigProps() {
        // Returns a new AppConfigProps with no values set.
        return new AppConfigProps();
    }

    @Override
    public final DradatroReactNativeCallbacks getCallbacks() {
        return callbacks;
    }

    @Override
    public final ReactNativeTracker getTracker() {
        // The same tracker, created in the constructor, is returned on every call.
        return tracker;
    }
}
