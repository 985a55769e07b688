/*
 * Holds one persisted boolean setting, stored under "readExternalPermissionCheckDone" with default
 * false, that records the storage probe.
 */
package com.dradatro.android.photopicker;

import com.dradatro.android.common.util.binding.SettingObservable;

public enum PhotoPickerSettings {
    INSTANCE;
    
    public SettingObservable<Boolean> readExternalPermissionCheck = new SettingObservable<>(Boolean.class, "readExternalPermissionCheckDone", false, null);

    PhotoPickerSettings() {
    }
}
