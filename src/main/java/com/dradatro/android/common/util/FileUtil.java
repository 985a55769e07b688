/*
 * File, image and storage helpers with no shared state. The image path runs from saveResizedImage
 * through getImageOrientation (MediaStore row, or else readExifOrientation), calculateInSampleSize
 * and exifOrientationToDegrees to saveBitmap, producing a rotated JPEG whose longer side is 800
 * pixels. The remaining methods build paths under app or external storage, check external storage
 * state, and create or delete files and directories one level deep.
 */
package com.dradatro.android.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.annotation.IntRange;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.logging.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil
{

    /**
     * Tries to read the orientation from the content resolver first. If this fails, it falls
     * back to the EXIF data of the file
     *
     */
    public static int getImageOrientation(Context context, Uri imageUri)
    {
        ContentResolver contentResolver = context.getContentResolver();

        String[] columns = new String[]
        { MediaStore.Images.ImageColumns.ORIENTATION };
        Cursor cursor = contentResolver.query(imageUri, columns, null, null, null);
        try
        {
            // Only exactly one row is used; a null cursor, no row or several rows fall back to
            // EXIF. MediaStore gives degrees, which are mapped to EXIF constants so that both
            // branches return the same kind of value; any other degree counts as normal.
            if (cursor != null && cursor.getCount() == 1)
            {
                cursor.moveToFirst();
                int rotation = cursor.getInt(0);
                switch (rotation)
                {
                    case 90:
                        return ExifInterface.ORIENTATION_ROTATE_90;
                    case 180:
                        return ExifInterface.ORIENTATION_ROTATE_180;
                    case 270:
                        return ExifInterface.ORIENTATION_ROTATE_270;
                    default:
                        return ExifInterface.ORIENTATION_NORMAL;
                }
            }
            else
            {
                // The URI's path is read as a file path; if ExifInterface cannot open it,
                // readExifOrientation logs the error and returns ORIENTATION_NORMAL.
                String realPath = imageUri.getPath();
                return readExifOrientation(context, realPath);
            }
        }
        finally
        {
            CursorHelper.closeCursor(cursor);
        }
    }

    public static int[] saveResizedImage(Uri uri, String path, Context context) throws IOException
    {
        int maxResolution = 800;
        int orientation = getImageOrientation(context, uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight, without allocating
        // pixels. That pass consumes the stream, so the second decode opens a new one.
        options.inJustDecodeBounds = true;
        InputStream boundsStream = context.getContentResolver().openInputStream(uri);
        try
        {
            BitmapFactoryInstrumentation.decodeStream(boundsStream, null, options);
        }
        finally
        {
            if (boundsStream != null) boundsStream.close();
        }

        // For example, a 3000x4000 photo gets sample size round(3000 / 800) = 4 and decodes to
        // about 750x1000.
        options.inSampleSize = calculateInSampleSize(options, maxResolution, maxResolution);
        options.inJustDecodeBounds = false;

        InputStream imageStream = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try
        {
            bitmap = BitmapFactoryInstrumentation.decodeStream(imageStream, null, options);
        }
        finally
        {
            if (imageStream != null) imageStream.close();
        }

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int targetWidth;
        int targetHeight;

        // The longer side becomes 800 and the other keeps the aspect ratio, so 750x1000 gives
        // 600x800 with both scale factors 0.8; images smaller than 800 are scaled up.
        if (bitmapWidth < bitmapHeight)
        {
            targetHeight = maxResolution;
            targetWidth = (int) (maxResolution * ((float) bitmapWidth / (float) bitmapHeight));
        }
        else
        {
            targetWidth = maxResolution;
            targetHeight = (int) (maxResolution * ((float) bitmapHeight / (float) bitmapWidth));
        }

        float scaleWidth = ((float) targetWidth) / bitmapWidth;
        float scaleHeight = ((float) targetHeight) / bitmapHeight;

        Matrix matrix = new Matrix();
        // The EXIF rotation and the scale go into one matrix, so createBitmap with filtering does
        // both in a single pass.
        int degrees = exifOrientationToDegrees(orientation);
        matrix.preScale(scaleWidth, scaleHeight);
        matrix.preRotate(degrees);

        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        FileUtil.saveBitmap(path, scaledBitmap, Bitmap.CompressFormat.JPEG);
        scaledBitmap.recycle();
        bitmap.recycle();

        // Width and height are the sizes before rotation, so a 90 or 270 degree image is saved
        // with its sides swapped; the third value is the JPEG size in bytes.
        return new int[]
        { targetWidth, targetHeight, (int) new File(path).length() };
    }

    private static int readExifOrientation(Context context, String imagePath)
    {
        int result = ExifInterface.ORIENTATION_NORMAL;

        // A null context, a null or empty path, or an IOException all yield ORIENTATION_NORMAL.
        if (context != null && imagePath != null && imagePath.length() != 0)
        {
            try
            {
                ExifInterface exif = new ExifInterface(imagePath);
                result = exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
            }
            catch (IOException e)
            {
                Logger.e("FileUtil", "getOrientation", e);
            }
        }

        return result;
    }

    @IntRange(from = 0, to = 270)
    public static int exifOrientationToDegrees(int exifOrientation)
    {
        switch (exifOrientation)
        {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;

            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;

            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;

            // Flipped and transposed orientations, and unknown values, map to 0.
            default:
                return 0;
        }
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int maxResolutionWidth, int maxResolutionHeight)
    {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > maxResolutionHeight || width > maxResolutionWidth)
        {

            // The shorter side sets the factor: 4000x3000 with a limit of 800 gives round(3000 /
            // 800) = 4. A short side under 400, as in 1000x300, rounds to 0, which BitmapFactory
            // treats as 1.
            if (width > height)
                inSampleSize = Math.round((float) height / (float) maxResolutionHeight);
            else
                inSampleSize = Math.round((float) width / (float) maxResolutionWidth);

        }

        return inSampleSize;
    }

    public static boolean isExternalStorageAvailable()
    {
        // Any exception from the state query leaves stat null, which reports storage as
        // unavailable.
        String stat = null;
        try
        {
            stat = Environment.getExternalStorageState();
        }
        catch (Exception e)
        {
        }
        // The listed states mean unavailable; any other state, such as mounted, counts as
        // available.
        return stat != null && !stat.equals(Environment.MEDIA_NOFS) && !stat.equals(Environment.MEDIA_REMOVED) && !stat.equals(Environment.MEDIA_UNMOUNTED)
                && !stat.equals(Environment.MEDIA_MOUNTED_READ_ONLY) && !stat.equals(Environment.MEDIA_SHARED);
    }

    public static File createLogFile(Context context)
    {
        String fileName = "%s.log";
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd__hh_mm_ss", Locale.US);
        fileName = String.format(fileName, format.format(new Date()));

        String logsDirPath = context.getFilesDir().getAbsolutePath() + File.separator + "logs";

        String logFilePath = logsDirPath + File.separator + fileName;

        // Only a File object is returned; neither the logs directory nor the file is created here.
        return new File(logFilePath);
    }

    public static boolean deleteFile(String pathToFile)
    {
        File file = new File(pathToFile);
        // For a missing file, its parent directories are created and that result is returned; for
        // an existing file, the delete result is returned.
        if (!file.exists())
        {
            int lastSeparator = pathToFile.lastIndexOf(File.separator);
            String path = pathToFile.substring(0, lastSeparator);
            if (!createDirectories(path)) return false;
        }
        else if (file.exists())
        {
            return file.delete();
        }
        return true;
    }

    public static boolean createDirectories(String path)
    {
        try
        {
            // mkdirs returns false when nothing was created, including when the directory already
            // exists; exceptions such as a SecurityException also give false.
            return new File(path).mkdirs();
        }
        catch (Exception e)
        {
        }
        return false;
    }

    /**
     * Readies path for a download written in appended chunks: creates its directories when the
     * file does not exist yet, else deletes the earlier file (as util.DownloadManager does inline).
     */
    public static void prepareFile(String path)
    {
        File file = new File(path);
        if (!file.exists())
        {
            createDirectories(path.substring(0, path.lastIndexOf(File.separator)));
        }
        else
        {
            file.delete();
        }
    }

    public static float getExternalStorageFreeMegabytes()
    {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Casting before multiplying keeps the byte count in a long: 4096-byte blocks times
        // 1,000,000 blocks is 4,096,000,000, past int range. Dividing by 1048576 gives about 3906
        // MB.
        return (long) statFs.getBlockSize() * statFs.getAvailableBlocks() / 1048576F;
    }

    public static String getFilesDirPath(Context context)
    {
        if (context == null) return null;

        return context.getFilesDir().getPath();
    }

    public static String getCacheDirPath(Context context)
    {
        if (context == null) return null;

        return context.getCacheDir().getPath();
    }

    public static void saveBitmap(String path, Bitmap bitmap, Bitmap.CompressFormat compressFormat) throws IOException
    {
        File outputFile = new File(path);
        // Parent directories are created first, and the stream is closed in finally even if
        // compress throws. Quality 100 is ignored by lossless PNG.
        outputFile.getParentFile().mkdirs();

        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outputFile));
        try
        {
            bitmap.compress(compressFormat, 100, bos);
            bos.flush();
        }
        finally
        {
            bos.close();
        }
    }

    public static boolean deleteFileOrDirectory(File file)
    {
        // Only direct children are deleted, so a non-empty subdirectory stays and the directory
        // itself then cannot be removed; the result is true in every case.
        if (file.isDirectory())
        {
            for (File child : file.listFiles())
            {
                child.delete();
            }
        }

        file.delete();
        return true;
    }

    public static boolean directoryHasFiles(String path)
    {
        if (path != null && path.length() > 0)
        {
            // Paths with these sdcard prefixes first require external storage to be available; a
            // missing path or a plain file gives false.
            if (path.startsWith("/mnt/sdcard") || path.startsWith("/sdcard"))
            {
                if (!isExternalStorageAvailable()) return false;
            }

            File file = new File(path);
            return file.exists() && file.isDirectory() && file.listFiles().length > 0;
        }
        return false;
    }

    public static void deleteDirectory(String path)
    {
        if (path == null || path.length() == 0) return;

        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) return;

        // The pattern .* matches every name, so all direct children are removed. The final delete
        // succeeds only if none of them was a non-empty directory.
        deleteFilesMatching(path != null ? new File(path) : file, ".*");
        file.delete();
        return;
    }

    private static void deleteFilesMatching(File path, final String pattern)
    {
        if (!path.exists() || !path.isDirectory()) return;

        // String.matches tests the whole file name against the regex.
        File[] files = path.listFiles(new FilenameFilter()
        {

            @Override
            public boolean accept(File dir, String filename)
            {
                return filename.matches(pattern);
            }
        });
        if (files == null || files.length == 0) return;

        for (File file : files)
        {
            file.delete();
        }
    }

    public static final String getExternalStoragePath()
    {
        if (!isExternalStorageAvailable()) return null;

        final File file = Environment.getExternalStorageDirectory();
        // Returns null when storage is missing or not writable.
        if (file == null || !file.exists() || !file.canWrite()) return null;

        return file.getPath();
    }
}
