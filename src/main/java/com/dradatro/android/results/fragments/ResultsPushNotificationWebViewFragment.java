/*
 * Opens the push notification settings page in a web view. onCreate fills the inherited url,
 * title, subtitle and JavaScript flag, and the URL is built from a fixed address plus the user's
 * uidt, the package name and the app version.
 */
package com.dradatro.android.results.fragments;

import android.net.Uri;
import android.os.Bundle;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.R;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.ui.fragments.WebViewFragment;

public class ResultsPushNotificationWebViewFragment extends WebViewFragment {

	/**
	 * Uri.Builder encodes each appended query parameter; uidt comes from the User settings and the
	 * version from ApplicationStatus.
	 */
	private String buildPushSettingsUrl() {
		String uidt = User.getInstance().uidt.get();
		String appIdentifier = this.getActivity().getApplicationInfo().packageName;
		// app version
		String appVersion = ApplicationStatus.getInstance().getAppInfo().versionName;
		String env = "https://notifications.example";
		String base = "/mobile/notification-settings/redirect.html";
		String url = env + base;
		Uri.Builder builder = Uri.parse(url)
				.buildUpon();
		builder.appendQueryParameter("uidt", uidt);
		builder.appendQueryParameter("app_identifier", appIdentifier);
		builder.appendQueryParameter("app_version", appVersion);
		return builder.build().toString();
	}
	/**
	 * Sets the inherited fields in onCreate, with the title from resources, an empty subtitle and
	 * JavaScript enabled for the page.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = buildPushSettingsUrl();
		title = getString(R.string.settings_push_notifications);
		subtitle = "";
		javaScriptEnabled = true;
	}
}
