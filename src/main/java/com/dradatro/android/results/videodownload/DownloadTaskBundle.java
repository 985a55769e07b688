/*
 * Groups the pending video downloads of one batch, with flags for foreground and bulk mode. tasks
 * holds the downloads still open and totalCount the batch size, so progress rises as entries leave
 * the map. Equality and the hash code use only the two flags.
 */
package com.dradatro.android.results.videodownload;

import java.util.HashMap;

public final class DownloadTaskBundle {
    public final boolean bulkDownload;
    public final boolean downloadInForeground;
    public final HashMap<String, Integer> tasks;
    public final long startTime;
    public int totalCount;

    public DownloadTaskBundle(boolean downloadInForeground, boolean bulkDownload) {
        this.downloadInForeground = downloadInForeground;
        this.bulkDownload = bulkDownload;
        this.startTime = System.currentTimeMillis();
        this.tasks = new HashMap<>();
    }

    public final float getProgress() {
        // With totalCount 4 and one task left this gives 1 - 1/4 = 0.75, and a zero count reports
        // 0 instead of dividing by zero.
        return totalCount > 0 ? 1 - tasks.size() / (float) totalCount : 0.0F;
    }

    public final boolean hasNoTasks() {
        return tasks.isEmpty();
    }

    @Override public String toString() {
        return "DownloadTaskBundle(isDownloadInForeground=" + downloadInForeground + ", isBulkDownload=" + bulkDownload + ")";
    }

    @Override public int hashCode() {
        int hash = downloadInForeground ? 1 : 0;
        hash *= 31;
        hash += bulkDownload ? 1 : 0;
        return hash;
    }

    @Override public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DownloadTaskBundle) {
                DownloadTaskBundle bundle = (DownloadTaskBundle) other;
                return downloadInForeground == bundle.downloadInForeground && bulkDownload == bundle.bulkDownload;
            }

            return false;
        }

        return true;
    }
}
