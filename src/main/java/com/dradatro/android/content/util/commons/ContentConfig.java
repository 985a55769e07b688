/*
 * Declares the values and callbacks the host application supplies to the content layer. These are
 * the props objects handed to React, app identity and endpoints, and hooks for navigation, toolbar
 * and bottom-bar visibility, deeplinks, profiles and notifications. The content side holds one
 * implementation and calls into it. For example, disabling the news feed calls
 * onNotificationBadgeCountChanged with a count of 0 on the UI thread.
 */
package com.dradatro.android.content.util.commons;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.dradatro.android.content.react.props.AppConfigProps;
import com.dradatro.android.content.react.props.AppInfoProps;
import com.dradatro.android.content.react.props.AppStyleProps;
import com.dradatro.android.content.react.props.AppThemeProps;
import com.dradatro.android.content.react.props.CurrentUserProps;
import com.dradatro.android.content.react.props.DeviceInfoProps;
import com.dradatro.android.content.react.props.HomeCommunityProps;
import com.dradatro.android.content.react.props.HttpConfigProps;

public interface ContentConfig {

    boolean isNewsFeedVisible(Activity activity);

    String getAppVersion();

    String getFlavorSecret();

    String getHubsEndpoint();

    Application getApplication();

    AppInfoProps getAppInfoProps();

    AppThemeProps getAppThemeProps();

    AppConfigProps getAppConfigProps();

    /**
     * Unlike the other props getters, style props need a Context.
     */
    AppStyleProps getAppStyleProps(Context context);

    CurrentUserProps getCurrentUserProps();

    void onUserAuthError(Activity activity);

    HttpConfigProps getHttpConfigProps();

    HomeCommunityProps getHomeCommunityProps();

    DeviceInfoProps getDeviceInfoProps();

    void showNativeProfile(Activity activity, boolean isOwnProfile);

    /**
     * ContentStatusManager.disableNewsFeed calls this with 0 from the activity's UI thread.
     */
    void onNotificationBadgeCountChanged(Activity activity, int count);

    boolean shouldShowNotificationInbox();

    Class<?> getNotificationInboxClass();

    void onNotificationBellClick(Context context);

    boolean usesDeprecatedDeeplinkLib();

    void onRnaVersionUpdated(String version);

    void handleDeeplink(Activity activity, Uri uri);

    void hideBottomNavigationBar(Activity activity);

    void showBottomNavigationBar(Activity activity);

    void setToolbarVisibilityGone(Activity activity);

    void setToolbarVisibilityVisible(Activity activity);

    View getNewsFeedTabView(Activity activity);

    void showPremiumBenefits(Activity activity, String variant, String campaignId, String source);

    String getWebPortal();

    void showSocialConnectionDiscovery(Activity activity);

    /**
     * isCurrentUserProfile is passed as a String here, while showNativeProfile takes a boolean
     * isOwnProfile.
     */
    void onShowUserProfile(Activity activity, String userId, String isCurrentUserProfile);
}
