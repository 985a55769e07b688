/*
 * Reports video download sizes in bytes through two constructors. One sets total and available
 * bytes, and the other sets total bytes and a private set of video IDs.
 */
package com.dradatro.android.results.events;

import java.util.HashSet;
import java.util.Set;

public class VideoDownloadSizeCalculatedEvent
{
    public long availableBytes;
    public long totalBytes;
    private Set<Integer> videoIds;

    public VideoDownloadSizeCalculatedEvent(long totalBytes, long availableBytes)
    {
        this.totalBytes = totalBytes;
        this.availableBytes = availableBytes;
    }

    /**
     * Leaves availableBytes at 0 and keeps a reference to the given set instead of copying it.
     */
    public VideoDownloadSizeCalculatedEvent(long total, HashSet<Integer> videoIds)
    {
        this.totalBytes = total;
        this.videoIds = videoIds;
    }
}
