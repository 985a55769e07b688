package com.dradatro.android.results.features.workout.db.tables;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.mediarouter.app.MediaRouterThemeHelper;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.dradatro.android.network.resources.domain.BaseResource;
import com.dradatro.android.network.resources.domain.SharingPhotoNetwork;
import com.dradatro.android.results.sync.SyncableRow;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A photo row built from a content Uri, held only for syncing as a network resource.
 */
@Instrumented
public class SharingPhoto extends SyncableRow {

    /**
     * Read once when the class loads; every photo takes its owner id from this repo.
     */
    public static UserRepo userRepo = UserServiceLocator.getUserRepo();
    /**
     * The mimetype of the photo e.g. "image/png".
     */
    public String mimeType;
    /**
     * The height of the photo in pixel.
     */
    public Integer height;
    /**
     * The width of the photo in pixel.
     */
    public Integer width;
    /**
     * The title of the photo.
     */
    public String title;
    /**
     * The encoded image data of the photo.
     */
    public String encodedData;
    /**
     * The id of the user who owns the photo.
     */
    public Long userId;

    /**
     * Throws FileNotFoundException if the content resolver cannot open photoUri. The owner id is
     * read from userRepo at construction time, not at sync time.
     */
    public SharingPhoto(Context context, Uri photoUri, String title) throws FileNotFoundException {
        InputStream is = context.getContentResolver().openInputStream(photoUri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactoryInstrumentation.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }

        this.resourceId = MediaRouterThemeHelper.H();
        this.mimeType = "image/jpeg";
        this.height = bitmap.getHeight();
        this.width = bitmap.getWidth();
        this.title = title;
        this.userId = userRepo.userId.invoke();

        // The whole bitmap is compressed into memory at quality 100 before encoding, so memory use
        // grows with photo size.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        this.encodedData = MediaRouterThemeHelper.j(byteArray);
        // Must come after compress(); the bitmap's pixels are released here, and width and height
        // were already copied.
        bitmap.recycle();
    }

    /**
     * Sharing photos are not stored as content values.
     *
     * @return always null.
     */
    @Override
    public ContentValues toContentValues() {
        return null;
    }

    /**
     * Returns the {@link BaseResource} of this object.
     *
     * @return the {@link BaseResource} of this object.
     */
    @Override
    public BaseResource toDomainObject() {
        // The last argument is always passed as null.
        return new SharingPhotoNetwork(resourceId, this.userId, this.title, this.mimeType, this.height, this.width, this.encodedData, null);
    }
}
