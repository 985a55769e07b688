/*
 * Converts the attributes of sample resources between Gson trees and attribute objects for the
 * shared resource serializer, and handles only the event-trace type. Each method first maps the
 * type string through SampleType.parse. Deserializing and serializing mirror each other: the trace
 * array is kept on the object as JSON text and turned back into an array on the way out, so [1,2]
 * becomes the string "[1,2]" and is written again as the array [1,2].
 */
package com.dradatro.android.network.sample.legacy.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.serializer.ResourceSerializer;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;
import com.dradatro.android.network.sample.legacy.data.trace.TraceAttributes;

public class BaseResourceSerializer extends ResourceSerializer {

    @Override
    public final Class<? extends Attributes> getAttributesType(String attributeType) {
        return SampleType.parse(attributeType).getAttributesClass();
    }

    @Override
    public final Attributes deserializeAttributes(String attributeType, JsonElement json, JsonDeserializationContext context) {
        if (SampleType.parse(attributeType) == SampleType.EVENT_TRACE) {
            TraceAttributes attributes = new TraceAttributes();
            JsonObject jsonAsObject = json.getAsJsonObject();

            attributes.setVersion(jsonAsObject.get("update_version").getAsLong());
            attributes.setTrace(jsonAsObject.get("trace").getAsJsonArray().toString());

            return attributes;
        }
        return null;
    }

    @Override
    public final JsonElement serializeAttributes(String attributeType, Attributes attributes, JsonSerializationContext context) {
        JsonObject jsonObject;
        if (SampleType.parse(attributeType) == SampleType.EVENT_TRACE) {
            jsonObject = new JsonObject();

            // The cast throws ClassCastException if an event-trace type arrives with another
            // attributes class.
            TraceAttributes traceAttributes = (TraceAttributes) attributes;
            jsonObject.addProperty("update_version", traceAttributes.getVersion());
            jsonObject.add("trace", new JsonParser().parse(traceAttributes.getTrace()));
        } else {
            jsonObject = null;
        }
        return jsonObject;
    }
}
