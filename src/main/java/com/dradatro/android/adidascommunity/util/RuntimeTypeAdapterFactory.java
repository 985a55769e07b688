/*
 * Gson type adapter factory that returns null for every type token whose raw type is non-null,
 * which Gson takes to mean this factory does not handle that type.
 */
package com.dradatro.android.adidascommunity.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {
    @Override
    public final <R> TypeAdapter<R> create(Gson gson, TypeToken<R> typeToken) {
        if (typeToken.getRawType() == null) {
            Map<String, Class<?>> map = new LinkedHashMap<>();
            Map<Class<?>, String> map2 = new LinkedHashMap<>();
            throw null;
        }
        return null;
    }
}
