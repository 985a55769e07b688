/*
 * Asks ExerciseVideoDownloadManager to cancel its downloads and posts a sticky VideoDownloadEvent,
 * which subscribers that register later still receive. It then removes the notification with id
 * 354.
 */
package com.dradatro.android.results.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import com.dradatro.android.results.events.VideoDownloadEvent;
import com.dradatro.android.results.videodownload.ExerciseVideoDownloadManager;

import org.greenrobot.eventbus.EventBus;

public class VideoDownloadCancelService extends IntentService {
    public VideoDownloadCancelService() {
        super(VideoDownloadCancelService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ExerciseVideoDownloadManager.getInstance().cancelDownloads();
        EventBus.getDefault().postSticky(new VideoDownloadEvent(-1, "all", 5));
        NotificationManagerCompat.from(this).cancel(354);
    }
}
