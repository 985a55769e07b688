/*
 * Produces the two white-tinted icon rows shown for a video-hook workout: a fixed "no equipment
 * needed" line and the duration that ResultsSettings formats from minutes and seconds.
 */
package com.dradatro.android.results.features.getstartedscreen.videohookonboarding;

import android.content.Context;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.ui.components.contentlist.listitems.IconListItem;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.EmptyList;

public final class VideoHookFormatter {

    public final Context context;

    public VideoHookFormatter(Context context) {
        // Keeps the application context rather than the one passed in, so a short-lived caller
        // context is not retained by the formatter.
        this.context = context.getApplicationContext();
    }

    public final List<IconListItem> createItems(final int minutes, final int seconds) {
        IconListItem[] icons = new IconListItem[]{
                new IconListItem(context, context.getString(R.string.onboarding_workout_no_equipment_needed), R.drawable.ic_no_equipment, R.color.white),
                new IconListItem(context, ResultsSettings.formatDuration(context, minutes, seconds), R.drawable.ic_values_duration, R.color.white)
        };

        // The array always holds two items, so callers get a fixed-size two-item list backed by
        // the array; adding or removing items throws.
        return icons.length > 0 ? Arrays.asList(icons) : (List<IconListItem>) (List) EmptyList.INSTANCE;
    }
}
