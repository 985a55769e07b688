/*
 * Builds a SampleError from one error object of a response. Code, detail and status are read as
 * plain strings, while source and meta are handed back to the Gson context to deserialize into
 * their own classes.
 */
package com.dradatro.android.network.sample.legacy.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dradatro.android.network.sample.legacy.data.errors.ErrorSource;
import com.dradatro.android.network.sample.legacy.data.errors.LoadTooHighErrorMeta;
import com.dradatro.android.network.sample.legacy.data.errors.SampleError;

import java.lang.reflect.Type;

public class SampleErrorSerializer implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        // Code, detail and status are required; if one is absent, get returns null and getAsString
        // throws NullPointerException.
        String code = jsonObject.get("code").getAsString();
        String detail = jsonObject.get("detail").getAsString();
        String status = jsonObject.get("status").getAsString();
        JsonElement errorSource = jsonObject.get("source");
        JsonElement meta = jsonObject.get("meta");

        SampleError error = new SampleError();
        error.setCode(code);
        error.setDetail(detail);
        error.setStatus(status);
        error.setSource(context.deserialize(errorSource, ErrorSource.class));
        // Meta is typed only for SERVICE_UNAVAILABLE; with any other code, such as NOT_FOUND, it
        // stays null even when the JSON carries a meta object.
        error.setMeta(code.equals("SERVICE_UNAVAILABLE") ? context.deserialize(meta, LoadTooHighErrorMeta.class) : null);
        return error;
    }
}
