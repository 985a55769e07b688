/*
 * Lazily creates and holds the single shared CommonSettings.
 */
package com.dradatro.android.common.settings;

public abstract class Settings {

    /**
     * Volatile so that a thread skipping the lock still sees a fully constructed instance.
     */
    public static volatile CommonSettings commonSettings;

    public static CommonSettings getCommonSettings() {
        // Double-checked locking: the lock is taken only while the instance is still null, and the
        // second check stops two racing threads from each building one.
        if (commonSettings == null) {
            synchronized (Settings.class) {
                if (commonSettings == null) {
                    commonSettings = new CommonSettings();
                }
            }
        }
        return commonSettings;
    }

}
