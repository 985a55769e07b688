/*
 * Consumes one item per call, with kind choosing how target is used. Kind 0 treats target as a
 * JsonObject and removes the given String key from it. Any other kind treats target as a
 * CommunicationSerializer and serializes the given JsonElement.
 */
package app.serializer.consumers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dradatro.android.network.base.serializer.CommunicationSerializer;

import java.util.function.Consumer;

public final class JsonConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public JsonConsumer(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ((JsonObject) target).remove((String) obj);
                return;
            default:
                ((CommunicationSerializer) target).serialize((JsonElement) obj);
                return;
        }
    }
}
