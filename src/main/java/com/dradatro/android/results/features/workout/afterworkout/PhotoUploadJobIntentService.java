/*
 * Uploads each photo row that the store returns as offline, with one web request per row, and
 * marks a row online once the server returns an asset ID for it. onHandleWork builds a
 * GeotaggedPhotoBean from each row's file, sample ID, timestamp, width and height, with zero or
 * null for the other fields. It then sets the pending counter to the bean count and starts the
 * requests. Each PhotoUploadListener carries its row's timestamp and counts the shared counter
 * down on success or error, and the answer that brings the counter to zero clears
 * uploadInProgress.
 */
package com.dradatro.android.results.features.workout.afterworkout;

import android.content.Intent;

import androidx.core.app.ResultsJobIntentService;

import at.dradatro.server.comm.resources.data.assets.GeotaggedPhotoBean;
import at.dradatro.server.comm.resources.data.assets.GeotaggedPhotoBeanResponse;

import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager;
import com.dradatro.android.results.features.workout.db.tables.Photo;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.callbacks.NetworkListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PhotoUploadJobIntentService extends ResultsJobIntentService {
    // Set while upload requests are running; new work is skipped until the last one has answered.
    public static boolean uploadInProgress = false;

    /**
     * Counts requests not yet answered. decrementAndGet gives each answer its own value, so
     * exactly one answer sees the count reach zero.
     */
    private static final AtomicInteger pendingUploads = new AtomicInteger(0);

    @Override
    public final void onHandleWork(Intent intent) {
        if (uploadInProgress) {
            return;
        }

        List<Photo.Row> allOfflinePhotos = WorkoutSessionContentProviderManager.getInstance(this).getAllOfflinePhotos();
        ArrayList beans = new ArrayList();
        for (Photo.Row row : allOfflinePhotos) {
            beans.add(new GeotaggedPhotoBean(new File(row.fileName), row.workoutSampleId, Float.valueOf(0.0f), Float.valueOf(0.0f), row.timestamp.longValue(), 0, 0, null, row.width.intValue(), row.height.intValue()));
        }
        // The counter is set before any request starts. With 3 beans it starts at 3, and the
        // answers take it to 2, 1 and 0, where the last one clears the flag. With no rows it is
        // set to 0 and the loop does not run.
        pendingUploads.set(beans.size());
        for (Object obj : beans) {
            GeotaggedPhotoBean bean = (GeotaggedPhotoBean) obj;
            // The flag is set inside the loop, so a run with no offline rows never sets it.
            uploadInProgress = true;
            // The row's timestamp goes to the listener as the key that setPhotoOnline uses to find
            // the row.
            Webservice.uploadGeotaggedPhoto(bean, new PhotoUploadListener(bean.getTimestamp()));
        }
    }

    /**
     * One listener per request, holding the timestamp of the row it uploads.
     */
    public final class PhotoUploadListener implements NetworkListener {
        public final long timestamp;

        public PhotoUploadListener(long timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        public final void onError(int statusCode, Exception exception, String message) {
            // The stored row is left unchanged on error. Clearing the flag after the last answer
            // lets the next run proceed.
            if (pendingUploads.decrementAndGet() <= 0) {
                uploadInProgress = false;
            }
        }

        @Override
        public final void onSuccess(int statusCode, Object responseValue) {
            // A response of any other type updates no row but still counts as an answer below.
            if (responseValue instanceof GeotaggedPhotoBeanResponse) {
                GeotaggedPhotoBeanResponse response = (GeotaggedPhotoBeanResponse) responseValue;
                // Without an asset ID the row is left as it is, but the answer still counts
                // below.
                if (response.getAssetId() != null) {
                    WorkoutSessionContentProviderManager instance = WorkoutSessionContentProviderManager.getInstance(PhotoUploadJobIntentService.this);
                    int assetId = response.getAssetId();
                    // The row with this listener's timestamp is marked online with the returned
                    // asset ID.
                    instance.setPhotoOnline(timestamp, assetId);
                }
            }
            if (pendingUploads.decrementAndGet() <= 0) {
                uploadInProgress = false;
            }
        }
    }

}
