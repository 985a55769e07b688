/*
 * Holds a process-wide cache of device rows together with a content observer. destroy clears the
 * current instance, unregistering the observer if one is set and emptying the list, then drops the
 * static reference.
 */
package com.dradatro.android.user.model;

import android.content.Context;
import android.database.ContentObserver;

import com.dradatro.android.user.model.data.DradatroDevice;

import java.util.List;

public class DradatroDeviceCache {

    private static volatile DradatroDeviceCache instance;

    private Context context;
    private ContentObserver observer;

    private List<DradatroDevice.Row> cachedDevices;

    
    private void clearCache() {
        synchronized (this) {
            if (observer != null) {
                context.getContentResolver().unregisterContentObserver(observer);
            }
            cachedDevices.clear();
        }
    }

    public static void destroy() {
        DradatroDeviceCache current = instance;
        if (current == null) {
            return;
        }
        current.clearCache();
        instance = null;
    }
}
