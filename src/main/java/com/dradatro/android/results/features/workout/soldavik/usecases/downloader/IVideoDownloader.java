package com.dradatro.android.results.features.workout.soldavik.usecases.downloader;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Interface for workout video downloaders.
 */
public interface IVideoDownloader {

    /**
     * Downloads a video of a specific workout.
     *
     * @param workoutId ID of the associated workout
     * @param url The download url
     * @param fileName Name of the file after download
     * @param targetDirectory The directory on the filesystem to download the file to
     * @param expectedMd5Checksum MD5 hash for the content
     */
    Object download(String workoutId, String url, String fileName, String targetDirectory, String expectedMd5Checksum, Continuation<? super Unit> continuation);

    /**
     * Asks the downloader to stop the download for this workout. Like download, it takes a
     * coroutine Continuation and returns Object, following the Kotlin suspend calling convention.
     */
    Object cancelDownload(String workoutId, Continuation<? super Unit> continuation);

    /**
     * Reports through the continuation whether this workout's video is still downloading.
     */
    Object isDownloadInProgress(String workoutId, Continuation<? super Boolean> continuation);
}
