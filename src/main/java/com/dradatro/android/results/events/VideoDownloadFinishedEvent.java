/*
 * Holds the outcome of a video download: the video id, a progress value, and optionally a file
 * path and a cached flag. The two-argument constructor leaves videoPath null and cached false.
 * Both constructors overwrite the -1 progress initializer with the value passed in.
 */
package com.dradatro.android.results.events;

public class VideoDownloadFinishedEvent {

    private Integer videoId;
    private String videoPath;
    private boolean cached = false;
    private int progress = -1;

    public VideoDownloadFinishedEvent(Integer videoId, int progress) {
        this.progress = progress;
        this.videoId = videoId;
    }

    public VideoDownloadFinishedEvent(Integer videoId, String videoPath, boolean cached, int progress) {
        this.progress = progress;
        this.videoId = videoId;
        this.videoPath = videoPath;
        this.cached = cached;
    }

    public int getProgress() {
        return progress;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public boolean isCached() {
        return cached;
    }
}
