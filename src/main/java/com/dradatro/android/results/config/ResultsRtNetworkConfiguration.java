/*
 * Gives the network layer its base URL, auth token and extra HTTP headers, and reads each value
 * again from shared singletons on every call. The token comes from the user's access token, or
 * from the device account when that is empty. The header set gains an extra entry when the project
 * reports a pro build without a valid license.
 */
package com.dradatro.android.results.config;

import android.content.Context;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.util.WebserviceUtils;
import com.dradatro.android.network.base.HttpHeaderValues;
import com.dradatro.android.network.base.RtNetworkConfiguration;
import com.dradatro.android.user.User;
import com.dradatro.android.user.model.DeviceAccountHandler;
import com.dradatro.android.util.StringUtil;

public class ResultsRtNetworkConfiguration implements RtNetworkConfiguration {

    private final Context context;

    public ResultsRtNetworkConfiguration(Context context) {
        this.context = context;
    }

    @Override
    public final String getBaseUrl() {
        return WebserviceUtils.getBaseUrl();
    }

    @Override
    public final String getAuthToken() {
        User user = User.getInstance();
        // An empty user access token falls back to the device account handler's token, so a token
        // is looked up even when the user's own token is empty.
        return !StringUtil.isEmpty(user.accessToken.get()) ? user.accessToken.get() : DeviceAccountHandler.getInstance(context).getAccessToken();
    }

    @Override
    public final HttpHeaderValues getHttpHeaderValues() {
        ProjectConfiguration projectConfiguration = ProjectConfiguration.getInstance();
        Boolean isCracked = projectConfiguration.isPro() && !projectConfiguration.isValidLicense();

        // flag pro installs without a valid license
        HttpHeaderValues.DradatroBuilder builder = new HttpHeaderValues.DradatroBuilder(context);
        // The header is added only when isPro is true and isValidLicense is false; in every other
        // case the builder's own headers go out unchanged.
        if (isCracked != null && isCracked) {
            builder.addHeader("X-App-Info", "Cr4cked");
        }

        // The result is built from the builder's header name and value lists, so any header added
        // above is included.
        return new HttpHeaderValues(builder.headerNames, builder.headerValues, (byte) 0);
    }
}
