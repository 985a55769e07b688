/*
 * Static helpers that find exercise videos on disk. A video's path is the directory from
 * getCacheDirectory joined to a name from buildFileName, which mixes the device language, the
 * short or long variant and a value derived from the key. hasCachedVideo and getVideoUri build the
 * same path, as long as the locale is unchanged.
 */
package com.dradatro.android.results.features.videoplayback;

import android.content.Context;
import android.net.Uri;

import com.dradatro.android.login.BR;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class ExerciseVideoFileUtil {
    public static String cacheDir = null;
    public static String filesCacheDir = null;

    /**
     * Deletes only the direct entries of a directory and returns how many were listed, whether or
     * not each delete succeeded. A path that is not a directory gives 0.
     */
    public static int deleteChildren(File path) {
        int i = 0;
        if (path.isDirectory()) {
            String[] list2 = path.list();
            int length = list2.length;
            while (i < list2.length) {
                new File(path, list2[i]).delete();
                i++;
            }
            i = length;
        }
        return i;
    }

    public static boolean hasCachedVideo(Context context, String videoKey, boolean shortVideo) {
        if (context == null) {
            return false;
        }
        return new File(getCacheDirectory(context, shortVideo) + buildFileName(videoKey, getLanguageCode(), shortVideo)).exists();
    }

    public static Uri getVideoUri(Context context, String videoKey, boolean shortVideo) {
        return Uri.fromFile(new File(getCacheDirectory(context, shortVideo) + buildFileName(videoKey, getLanguageCode(), shortVideo)));
    }

    public static String buildFileName(String videoKey, String languageCode, boolean shortVideo) {
        try {
            // A short video gets an empty middle part, for example "eng__" followed by the key
            // part, while a long video gives "eng_one_rep_" followed by the key part. Either
            // checked exception makes the result null.
            return BR.a(String.format("%s_%s_%s", languageCode, shortVideo ? "" : "one_rep", BR.e(videoKey)));
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            com.dradatro.android.challenges.BR.b("ExerciseVideoFileUtil", "getFileName", e);
            return null;
        }
    }

    public static String getLanguageCode() {
        String iso3Language = Locale.getDefault().getISO3Language();
        if (iso3Language.equals("zho")) {
            return getLocaleName();
        }
        return iso3Language;
    }

    public static String getLocaleName() {
        String obj = Locale.getDefault().toString();
        int indexOf = obj.indexOf("#");
        // Cuts from one character before '#': for zh_CN_#Hans the '#' is at index 6, so
        // substring(0, 5) gives zh_CN.
        return indexOf > 0 ? obj.substring(0, indexOf - 1) : obj;
    }

    /**
     * Each path is computed on the first call and kept in a static field, so later calls ignore
     * the context. Short videos use the external cache, or the internal cache if there is none.
     * Long videos use a .cache folder under the external files directory, which is created if
     * absent.
     */
    public static String getCacheDirectory(Context context, boolean shortVideo) {
        if (shortVideo) {
            if (cacheDir == null) {
                File externalCacheDir = context.getExternalCacheDir();
                if (externalCacheDir == null) {
                    externalCacheDir = context.getCacheDir();
                }
                cacheDir = externalCacheDir.getAbsolutePath() + File.separator;
            }
            return cacheDir;
        }
        if (filesCacheDir == null) {
            String str = context.getExternalFilesDir(null) + "/.cache/";
            File file = new File(str);
            if (!file.exists()) {
                file.mkdir();
            }
            filesCacheDir = str;
        }
        return filesCacheDir;
    }

    public static String getHashName(String videoKey, boolean shortVideo) {
        if (shortVideo) {
            return BR.e(videoKey) + "_short";
        }
        return BR.e(videoKey);
    }
}
