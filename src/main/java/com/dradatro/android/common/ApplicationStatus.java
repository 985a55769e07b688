/*
 * Holds app-wide configuration in a lazily created singleton. The fields are filled by
 * loadProjectConfiguration, which must be called with the Application before they mean anything.
 * It reads version data from the package info, and the secret, market and configuration class name
 * from manifest meta-data. It then builds the ProjectConfiguration by reflection, derives the app
 * key and reads the login client ids from resources.
 */
package com.dradatro.android.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dradatro.android.common.data.VersionInfo;
import com.dradatro.android.common.util.debug.Log;

public class ApplicationStatus {

	/**
	 * Created on the first getInstance call; it and the constructor are protected, so subclasses
	 * or package code can also set it.
	 */
	protected static ApplicationStatus instance;

	public final VersionInfo versionInfo;
	protected String marketName;
	protected Context context;
	public String appSecret;
	private String appKey;
	private ActivityManager activityManager;
	public String loginClientId;
	public String loginClientIdStaging;

	public ProjectConfiguration projectConfiguration;

	/**
	 * Strings default to "" so readers see empty values, not null, before loading; marketName and
	 * projectConfiguration stay null until then.
	 */
	protected ApplicationStatus() {
		versionInfo = new VersionInfo();
		appSecret = "";
		loginClientId = "";
		loginClientIdStaging = "";
	}

	public static ApplicationStatus getInstance() {
		if (instance == null) {
			instance = new ApplicationStatus();
		}
		return instance;
	}

	/**
	 * This phone as one of the user's devices. Its token (which the device table stores for the
	 * devices this phone paired) is assigned nowhere in the tree, so it stays -1, the table's "not set".
	 */
	public static class DeviceInfo {
		private long deviceToken = -1L;

		public long getDeviceToken() {
			return deviceToken;
		}
	}

	private final DeviceInfo deviceInfo = new DeviceInfo();

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	/**
	 * Null before loading, and also when the APP_MARKET meta-data key is absent.
	 */
	public final String getMarketName() {
		return marketName;
	}

	public final void loadProjectConfiguration(Application app) {
		// Set first, so the context and activity manager are kept even if a later step throws.
		context = app;
		activityManager = (ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE);
		
		String packageName = "";
		try {
			packageName = app.getApplicationInfo().packageName;
			PackageInfo pInfo = app.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);

			versionInfo.versionName = pInfo.versionName;
			versionInfo.versionCode = pInfo.versionCode;

			// A manifest with no meta-data gives a null Bundle here; the resulting exception is
			// caught below.
			Bundle metaData = app.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;

			appSecret = metaData.getString("APP_SECRET");
			marketName = metaData.getString("APP_MARKET");
			String projectConfigurationClass = metaData.getString("PROJECT_CONFIGURATION_CLASS");

			// The named class needs a public no-argument constructor and must implement
			// ProjectConfiguration; otherwise the exception is logged and projectConfiguration
			// stays null.
			projectConfiguration = (ProjectConfiguration) Class.forName(projectConfigurationClass).newInstance();
			projectConfiguration.init(app);

			// decode the app key template: shift every char, then rotate the last 7 chars to the front
			char[] encoded = {};
			char[] decoded = new char[56];
			for (int i = 0; i < 56; i++) {
				decoded[i] = (char) (encoded[i] + 158);
				decoded[i] -= 60;
			}
			char[] copy = new char[56];
			System.arraycopy(decoded, 0, copy, 0, 56);
			System.arraycopy(copy, 0, decoded, 7, 49);
			System.arraycopy(copy, 49, decoded, 0, 7);
			// Fills the {app_key} placeholder with the package name, dots turned to underscores:
			// "com.example.app" becomes "com_example_app".
			appKey = new String(decoded).intern().replace("{app_key}", packageName.replace(".", "_"));
		} catch (Exception e) {
			Log.e("ApplicationStatus", "loadProjectConfiguration, Exception", e);
		}
		// Read outside the try, so the client ids load even when meta-data processing failed.
		loginClientId = app.getString(R.string.flavor_login_client_id);
		loginClientIdStaging = app.getString(R.string.flavor_login_client_id_staging);
	}
}
