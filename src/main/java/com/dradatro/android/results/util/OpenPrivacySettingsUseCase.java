/*
 * Opens the privacy web screen with an intent carrying two extras: a String array of three privacy
 * filter keys under "privacyFilter" and the base URL from WebserviceUtils.d() under "baseUrl".
 */
package com.dradatro.android.results.util;

import android.content.Context;
import android.content.Intent;

import com.dradatro.android.common.util.WebserviceUtils;
import com.dradatro.android.privacy.PrivacyWebViewActivity;

public final class OpenPrivacySettingsUseCase {
    public final void openPrivacySettings(Context context) {
        String[] privacyFilter = {"privacy_profile_data", "privacy_sports_data", "privacy_photos"};
        Intent intent = new Intent(context, PrivacyWebViewActivity.class);
        intent.putExtra("privacyFilter", privacyFilter);
        intent.putExtra("baseUrl", WebserviceUtils.d());

        // The context passed in is used both to build the intent and to start the activity.
        context.startActivity(intent);
    }
}
