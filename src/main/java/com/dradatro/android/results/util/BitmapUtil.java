/*
 * Loads an image from a content Uri, scaled down to roughly the requested size, by making two
 * passes over the same Uri. The first pass decodes only the bounds; FileUtil then picks a sample
 * size, and the second pass decodes the pixels. A failure opening or decoding either stream
 * returns null.
 */
package com.dradatro.android.results.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.common.util.FileUtil;

import java.io.InputStream;

@Instrumented
public class BitmapUtil {

    public static Bitmap decodeSampledBitmap(final Uri selectedImage, final int reqWidth, final int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream imageStream = RtApplication.getInstance().getContentResolver().openInputStream(selectedImage)) {
            // With inJustDecodeBounds set, only the dimensions are filled into options and no
            // pixels are allocated.
            BitmapFactoryInstrumentation.decodeStream(imageStream, null, options);
        } catch (Exception e) {
            return null;
        }

        // Calculate inSampleSize
        options.inSampleSize = FileUtil.calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // A new stream is opened because the first one was consumed by the bounds pass.
        try (InputStream imageStream = RtApplication.getInstance().getContentResolver().openInputStream(selectedImage)) {
            return BitmapFactoryInstrumentation.decodeStream(imageStream, null, options);
        } catch (Exception e) {
            return null;
        }
    }
}
