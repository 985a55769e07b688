/*
 * Turns the assets service's video list into a total download size and posts it as a sticky
 * VideoDownloadSizeCalculatedEvent, which ExerciseBundleDownloadHelper reads to show the size and
 * reset to ready. Failed calls and unsuccessful responses are only logged, and an empty or missing
 * body posts nothing.
 */
package com.dradatro.android.results.videodownload;

import android.util.Log;

import com.dradatro.android.network.assets.data.videos.Video;
import com.dradatro.android.results.videodownload.events.VideoDownloadSizeCalculatedEvent;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoSizeWebserviceCallback implements Callback<List<Video>> {
    @Override
    public void onFailure(Call<List<Video>> call, Throwable t) {
        Log.e("VideoSizeWebserviceCall", "Getting video size failed!");
    }

    @Override
    public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
        if (!response.isSuccessful()) {
            Log.e("VideoSizeWebserviceCall", "Getting video size failed!");
            return;
        }

        List<Video> videos = response.body();

        if (response.errorBody() != null || videos == null || videos.isEmpty()) {
            return;
        }

        HashSet<Integer> exerciseIds = new HashSet<>();
        long totalBytes = 0L;

        for (Video v : videos) {
            // The list may contain null entries
            if (v == null) {
                continue;
            }

            // Every non-null video adds its exercise id, even when its sizes are missing.
            exerciseIds.add(v.getNumericExerciseId());
            boolean hasShortVideoSize = v.getShortVideoSize() != null && v.getShortVideoSize() != 0;
            boolean hasFileSize = v.getFileSizeInBytes() != null && v.getFileSizeInBytes() != 0;

            // A video counts only when both sizes are present and nonzero: a full size of 5000000
            // and a short size of 800000 add 5800000, while a missing short size adds nothing.
            if (hasFileSize && hasShortVideoSize) {
                totalBytes += v.getFileSizeInBytes();
                totalBytes += v.getShortVideoSize();
            }
        }

        VideoDownloadSizeCalculatedEvent event = new VideoDownloadSizeCalculatedEvent(totalBytes, exerciseIds);
        // Sticky, so a helper that registers after the answer arrives still receives it.
        EventBus.getDefault().postSticky(event);
    }
}
