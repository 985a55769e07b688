/*
 * Runs on the IntentService worker thread: reads each photo row the workout database reports as
 * offline, wraps it in a GeotaggedPhotoBean and starts one web upload per bean. Two static fields,
 * shared by every instance, gate reentry: a count of uploads awaiting a callback and the flag that
 * makes later intents return at once. A success marks its photo online by timestamp; an error only
 * counts down.
 */
package com.dradatro.android.results.features.workout.afterworkout;

import android.app.IntentService;
import android.content.Intent;

import at.dradatro.server.comm.resources.data.assets.GeotaggedPhotoBean;

import com.dradatro.android.results.features.workout.db.WorkoutContentProviderManager;
import com.dradatro.android.results.features.workout.db.tables.Photo;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.callbacks.NetworkListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Uploads all photos that are not online yet.
 */
public class PhotoUploadService extends IntentService {

    /**
     * This flag is static, so it outlives each service instance. It is set once uploads start and
     * cleared when the last pending upload has reported back through a listener callback.
     */
    private static volatile boolean uploadInProgress = false;

    /**
     * Each listener decrements this once; the callback that brings it to zero clears
     * uploadInProgress.
     */
    private static final AtomicInteger pendingUploads = new AtomicInteger(0);

    public PhotoUploadService() {
        this("PhotoUploadService");
    }

    private PhotoUploadService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent is dropped, not queued; photos left offline wait for an intent that arrives
        // after the flag clears.
        if (uploadInProgress) {
            return;
        }

        List<Photo.Row> offlinePhotos = WorkoutContentProviderManager.getInstance(this).getAllOfflinePhotos();
        List<GeotaggedPhotoBean> beans = new ArrayList<>();
        for (Photo.Row offlinePhoto : offlinePhotos) {
            // Only file name, timestamp, width and height come from the row.
            GeotaggedPhotoBean photoBean = new GeotaggedPhotoBean(
                    new File(offlinePhoto.fileName),
                    0L,
                    0f,
                    0f,
                    offlinePhoto.timestamp,
                    0,
                    0,
                    null,
                    offlinePhoto.width,
                    offlinePhoto.height
            );

            photoBean.setSampleId(offlinePhoto.workoutSampleId);
            beans.add(photoBean);
        }

        // Set before the first upload starts so early callbacks count down from the full total; an
        // empty list leaves the flag false.
        pendingUploads.set(beans.size());
        uploadInProgress = !beans.isEmpty();
        for (GeotaggedPhotoBean bean : beans) {
            Webservice.uploadPhoto(bean, new PhotoUploadListener(bean.getTimestamp()));
        }
    }

    final class PhotoUploadListener implements NetworkListener {
        /**
         * Passed to setPhotoOnline on success to pick the photo row.
         */
        private final long timestamp;

        public PhotoUploadListener(long timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        public final void onError(int errorCode, Exception exception, String response) {
            if (pendingUploads.decrementAndGet() <= 0) {
                uploadInProgress = false;
            }
        }

        @Override
        public final void onSuccess(int statusCode, Object data) {
            WorkoutContentProviderManager.getInstance(PhotoUploadService.this).setPhotoOnline(timestamp);
            if (pendingUploads.decrementAndGet() <= 0) {
                uploadInProgress = false;
            }
        }
    }
}
