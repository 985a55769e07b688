/*
 * Holds the fields of one analytics promotion as a map from short keys to values. The setters
 * write into that map through put, and each returns the same object so calls can chain. Calling a
 * setter again for the same field replaces the earlier value. zzdk copies the map with a
 * caller-chosen prefix on each key and leaves the stored map untouched, while toString hands the
 * map to zzh.zzq.
 */
package com.google.android.gms.analytics.ecommerce;

import com.google.android.gms.analytics.zzh;
import com.google.android.gms.common.internal.zzbq;

import java.util.HashMap;
import java.util.Map;

public class Promotion {
    public static final String ACTION_CLICK = "click";
    public static final String ACTION_VIEW = "view";
    private static char[] encodedChars;
    private static int rotorA = 0;
    private static int rotorB = 1;
    /**
     * This map is shared by all the setters and read by toString and zzdk. Its keys can only be
     * "cr", "id", "nm" and "ps". Values may be null, since HashMap accepts null values.
     */
    private Map<String, String> zzdpn;

    static {
        initEncodedData();
    }

    public Promotion() {
        this.zzdpn = new HashMap();
    }

    static void initEncodedData() {
        encodedChars = new char[]{'1', 'g', 'g', 'g', 'j'};
    }

    /**
     * The name is checked before storing, but the value is stored as given, null included.
     */
    private final void put(String name, String value) {
        zzbq.checkNotNull(name, "Name should be non-null");
        this.zzdpn.put(name, value);
    }

    // Decodes a slice of encodedChars; the rotor fields only carry the decoder's internal state.
    private static String decodeString(int[] params, boolean reverse, byte[] masks) {
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        int state;
        char[] chars = new char[length];
        System.arraycopy(encodedChars, offset, chars, 0, length);

        if (masks != null) {
            state = rotorA + 83;
            rotorB = state % 128;
            boolean checkFirst = true;
            if (state % 2 != 0) {
                state = rotorB + 117;
                rotorA = state % 128;
                checkFirst = state % 2 == 0;
            }
            char[] decoded = new char[length];
            char previous = '\0';
            for (int i = 0; i < length; i++) {
                if (i > 0 || checkFirst) {
                    state = rotorA + 77;
                    rotorB = state % 128;
                }
                // Each char is doubled, optionally gets its low bit from the mask, and is chained to the previous one
                if (masks[i] == 1) {
                    decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                } else {
                    decoded[i] = (char) ((chars[i] << 1) - previous);
                }
                previous = decoded[i];
            }
            chars = decoded;
        }

        if (rotation > 0) {
            state = rotorA + 21;
            rotorB = state % 128;
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
        }

        if (reverse) {
            state = rotorB + 111;
            rotorA = state % 128;
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = chars[length - i - 1];
            }
            chars = reversed;
            state = rotorA + 71;
            rotorB = state % 128;
        }

        if (shift > 0) {
            state = rotorA + 103;
            rotorB = state % 128;
            boolean checkFirst = state % 2 != 0;
            for (int i = 0; i < length; i++) {
                if (i > 0 || checkFirst) {
                    state = rotorA + 23;
                    rotorB = state % 128;
                }
                chars[i] -= shift;
            }
        }

        return new String(chars);
    }

    /**
     * Returns this so calls can chain, e.g. new Promotion().setId("P1").setName("Sale") stores
     * "id" and "nm" on one object.
     */
    public Promotion setCreative(String creative) {
        put("cr", creative);
        return this;
    }

    public Promotion setId(String id) {
        put("id", id);
        return this;
    }

    public Promotion setName(String name) {
        put("nm", name);
        return this;
    }

    public Promotion setPosition(String position) {
        put("ps", position);
        return this;
    }

    @Override
    public String toString() {
        // The result is whatever zzh.zzq makes of the field map; no formatting happens here.
        return zzh.zzq(this.zzdpn);
    }

    /**
     * Builds a new map on each call, so changes to the result never reach the stored fields. For
     * example, with prefix "promo1" the entry "id" -> "P1" becomes "promo1id" -> "P1".
     */
    public final Map<String, String> zzdk(String prefix) {
        Map<String, String> result = new HashMap();
        String str;
        String str2;
        for (Map.Entry<String, String> entry : this.zzdpn.entrySet()) {
            // String.valueOf turns a null prefix into the text "null", so every key then starts
            // with "null".
            str = String.valueOf(prefix);
            str2 = String.valueOf((String) entry.getKey());
            // An empty key would leave only a copy of the prefix. The setters never store an empty
            // key, so the concat branch is the one taken.
            if (str2.length() != 0) {
                str = str.concat(str2);
            } else {
                str = new String(str);
            }
            result.put(str, entry.getValue());
        }
        return result;
    }
}
