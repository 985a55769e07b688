/*
 * Points the inherited web view at a notification settings page. The address is built in onCreate
 * with the user's uidt value, the app's package name and its version name as query parameters.
 */
package com.dradatro.android.common.preference;

import android.net.Uri;
import android.os.Bundle;

import com.dradatro.android.ui.webview.WebViewFragment;
import com.dradatro.android.user2.UserServiceLocator;
import com.dradatro.android.util.VersionInfo;

public class PushNotificationPreferenceFragment extends WebViewFragment {

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        String uiidt = UserServiceLocator.getUserRepo3().uidt.invoke();
        String appPackageName = getActivity().getApplicationInfo().packageName;
        final String version_name = VersionInfo.get(getActivity()).versionName;

        // appendQueryParameter percent-encodes each key and value, so spaces or ampersands in them
        // cannot break the query.
        final Uri uri = Uri.parse("https://cdn.example/mobile/notification-settings/redirect.html")
                .buildUpon()
                .appendQueryParameter("uidt", uiidt)
                .appendQueryParameter("app_identifier", appPackageName)
                .appendQueryParameter("app_version", version_name)
                .build();

        // These inherited fields are assigned only after super.onCreate has returned. The page
        // loads with the animation on and an empty description.
        url = uri.toString();
        loadingDescription = "";
        showLoadingAnimation = true;
    }

}
