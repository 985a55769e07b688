/*
 * Builds the text and the intent for sharing content to another app. withUserNamePrefix prepares
 * the share text: it either puts the logged-in user's first name in front or capitalises the first
 * letter. createShareIntent turns a target app, an optional Share and the SharingOptions into an
 * ACTION_SEND intent. On the way it records a tracking event and a usage preference for that app,
 * and it grants read access when an image is attached.
 */
package com.dradatro.android.common.sharing.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.sharing.ShareApp;
import com.dradatro.android.common.sharing.shares.Share;
import com.dradatro.android.common.sharing.shares.SharingOptions;
import com.dradatro.android.common.util.behaviour.BehaviourReporterUtil;
import com.dradatro.android.common.util.tracking.CommonTrackingHelper;
import com.dradatro.android.user2.UserRepo;

import java.util.Locale;

public class SharingUtil {
    /**
     * Null or empty text gives "". With prefixing on and a logged-in user named Ann, "ran 5 km"
     * becomes "Ann ran 5 km". Logged out, it becomes "Ran 5 km", with the first character
     * upper-cased in the US locale. With prefixing off, the text comes back unchanged.
     */
    public static String withUserNamePrefix(UserRepo userRepo, String text, boolean prefixWithName) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String str2;
        if (prefixWithName) {
            if (userRepo.isUserLoggedIn.invoke().booleanValue()) {
                str2 = userRepo.firstName.invoke();
                return String.format("%s %s", new Object[]{str2, text});
            }
            String upperCase = String.valueOf(text.charAt(0)).toUpperCase(Locale.US);
            str2 = text.substring(1);
            return String.format("%s%s", new Object[]{upperCase, str2});
        }
        return text;
    }

    public static Intent createShareIntent(Context context, ShareApp shareApp, Share share, SharingOptions sharingOptions) {
        String packageName = shareApp.packageName;
        // Short app name used as tracking action
        String appName;
        // Known package names map to short labels. Any other package uses its full name as the
        // label, and a null package gives a null label.
        if (packageName == null) {
            appName = null;
        } else if (packageName.equals("com.facebook.katana")) {
            appName = "facebook";
        } else if (packageName.equals("com.whatsapp")) {
            appName = "whatsapp";
        } else if (packageName.equals("com.twitter.android")) {
            appName = "twitter";
        } else if (packageName.equals("com.google.android.apps.plus")) {
            appName = "gplus";
        } else if (packageName.equals("com.google.android.gm") || packageName.equals("com.google.android.exchange")) {
            appName = "mail";
        } else if (packageName.equals("com.android.mms")) {
            appName = "sms";
        } else {
            appName = packageName;
        }
        // The event is sent only for shares that carry a tracking id, so a null share or an
        // untracked share skips it.
        if (share != null && share.trackingId != null) {
            CommonTrackingHelper.getTrackingReporter2().trackEvent("social_sharing", appName);
        }
        // Stores basePriority + 10 under a key for each package, so a base of 5 stores 15. commit
        // writes synchronously, before the intent is built.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("ShareAppUsage." + shareApp.packageName, shareApp.basePriority.intValue() + 10).commit();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.setPackage(packageName);
        // The subject falls back to the configured app name when there is no share or its subject
        // is empty.
        intent.putExtra("android.intent.extra.SUBJECT", share != null && !TextUtils.isEmpty(share.subject) ? share.subject : ProjectConfiguration.getInstance().getAppname(context));
        if (sharingOptions.imageUrl != null) {
            Uri uri;
            Uri imageUri = Uri.parse(sharingOptions.imageUrl);
            if (packageName.contains("whatsapp")) {
                uri = imageUri;
            } else {
                // Adding the current time as an updatedAt query parameter gives each share a
                // distinct URI. Packages whose name contains the checked substring get the parsed
                // URI unchanged.
                uri = imageUri.buildUpon().appendQueryParameter("updatedAt", String.valueOf(System.currentTimeMillis())).build();
            }
            intent.setType("image/png");
            intent.putExtra("android.intent.extra.STREAM", uri);
            // The explicit grant uses the same URI object put in EXTRA_STREAM, so the permission
            // matches what the receiver reads.
            intent.setFlags(intent.getFlags() | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        // NEW_TASK is required when the context starting the intent is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BehaviourReporterUtil.reportBehaviour(1027L);
        return intent;
    }
}
