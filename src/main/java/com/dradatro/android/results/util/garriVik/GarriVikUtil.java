/*
 * Formats progress picture rows for display. Weight, fat and dates are formatted through the
 * application singleton and the user's unit setting, and texts are built from string and plural
 * resources. Side-by-side comparisons measure the time between two rows, switch from days to weeks
 * after a week, and choose a resource by which values are shown. Other helpers pick the two rows
 * to compare and derive a string key and an image file from a row.
 */
package com.dradatro.android.results.util.garriVik;

import android.content.Context;
import android.text.format.DateUtils;

import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.results.R;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;
import com.dradatro.android.results.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GarriVikUtil {

    /**
     * Used when fullOutput is true: abbreviated month and year only, while the other set adds date
     * and weekday.
     */
    public static int dateFormatFlagsFull = DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR;
    public static int dateFormatFlagsShort = DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY;

    public static String formatWeight(float weight, boolean shortVersion) {
        return DradatroBaseFormatter.formatWeight(weight, User.getInstance().isWeightUnitKg(), ResultsApplication.getInstance(), shortVersion);
    }

    public static String formatFat(float fat, boolean shortVersion) {
        return DradatroBaseFormatter.formatFat(fat, ResultsApplication.getInstance(), shortVersion);
    }

    public static String formatDateTime(long timeStamp, boolean fullOutput) {
        return DateUtils.formatDateTime(ResultsApplication.getInstance(), timeStamp, fullOutput ? dateFormatFlagsFull : dateFormatFlagsShort);
    }

    private static String getPluralString(Context context, String prefix, int count) {
        // The plurals resource is looked up by name at run time. getIdentifier returns 0 for an
        // unknown name, and getQuantityString then throws. The count is both the quantity selector
        // and the last format argument.
        return context.getResources().getQuantityString(context.getResources().getIdentifier(prefix, "plurals", context.getPackageName()), count, count);
    }

    private static String getPluralStringWithArg(Context context, String prefix, int count, String arg) {
        // Format arguments are passed as arg then count, so the resource's placeholders must
        // expect that order.
        return context.getResources().getQuantityString(context.getResources().getIdentifier(prefix, "plurals", context.getPackageName()), count, arg, count);
    }

    private static String getPluralStringWithArgs(Context context, String prefix, int count, String arg1, String arg2) {
        return context.getResources().getQuantityString(context.getResources().getIdentifier(prefix, "plurals", context.getPackageName()), count, arg1, arg2, count);
    }

    public static String getRowTimestampString(ProgressPic.Row row) {
        return String.valueOf(row.timestamp);
    }

    public static String getSideBySideInfo(ProgressPic.Row row1, ProgressPic.Row row2, boolean shouldShowWeight, boolean shouldShowFat, String additionalText) {
        String rowInfoText;
        // Integer division truncates, so 13 days 23 hours counts as 13 days. The differences are
        // row2 minus row1.
        int howLongAgo = (int)((row2.timestamp - row1.timestamp) / DateUtils.DAY_IN_MILLIS);
        DradatroBaseApplication ctx = ResultsApplication.getInstance();
        float weightDiff = row2.weight - row1.weight;
        float fatDiff = row2.fat - row1.fat;
        String pluralString = "day";
        // From seven days on, the unit becomes weeks. For example, 20 days gives quantity 2 and a
        // key such as progress_pics_side_by_side_info_weight_week, while 6 days stays 6 with
        // "day".
        int howLongAgoWeeks = howLongAgo / 7;
        if (howLongAgoWeeks > 0) {
            howLongAgo = howLongAgoWeeks;
        }
        if (howLongAgoWeeks > 0) {
            pluralString = "week";
        }
        if (shouldShowWeight && shouldShowFat) {
            rowInfoText = getPluralStringWithArgs(ctx, "progress_pics_side_by_side_info_both_" + pluralString, howLongAgo, GarriVikUtil.formatWeight(weightDiff, true), GarriVikUtil.formatFat(fatDiff, true));
        } else if (shouldShowWeight) {
            rowInfoText = getPluralStringWithArg(ctx, "progress_pics_side_by_side_info_weight_" + pluralString, howLongAgo, GarriVikUtil.formatWeight(weightDiff, true));
        } else if (shouldShowFat) {
            rowInfoText = getPluralStringWithArg(ctx, "progress_pics_side_by_side_info_fat_" + pluralString, howLongAgo, GarriVikUtil.formatFat(fatDiff, true));
        } else {
            // With neither value shown, the caller's additionalText becomes the resource name
            // prefix, completed by "day" or "week".
            rowInfoText = getPluralString(ctx, additionalText + pluralString, howLongAgo);
        }
        return rowInfoText;
    }

    public static String getRowInfoText(ProgressPic.Row row, boolean weightEnabled, boolean fatEnabled) {
        Context ctx = ResultsApplication.getInstance();
        // Flags 0 give the platform's default date format, and each branch places it after the
        // formatted values.
        String rowInfoText = DateUtils.formatDateTime(ctx, row.timestamp, 0);
        if (weightEnabled && fatEnabled) {
            String weight = GarriVikUtil.formatWeight(row.weight, false);
            String fat = GarriVikUtil.formatFat(row.fat, false);
            rowInfoText = ctx.getString(R.string.progress_pics_comparison_row_info_with_weight_with_fat, weight, fat, rowInfoText);
        } else if (weightEnabled) {
            String weight = GarriVikUtil.formatWeight(row.weight, false);
            rowInfoText = ctx.getString(R.string.progress_pics_comparison_row_info_with_weight, weight, rowInfoText);
        } else if (fatEnabled) {
            String fat = GarriVikUtil.formatFat(row.fat, false);
            rowInfoText = ctx.getString(R.string.progress_pics_comparison_row_info_with_fat, fat, rowInfoText);
        }
        return rowInfoText;
    }

    // Picks the start row (falls back to the last row) and the end row (falls back to the first row).
    public static List<ProgressPic.Row> pickComparisonRows(List<ProgressPic.Row> allRows) {
        // The list always holds two entries: a single row yields that row and null, and an empty
        // list makes get(-1) throw. A later isStart row replaces an earlier one, and a row flagged
        // both start and end counts only as the start.
        ProgressPic.Row topRow = null;
        ProgressPic.Row bottomRow = null;
        List<ProgressPic.Row> result = new ArrayList<>(2);
        if (allRows.size() == 1) {
            topRow = allRows.get(0);
        } else {
            for (ProgressPic.Row row : allRows) {
                if (row.isStart) {
                    topRow = row;
                } else if (row.isEnd) {
                    bottomRow = row;
                }
            }
            if (topRow == null) {
                topRow = allRows.get(allRows.size() - 1);
            }
            if (bottomRow == null) {
                bottomRow = allRows.get(0);
            }
        }
        result.add(topRow);
        result.add(bottomRow);
        return result;
    }

    public static String getRowKey(ProgressPic.Row row) {
        // Plain concatenation: timestamp 1000 and weight 72.5 give "100072.5".
        return "" + row.timestamp + row.weight;
    }

    public static File getRowImageFile(ProgressPic.Row row) {
        // No separator is added between the files directory and the suffix, so the full path
        // depends entirely on what the suffix returns.
        return new File(ResultsApplication.getInstance().getFilesDir().getAbsoluteFile() + FileUtil.getTimestampFileSuffix(ResultsApplication.getInstance(), row.timestamp, false));
    }
}
