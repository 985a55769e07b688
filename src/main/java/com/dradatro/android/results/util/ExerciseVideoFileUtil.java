/*
 * Maps exercise videos to files in a hidden cache directory under the app's external files
 * directory and answers questions about them. The directory path is worked out once and kept in a
 * static field, then reused by the free-space, delete, URI and existence helpers. File names come
 * from getFileName, which is given the device's ISO3 language, a flag and the exercise name, so
 * getVideoUri and videoExists resolve the same file for the same inputs and locale.
 */
package com.dradatro.android.results.util;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.WindowManager;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.util.ComputationUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class ExerciseVideoFileUtil
{
    /**
     * Set on first use and never reset, so the first context passed decides the path for the rest
     * of the process.
     */
    private static String cacheDir = null;
    
    private static String getCacheDir(final Context context) {
        if (ExerciseVideoFileUtil.cacheDir == null) {
            // The trailing slash lets callers append a file name directly.
            final String path = context.getExternalFilesDir(null) + "/.cache/";
            final File file = new File(path);
            // The directory is only created when it is absent, and the path is cached in both
            // cases.
            if (!file.exists()) {
                file.mkdir();
            }
            ExerciseVideoFileUtil.cacheDir = path;
        }
        return ExerciseVideoFileUtil.cacheDir;
    }
    
    public static long getFreeSpace(final Context context) {
        return new File(getCacheDir(context)).getFreeSpace();
    }
    
    /**
     * Returns the hash from ComputationUtil, or null, after logging, if hashing throws either
     * checked exception.
     */
    private static String getFileName(final String str, final String str2, final boolean b) {
        String s = null;
        try {
            final String format = String.format("", str2, b ? "" : "", Exercise.stripSideSuffix(str));
            s = ComputationUtil.hashString(format);
        }
        catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Logger.e("ExerciseVideoFileUtil", "getFileName", e);
        }
        return s;
    }
    
    /**
     * Deletes every file in the video cache directory and returns how many there were.
     */
    public static int deleteCachedVideos(final FragmentActivity activity) {
        int deletedCount = 0;
        final File directory = new File(getCacheDir(activity));
        if (directory.isDirectory()) {
            final String[] fileNames = directory.list();
            // The count comes from the listing taken before deleting, so it includes any file
            // whose delete fails. A missing directory gives 0.
            deletedCount = fileNames.length;
            for (int i = 0; i < fileNames.length; i++) {
                new File(directory, fileNames[i]).delete();
            }
        }
        return deletedCount;
    }
    
    public static Uri getVideoUri(final Context context, final String str, final boolean b) {
        // The name depends on the current locale's ISO3 language, so changing the locale points to
        // a different file.
        return Uri.fromFile(new File(getCacheDir(context) + getFileName(str, context.getResources().getConfiguration().locale.getISO3Language(), b)));
    }
    
    /**
     * When the flag is set, _short is appended: a name whose side suffix strips to X becomes
     * X_short.
     */
    public static String getVideoName(final String s, final boolean b) {
        if (!b) {
            return Exercise.stripSideSuffix(s);
        }
        return Exercise.stripSideSuffix(s) + "_short";
    }
    
    /**
     * Always returns a list with one entry, chosen by the smaller screen side: both sides at least
     * 1080 take the first entry, both at least 720 the second, and anything else the third. For
     * example, a 1080x1920 screen takes the first and a 720x1280 screen the second.
     */
    public static ArrayList getVideoResolutions(final DradatroBaseApplication application) {
        final Display defaultDisplay = ((WindowManager)application.getSystemService("window")).getDefaultDisplay();
        final Point point = new Point();
        defaultDisplay.getSize(point);
        final int x = point.x;
        final int y = point.y;
        final ArrayList<String> list = new ArrayList<String>();
        if (x >= 1080 && y >= 1080) {
            list.add("");
        }
        else if (x >= 720 && y >= 720) {
            list.add("");
        }
        else {
            list.add("");
        }
        return list;
    }
    
    /**
     * A null context gives false before any path is built.
     */
    public static boolean videoExists(final Context context, final String s, final boolean b) {
        return context != null && new File(getCacheDir(context) + getFileName(s, context.getResources().getConfiguration().locale.getISO3Language(), b)).exists();
    }
}
