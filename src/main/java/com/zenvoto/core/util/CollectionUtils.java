/*
 * Merges one or more maps into a new HashMap, copying them in argument order, so the last map
 * holding a key supplies its value.
 */
package com.zenvoto.core.util;

import java.util.HashMap;
import java.util.Map;

public class CollectionUtils {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <K, V> Map<K, V> mergeMaps(Map<K, V>... maps) {
        Assert.notNull(maps, "Maps must not be null!");
        Assert.notEmpty(maps, "At least one argument must be provided!");
        Assert.noNullElements(maps, "Maps array cannot contain null elements!");

        Map<K, V> resultMap = new HashMap();
        // Example: merging {a=1} and then {a=2, b=3} gives {a=2, b=3}, since putAll overwrites a.
        for (int i = 0; i < maps.length; i++) {
            resultMap.putAll(maps[i]);
        }
        return resultMap;
    }
}
