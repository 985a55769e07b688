/*
 * Supplies the crash reporter with a multi-line text description of the device and user, and tells
 * it to upload crash reports automatically. SIM country and carrier are read once in the
 * constructor. Locale, orientation, network type, login state and Play Services version are read
 * again on each getDescription call. Every part after the locale starts with a newline, so each
 * fact lands on its own line.
 */
package com.dradatro.android.apm;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

import com.dradatro.android.user.User;

import java.util.Locale;

import net.hockeyapp.android.CrashManagerListener;

public class HockeyAppCrashManagerListener extends CrashManagerListener {

	private final Context context;
	private final ConnectivityManager connectivityManager;
	/**
	 * Captured once at construction with a leading newline, so getDescription concatenates them
	 * unchanged.
	 */
	private final String simCountryInfo;
	private final String carrierInfo;

	public HockeyAppCrashManagerListener(Application context) {
		this.context = context;
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		simCountryInfo = "\nSIM Country: " + telephonyManager.getSimCountryIso();
		carrierInfo = "\nCarrier: " + telephonyManager.getNetworkOperatorName();
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@NonNull
	private String getPlayServicesVersion() {
		try {
			// A missing package and a versionCode of 0 or less both produce the same NOT INSTALLED
			// line.
			PackageInfo pInfo = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			int playServicesVersion = pInfo.versionCode;
			if (playServicesVersion > 0)
				return "\nPlayServices version: " + playServicesVersion;
			else
				return "\nPlayServices version: NOT INSTALLED";
		} catch (PackageManager.NameNotFoundException e) {
			return "\nPlayServices version: NOT INSTALLED";
		}
	}

	@Override public String getDescription() {
		String locale = "Locale: " + Locale.getDefault();
		// Any orientation other than portrait, including undefined, is reported as Landscape.
		String orientation = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				? "\nOrientation = Portrait" : "\nOrientation = Landscape";

		// Stays "-" when there is no active network or its type is neither WiFi nor mobile.
		String internetAccess = "\nnetwork = -";
		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
		if (netInfo != null) {
			if (netInfo.getType() == ConnectivityManager.TYPE_WIFI)
				internetAccess = "\nnetwork = WiFi";
			else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE)
				internetAccess = "\nnetwork = mobile";
		}

		// For example "Locale: en_US\nSIM Country: us\nCarrier: X\nOrientation = Portrait\nnetwork
		// = WiFi", then the UIDT and Play Services lines.
		String description = locale + simCountryInfo + carrierInfo + orientation + internetAccess;

		User user = User.getInstance();
		if (user.isUserLoggedIn()) {
			description += "\nUIDT: " + user.uidt.get();
		} else {
			description += "\nUIDT: user is logged out";
		}

		description += getPlayServicesVersion();

		return description;
	}

	/**
	 * Returning true makes the HockeyApp crash manager send stored crashes without prompting the
	 * user.
	 */
	@Override public boolean shouldAutoUploadCrashes() {
		return true;
	}
}
