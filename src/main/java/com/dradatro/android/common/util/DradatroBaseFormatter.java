/*
 * Static helpers that turn durations, weights, percentages and timestamps into display strings.
 * Weight formats are built on each call, while the reusable decimal formats are held per thread
 * through ThreadLocalNumberFormat.
 */
package com.dradatro.android.common.util;

import android.content.Context;
import android.text.format.DateUtils;

import com.dradatro.android.common.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public abstract class DradatroBaseFormatter
{

    /**
     * Gives each thread its own NumberFormat, since NumberFormat is not synchronized. Each
     * instance is built lazily on a thread's first get, using the default locale at that moment.
     */
    static class ThreadLocalNumberFormat extends ThreadLocal<NumberFormat>
    {
        private int maxFractionDigits;
        private int minFractionDigits;

        public ThreadLocalNumberFormat(int maxFractionDigits, int minFractionDigits)
        {
            this.maxFractionDigits = maxFractionDigits;
            this.minFractionDigits = minFractionDigits;
        }

        @Override
        protected NumberFormat initialValue()
        {
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
            numberFormat.setMaximumFractionDigits(maxFractionDigits);
            numberFormat.setMinimumFractionDigits(minFractionDigits);
            return numberFormat;
        }
    }

    /**
     * Constructor arguments are maximum then minimum fraction digits: (2, 0) prints 1.5 as 1.5,
     * while (2, 2) prints it as 1.50.
     */
    private static ThreadLocalNumberFormat twoDigitFormat = new ThreadLocalNumberFormat(2, 0);

    private static ThreadLocalNumberFormat oneDigitFormat = new ThreadLocalNumberFormat(1, 1);

    private static ThreadLocalNumberFormat zeroDigitFormat = new ThreadLocalNumberFormat(0, 0);

    private static ThreadLocalNumberFormat fixedOneDigitFormat = new ThreadLocalNumberFormat(1, 1);

    private static ThreadLocalNumberFormat roundedOneDigitFormat = new ThreadLocalNumberFormat(1, 1);

    private static ThreadLocalNumberFormat wholeFormat = new ThreadLocalNumberFormat(0, 0);

    private static ThreadLocalNumberFormat wholeFormatAlt = new ThreadLocalNumberFormat(0, 0);

    private static ThreadLocalNumberFormat oneDigitMaxZeroMinFormat = new ThreadLocalNumberFormat(1, 0);

    private static ThreadLocalNumberFormat fixedTwoDigitFormat = new ThreadLocalNumberFormat(2, 2);

    /**
     * Input is in milliseconds and hours are not wrapped at 24. For example, 3723000 gives 1 h, 2
     * min and 3 s, shown as "01:02:03"; 125000 gives "02:05".
     */
    public static String formatDuration(long duration)
    {
        long hours = (duration / (1000)) / (60 * 60);
        long minutes = ((duration / (1000 * 60)) % 60);
        long seconds = ((duration / (1000)) % 60);

        if (hours == 0)
        {
            return String.format("%1$02d:%2$02d", minutes, seconds);
        }
        else
        {
            return String.format("%1$02d:%2$02d:%3$02d", hours, minutes, seconds);
        }
    }

    public static String formatWeightOption(float weight, boolean useSiUnits, Context context, boolean signed)
    {
        return formatWeightInternal(weight, useSiUnits, context, signed);
    }

    public static String formatWeight(float weight, boolean useSiUnits, Context context)
    {
        return formatWeightInternal(weight, useSiUnits, context, false);
    }

    private static String formatWeightInternal(float weight, boolean useSiUnits, Context context, boolean signed)
    {
        NumberFormat numberFormat;
        if (signed)
        {
            // The positive subpattern puts an explicit plus sign before positive values.
            numberFormat = new DecimalFormat("+#;-#");
        }
        else
        {
            numberFormat = NumberFormat.getInstance();
        }
        // UP rounds away from zero at one decimal: 70.01 gives 70.1, and 10 kg becomes 22.046 lb,
        // shown as 22.1.
        numberFormat.setRoundingMode(RoundingMode.UP);
        numberFormat.setMaximumFractionDigits(1);

        if (useSiUnits)
        {
            return numberFormat.format(weight) + " " + context.getString(R.string.kg_short);
        }
        else
        {
            float convertedWeight = weight * 2.2046F;
            return numberFormat.format(convertedWeight) + " " + context.getString(R.string.lb_short);
        }
    }

    public static String formatRelativeTime(Context context, long timeMillis)
    {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timeMillis;

        // Anything less than a minute old reads as just now, and so does any future time, since
        // diff is then negative; older times go to DateUtils at minute resolution.
        if (diff / 1000L < 60)
        {
            return context.getString(R.string.just_now);
        }
        else
        {
            return (String) DateUtils.getRelativeTimeSpanString(timeMillis, currentTime, DateUtils.MINUTE_IN_MILLIS);
        }
    }

    public static String formatPercent(float value, Context context, boolean signed)
    {
        if (signed)
        {
            // %+ forces a sign, so 12.34 becomes +12.3 before the percent string is appended; the
            // decimal separator follows the default locale.
            return String.format("%+.1f", value) + context.getString(R.string.percent);
        }
        return String.format("%.1f", value) + context.getString(R.string.percent);
    }

    public static String formatPercentUnsigned(float percent, Context context)
    {
        return formatPercent(percent, context, false);
    }
}
