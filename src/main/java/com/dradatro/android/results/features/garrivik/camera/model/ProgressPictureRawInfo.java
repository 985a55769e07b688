/*
 * Holds the encoded bytes of a progress picture along with a requested output size, two source
 * flags and an orientation, and turns them into a bitmap on demand. The Uri constructor first
 * reads the bytes and the orientation through the content resolver, then delegates to the
 * byte-array constructor, which rejects null data. Decoding samples the image down toward reqWidth
 * by reqHeight, may replace the orientation for landscape camera shots, and rotates the result
 * upright. The public orientation field is shared state that this decode overwrites, so
 * hasNormalOrientation can answer differently before and after a decode.
 */
package com.dradatro.android.results.features.garrivik.camera.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.dradatro.android.common.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@Instrumented
public class ProgressPictureRawInfo {

    private static final String TAG = ProgressPictureRawInfo.class.getSimpleName();
    public final byte[] data;
    private final int reqWidth;
    private final int reqHeight;
    private final boolean isFromFrontCamera;
    private final boolean isFromGallery;

    /**
     * Holds an ExifInterface orientation constant, not degrees. It is public and mutable, and
     * decodeAndRotateSampledBitmapFromData overwrites it for landscape camera images.
     */
    public int orientation;

    public ProgressPictureRawInfo(Context context, Uri uri, int reqWidth, int reqHeight, boolean isFromFrontCamera, boolean isFromGallery)
            throws BitmapNullException, FileNotFoundException, IOException {
        // The data and the orientation are both read before delegation because this() must come
        // first. An unreadable stream yields null data, which the delegated constructor turns into
        // BitmapNullException.
        this(readData(context, uri), reqWidth, reqHeight, isFromFrontCamera, isFromGallery, readOrientation(context, uri));
    }

