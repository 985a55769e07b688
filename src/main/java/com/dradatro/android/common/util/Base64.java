package com.dradatro.android.common.util;

import java.io.IOException;

/**
 * Base64 of a byte buffer, as the purchase verification sends the store's purchase token.
 */
public final class Base64 {

    private Base64() {
    }

    /**
     * Encodes the first length bytes of data as one line of standard Base64 (no line breaks).
     */
    public static String encode(int length, byte[] data) throws IOException {
        return android.util.Base64.encodeToString(data, 0, length, android.util.Base64.NO_WRAP);
    }
}
