/*
 * Reads a whole file into memory and hashes it, with SHA-1 written as uppercase hex through
 * toHexString and MD5 as lowercase two-digit hex. Both hash methods return an empty string for a
 * missing file or any error, so callers cannot tell those cases from each other by the result.
 */
package com.dradatro.android.content.util;

import com.dradatro.android.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public abstract class FileUtils {
    /**
     * The result is 40 uppercase hex characters for the 20-byte digest.
     */
    public static String getFileSha1(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return "";
            }
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(readFileBytes(file));
            return toHexString(messageDigest.digest());
        } catch (Exception e) {
            Logger.w("FileUtils", "getFileSha1");
            return "";
        }
    }

    public static String getFileMD5(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return "";
            }
            MessageDigest instance = MessageDigest.getInstance("MD5");
            // Hashes exactly file.length() bytes, the same count readFileBytes allocated.
            instance.update(readFileBytes(file), 0, (int) file.length());
            byte[] digest = instance.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                String hexString = Integer.toHexString(b & 255);
                // Integer.toHexString drops leading zeros, so byte 0x0A gives "a" and is padded to
                // "0a".
                while (hexString.length() < 2) {
                    StringBuilder padded = new StringBuilder();
                    padded.append("0");
                    padded.append(hexString);
                    hexString = padded.toString();
                }
                sb.append(hexString);
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.e("FileUtils", "getFileMD5", e);
            return "";
        }
    }

    /**
     * Each byte becomes two characters, high nibble first: byte -1 masks to 255 and gives "FF",
     * byte 0x3C gives "3C".
     */
    public static String toHexString(byte[] bytes) {
        char[] charArray = "0123456789ABCDEF".toCharArray();
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i] & 0xff;
            int index = i * 2;
            chars[index] = charArray[value >>> 4];
            chars[index + 1] = charArray[value & 15];
        }
        return new String(chars);
    }

    public static byte[] readFileBytes(File file) throws IOException {
        InputStream fileInputStream = new FileInputStream(file);
        // The buffer is sized from the file length cast to int, so the whole file is held in
        // memory at once.
        byte[] bytes = new byte[(int) file.length()];
        int offset = 0;
        while (offset < bytes.length) {
            // read may return fewer bytes than asked, so the loop keeps filling from the current
            // offset until the buffer is full or the stream ends.
            int read = fileInputStream.read(bytes, offset, bytes.length - offset);
            if (read < 0) {
                break;
            }
            offset += read;
        }
        // Reaching the end before the buffer is full, as when the file shrank after its length was
        // read, leads to an IOException.
        if (offset >= bytes.length) {
            fileInputStream.close();
            return bytes;
        }
        try {
            fileInputStream.close();
        } catch (Exception ignored) {
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Could not completely read file ");
        sb.append(file.getName());
        throw new IOException(sb.toString());
    }
}
