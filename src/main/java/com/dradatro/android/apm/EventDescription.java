package com.dradatro.android.apm;

/**
 * Immutable key/value pair, printed by toString as "key: value".
 */
public final class EventDescription {
    final String key;
    final Object value;

    @Override
    public final String toString() {
        return this.key + ": " + this.value;
    }

    public EventDescription(String str, Object str2) {
        this.key = str;
        this.value = str2;
    }
}
