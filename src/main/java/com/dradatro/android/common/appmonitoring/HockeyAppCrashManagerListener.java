/*
 * Gives HockeyApp's crash manager its upload behaviour and a plain-text device description that
 * goes with each crash report. SIM country and carrier name are read once in the constructor.
 * Locale, orientation, active network, login state and the Play Services version are read fresh
 * each time getDescription builds the text. Each piece after the locale starts with a newline, so
 * each one sits on its own line.
 */
package com.dradatro.android.common.appmonitoring;

import android.app.Application;
import android.content.Context;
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
    private final String carrierInfo;
    private final String simCountryInfo;

    public HockeyAppCrashManagerListener(Application application) {
        context = application;
        TelephonyManager telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        // Read only once, so a SIM swap or operator change after construction does not show up in
        // later reports.
        simCountryInfo = "\nSIM Country: " + telephonyManager.getSimCountryIso();
        carrierInfo = "\nCarrier: " + telephonyManager.getNetworkOperatorName();
        connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public boolean shouldAutoUploadCrashes() {
        // Crash reports are uploaded without asking the user first.
        return true;
    }

    @Override
    public String getDescription() {
        String localeInfo = "Locale: " + Locale.getDefault();
        // Any orientation other than portrait, including undefined, is reported as Landscape.
        boolean isPortraitMode = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        String orientationInfo = isPortraitMode ? "\nOrientation = Portrait" : "\nOrientation = Landscape";
        String networkInfo = "\nnetwork = -";
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, or a type other than WiFi or mobile such as Ethernet, the
        // placeholder "-" is kept.
        if (activeNetworkInfo != null) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkInfo = "\nnetwork = WiFi";
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                networkInfo = "\nnetwork = mobile";
            }
        }

        String baseInfo = localeInfo + simCountryInfo + carrierInfo + orientationInfo + networkInfo;
        User user = User.getInstance();
        // The user ID is added only while someone is logged in; otherwise a fixed marker takes its
        // place.
        if (user.isUserLoggedIn()) {
            baseInfo += "\nUIDT: " + user.uidt.get();
        } else {
            baseInfo += "\nUIDT: user is logged out";
        }
        return baseInfo + getPlayServicesVersion();
    }

    @NonNull
    private String getPlayServicesVersion() {
        try {
            // Looks up the Play Services package by name. A missing package throws
            // NameNotFoundException, and a versionCode of 0 or less is also reported as not
            // installed.
            final int playServicesVersion = this.context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
            if (playServicesVersion > 0) {
                return "\nPlayServices version: " + playServicesVersion;
            } else {
                return "\nPlayServices version: NOT INSTALLED";
            }
        } catch (final PackageManager.NameNotFoundException e) {
            return "\nPlayServices version: NOT INSTALLED";
        }
    }
}
