package com.dradatro.android.common.data;

import at.dradatro.server.comm.resources.data.user.v2.UserSportDevice;

import com.dradatro.android.common.util.binding.SettingObservable;

/**
 * The user's Libra scale as settings (SettingObservable form of the user model's
 * user/model/data/LibraSettings: same keys). The settings User keeps it in step with the
 * server's device list.
 */
public final class LibraSettings {
    public final SettingObservable<String> firmwareVersion = new SettingObservable<>(String.class, "libraFirmwareVersion", "");
    public final SettingObservable<String> softwareVersion = new SettingObservable<>(String.class, "libraSoftwareVersion", "");
    public final SettingObservable<String> hardwareVersion = new SettingObservable<>(String.class, "libraHardwareVersion", "");
    public final SettingObservable<String> model = new SettingObservable<>(String.class, "libraModel", "");
    public final SettingObservable<String> manufacturer = new SettingObservable<>(String.class, "libraManufacturer", "");
    public final SettingObservable<String> deviceId = new SettingObservable<>(String.class, "libraDeviceId", "");
    public final SettingObservable<Boolean> syncedWithWebservice = new SettingObservable<>(Boolean.class, "libraSyncedWithWebservice", false);

    public boolean hasDeviceId() {
        return !deviceId.get().isEmpty();
    }

    /**
     * Takes the server's device; its version string holds "HW: x, SW: y, FW: z".
     */
    public void updateFromDevice(UserSportDevice device) {
        deviceId.setSynced(device.getUdid());
        model.setSynced(device.getName());
        manufacturer.setSynced(device.getVendor());
        if (device.getVersion() != null) {
            String[] values = device.getVersion().split(",");
            hardwareVersion.setSynced(parseValue(values, "HW:"));
            softwareVersion.setSynced(parseValue(values, "SW:"));
            firmwareVersion.setSynced(parseValue(values, "FW:"));
        }
        syncedWithWebservice.setSynced(true);
    }

    public void invalidateAll() {
        firmwareVersion.reset(true);
        softwareVersion.reset(true);
        hardwareVersion.reset(true);
        model.reset(true);
        manufacturer.reset(true);
        deviceId.reset(true);
        syncedWithWebservice.reset(true);
    }

    // The first entry containing fieldName, with spaces and fieldName stripped, or null.
    private static String parseValue(String[] values, String fieldName) {
        for (String value : values) {
            if (value.contains(fieldName)) {
                return value.replace(" ", "").replace(fieldName, "");
            }
        }
        return null;
    }
}
