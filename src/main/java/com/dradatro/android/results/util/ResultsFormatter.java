/*
 * Formats workout durations as whole-minute ranges, and second counts with a short unit, through
 * string resources.
 */
package com.dradatro.android.results.util;

import android.content.Context;

import com.dradatro.android.results.lite.R;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

public abstract class ResultsFormatter {

    public static String formatDurationRange(Context context, Duration durationFrom, Duration durationTo) {
        // These values are seconds, and toMinutes truncates them, so 90 s becomes 1 min.
        long durationFromMillis = durationFrom.getSeconds();
        long durationToMillis = durationTo.getSeconds();
        long durationFromMinutes = TimeUnit.SECONDS.toMinutes(durationFromMillis);
        long durationToMinutes = TimeUnit.SECONDS.toMinutes(durationToMillis);
        String exerciseDurationString;
        // An upper bound under 60 s falls back to the single-value format, which shows only the
        // lower bound; for example, 120 s to 45 s shows 2 min.
        if (durationToMinutes > 0) {
            exerciseDurationString =
                    context.getString(R.string.duration_from_to_min, durationFromMinutes, durationToMinutes);
        } else {
            exerciseDurationString = context.getString(R.string.results_duration_min_format, durationFromMinutes);
        }
        return exerciseDurationString;
    }

    public static String formatSeconds(int seconds, Context context) {
        // Plain concatenation with no separator between the number and the short-second string.
        return seconds + context.getString(R.string.second_short);
    }
}
