/*
 * Variant whose header is a hashtag built from the workout's workoutId, written into a different
 * header view than the base class uses, with two views swapped in setupViews. Exercise rows and
 * duration still come from the base class.
 */
package com.dradatro.android.results.ui.sharing;

import android.support.v4.app.FragmentActivity;

import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.util.StringUtil;

public class StandaloneSharingView extends SharingSummaryView {
    public StandaloneSharingView(FragmentActivity fragmentActivity, Workout.Row row) {
        super(fragmentActivity, row);
    }

    @Override // com.dradatro.android.results.ui.sharing.SharingSummaryView
    protected final String getTitle() {
        // Only the leading "#" is added here; the rest comes from StringUtil.toHashtag.
        return "#" + StringUtil.toHashtag(this.workoutRow.workoutId);
    }

    @Override // com.dradatro.android.results.ui.sharing.SharingSummaryView
    protected final void setupViews() {
        // Hides one view and shows the other (GONE, then VISIBLE) before the rows are populated.
        findViewById(2132018357).setVisibility(8);
        findViewById(2132018359).setVisibility(0);
    }

    @Override // com.dradatro.android.results.ui.sharing.SharingSummaryView
    protected final int getHeaderLayoutId() {
        return 2132018360;
    }
}
