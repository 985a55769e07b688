/*
 * Produces the two icon rows for a workout card: a fixed "no equipment needed" line and the
 * duration that ResultsSettings formats from minutes and seconds. Unlike the video-hook rows, both
 * are tinted with the secondary light text color.
 */
package com.dradatro.android.results.features.getstartedscreen.workoutcardonboarding;

import android.content.Context;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.ui.components.contentlist.listitems.IconListItem;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.EmptyList;

public final class WorkoutCardFormatter {

    public final Context context;

    public WorkoutCardFormatter(Context context) {
        // Stores the application context instead of the passed-in one, so a short-lived caller
        // context is not kept alive by this formatter.
        this.context = context.getApplicationContext();
    }

    public final List<IconListItem> createItems(final int minutes, final int seconds) {
        IconListItem[] icons = new IconListItem[]{
                new IconListItem(context, context.getString(R.string.onboarding_workout_no_equipment_needed), R.drawable.ic_no_equipment, R.color.text_secondary_light_tint),
                new IconListItem(context, ResultsSettings.formatDuration(context, minutes, seconds), R.drawable.ic_values_duration, R.color.text_secondary_light_tint)
        };

        // The array always holds two items, so the result is a fixed-size two-item list backed by
        // the array; callers cannot add or remove items.
        return icons.length > 0 ? Arrays.asList(icons) : (List<IconListItem>) (List) EmptyList.INSTANCE;
    }

}
