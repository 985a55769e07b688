/*
 * Holds the raw bytes of one progress picture, taken from camera data or read from a Uri, with the
 * requested size, the camera facing and an EXIF-style orientation code. It turns them into a
 * downsampled, upright Bitmap on demand. decodeBitmap first tries a full-color decode and falls
 * back to RGB_565 after an OutOfMemoryError. decodeWithConfig samples the bytes down, may
 * overwrite orientation for landscape camera data, and then rotates the result.
 */
package com.dradatro.android.results.modules.garrivik.camera.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.dradatro.android.common.util.FileUtil;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.util.BitmapUtil;

public class ProgressPictureRawInfo
{
    private final boolean fromUri;
    private final boolean frontFacing;
    private final int reqHeight;
    private final int reqWidth;
    public final byte[] imageData;
    /**
     * Public and mutable: decodeWithConfig may replace it, so a later decode or any other reader
     * sees the updated code.
     */
    public int orientation;

    /**
     * Null data is rejected here, so every instance holds non-null bytes; the array is stored as
     * given.
     */
    private ProgressPictureRawInfo(@NonNull byte[] data, int reqWidth, int reqHeight, boolean frontFacing, boolean fromUri, int orientation) throws BitmapNullException {
        if (data == null) {
            throw new BitmapNullException();
        }
        this.imageData = data;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.frontFacing = frontFacing;
        this.fromUri = fromUri;
        this.orientation = orientation;
    }

    public ProgressPictureRawInfo(@NonNull byte[] data, int reqWidth, int reqHeight, boolean frontFacing) throws BitmapNullException {
        // Camera bytes start with orientation 1 and fromUri false, so decodeWithConfig may choose
        // the orientation from the picture's shape.
        this(data, reqWidth, reqHeight, frontFacing, false, 1);
    }

    public ProgressPictureRawInfo(DradatroBaseApplication context, Uri uri, int reqWidth, int reqHeight, boolean frontFacing) throws BitmapNullException {
        // The orientation comes from the Uri's EXIF data and fromUri is true, so that value is
        // kept as read.
        this(BitmapUtil.getBytesFromUri(context, uri), reqWidth, reqHeight, frontFacing, true, FileUtil.getExifOrientation(context, uri));
    }

    private Bitmap decodeWithConfig(Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options, which gives calculateInSampleSize
        // the size to scale down from.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(this.imageData, 0, this.imageData.length, options);
        options.inSampleSize = FileUtil.calculateInSampleSize(options, this.reqWidth, this.reqHeight);
        options.inPreferredConfig = config;
        options.inJustDecodeBounds = false;
        Bitmap photo = BitmapFactory.decodeByteArray(this.imageData, 0, this.imageData.length, options);
        // Landscape camera data gets the EXIF orientation matching the camera's facing
        if (options.outHeight < options.outWidth && !this.fromUri) {
            this.orientation = this.frontFacing ? 8 : 6;
        }
        int rotateBy = FileUtil.getRotationDegrees(this.orientation);
        if (rotateBy == 0) {
            return photo;
        }
        Log.d("THRI", "decodeAndRotateSampledBitmapFromData: " + rotateBy);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateBy);
        Bitmap rotatedPhoto = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, false);
        // The unrotated bitmap is recycled once the rotated copy exists, which frees its pixel
        // memory.
        photo.recycle();
        return rotatedPhoto;
    }

    public final Bitmap decodeBitmap() {
        try {
            return decodeWithConfig(Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            Logger.e("ProgressPictureRawInfo", "decodeAndRotateSampledBitmapFromData", e);
            System.gc();
            // A second OutOfMemoryError here is not caught and reaches the caller.
            return decodeWithConfig(Bitmap.Config.RGB_565);
        }
    }

    /**
     * This is a checked exception because it extends Throwable, so callers of both public
     * constructors must catch or declare it.
     */
    public static class BitmapNullException extends Throwable {
    }
}
