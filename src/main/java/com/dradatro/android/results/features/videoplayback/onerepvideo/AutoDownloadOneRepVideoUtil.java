/*
 * Decides whether a one-rep video may download on its own by turning the stored setting string
 * back into an enum value and, for the Wi-Fi-only choice, checking the connection.
 */
package com.dradatro.android.results.features.videoplayback.onerepvideo;

import android.content.Context;

import com.dradatro.android.results.util.FileUtil;
import com.dradatro.android.results.util.ResultsUtils;

public class AutoDownloadOneRepVideoUtil {
    public static boolean shouldAutoDownload(Context context) {
        AutoDownloadOneRepVideoSetting downloadSetting = (AutoDownloadOneRepVideoSetting)
                FileUtil.stringToObject(AutoDownloadOneRepVideoSettings.getInstance().autoDownloadSetting.get());
        // Any other value returns false.
        return downloadSetting == AutoDownloadOneRepVideoSetting.ALWAYS
                || (downloadSetting == AutoDownloadOneRepVideoSetting.WIFI_ONLY
                && ResultsUtils.isWifiConnected(context));
    }
}
