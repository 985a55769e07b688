/*
 * Static helpers for progress pictures. They find each picture's file from its capture time and
 * format weight, body fat and dates. They build localized descriptions and before/after comparison
 * text from plural resources looked up by name at runtime, and pick the two rows to compare. Every
 * method except pickComparisonRows, getRowKey and getDateString reads the ResultsApplication
 * instance, so those need it to exist.
 */
package com.dradatro.android.results.modules.garrivik.util;

import android.content.Context;
import android.text.format.DateUtils;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.results.R;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;
import com.dradatro.android.results.util.FileUtil;
import com.dradatro.android.user.User;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GarriVikUtil {
    /**
     * Flag values passed to DateUtils.formatDateTime; formatDate picks this one when shortFormat
     * is true and dateFlagsFull otherwise. Both fields are public and mutable.
     */
    public static int dateFlagsShort = 65540;
    public static int dateFlagsFull = 65558;

    public static File getPictureFile(ProgressPic.Row row) {
        // The file name is appended directly to the absolute files-dir path with no separator
        // inserted here.
        return new File(ResultsApplication.getInstance().getFilesDir().getAbsoluteFile() + FileUtil.getProgressPicFileName(ResultsApplication.getInstance(), row.takenAt.longValue(), false));
    }

    public static String formatWeight(float weight, boolean includeUnit) {
        // The boolean passed on is whether the user's unit system setting equals 0.
        return DradatroBaseFormatter.formatWeight(weight, User.get().unitSystem.get().intValue() == 0, ResultsApplication.getInstance(), includeUnit);
    }

    public static String formatDate(long timestamp, boolean shortFormat) {
        return DateUtils.formatDateTime(ResultsApplication.getInstance(), timestamp, shortFormat ? dateFlagsShort : dateFlagsFull);
    }

    private static String getPluralString(DradatroBaseApplication context, String key, int count, String value){
        // getIdentifier returns 0 when no plural resource has that name, and getQuantityString
        // then throws Resources.NotFoundException. The format arguments are value first, then
        // count.
        return context.getResources().getQuantityString(context.getResources().getIdentifier(key, "plurals", context.getPackageName()), count, value, count);
    }

    public static String getProgressDescription(ProgressPic.Row row, boolean showWeight, boolean showFat) {
        Context context = ResultsApplication.getInstance();
        // Flags 0 give DateUtils' default rendering, so this date can differ from what formatDate
        // produces.
        String date = DateUtils.formatDateTime(context, row.takenAt, 0);
        if (showWeight && showFat) {
            return context.getString(R.string.progress_pics_both_info,
                    formatWeight(row.userWeight, false),
                    formatPercent(row.userBodyFat, false),
                    date);
        }
        if (showWeight) {
            return context.getString(R.string.progress_pics_weight_info,
                    formatWeight(row.userWeight, false),
                    date);
        }
        if (showFat) {
            return context.getString(R.string.progress_pics_fat_info,
                    formatPercent(row.userBodyFat, false),
                    date);
        }
        return date;
    }

    public static String formatPercent(float percent, boolean includeUnit) {
        return DradatroBaseFormatter.formatPercentage(percent, ResultsApplication.getInstance(), includeUnit);
    }

    public static String getComparisonInfo(ProgressPic.Row before, ProgressPic.Row after, boolean showWeight, boolean showFat, String keyPrefix) {
        // Milliseconds divided by 86,400,000 give whole days, truncated toward zero. An after row
        // taken earlier than the before row yields a negative count.
        int daysDiff = (int) ((after.takenAt - before.takenAt) / 86400000L);
        DradatroBaseApplication context = ResultsApplication.getInstance();
        float weightDiff = after.userWeight - before.userWeight;
        float fatDiff = after.userBodyFat - before.userBodyFat;

        // Seven or more days switch to weeks. For example, 20 days gives time 2, so the key ends
        // in "week" with count 2, while 6 days stays "day" with count 6.
        int time = daysDiff / 7;
        String scale = "day";
        int timeToShow = daysDiff;
        if (time > 0) {
            timeToShow = time;
            scale = "week";
        }

        if (showWeight && showFat) {
            String sWeight = formatWeight(weightDiff, true);
            String sFat = formatPercent(fatDiff, true);
            String key = "progress_pics_side_by_side_info_both_" + scale;
            // Same lookup as getPluralString but with three format arguments: weight change, fat
            // change, then the count.
            return context.getResources().getQuantityString(context.getResources().getIdentifier(key, "plurals", context.getPackageName()), timeToShow, sWeight, sFat, timeToShow);
        }

        if (showWeight) {
            String sWeight = formatWeight(weightDiff, true);
            return getPluralString(context, "progress_pics_side_by_side_info_weight_" + scale, timeToShow, sWeight);
        }

        if (showFat) {
            String sFat = formatPercent(fatDiff, true);
            return getPluralString(context, "progress_pics_side_by_side_info_fat_" + scale, timeToShow, sFat);
        }

        // With neither value shown, the resource name comes from the caller's keyPrefix plus the
        // chosen scale.
        return context.getResources().getQuantityString(context.getResources().getIdentifier(keyPrefix + scale, "plurals", context.getPackageName()), timeToShow, timeToShow);
    }

    public static String getRowKey(ProgressPic.Row row) {
        // Concatenates capture time and weight into one string, so two rows with the same time and
        // weight get the same key.
        return "" + row.takenAt + row.userWeight;
    }

    /**
     * Returns a two-element list, before then after. A single row gives that row plus null.
     * Otherwise the last row flagged as before or after wins, and missing ones default to the last
     * and first list elements. An empty list throws IndexOutOfBoundsException at the fallback.
     */
    public static ArrayList pickComparisonRows(List<ProgressPic.Row> rows) {
        ArrayList arrayList = new ArrayList(2);
        ProgressPic.Row before = null;
        ProgressPic.Row after = null;
        if (rows.size() == 1) {
            before = rows.get(0);
        } else {
            for (ProgressPic.Row progressPicRow : rows) {
                if (progressPicRow.isBeforePicture) {
                    before = progressPicRow;
                } else if (progressPicRow.isAfterPicture) {
                    after = progressPicRow;
                }
            }
            if (before == null) {
                before = rows.get(rows.size() - 1);
            }
            if (after == null) {
                after = rows.get(0);
            }
        }
        arrayList.add(before);
        arrayList.add(after);
        return arrayList;
    }

    public static String getDateString(ProgressPic.Row progressPic) {
        // The raw millisecond timestamp as text, not a formatted date.
        return String.valueOf(progressPic.takenAt);
    }
}
