/*
 * Cancels every video download when its intent arrives. It then posts a sticky VideoDownloadEvent
 * with id -1 and status 5, so each registered ExerciseBundleDownloadHelper moves to its retry
 * state, and removes the notification with id 354.
 */
package com.dradatro.android.results.videodownload;

import android.app.IntentService;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.dradatro.android.results.videodownload.events.VideoDownloadEvent;

import org.greenrobot.eventbus.EventBus;

public class VideoDownloadCancelService extends IntentService {

    public VideoDownloadCancelService() {
        super("VideoDownloadCancelService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        ExerciseVideoDownloadManager.INSTANCE.cancelAll();
        VideoDownloadEvent event = new VideoDownloadEvent(-1L, "all", 5);
        EventBus.getDefault().postSticky(event);
        NotificationManagerCompat.from(this).cancel(354);
    }
}
