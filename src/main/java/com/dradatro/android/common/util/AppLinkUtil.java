package com.dradatro.android.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.network.base.Utils;

public class AppLinkUtil {
    public static String buildAppLink(String url, String campaign, String content) {
        // Example: branch b, pro build, campaign c, content d gives
        // "?utm_source=b.pro&utm_medium=android&utm_campaign=c&utm_content=d". campaign and
        // content must be non-null, because String.replace throws on null.
        String url2 = (url + "?utm_source={app_branch}.{app_feature_set}&utm_medium=android&utm_campaign={app_campaign}&utm_content={app_content}").replace("{app_branch}", ProjectConfiguration.getInstance().getTargetAppBranch()).replace("{app_feature_set}", ProjectConfiguration.getInstance().isPro() ? "pro" : "lite").replace("{app_campaign}", campaign).replace("{app_content}", content);
        return Utils.getConfiguredUrl(DradatroBaseApplication.getInstance().getApplicationContext(), url2);
    }

    public static void openDradatroApp(Context context) {
        // Opens the main app if it is installed, otherwise its store listing through a market URI.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.dradatro.android");
        if (intent != null) {
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.dradatro.android")));
        }
    }

    /**
     * The market the app is built for (the APP_MARKET meta-data, e.g. "GOOGLE").
     */
    public static String getMarket(Context context) {
        return ApplicationStatus.getInstance().getMarketName();
    }

    /**
     * This app's page in the store, as openDradatroApp opens a store listing.
     */
    public static void openStore(Context context) {
        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.getPackageName())));
    }

    /**
     * The web link of another app of the cross promotion (an "apps/android" link, which UrlUtil
     * routes through WebViewRedirectActivity): campaign = tracking name, content = origin screen.
     */
    public static String getCrossPromoLink(Context context, String trackingName, String origin, String productKey, String featureSet) {
        return buildAppLink("apps/android/" + productKey + "/" + featureSet, trackingName, origin);
    }
}
