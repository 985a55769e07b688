/*
 * Image helpers for a photo picker that read content through the context's ContentResolver.
 * createResizedPhoto finds the image orientation (media store column, with the EXIF tag as a
 * fallback), reads the bounds only, decodes a subsampled bitmap, scales the longer side down to
 * maxSize, rotates it, and writes an 80-quality JPEG to the target path. It returns the final
 * dimensions and the file size. The other public methods check format and minimum size or report
 * rotation. The methods that read images close their input streams in finally blocks via
 * closeQuietly.
 */
package com.dradatro.android.photopicker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;
import android.webkit.MimeTypeMap;

import com.dradatro.android.logging.Logger;
import com.dradatro.android.util.StringUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PhotoFileUtil {
    @Nullable
    protected static PhotoInfo createResizedPhoto(Uri uri, String targetPath, int maxSize, Context context) throws IOException {
        // Orientation comes from a separate query, so it is read before any stream is opened.
        int orientation = getOrientationFromUri(context, uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and
        // allocates no pixels.
        options.inJustDecodeBounds = true;
        // A missing URI throws FileNotFoundException, which propagates as the declared
        // IOException. This stream is used up by the bounds pass, so a second one is opened for
        // the real decode.
        InputStream boundsStream = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(boundsStream, null, options);
        } finally {
            closeQuietly(boundsStream);
        }

        // scale to size of maxSize
        int scale = 1;
        // The subsample factor comes from the shorter side. Example: 4000x3000 with maxSize 1000
        // gives 3000/1000 = 3. For 1200x900 it gives 0, which the decoder treats like 1.
        if (options.outHeight > maxSize || options.outWidth > maxSize) {
            if (options.outWidth > options.outHeight) {
                scale = (int) (options.outHeight / (float) maxSize);
            } else {
                scale = (int) (options.outWidth / (float) maxSize);
            }
        }
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;

        InputStream decodeStream = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(decodeStream, null, options);
        } finally {
            closeQuietly(decodeStream);
        }

        // decodeStream returns null for data it cannot decode; the caller then gets null and no
        // file is written.
        if (bitmap == null) {
            return null;
        }

        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();

        int dstWidth = srcWidth;
        int dstHeight = srcHeight;

        // The longer side is set to exactly maxSize and the other side keeps the aspect ratio,
        // truncated. Example: 2000x1500 with maxSize 1000 becomes 1000x750. Square images take the
        // else branch.
        if (srcWidth > maxSize || srcHeight > maxSize) {
            if (srcWidth < srcHeight) {
                dstHeight = maxSize;
                dstWidth = (int) (dstHeight * (srcWidth / (float) srcHeight));
            } else {
                dstWidth = maxSize;
                dstHeight = (int) (dstWidth * (srcHeight /  (float) srcWidth));
            }
        }
        // Both factors are 1 when the decoded bitmap already fits within maxSize.
        float scaleWidth = dstWidth / (float) srcWidth;
        float scaleHeight = dstHeight / (float) srcHeight;

        int rotate = 0;
        // Maps EXIF orientation codes 3, 6 and 8 to clockwise degrees. Any other code, including
        // mirrored ones, leaves rotate at 0.
        switch (orientation) {
            case 3:
                rotate = 180;
                break;
            case 6:
                rotate = 90;
                break;
            case 8:
                rotate = 270;
                break;
            case 1:
                rotate = 0;
                break;
        }

        Matrix matrix = new Matrix();
        matrix.preScale(scaleWidth, scaleHeight);
        matrix.preRotate(rotate);

        // createBitmap applies the scale and rotation matrix to the whole decoded bitmap;
        // filter=true smooths the scaling.
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);

        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        File targetFile = new File(targetPath);
        // mkdirs creates any missing folders. The path needs a parent part, because getParentFile
        // returns null for a bare file name.
        targetFile.getParentFile().mkdirs();
        // FileOutputStream replaces any existing file at targetPath.
        BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(targetFile));
        scaledBitmap.compress(compressFormat, 80, outStream);
        outStream.flush();
        outStream.close();
        // Both bitmaps are recycled only after the JPEG is flushed and closed, because compress
        // reads scaledBitmap's pixels.
        scaledBitmap.recycle();
        bitmap.recycle();

        // The size is read back from the written file and narrowed to int.
        int filesize = (int) new File(targetPath).length();
        PhotoInfo photoInfo = new PhotoInfo();
        // For quarter-turn rotations, the reported width and height swap. Example: 1000x750
        // rotated by 90 is reported as 750x1000.
        boolean swapped = rotate == 90 || rotate == 270;
        photoInfo.width = swapped ? dstHeight : dstWidth;
        photoInfo.height = swapped ? dstWidth : dstHeight;
        photoInfo.fileSize = filesize;
        return photoInfo;
    }

    /**
     * Checks if the provided image file is a JPG or a PNG image
     *
     * @param uri     the uri of the image, that should be checked
     * @param context the current context
     * @return true, if it is an image
     */
    public static boolean isImageFile(Uri uri, Context context) {
        // The MIME type is mapped to an extension; when there is none, the check falls back to the
        // end of the URI path.
        ContentResolver cR = context.getContentResolver();
        String mimeType = cR.getType(uri);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String extension = mime.getExtensionFromMimeType(mimeType);

        if (extension != null) {
            String formatuMime = StringUtil.toLowerCase(extension);
            // Only jpg, jpeg and png count as images.
            return formatuMime.equals("jpg") || formatuMime.equals("jpeg") || formatuMime.equals("png");
        } else {
            String formatuPath = StringUtil.toLowerCase(uri.getPath());
            return formatuPath.endsWith("jpg") || formatuPath.endsWith("jpeg") || formatuPath.endsWith("png");
        }
    }

    /**
     * Returns the raw EXIF orientation code read from a file path, or 1 (normal) when the context
     * or path is missing or the file cannot be read.
     */
    private static int getExifOrientation(Context context, String path) {
        if (context == null || path == null || path.length() == 0) {
            return 1;
        }

        int exifRotation = 1;
        try {
            ExifInterface exif = new ExifInterface(path);
            exifRotation = exif.getAttributeInt("Orientation", 1);
        } catch (IOException e) {
            Logger.e("PhotoFileUtil", "getOrientation", e);
        }
        return exifRotation;
    }

    /**
     * Checks if the provided image has a minimum size
     *
     * @param uri     the uri of the image, that should be checked
     * @param context the current context
     * @return true, if width and height are at least 300 pixels
     */
    public static boolean isMinimumSize(Uri uri, Context context) {
        // Only the bounds are decoded, so even large images cost no pixel memory.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream stream = openStream(uri, context);
        try {
            BitmapFactory.decodeStream(stream, null, options);
        } finally {
            closeQuietly(stream);
        }
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        // Both sides must reach 300; for example 400x250 returns false.
        return imageWidth >= 300 && imageHeight >= 300;
    }

    /**
     * Reads the media store's orientation column in degrees and converts it to the EXIF code that
     * createResizedPhoto expects. It falls back to the EXIF tag at the URI path when the query
     * gives no cursor or not exactly one row.
     */
    private static int getOrientationFromUri(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
        try {
            if ((cursor == null) || (cursor.getCount() != 1)) {
                return getExifOrientation(context, uri.getPath());
            }
            cursor.moveToFirst();

            switch (cursor.getInt(0)) {
                case 90:
                    return 6;
                case 180:
                    return 3;
                case 270:
                    return 8;
                default:
                    return 1;
            }
        } finally {
            // The cursor is closed in finally, so the early return that falls back to EXIF also
            // releases it.
            if (cursor != null) {
                cursor.deactivate();
                cursor.close();
            }
        }
    }

    /**
     * Returns the exif rotation of the image
     *
     * @param u the uri of the image, that should be rotated
     * @param c the current context
     * @return the rotation value in degrees
     */
    public static int getExifRotation(Uri u, Context c) {
        // Unlike createResizedPhoto, this returns signed degrees for rotateBitmap: -90 is the same
        // turn as 270 clockwise, and -180 the same as 180. Any exception while reading yields 0.
        InputStream stream = null;
        try {
            stream = openStream(u, c);
            ExifInterface ei = new ExifInterface(stream);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return -180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return -90;
                default:
                    return 0;
            }
        } catch (Exception exception) {
            return 0;
        } finally {
            closeQuietly(stream);
        }
    }

    /**
     * Logs close failures instead of throwing, so a failure in a finally block cannot replace the
     * method's real result or exception.
     */
    private static void closeQuietly(@Nullable InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            Logger.e("PhotoFileUtil", "closeQuietly", e);
        }
    }

    /**
     * Returns a new rotated bitmap sized to hold the whole turned image. The source is not
     * recycled, so the caller still owns it.
     */
    public static Bitmap rotateBitmap(@NonNull Bitmap bitmap, int rotationDegrees) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegrees);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }


    /**
     * Returns null when the URI cannot be opened, so callers must handle a null stream.
     */
    public static InputStream openStream(Uri u, Context c) {
        try {
            return c.getContentResolver().openInputStream(u);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
