/*
 * Builds a SampleError from one JSON error object. code, detail and status are copied as strings,
 * source goes through the context as ErrorSource, and meta is read only for one error code.
 */
package com.dradatro.android.network.sample.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dradatro.android.network.sample.legacy.data.errors.ErrorMeta;
import com.dradatro.android.network.sample.legacy.data.errors.ErrorSource;
import com.dradatro.android.network.sample.legacy.data.errors.LoadTooHighErrorMeta;
import com.dradatro.android.network.sample.legacy.data.errors.SampleError;

import java.lang.reflect.Type;

public class SampleErrorSerializer implements JsonDeserializer<SampleError> {
    @Override
    public SampleError deserialize(JsonElement json,
                                   Type typeOfT,
                                   JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        // code, detail and status must each be present; a missing key yields null from get, and
        // the getAsString call then fails.
        final String code = jsonObject.get("code").getAsString();
        final String detail = jsonObject.get("detail").getAsString();
        final String status = jsonObject.get("status").getAsString();

        JsonElement source = jsonObject.get("source");
        JsonElement meta = jsonObject.get("meta");

        SampleError sampleError = new SampleError();
        sampleError.setCode(code);
        sampleError.setDetail(detail);
        sampleError.setStatus(status);
        sampleError.setSource((ErrorSource) context.deserialize(source, ErrorSource.class));
        // Meta is read as LoadTooHighErrorMeta only when code equals SERVICE_UNAVAILABLE exactly.
        // For any other code it is null, even when the JSON carries a meta object.
        sampleError.setMeta(code.equals("SERVICE_UNAVAILABLE") ? (ErrorMeta) context.deserialize(meta, LoadTooHighErrorMeta.class) : null);
        return sampleError;
    }
}
