/*
 * Converts sample resource attributes to and from JSON by sample type, resolving the type string
 * through SampleType.parse. Only EVENT_TRACE is handled in either direction; every other type
 * deserializes and serializes to null.
 */
package com.dradatro.android.network.sample.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.serializer.ResourceSerializer;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;
import com.dradatro.android.network.sample.data.trace.TraceAttributes;

public class BaseResourceSerializer
        extends ResourceSerializer {
    @Override
    public Class<? extends Attributes> getAttributesClass(final String type) {
        // The attributes class comes from the parsed SampleType, so the type-to-class mapping
        // lives in that enum, not here.
        return SampleType.parse(type).getAttributesClass();
    }

    @Override
    public Attributes deserializeAttributes(final String type,
                                            final JsonElement jsonElement,
                                            final JsonDeserializationContext jdc) {
        Attributes result = null;

        SampleType sampleType = SampleType.parse(type);
        if (sampleType == SampleType.EVENT_TRACE) {
            result = new TraceAttributes();
            // The trace array is stored as its JSON text, and update_version becomes the version.
            // Both keys must be present, because get on a missing key returns null.
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            ((TraceAttributes) result).setVersion(jsonObject.get("update_version").getAsLong());
            ((TraceAttributes) result).setTrace(jsonObject.get("trace").getAsJsonArray().toString());
        }

        return result;
    }
    @Override
    public JsonElement serializeAttributes(final String type,
                                           final Attributes attributes,
                                           final JsonSerializationContext jsc) {
        JsonElement result = null;

        SampleType sampleType = SampleType.parse(type);
        if(sampleType == SampleType.EVENT_TRACE){
            JsonObject traceJson = new JsonObject();
            traceJson.addProperty("update_version", ((TraceAttributes) attributes).getVersion());
            // Parses the stored text back into a JSON tree, so the output holds the array itself
            // and not a quoted string: a trace read as [1,2] is kept as "[1,2]" and written back
            // as [1,2].
            traceJson.add("trace", new JsonParser().parse(((TraceAttributes) attributes).getTrace()));
            result = traceJson;
        }
        return result;
    }
}
