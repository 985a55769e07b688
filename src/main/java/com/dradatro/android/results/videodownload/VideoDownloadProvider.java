/*
 * Declares the operations for a single exercise video by id: starting, cancelling, checking
 * whether a download is running and opening the downloaded file.
 */
package com.dradatro.android.results.videodownload;

import com.dradatro.android.results.features.exercises.db.tables.Exercise;

public interface VideoDownloadProvider {
    void startDownload(Exercise.Row exercise);

    void cancelDownload(String exerciseId);

    boolean isVideoDownloading(String exerciseId);

    void openDownloadedVideo(String exerciseId, Integer position);
}
