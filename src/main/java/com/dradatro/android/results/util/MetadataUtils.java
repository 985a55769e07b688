/*
 * Reads playback metadata from a MediaPlayer through reflection and keeps the result in one static
 * field shared by all callers. initMetadata fills that field and replaces it on each call, and
 * isInitialized reports whether it is set. hasMetadata and getBooleanMetadata find a method on the
 * stored object by name and call it with the given key, returning false when the reflective call
 * fails.
 */
package com.dradatro.android.results.util;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.dradatro.android.logging.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MetadataUtils {
    private static Object metadata;

    public static boolean hasMetadata(int key) {

        // The method is looked up again on every call, and the first declared method named "has"
        // is used. If metadata is still null, getClass throws NullPointerException.
        Method[] metadataMethods = metadata.getClass().getDeclaredMethods();
        Method hasMethod = null;
        for(Method method : metadataMethods) {
            if (TextUtils.equals(method.getName(), "has")) {
                hasMethod = method;
                break;
            }
        }

        try {
            return (boolean) hasMethod.invoke(MetadataUtils.metadata, key);
        } catch (IllegalAccessException e) {
            Logger.e("MetadataUtils", "isInitialized", e);
            return false;
        } catch (InvocationTargetException e) {
            Logger.e("MetadataUtils", "isInitialized", e);
            return false;
        }

    }

    public static void initMetadata(MediaPlayer mediaPlayer) {
        // look up MediaPlayer#getMetadata by reflection
        Method[] mediaPlayerMethods = MediaPlayer.class.getDeclaredMethods();

        Method getMetadataMethod = null;
        for(Method method : mediaPlayerMethods) {
            if (TextUtils.equals(method.getName(), "getMetadata")) {
                getMetadataMethod = method;
                break;
            }
        }

        // Lets the method be invoked even if it is not public. The two false arguments must match
        // the parameters of the first getMetadata found.
        getMetadataMethod.setAccessible(true);
        try {
            metadata = getMetadataMethod.invoke(mediaPlayer, false, false);
        } catch (IllegalAccessException e) {
            Logger.e("MetadataUtils", "init", e);
            // After a failure the field is reset, so isInitialized returns false.
            metadata = null;
        } catch (InvocationTargetException e) {
            Logger.e("MetadataUtils", "init", e);
            metadata = null;
        }
    }

    public static boolean isInitialized() {
        return metadata != null;
    }

    public static boolean getBooleanMetadata(int key) {
        Method[] metadataMethods = metadata.getClass().getDeclaredMethods();

        Method getBooleanMethod = null;
        for (Method method : metadataMethods) {
            if (TextUtils.equals(method.getName(), "getBoolean")) {
                getBooleanMethod = method;
                break;
            }
        }
        try {
            return (boolean) getBooleanMethod.invoke(metadata, key);
        } catch (IllegalAccessException e) {
            Logger.e("MetadataUtils", "getBoolean", e);
            return false;
        } catch (InvocationTargetException e) {
            Logger.e("MetadataUtils", "getBoolean", e);
            return false;
        }
    }
}
