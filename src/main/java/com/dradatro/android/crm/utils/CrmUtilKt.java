/*
 * Reads a JSON string field, giving null when the key is missing.
 */
package com.dradatro.android.crm.utils;

import org.json.JSONObject;

public final class CrmUtilKt {
    public static final String optStringOrNull(JSONObject json, String key) {
        return json.optString(key, null);
    }
}
