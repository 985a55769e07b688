/*
 * Sends profile records events through a CommonTracker's trackAdjustUsageInteractionEvent. Each
 * event carries the stored context, an event name, the category "social_profile" and key/value
 * pairs that always include ui_source. The tracker is fixed at construction, and every method only
 * builds its pairs and forwards them.
 */
package com.dradatro.android.userprofile.items.records;

import android.content.Context;

import com.dradatro.android.tracking.CommonTracker;
import com.dradatro.android.tracking.TrackingProvider;

import kotlin.collections.CollectionsKt___CollectionsKt;

public final class RecordsTrackerImpl implements RecordsTracker {
    public final Context context;

    public final CommonTracker tracker;

    public RecordsTrackerImpl(
        final Context context,
        final CommonTracker tracker,
        final int flags
        ) {
        // Bit 2 of flags picks the shared TrackingProvider tracker over the argument: flags 2 or 3
        // ignore the passed tracker, while flags 0 or 1 keep it.
        CommonTracker tracker2 = (flags & 2) != 0
            ? TrackingProvider.getInstance().commonTracker
            : tracker;
        this.context = context;
        this.tracker = tracker2;
    }

    @Override
    public void trackInitialScroll(final String source) {
        Context context2 = context;
        // The initial scroll and reaching the end share the name scroll.records. They are told
        // apart by ui_scroll_index fixed at 1 here versus ui_scroll_to_end set to true below.
        tracker.trackAdjustUsageInteractionEvent(
            context2,
            "scroll.records",
            "social_profile",
            CollectionsKt___CollectionsKt.i(
            new kotlin.Pair(
                "ui_scroll_index", "1"
                ),
            new kotlin.Pair(
                "ui_source",
                source
                )
                ));
    }

    @Override
    public void trackLastItemVisible(final String source) {
        Context context2 = context;
        tracker.trackAdjustUsageInteractionEvent(
            context2,
            "scroll.records",
            "social_profile",
            CollectionsKt___CollectionsKt.i(
            new kotlin.Pair(
                "ui_scroll_to_end",
                "true"
                ),
            new kotlin.Pair(
                "ui_source",
                source
                )
                ));
    }

    @Override
    public void trackProfileWithNRecords(
        final String source,
        final int recordCount
        ) {
        CommonTracker tracker2 = tracker;
        Context context2 = context;
        int n = 1 << 2;
        // recordCount is sent as its decimal text, so 12 becomes "12". Negative counts are not
        // rejected.
        tracker2.trackAdjustUsageInteractionEvent(
            context2,
            "view.records",
            "social_profile",
            CollectionsKt___CollectionsKt.i(
            new kotlin.Pair(
                "ui_number_of_records",
                String.valueOf(recordCount)
                ),
            new kotlin.Pair(
                "ui_source",
                source
                )));
    }

    @Override
    public void trackRecordClicked(final String source) {
        Context context2 = context;
        // Click events carry only ui_source. Record clicks use click.record, and show-more clicks
        // use click.records_show_more.
        tracker.trackAdjustUsageInteractionEvent(
            context2,
            "click.record",
            "social_profile",
            CollectionsKt___CollectionsKt.i(
            new kotlin.Pair(
                "ui_source",
                source
                )
                ));
    }

    @Override
    public void trackShowMoreCTAClicked(final String source) {
        CommonTracker tracker2 = tracker;
        Context context2 = context;
        tracker2.trackAdjustUsageInteractionEvent(
            context2,
            "click.records_show_more",
            "social_profile",
            CollectionsKt___CollectionsKt.i(
            new kotlin.Pair(
                "ui_source",
                source
                )
                ));
    }
}
