/*
 * Reads JSON text assets stored under json_resources and extracts single top-level values from
 * them. The public helpers open an asset stream and pass it to readStreamAsString or
 * readJsonValue, which close it in their finally blocks through closeQuietly. Callers get a
 * string, a value or a fallback (null, "" or -1) instead of an exception.
 */
package com.dradatro.android.results.util;

import app.text.StringHelper;

import android.content.Context;
import android.util.JsonReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class AssetUtil {

    /**
     * A null stream is ignored, and any failure while closing is swallowed.
     */
    public static void closeQuietly(final InputStream fis) {
        if (fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
                e.getMessage();
            }
        }
    }

    public static String buildJsonPath(String jsonName) {
        return StringHelper.joinThree("json_resources/", jsonName, ".json");
    }

    /**
     * Decodes the stream as UTF-8 in 1024-char chunks. A read error ends the loop, and the text
     * read so far is returned. The stream is closed here, so the caller must not reuse it.
     */
    public static String readStreamAsString(final InputStream fis) {
        final int BUFFER_SIZE = 1024;

        Writer writer = new StringWriter();
        char[] buffer = new char[BUFFER_SIZE];

        try (Reader reader = new BufferedReader(new InputStreamReader(fis, "UTF-8"))) {
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Purposefully blank
        } finally {
            closeQuietly(fis);
        }
        return writer.toString();
    }

    /**
     * Returns null only when the asset cannot be opened; read errors give partial or empty text
     * instead.
     */
    public static String readJsonAsset(Context context, String jsonName) {
        try {
            return readStreamAsString(context.getAssets().open(buildJsonPath(jsonName)));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Scans the top-level object's names in order, skipping values until one equals key, then
     * reads that value as a String or an Integer. It returns "" when the key is missing, the type
     * is neither of these, or parsing fails, and it closes the stream in every case.
     */
    public static Object readJsonValue(final InputStream fis, final String key, final Class type) {
        Object result = "";

        try (JsonReader reader = new JsonReader(new InputStreamReader(fis))) {
            reader.beginObject();
            String property = "";
            while (reader.hasNext()) {
                property = reader.nextName();
                if (property.equals(key)) {
                    // the key has been found - there should be no need to look any further...
                    break;
                } else {
                    // the key has not yet been found, let's ignore the value of the current key
                    reader.skipValue();
                }
            }

            // This check is needed because the loop also ends when the names run out without a
            // match.
            if (property.equals(key)) {
                if (type == String.class) {
                    result = reader.nextString();
                } else if (type == Integer.class) {
                    result = reader.nextInt();
                }
            }
        } catch (Exception e) {
            // Purposefully blank
        } finally {
            AssetUtil.closeQuietly(fis);
        }

        return result;
    }

    public static int readJsonVersion(Context context, String jsonName) {
        InputStream fis = null;
        int version = -1;
        try {
            fis = context.getAssets().open(buildJsonPath(jsonName));
            // A missing key yields "", and casting that String to int throws ClassCastException,
            // which is caught as -1; an asset that cannot be opened also gives -1.
            version = (int) AssetUtil.readJsonValue(fis, "version", Integer.class);
        } catch (Exception e) {
            version = -1;
        } finally {
            AssetUtil.closeQuietly(fis);
        }
        return version;
    }

    /** A training plan asset's version (its "version" key). */
    public static int getTrainingPlanVersion(Context context, String jsonName) {
        return readJsonVersion(context, jsonName);
    }

    /** A training plan asset's "trainingPlanId", or null when the asset cannot be opened. */
    public static String getTrainingPlanId(Context context, String jsonName) {
        try {
            // When the key is absent this returns "", not null, because readJsonValue falls back
            // to an empty String.
            return (String) readJsonValue(context.getAssets().open(buildJsonPath(jsonName)), "trainingPlanId", String.class);
        } catch (IOException e) {
            return null;
        }
    }

    /** A training plan asset's JSON text. */
    public static String readTrainingPlanJson(Context context, String jsonName) {
        return readJsonAsset(context, jsonName);
    }
}
