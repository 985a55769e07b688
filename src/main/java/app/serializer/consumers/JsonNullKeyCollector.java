/*
 * Visits one JSON object entry per call. Keys whose value is JsonNull are appended to the list
 * passed in by the caller, and any other value is passed to the serializer. Each entry must be a
 * Map.Entry with a String key and a JsonElement value, or the casts throw.
 */
package app.serializer.consumers;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.dradatro.android.network.base.serializer.CommunicationSerializer;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class JsonNullKeyCollector implements Consumer {
    public final CommunicationSerializer serializer;
    public final List nullKeys;

    public JsonNullKeyCollector(CommunicationSerializer communicationSerializer, LinkedList linkedList) {
        this.serializer = communicationSerializer;
        this.nullKeys = linkedList;
    }

    @Override
    public final void accept(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        this.serializer.getClass();
        if (entry.getValue() instanceof JsonNull) {
            String key = (String) entry.getKey();
            this.nullKeys.add(key);
            return;
        }
        this.serializer.serialize((JsonElement) entry.getValue());
    }
}
