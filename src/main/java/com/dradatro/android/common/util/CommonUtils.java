package com.dradatro.android.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import com.dradatro.android.util.DeviceUtil;
import com.dradatro.android.util.NetworkUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

/**
 * Helpers shared by the app: device and network state, new ids for rows, opening urls and
 * installed apps.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    public static int getStatusBarHeight(Context context) {
        return DeviceUtil.getStatusBarHeight(context);
    }

    public static boolean isTablet(Context context) {
        return DeviceUtil.isTablet(context);
    }

    public static boolean isTv(Context context) {
        return DeviceUtil.isTelevision(context);
    }

    /**
     * Only tablets (and TVs) turn their screens to landscape; phones stay in portrait.
     */
    public static boolean isLandscapeSupported(Context context) {
        return DeviceUtil.isTablet(context);
    }

    public static boolean supportsLandscape(Context context) {
        return isLandscapeSupported(context);
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static String getCountryCode(Context context) {
        return DeviceUtil.getCountryCode(context);
    }

    public static int dpToPx(Context context, float dp) {
        return DeviceUtil.dpToPx(context, dp);
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean contains(String[] words, String word) {
        if (words == null) {
            return false;
        }
        for (String candidate : words) {
            if (candidate.equalsIgnoreCase(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new globally unique id (a random UUID) for a row or a resource.
     */
    public static String generateGuid() {
        return UUID.randomUUID().toString();
    }

    public static String generateId() {
        return generateGuid();
    }

    public static String createGuid() {
        return generateGuid();
    }

    public static String createUUID() {
        return generateGuid();
    }

    public static String generateResourceId() {
        return generateGuid();
    }

    public static String createResourceId() {
        return generateGuid();
    }

    public static String newResourceId() {
        return generateGuid();
    }

    public static String generateSampleId() {
        return generateGuid();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the url in the app of the package; without that app, in whatever app handles it.
     */
    public static void openUrlInPackage(Context context, String url, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(packageName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openUrl(context, url);
        }
    }

    /**
     * Starts the activities of the queue so that the first one shows first and each one, when
     * finished, uncovers the next.
     */
    public static void startActivityQueue(Activity activity, List<Intent> intentQueue) {
        Intent[] intents = new Intent[intentQueue.size()];
        for (int i = 0; i < intents.length; i++) {
            intents[i] = intentQueue.get(intents.length - 1 - i);
        }
        activity.startActivities(intents);
    }

    /**
     * The text at the url, or null when it can't be read. Blocks: call it off the main thread.
     */
    public static String getStringFromUrl(Context context, String url) {
        try (InputStream stream = new URL(url).openStream();
             BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
            return text.toString();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * The image at the url, or null when it can't be read. Blocks: call it off the main thread.
     */
    public static Drawable getDrawableFromUrl(String url) {
        try (InputStream stream = new URL(url).openStream()) {
            return Drawable.createFromStream(stream, url);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
