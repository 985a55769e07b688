/*
 * Pairs a key with any value, printed by toString as the key, a colon and a space, then the value.
 */
package com.dradatro.android.apm;

public final class EventDescription {
    final String key;
    final Object value;

    @Override
    public final String toString() {
        return this.key + ": " + this.value;
    }

    public EventDescription(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
