/*
 * Holds one dream entry: a type, a free-text note and a timestamp. The type is kept as its
 * lowercase wire string. setDreamType converts the enum to that text, and getDreamType parses it
 * back on each read.
 */
package com.dradatro.android.network.sample.legacy.data.sleepsession;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public final class Dream {

    public enum DreamType {
        GOOD("good"),
        NEUTRAL("neutral"),
        BAD("bad");

        /**
         * Maps each wire string to its constant and is filled once by the static block below.
         * parse is an exact, case-sensitive match, so "Good" or any unknown string gives null.
         */
        private static final Map<String, DreamType> lookup = new HashMap<>();

        static {
            for (DreamType s : EnumSet.allOf(DreamType.class))
                lookup.put(s.getType(), s);
        }

        private final String type;

        private DreamType(String type) {
            this.type = type;
        }

        public static DreamType parse(String type) {
            return lookup.get(type);
        }

        public String getType() {
            return this.type;
        }
    }

    private String dreamType;
    private String note;
    private long timestamp;

    /**
     * An unrecognized stored string yields null, the same as no type at all.
     */
    public DreamType getDreamType() {
        return this.dreamType == null ? null : DreamType.parse(this.dreamType);
    }

    public String getNote() {
        return this.note;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setDreamType(DreamType dreamType) {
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
        return "DreamSample [dreamType=" + this.dreamType + ", notes=" + this.note + ", timestamp=" + this.timestamp + ']';
    }
}
