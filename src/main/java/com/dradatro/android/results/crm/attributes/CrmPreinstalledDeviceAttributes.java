/*
 * Records whether the app came preinstalled and, if so, whether the device maker is Huawei.
 */
package com.dradatro.android.results.crm.attributes;

import android.os.Build;

import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.crm.CrmAttributes;
import com.dradatro.android.results.ResultsApplication;

public class CrmPreinstalledDeviceAttributes extends CrmAttributes {
    public CrmPreinstalledDeviceAttributes(ResultsApplication context) {
        // Yields no when the app is not preinstalled; otherwise huawei on a case-insensitive
        // manufacturer match, else unknown.
        String preinstalledDevice = CommonUtils.isPreinstalled(context) ? Build.MANUFACTURER.equalsIgnoreCase("huawei") ? "huawei" : "unknown" : "no";
        attributes.put("preinstalled_device", preinstalledDevice);
    }
}
