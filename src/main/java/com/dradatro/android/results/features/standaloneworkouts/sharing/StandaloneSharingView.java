/*
 * Variant of the summary sharing image for standalone workouts: it swaps the standard header for
 * the contest header and fills it with a hash-tagged workout name, leaving the exercise rows to
 * the parent.
 */
package com.dradatro.android.results.features.standaloneworkouts.sharing;

import android.content.Context;

import com.dradatro.android.results.features.sharing.SharingSummaryView;
import com.dradatro.android.results.features.workout.db.tables.Workout;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset;

import util.text.builder.common.StringBuilders;

public class StandaloneSharingView extends SharingSummaryView {
    public StandaloneSharingView(Context context, Workout.Row row) {
        super(context, row);
    }

    @Override
    public void configureViews() {
        // 8 is View.GONE and 0 is View.VISIBLE, so the standard header is hidden and the contest
        // header, which getHeaderViewResId targets, is shown.
        findViewById(R.id.header_main_content).setVisibility(8);
        findViewById(R.id.header_main_content_contest).setVisibility(0);
    }

    @Override
    public String getHeaderText() {
        // The header is "#" followed by the workout name after toUpperCaseUs, on a single line
        // with no week or day.
        StringBuilder builder = StringBuilders.startWith("#");
        builder.append(SevenDayTrialRuleset.toUpperCaseUs(this.workoutRow.workoutName));
        return builder.toString();
    }

    @Override
    public int getHeaderViewResId() {
        return R.id.tpTextContest;
    }
}
