/*
 * Computes the MD5 digest of a file's contents as a lowercase hex string, reading the file in 8 KB
 * chunks. Any failure yields null instead of an exception.
 */
package com.dradatro.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class MessageDigestUtil {
    /**
     * Caluclates the md5 checksum of the given file
     *
     * @return the hex md5 checksum
     */
    public static String md5Hex(File file) {
        // A null, missing or non-regular file, such as a directory, returns null without opening
        // anything.
        if (file != null && file.exists() && file.isFile()) {
            byte[] buffer = new byte[8192];
            int count;
            int i;
            // Stays null if opening, reading or digesting throws, because the catch leaves it
            // unset.
            String md5Hex = null;

            try (FileInputStream fis = new FileInputStream(file)) {
                MessageDigest digest = MessageDigest.getInstance("MD5");

                while ((count = fis.read(buffer)) != -1) {
                    digest.update(buffer, 0, count);
                }

                fis.close();

                byte[] byteArray = digest.digest();

                StringBuilder sb = new StringBuilder();

                for (i = 0; i < byteArray.length; i++) {
                    // The 0xFF mask removes sign extension, so a byte of -1 gives ff rather than
                    // ffffffff.
                    String hex = Integer.toHexString(0xFF & byteArray[i]);

                    // toHexString drops leading zeros, so byte 0x0A gives "a" and is padded to
                    // "0a"; this keeps the result at 32 characters for the 16-byte digest.
                    if (hex.length() == 1) {
                        sb.append('0');
                    }

                    sb.append(hex);
                }

                md5Hex = sb.toString();
            } catch (Exception e) {
                //silent
            }

            return md5Hex;
        } else {
            return null;
        }

    }
}
