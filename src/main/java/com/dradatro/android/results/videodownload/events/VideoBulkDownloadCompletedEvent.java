/*
 * Carries the enqueue id and the number of downloads when a bulk video download finishes; both
 * fields stay mutable.
 */
package com.dradatro.android.results.videodownload.events;

public class VideoBulkDownloadCompletedEvent {
    public int downloadCount;
    public long enqueueId;

    public VideoBulkDownloadCompletedEvent(long enqueueId, int downloadCount) {
        this.enqueueId = enqueueId;
        this.downloadCount = downloadCount;
    }
}
