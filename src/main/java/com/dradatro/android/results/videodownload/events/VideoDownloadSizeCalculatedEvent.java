/*
 * Reports a computed total byte size for video downloads, along with free bytes; the constructor
 * taking a Set assigns only totalBytes, so freeBytes stays 0 there.
 */
package com.dradatro.android.results.videodownload.events;

import java.util.Set;

public class VideoDownloadSizeCalculatedEvent {
    public long freeBytes;
    public long totalBytes;

    public VideoDownloadSizeCalculatedEvent(long totalBytes, Set<Integer> set) {
        this.totalBytes = totalBytes;
    }

    public VideoDownloadSizeCalculatedEvent(long totalBytes, long freeBytes) {
        this.totalBytes = totalBytes;
        this.freeBytes = freeBytes;
    }
}
