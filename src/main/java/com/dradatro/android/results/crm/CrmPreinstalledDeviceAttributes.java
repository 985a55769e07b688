/*
 * Builds a CRM attribute map with a single "preinstalled_device" entry, whose value comes from
 * MediaRouterThemeHelper.l1 on the context and from the device manufacturer.
 */
package com.dradatro.android.results.crm;

import android.content.Context;
import android.os.Build;

import androidx.mediarouter.app.MediaRouterThemeHelper;

import com.dradatro.android.crm.CrmAttributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrmPreinstalledDeviceAttributes extends CrmAttributes {
    public CrmPreinstalledDeviceAttributes(Context context) {
        super(new LinkedHashMap<>());
        Map<String, Object> map = this.attributes;
        // If l1 returns true on a device whose manufacturer is "HUAWEI" (case ignored), the value
        // is "huawei". If l1 returns true on any other device, it is "unknown". If l1 returns
        // false, it is "no".
        map.put("preinstalled_device", MediaRouterThemeHelper.l1(context) ? Build.MANUFACTURER.equalsIgnoreCase("huawei") ? "huawei" : "unknown" : "no");
    }
}
