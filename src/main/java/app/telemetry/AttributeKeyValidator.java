/*
 * Checks one attribute key and value as a BiConsumer, so it can be passed to a forEach over
 * attributes. The key is valid only if it is non-empty, at most 255 characters long and made
 * entirely of printable ASCII; otherwise an IllegalArgumentException is thrown. The value is
 * checked only for null.
 */
package app.telemetry;

import io.opentelemetry.api.common.AttributeKey;
import io.opentelemetry.sdk.resources.Resource;

import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.logging.Logger;

public final class AttributeKeyValidator implements BiConsumer {
    @Override
    public final void accept(Object obj, Object obj2) {
        // A key that is not an AttributeKey fails with ClassCastException before any check runs.
        AttributeKey attributeKey = (AttributeKey) obj;
        Logger logger = Resource.a;
        boolean valid = false;
        if (!attributeKey.getKey().isEmpty()) {
            String key = attributeKey.getKey();
            boolean printable = false;
            // Key must be at most 255 printable ASCII characters
            if (key.length() <= 255) {
                printable = true;
                for (int index = 0; index < key.length(); index++) {
                    char charAt = key.charAt(index);
                    // Printable ASCII runs from space (32) to tilde (126), so a key holding a tab
                    // (9) or an accented letter (233) is rejected.
                    if (charAt < ' ' || charAt > '~') {
                        printable = false;
                        break;
                    }
                }
            }
            if (printable) {
                valid = true;
            }
        }
        if (!valid) {
            throw new IllegalArgumentException("Attribute key should be a ASCII string with a length greater than 0 and not exceed 255 characters.");
        }
        // A null value throws NullPointerException with this message; its length and characters
        // are not checked here.
        Objects.requireNonNull(obj2, "Attribute value should be a ASCII string with a length not exceed 255 characters.");
    }
}
