/*
 * Provides static helpers around files and strings. A Serializable can be turned into Base64 text
 * with Java serialization and read back, a relative path for a progress picture can be built from
 * a timestamp, and an empty file can be created in place of any existing one. The string
 * conversions are inverses, and on failure they log the error and return null.
 */
package com.dradatro.android.results.util;

import android.content.Context;
import android.util.Base64;

import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.lite.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {

    public static String objectToString(Serializable object)
    {
        try
        {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // The stream is closed before toByteArray so that buffered serialization data reaches
            // bos.
            oos.close();

            // Base64.DEFAULT inserts line breaks into long output, and stringToObject decodes with
            // the same flag, which accepts them. A member that cannot be serialized raises
            // NotSerializableException, an IOException, so the method returns null.
            return new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));

        } catch (IOException e)
        {
            Logger.e("FileUtil", "objectToString", e);
        }
        return null;
    }

    /**
     * This helper method reads back a previously stored {@link Serializable},
     * that has been converted to a String with e.g {@link #objectToString(Serializable)}
     *
     * @param stringToReadFrom any String that has been previously created with {@link #objectToString(Serializable)}
     * @param <T> the generic type which is forced to be a {@link Serializable}
     * @return T restored from the String
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T stringToObject(String stringToReadFrom)
    {
        // Decoding runs outside the try. A malformed Base64 input therefore throws
        // IllegalArgumentException to the caller instead of returning null.
        byte[] inputbytes = Base64.decode(stringToReadFrom.getBytes(), Base64.DEFAULT);
        try
        {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(inputbytes));
            // Because T is erased, this cast only checks Serializable. A mismatch with the type
            // the caller expects throws at the caller's assignment.
            return (T)ois.readObject();

        } catch (IOException | ClassNotFoundException | ClassCastException e)
        {
            Logger.e("FileUtil", "objectToString", e);
        }

        return null;
    }

    public static String buildProgressPicPath(Context context, long timeInMillis, boolean isExternalStorage) {
        // The pattern starts with an underscore and ends with milliseconds, so two pictures taken
        // in the same second still get different names. The locale comes from the current resource
        // configuration.
        String bodyModificatorDateAsEscapedString = new SimpleDateFormat("_yyyy-MM-dd_HH-mm-ss_SSS", context.getResources().getConfiguration().locale).format(new Date(timeInMillis));

        String filename = bodyModificatorDateAsEscapedString + ".jpg";
        String directoryName;

        if (isExternalStorage) {
            directoryName = context.getResources().getString(R.string.external_pictures_directory);
        } else {
            directoryName = "Results Progress Pics";
        }

        // The result has the form separator, directory, separator, file name. It is a relative
        // path that the caller appends to a storage root.
        return File.separator + directoryName + File.separator + filename;
    }

    /**
     * Deletes any existing file, creates missing parent directories and then creates an empty
     * file. The boolean results are ignored, and any exception, including one for a path with no
     * parent, is only logged.
     */
    public static void createFile(File targetFile) {
        try {
            if (targetFile.exists()) {
                targetFile.delete();
            }
            File parentDirectory = targetFile.getParentFile();
            if (!parentDirectory.exists()) {
                parentDirectory.mkdirs();
            }
            targetFile.createNewFile();
        } catch (Exception e) {
            Logger.e("FileUtil", "createFile", e);
        }
    }
}