    private static byte[] readData(Context context, Uri uri) {
        byte[] rawData;
        // try-with-resources closes the stream. Any IOException, whether from reading or from
        // closing, makes the method return null instead of propagating.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int nRead;
            // Copies the stream in 1 KB chunks into a growing buffer, so the whole image ends up
            // in memory whatever its length.
            byte[] rawDataBuffer = new byte[1024];
            while ((nRead = in.read(rawDataBuffer)) != -1) {
                buffer.write(rawDataBuffer, 0, nRead);
            }
            rawData = buffer.toByteArray();
        } catch (IOException e) {
            rawData = null;
        }
        return rawData;
    }

    private static int readOrientation(Context context, Uri uri) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;

        ContentResolver contentResolver = context.getContentResolver();

        // Asks the media store for its orientation column in degrees. The value is used only when
        // exactly one row comes back; otherwise the EXIF tag of the Uri's path is read.
        Cursor cur = contentResolver.query(uri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
        try {
            if (cur != null && cur.getCount() == 1) {
                cur.moveToFirst();
                int ori = cur.getInt(0);
                // 90, 180 and 270 map to the matching EXIF constants, so a row reporting 90 yields
                // ORIENTATION_ROTATE_90. A value of 0, or any other value, leaves
                // ORIENTATION_NORMAL.
                switch (ori) {
                    case 90:
                        orientation = ExifInterface.ORIENTATION_ROTATE_90;
                        break;
                    case 180:
                        orientation = ExifInterface.ORIENTATION_ROTATE_180;
                        break;
                    case 270:
                        orientation = ExifInterface.ORIENTATION_ROTATE_270;
                        break;
                }
            } else {
                // The fallback can only work when the Uri path names a readable file. A null or
                // empty path keeps the normal orientation.
                String path = uri.getPath();
                if (path != null && path.length() != 0) {
                    try {
                        ExifInterface exifInterface = new ExifInterface(path);
                        orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    } catch (IOException e) {
                        // unreadable EXIF data: keep the normal orientation
                    }
                }
            }
        } finally {
            if (cur != null) {
                cur.deactivate();
                cur.close();
            }
        }

        return orientation;
    }

    /**
     * Expects an angle in degrees, as produced by the switch in
     * decodeAndRotateSampledBitmapFromData, not an EXIF constant. It builds a new bitmap without
     * filtering.
     */
    private static Bitmap rotateBitmap(Bitmap scaledBitmap, int orientation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, false);
    }

    /**
     * Tries 32-bit colour first. On OutOfMemoryError it requests a collection and retries with
     * RGB_565, which uses 2 bytes per pixel instead of 4, so a 1000x1000 image needs about 2 MB
     * rather than 4 MB. A second failure propagates to the caller.
     */
    public Bitmap decodeAndRotateSampledBitmapFromData() {
        try {
            return decodeAndRotateSampledBitmapFromData(Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError oom) {
            // Consider this a last chance fallback with a smaller bitmap config.
            System.gc();
            return decodeAndRotateSampledBitmapFromData(Bitmap.Config.RGB_565);
        }
    }

    /**
     * Decodes the whole image at full resolution with no sampling and no rotation. The orientation
     * field plays no part here.
     */
    public Bitmap getFullSizeBitmap(Bitmap.Config preferredConfig) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = preferredConfig;

        return BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length, options);
    }

    public boolean hasNormalOrientation() {
        return orientation == ExifInterface.ORIENTATION_NORMAL;
    }

    public Bitmap decodeAndRotateSampledBitmapFromData(Bitmap.Config preferredConfig) {
        Bitmap scaledBitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;

        BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length, options);

        // The sample size is derived from the source bounds and the requested size.
        // inJustDecodeBounds must be reset afterwards, or the second decode would also return no
        // bitmap.
        options.inSampleSize = FileUtil.calculateInSampleSize(options, reqWidth, reqHeight);
        options.inPreferredConfig = preferredConfig;
        options.inJustDecodeBounds = false;

        scaledBitmap = BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length, options);

        // A camera shot (not a gallery pick) that decodes wider than tall overrides any
        // orientation passed in. For example, a 4000x3000 back-camera image gets
        // ORIENTATION_ROTATE_90 and a front-camera one gets ROTATE_270, while gallery images keep
        // the orientation that was read.
        if (options.outHeight < options.outWidth && !isFromGallery) {
            orientation = isFromFrontCamera ? ExifInterface.ORIENTATION_ROTATE_270 : ExifInterface.ORIENTATION_ROTATE_90;
        }

        // Translates the EXIF constant to degrees. Normal, flip and transpose values all fall to
        // 0, which skips rotation.
        int rotationAngle = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotationAngle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotationAngle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotationAngle = 270;
                break;
            default:
                break;
        }

        if (rotationAngle != 0) {
            Bitmap rotatedScaledBitmap = rotateBitmap(scaledBitmap, rotationAngle);
            // The sampled bitmap is recycled once the rotated copy exists, so the caller owns only
            // the returned bitmap.
            scaledBitmap.recycle();
            return rotatedScaledBitmap;
        }

        return scaledBitmap;
    }

    public ProgressPictureRawInfo(byte[] data, int reqWidth, int reqHeight, boolean isFromFrontCamera, boolean isFromGallery)
            throws ProgressPictureRawInfo.BitmapNullException {
        this(data, reqWidth, reqHeight, isFromFrontCamera, isFromGallery, ExifInterface.ORIENTATION_NORMAL);
    }

    public ProgressPictureRawInfo(byte[] data, int reqWidth, int reqHeight, boolean isFromFrontCamera, boolean isFromGallery, int orientation)
            throws ProgressPictureRawInfo.BitmapNullException {
        // Rejecting null here, which is what readData returns on a read failure, lets the decode
        // methods use data without checks.
        if (data == null) {
            throw new BitmapNullException();
        }

        this.data = data;

        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;

        this.isFromFrontCamera = isFromFrontCamera;
        this.isFromGallery = isFromGallery;

        this.orientation = orientation;
    }

    /**
     * Extends Throwable directly, so it is a checked type that catch (Exception) blocks do not
     * catch.
     */
    public static class BitmapNullException extends Throwable {
    }
}
