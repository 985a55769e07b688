/*
 * Picks the base URLs for the web service, the hubs service and the web portal. Each getter
 * follows the same order. A non-empty override from the common settings wins, but only while
 * expert mode is on. Otherwise a development build uses the project's custom staging endpoint if
 * one is configured, or else the fixed staging URL. Any other build gets the fixed production URL.
 * getWebserviceHost turns the chosen web service URL into a short label.
 */
package com.dradatro.android.common.util;

import android.net.Uri;
import android.text.TextUtils;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.settings.Settings;
import com.dradatro.android.common.ui.activities.ExpertModeProviderActivity;
import com.dradatro.android.network.base.Utils;
import com.dradatro.android.util.BuildUtil;

public class WebserviceUtils {
    public static String getWebserviceHost() {
        String webserviceUrl = getWebserviceUrl();
        // The production URL maps to the label "production", and any other URL gives its host, so
        // a staging override yields its host name.
        if (webserviceUrl.equals("https://api.fitness-app.example/webapps/services")) {
            return "production";
        }
        try {
            // getHost returns null for a string without an authority, so this method can return
            // null as well as "unknown".
            return Uri.parse(webserviceUrl).getHost();
        } catch (Exception e) {
            return "unknown";
        }
    }

    public static String getWebserviceUrl() {
        String urlOverride = Settings.getCommonSettings().webserviceUrl.get();
        // Both checks are needed, because a stored override is ignored while expert mode is off.
        if (!TextUtils.isEmpty(urlOverride) && ExpertModeProviderActivity.isExpertModeEnabled(DradatroBaseApplication.getInstance())) {
            return urlOverride;
        }
        ProjectConfiguration config = ProjectConfiguration.getInstance();
        if (BuildUtil.isDevelopmentBuild()) {
            // A null custom endpoint falls through to the fixed staging URL.
            String url = config.getCustomStagingGlassfishEndpoint();
            if (url != null) {
                return url;
            }
            return "https://staging-api.fitness-app.example/webapps/services";
        }
        return "https://api.fitness-app.example/webapps/services";
    }

    public static String getHubsUrl() {
        String urlOverride = Settings.getCommonSettings().hubsUrl.get();
        if (!TextUtils.isEmpty(urlOverride) && ExpertModeProviderActivity.isExpertModeEnabled(DradatroBaseApplication.getInstance())) {
            return urlOverride;
        }
        ProjectConfiguration config = ProjectConfiguration.getInstance();
        if (BuildUtil.isDevelopmentBuild()) {
            String url = config.getCustomStagingHubsEndpoint();
            if (url != null) {
                return url;
            }
            return "https://staging-hubs.fitness-app.example";
        }
        return "https://hubs.fitness-app.example";
    }

    public static String getWebPortalUrl() {
        String urlOverride = Settings.getCommonSettings().webPortalUrl.get();
        if (!TextUtils.isEmpty(urlOverride) && ExpertModeProviderActivity.isExpertModeEnabled(DradatroBaseApplication.getInstance())) {
            return urlOverride;
        }
        ProjectConfiguration config = ProjectConfiguration.getInstance();
        if (BuildUtil.isDevelopmentBuild()) {
            String url = config.getCustomStagingWebPortal();
            if (url != null) {
                return url;
            }
            return "https://staging-web.fitness-app.example";
        }
        // Only the production portal URL passes through Utils.getConfiguredUrl. Overrides and
        // staging URLs are returned as they are.
        return Utils.getConfiguredUrl(DradatroBaseApplication.getInstance(), "https://www.fitness-app.example");
    }
}
