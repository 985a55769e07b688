/*
 * Copies any map into a new HashMap of strings. A null map gives an empty result rather than an
 * exception.
 */
package com.dradatro.android.crm.providers.zenvoto;

import java.util.HashMap;
import java.util.Map;

public final class CrmZenvotoProviderKt {
    public static final HashMap<String, String> toStringMap(Map<String, ? extends Object> map) {
        HashMap<String, String> stringMap = new HashMap<>(map != null ? map.size() : 0);
        if (map != null) {
            for (Map.Entry<String, ? extends Object> entry : map.entrySet()) {
                // String.valueOf turns a null value into the text "null", so the key is kept
                // rather than dropped.
                stringMap.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return stringMap;
    }
}
