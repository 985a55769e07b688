/*
 * Gson exclusion strategy for writing JSON, driven by the JsonConverting field annotation.
 */
package com.dradatro.android.network.base.annotations;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class ExcludeStrategySerialize implements ExclusionStrategy
{
    @Override
    public boolean shouldSkipField(FieldAttributes f)
    {
        final JsonConverting jsonConverting = f.getAnnotation(JsonConverting.class);
        // Unannotated fields are kept; an annotated field is skipped only when its serialize() is
        // false.
        return jsonConverting != null && !jsonConverting.serialize();
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz)
    {
        return false;
    }
}
