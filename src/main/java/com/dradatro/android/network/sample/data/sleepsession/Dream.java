/*
 * Holds one dream entry of a sleep session: a dream type, a free-text note and a timestamp. The
 * type is stored as its string code and turned back into a DreamType through the enum's lookup map
 * on every read, so a stored code that matches no constant reads back as null.
 */
package com.dradatro.android.network.sample.data.sleepsession;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import shared.text.builder.helper.StringBuilderFactory;

public final class Dream {

    public enum DreamType {
        GOOD("good"), NEUTRAL("neutral"), BAD("bad");

        /**
         * Filled once by the static block below from every constant, keyed by its exact code. That
         * makes parse an exact, case-sensitive match: "bad" gives BAD, while "Bad" gives null.
         */
        private static final Map<String, DreamType> lookup = new HashMap<>();

        static {
            for (DreamType dreamType : EnumSet.allOf(DreamType.class)) {
                lookup.put(dreamType.getType(), dreamType);
            }
        }

        public static DreamType parse(String dreamType) {
            return lookup.get(dreamType);
        }

        private final String type;

        private DreamType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    private String dreamType;
    private String note;

    private long timestamp;

    public DreamType getDreamType() {
        return dreamType == null ? null : DreamType.parse(dreamType);
    }

    public String getNote() {
        return note;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setDreamType(DreamType dreamType) {
        // Null clears the stored code, so getDreamType then returns null too.
        if (dreamType == null) {
            this.dreamType = null;
        } else {
            this.dreamType = dreamType.getType();
        }
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return StringBuilderFactory.newBuilder("DreamSample [dreamType=")
               .append(dreamType)
               .append(", notes=")
               .append(note)
               .append(", timestamp=")
               .append(timestamp)
               .append(']')
               .toString();
    }
}
