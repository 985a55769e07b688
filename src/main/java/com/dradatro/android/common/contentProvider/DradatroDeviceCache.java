package com.dradatro.android.common.contentProvider;

import android.content.Context;

import com.dradatro.android.common.models.DradatroDevice;
import com.dradatro.android.common.settings.User;

import java.util.LinkedList;
import java.util.List;

/**
 * In-memory copy of the signed-in user's sport-device rows (DradatroDevice table), read once and
 * dropped by invalidate() when the user changes. Used by UserContentProviderManager and the
 * settings User; the user model's user/model/DradatroDeviceCache is the same cache in the other
 * generation.
 */
public class DradatroDeviceCache {
    private static volatile DradatroDeviceCache instance;

    private final Context context;
    private List<DradatroDevice.Row> cachedDevices;

    private DradatroDeviceCache(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DradatroDeviceCache getInstance(Context context) {
        if (instance == null) {
            synchronized (DradatroDeviceCache.class) {
                if (instance == null) {
                    instance = new DradatroDeviceCache(context);
                }
            }
        }
        return instance;
    }

    public static void invalidate() {
        DradatroDeviceCache cache = instance;
        if (cache != null) {
            synchronized (cache) {
                cache.cachedDevices = null;
            }
        }
    }

    /**
     * @param includeDeleted whether rows stamped deleted (setDeviceDeleted keeps them) are returned
     */
    public synchronized List<DradatroDevice.Row> getAllDevices(boolean includeDeleted) {
        if (cachedDevices == null) {
            cachedDevices = UserContentProviderManager.getInstance(context).getDevices(User.getInstance().userId.get());
        }
        List<DradatroDevice.Row> result = new LinkedList<>();
        for (DradatroDevice.Row row : cachedDevices) {
            if (includeDeleted || row.getDeletedAt() == -1) {
                result.add(row);
            }
        }
        return result;
    }

    public DradatroDevice.Row getDevice(String udid) {
        for (DradatroDevice.Row row : getAllDevices(true)) {
            if (udid.equals(row.udid)) {
                return row;
            }
        }
        return null;
    }
}
