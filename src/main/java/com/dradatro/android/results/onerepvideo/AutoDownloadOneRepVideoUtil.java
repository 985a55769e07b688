/*
 * Decides whether a one-rep video may be downloaded automatically by reading the stored mode and,
 * only for the Wi-Fi-only mode, checking the current connection.
 */
package com.dradatro.android.results.onerepvideo;

import android.content.Context;

import com.dradatro.android.results.util.FileUtil;
import com.dradatro.android.results.util.ResultsUtils;

public class AutoDownloadOneRepVideoUtil {
    public static boolean shouldAutoDownload(Context context) {
        final AutoDownloadOneRepVideoSetting autoDownloadSetting =
                (AutoDownloadOneRepVideoSetting) FileUtil.fromSettingValue(AutoDownloadOneRepVideoSettings.getInstance().setting.get());
        // NEVER or a null decoded value yields false, and short-circuiting means the Wi-Fi check
        // runs only when the mode is WIFI_ONLY.
        return
                autoDownloadSetting == AutoDownloadOneRepVideoSetting.ALWAYS
                        ||
                        (
                                autoDownloadSetting == AutoDownloadOneRepVideoSetting.WIFI_ONLY
                                        &&
                                        ResultsUtils.isWifiConnected(context)
                        );
    }
}
