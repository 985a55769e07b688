/*
 * Shrinks and rotates a freshly taken photo in place and describes it as a new Photo row that is
 * not deleted and not uploaded. The image is decoded twice from the file's Uri, first for its
 * bounds only and then at a reduced sample size. It is scaled so its longer side is 800 px,
 * rotated by its EXIF orientation and written back as JPEG over the same path. The stored file
 * size is read only after that rewrite.
 */
package com.dradatro.android.results.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.dradatro.android.common.util.AddPhotoHelper;
import com.dradatro.android.results.features.workout.db.tables.Photo$Row;
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset;

import java.io.File;
import java.io.InputStream;

public class ResultsAddPhotoUtils extends AddPhotoHelper {

    public ResultsAddPhotoUtils(String photoSource) {
        super(photoSource);
    }

    public final Photo$Row buildPhotoRow(Context context, String selectedTag, File photoFile) throws Throwable {
        // A single timestamp is used for both createdAt and updatedAt.
        long currentTimeInMillis = System.currentTimeMillis();
        String photoFilePath = photoFile.getAbsolutePath();
        Uri photoFileUri = Uri.fromFile(photoFile);
        int orientation = SevenDayTrialRuleset.getImageOrientation(context, photoFileUri);

        // Read the bounds first to choose a sample size
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream boundsStream = context.getContentResolver().openInputStream(photoFileUri);
        BitmapFactoryInstrumentation.decodeStream(boundsStream, null, options);
        if (boundsStream != null) {
            boundsStream.close();
        }
        int targetWidth = 800;
        // Decoding at a sample size near 800x800 keeps the full-size bitmap out of memory before
        // the exact scaling below.
        options.inSampleSize = SevenDayTrialRuleset.calculateInSampleSize(options, 800, 800);
        options.inJustDecodeBounds = false;
        InputStream bitmapStream = context.getContentResolver().openInputStream(photoFileUri);
        Bitmap decodedBitmap = BitmapFactoryInstrumentation.decodeStream(bitmapStream, null, options);
        if (bitmapStream != null) {
            bitmapStream.close();
        }
        int width = decodedBitmap.getWidth();
        int height = decodedBitmap.getHeight();
        int targetHeight;
        // Fit the longer side into 800 px, keeping the aspect ratio
        if (width < height) {
            // For example, a 1500x2000 decode gives targetWidth (int)(800*0.75) = 600 and
            // targetHeight 800, so both scale factors are 0.4.
            targetWidth = (int) (800 * ((float) width / height));
            targetHeight = 800;
        } else {
            // targetWidth keeps its 800 here, so a 2000x1500 decode yields 800x600 and a square
            // image yields 800x800.
            targetHeight = (int) (800 * ((float) height / width));
        }
        float scaleX = (float) targetWidth / width;
        float scaleY = (float) targetHeight / height;
        Matrix matrix = new Matrix();
        int rotation = SevenDayTrialRuleset.exifOrientationToDegrees(orientation);
        matrix.preScale(scaleX, scaleY);
        // preRotate places the rotation before the scale, so pixels are rotated first and then
        // scaled.
        matrix.preRotate(rotation);
        Bitmap scaledBitmap = Bitmap.createBitmap(decodedBitmap, 0, 0, width, height, matrix, true);
        // Quality 100 overwrites the original file at photoFilePath with the reduced image.
        SevenDayTrialRuleset.saveBitmapToFile(photoFilePath, scaledBitmap, Bitmap.CompressFormat.JPEG, 100);
        scaledBitmap.recycle();
        decodedBitmap.recycle();

        // The file length is measured after the save, so it reflects the rewritten JPEG.
        int[] sizeArray = {targetWidth, targetHeight, (int) new File(photoFilePath).length()};
        Photo$Row row = new Photo$Row();
        row.tag = selectedTag;
        row.createdAt = currentTimeInMillis;
        row.width = sizeArray[0];
        row.height = sizeArray[1];
        row.fileSize = sizeArray[2];
        row.filePath = photoFilePath;
        row.updatedAt = currentTimeInMillis;
        row.isDeleted = row.isUploaded = Boolean.FALSE;
        return row;
    }
}
