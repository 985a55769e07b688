/*
 * Carries one video download's download id, item id and status; the constructor always overwrites
 * the -1 default of status.
 */
package com.dradatro.android.results.videodownload.events;

public class VideoDownloadEvent {
    public final long downloadId;

    public String id;
    public int status = -1;

    public VideoDownloadEvent(long downloadId, String id, int status) {
        this.downloadId = downloadId;
        this.status = status;
        this.id = id;
    }
}
