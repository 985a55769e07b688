/*
 * Uploads each photo stored as offline. It reads the photos from the workout content provider,
 * wraps each as a GeotaggedPhotoBean with its file, timestamp, size and sample id, and sends them
 * all through Webservice. A static pending counter and a static flag, shared across instances,
 * keep a new intent from starting another batch until every listener has reported. A success marks
 * that photo online by its timestamp.
 */
package com.dradatro.android.results.service;

import android.app.IntentService;
import android.content.Intent;

import at.dradatro.server.comm.resources.data.assets.GeotaggedPhotoBean;

import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.tables.Photo;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.callbacks.NetworkListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PhotoUploadService extends IntentService {
	/**
	 * volatile makes a write from any callback thread visible to the check in onHandleIntent.
	 */
	private static volatile boolean uploading = false;
	private static final AtomicInteger pendingUploads = new AtomicInteger(0);

	public PhotoUploadService() {
		this("PhotoUploadService");
	}

	private PhotoUploadService(String name) {
		super(name);
	}

    @Override
    protected void onHandleIntent(Intent intent) {
    	if (!uploading) {
			List<Photo.Row> photos = WorkoutContentProviderManager.getInstance(this).getAllOfflinePhotos();
			List<GeotaggedPhotoBean> photoBeans = new ArrayList<>();

			for (Photo.Row photo : photos) {
				GeotaggedPhotoBean bean = new GeotaggedPhotoBean(new File(photo.fileName), 0, 0, 0, photo.timestamp, 0, 0, null, photo.width, photo.height);
				bean.setSampleId(photo.workoutSampleId);
				photoBeans.add(bean);
			}

			// The counter is set to the batch size before any upload starts. An empty batch leaves
			// uploading false, so the next intent queries again.
			pendingUploads.set(photoBeans.size());
			uploading = !photoBeans.isEmpty();
			for (GeotaggedPhotoBean photoBean : photoBeans) {
				Webservice.uploadPhoto(photoBean, new PhotoUploadListener(photoBean.getTimestamp()));
			}
		}
    }

    public final class PhotoUploadListener implements NetworkListener {
		private final long timestamp;

		public PhotoUploadListener(long timestamp) {
			this.timestamp = timestamp;
		}

		@Override
		public final void onError(int statusCode, Exception exception, String message) {
			// Errors also count down, so a failed photo does not hold the flag set; that photo is
			// simply not marked online.
			if (pendingUploads.decrementAndGet() <= 0) {
				PhotoUploadService.uploading = false;
			}
		}

		@Override
		public final void onSuccess(int statusCode, Object result) {
			// The photo is located by its timestamp, the only value this listener keeps.
			WorkoutContentProviderManager.getInstance(PhotoUploadService.this).setPhotoOnline(this.timestamp);
			if (pendingUploads.decrementAndGet() <= 0) {
				PhotoUploadService.uploading = false;
			}
		}
	}
}
