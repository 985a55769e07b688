/*
 * Queues a one-off WorkManager job that runs ImageDownloadWorker for one URL once the device has a
 * network connection.
 */
package com.dradatro.android.results.features.exercisev2.imagedownload;

import android.app.Application;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import kotlin.Pair;

/**
 * This class is responsible for triggering the image downloads
 */
public final class ImageDownloadManager {
    public final Application application;

    public ImageDownloadManager(Application application) {
        this.application = application;
    }
    public final void downloadImage(String url) {
        Pair[] pairs = new Pair[1];
        // KEY_INPUT_URL is the key ImageDownloadWorker reads. Renaming it on one side only would
        // make the worker find no URL and fail.
        pairs[0] = new Pair<>("KEY_INPUT_URL", url);
        Data.Builder dataBuilder = new Data.Builder();
        for (Pair pair : pairs) {
            dataBuilder.put((String) pair.getFirst(), pair.getSecond());
        }
        OneTimeWorkRequest requestActivity = new OneTimeWorkRequest.Builder(ImageDownloadWorker.class)
                .setInputData(dataBuilder.build())
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .build();
        // Each call enqueues a separate request with no unique name, so asking twice for the same
        // URL queues two jobs.
        WorkManager.getInstance(application).enqueue(requestActivity);
    }
}
