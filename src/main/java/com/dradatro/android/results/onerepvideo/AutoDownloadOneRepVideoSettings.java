/*
 * Exposes one shared holder whose setting field stores the chosen auto-download mode as a String
 * under the KEY_AUTO_DOWNLOAD_ONE_REP_VIDEOS key. Callers reach it through getInstance, and
 * AutoDownloadOneRepVideoUtil turns the stored string back into the enum with
 * FileUtil.fromSettingValue.
 */
package com.dradatro.android.results.onerepvideo;

import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.results.util.FileUtil;

/**
 * Holds the auto-download preference. When nothing is stored, it defaults to ALWAYS, converted
 * through FileUtil.objectToString.
 */
public class AutoDownloadOneRepVideoSettings {
    private static volatile AutoDownloadOneRepVideoSettings instance;
    public SettingObservable<String> setting = new SettingObservable<>(
            String.class,
            "KEY_AUTO_DOWNLOAD_ONE_REP_VIDEOS",
            FileUtil.objectToString(AutoDownloadOneRepVideoSetting.ALWAYS)
    );

    /**
     * Package-private, so code outside this package has to go through getInstance.
     */
    AutoDownloadOneRepVideoSettings() {
    }

    public static AutoDownloadOneRepVideoSettings getInstance() {
        if (instance == null) {
            instance = new AutoDownloadOneRepVideoSettings();
        }
        return instance;
    }
}
