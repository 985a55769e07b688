/*
 * Converts a byte array to lowercase hex, two characters per byte, high nibble first.
 */
package com.dradatro.android.webservice.utils;

public class Utils
{
    public static String toHexString(byte[] buffer)
    {
        if (buffer == null) {
            return null;
        }

        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < buffer.length; i++) {
            // The mask keeps only the high nibble even for negative bytes: -1 gives 15 here and 15
            // again at 311, so "ff".
            int c = buffer[i] >>> 4 & 0xf;
            for(int j = 0; j < 2; j++)
            {
                if (c >= 0 && c <= 9)
                    strBuf.append((char)(c + '0'));
                else
                    strBuf.append((char)(c - 10 + 'a'));
                c = buffer[i] & 0xf;
            }
        }
        return strBuf.toString();
    }
}
