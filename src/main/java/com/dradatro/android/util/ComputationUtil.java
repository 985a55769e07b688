package com.dradatro.android.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Util methods that implement heavy computations.
 */
public class ComputationUtil {
    /**
     * Creates a SHA1 hash value of the given string and returns it as a hex string.
     *
     * @param text text to generate the hash from
     * @return hash string, of length 40
     * @throws NoSuchAlgorithmException
     * @throws UnsupportedEncodingException
     */
    public static String sha1Hex(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md;
        md = MessageDigest.getInstance("SHA-1");
        byte[] sha1hash;
        // Hashes the UTF-8 bytes, so the result does not depend on the platform default charset.
        byte[] bytes = text.getBytes("UTF-8");
        md.update(bytes, 0, bytes.length);
        sha1hash = md.digest();

        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < sha1hash.length; i++) {
            int c = 0;
            // The shift and mask keep the high nibble even for negative bytes. E.g. byte 0xAB
            // gives 10 then 11, written as "ab".
            int hash = ((int) sha1hash[i] >>> 4) & 0x0F;
            // first the high, then the low nibble
            do {
                if ((0 <= hash) && (hash <= 9)) {
                    hexString.append((char) ('0' + hash));
                } else {
                    hexString.append((char) ('a' + (hash - 10)));
                }
                hash = ((int) sha1hash[i]) & 0x0F;
            } while (c++ < 1);
        }
        return hexString.toString();
    }
}
