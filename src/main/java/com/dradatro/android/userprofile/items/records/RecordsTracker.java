/*
 * Tracking calls for the profile records section: scrolls, record and show-more clicks, and how
 * many records a profile showed, each tagged with a source string.
 */
package com.dradatro.android.userprofile.items.records;

public interface RecordsTracker {
    public abstract void trackInitialScroll(final String source);
    public abstract void trackLastItemVisible(final String source);
    /**
     * recordCount is the number of records, sent as ui_number_of_records.
     */
    public abstract void trackProfileWithNRecords(final String source, final int recordCount);
    public abstract void trackRecordClicked(final String source);
    public abstract void trackShowMoreCTAClicked(final String source);
}
