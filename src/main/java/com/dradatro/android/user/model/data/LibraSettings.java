/*
 * Stores a Libra device's firmware, software and hardware versions, model, manufacturer, id and
 * sync flag as UserProperty values, each under its own key with an empty-string or false default.
 * Each property gets this object as its StorageProvider, and getStorage forwards to the wrapped
 * provider, so all of them share one storage. parseValue picks a single field out of an array of
 * text entries.
 */
package com.dradatro.android.user.model.data;

import com.dradatro.android.user.model.UserProperty;
import com.dradatro.android.user.model.storage.Storage;
import com.dradatro.android.user.model.storage.StorageProvider;

public final class LibraSettings implements StorageProvider {

    public final StorageProvider storageProvider;

    /**
     * The field initializers below run before this constructor body, so storageProvider is still
     * null while the properties are built, and getStorage works only after construction ends.
     */
    public LibraSettings(StorageProvider storageProvider) {
        this.storageProvider = storageProvider;
    }

    public final UserProperty<String> firmwareVersion = 
        new UserProperty<>(String.class, "libraFirmwareVersion", "", this);

    public final UserProperty<String> softwareVersion = 
        new UserProperty<>(String.class, "libraSoftwareVersion", "", this);

    public final UserProperty<String> hardwareVersion =
        new UserProperty<>(String.class, "libraHardwareVersion", "", this);

    public final UserProperty<String> model = 
        new UserProperty<>(String.class, "libraModel", "", this);

    public final UserProperty<String> manufacturer = 
        new UserProperty<>(String.class, "libraManufacturer", "", this);

    public final UserProperty<String> deviceId = 
        new UserProperty<>(String.class, "libraDeviceId", "", this);

    public final UserProperty<Boolean> syncedWithWebservice = 
        new UserProperty<>(Boolean.class, "libraSyncedWithWebservice", false, this);

    // Returns the first entry containing fieldName, with spaces and fieldName stripped, or null
    public final String parseValue(String[] values, String fieldName) {
        String result = null;
        for (String val : values) {
            if (val.contains(fieldName)) {
                result = val;
                break;
            }
        }

        if (result != null) {
            // For values {"Model: X 1"} and fieldName "Model:", the spaces are removed first,
            // giving "Model:X1", and then the name, giving "X1". Only the first matching entry is
            // used.
            return result.replace(" ", "").replace(fieldName, "");
        }

        return null;
    }

    @Override
    public Storage getStorage() {
        return storageProvider.getStorage();
    }
}
