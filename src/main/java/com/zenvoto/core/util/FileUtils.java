/*
 * Downloads an HTTPS resource into a randomly named file in the app cache directory and returns
 * that file's path, or deletes a file given its path. downloadToCache returns null when the
 * context or URL is missing, the URL is not HTTPS, or any IOException occurs.
 */
package com.zenvoto.core.util;

import android.content.Context;
import android.webkit.URLUtil;

import com.newrelic.agent.android.instrumentation.HttpInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class FileUtils {
    public static String downloadToCache(Context context, String urlString) {
        String resultPath = null;
        // Any non-HTTPS URL skips the download and returns null.
        if(urlString != null && context != null && URLUtil.isHttpsUrl(urlString)) {
            try {
                File cacheDir = context.getCacheDir();
                String fileName = UUID.randomUUID().toString();
                File file = new File(cacheDir, fileName);
                file.createNewFile();

                URL url = new URL(urlString);
                HttpURLConnection urlConnection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
                try {
                    urlConnection.setDoInput(true);
                    urlConnection.connect();

                    try (InputStream is = urlConnection.getInputStream();
                         FileOutputStream output = new FileOutputStream(file, false)) {

                        byte[] buffer = new byte[4 * 1024];
                        int read;
                        while ((read = is.read(buffer)) != -1) {
                            output.write(buffer, 0, read);
                        }
                        // The path is set only after the whole body has been copied, so an
                        // exception partway through still leaves null.
                        resultPath = file.toURI().toURL().getPath();
                    }
                } finally {
                    // Runs whether reading succeeds or fails, so the connection is always
                    // released.
                    urlConnection.disconnect();
                }
            } catch (IOException ignored) { }
        }
        return resultPath;
    }

    /**
     * Deletes an existing file, but a path that does not exist throws IllegalArgumentException
     * instead of being ignored.
     */
    public static void deleteFile(String path) {
        Assert.notNull(path, "Path must not be null!");

        File file = new File(path);
        if(file.exists()) {
            file.delete();
        }
        else {
            throw new IllegalArgumentException(String.format("File %s does not exists.", path));
        }
    }
}
