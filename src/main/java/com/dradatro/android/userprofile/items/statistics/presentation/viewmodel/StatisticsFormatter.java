/*
 * Turns a user's statistics totals into display text whose unit letters are set off from the
 * number. formatStatistics picks the total duration or the total distance. The formatting library
 * turns that total into a plain string. Each run of characters that are not digits, dots or commas
 * then gets a span. The span is either a text appearance style or a 0.4 relative size, depending
 * on ResultsUtils.useStyledValueLetters(). The only shared state is the application context, which
 * is used for formatting and styling.
 */
package com.dradatro.android.userprofile.items.statistics.presentation.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;

import com.dradatro.android.formatter.DistanceFormatter;
import com.dradatro.android.formatter.DurationFormatter;
import com.dradatro.android.formatter.FractionDigits;
import com.dradatro.android.formatter.TextValueFormatter$applyStyleToLetters$1$1;
import com.dradatro.android.formatter.TextValueFormatter$shrinkLetters$1$1;
import com.dradatro.android.formatter.TimeFormatter;
import com.dradatro.android.formatter.ZeroFormatter;
import com.dradatro.android.network.statistics.data.domain.Statistics;
import com.dradatro.android.network.statistics.data.domain.StatisticsMetrics;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.userprofile.R$style;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;

import shared.helpers.text.support.StringBuilderFactory;

public final class StatisticsFormatter {
    /**
     * Taken from getApplicationContext(), so this formatter holds the application context rather
     * than any Activity context.
     */
    public final Context context;

    public StatisticsFormatter(Application application) {
        this.context = application.getApplicationContext();
    }

    /**
     * Distance is formatted with one fractional digit before the unit letters are styled or
     * shrunk.
     */
    public final SpannableString formatDistance(long j) {
        String e = DistanceFormatter.formatDistance(j, FractionDigits.ONE, this.context);
        if (ResultsUtils.useStyledValueLetters()) {
            return applyStyleToLetters(e, R$style.Dradatro_Text_ValueXXS);
        }
        return shrinkLetters(e, 0.4f);
    }

    /**
     * Duration is formatted as hours and minutes with the REMOVE_ALL_ZERO option, then its unit
     * letters are styled or shrunk.
     */
    public final SpannableString formatDuration(long j) {
        ZeroFormatter zeroFormatter = ZeroFormatter.REMOVE_ALL_ZERO;
        TimeFormatter timeFormatter = TimeFormatter.HH_MM;
        String d = DurationFormatter.formatDuration(this.context, j, timeFormatter, zeroFormatter);
        if (ResultsUtils.useStyledValueLetters()) {
            return applyStyleToLetters(d, R$style.Dradatro_Text_ValueXXS);
        }
        return shrinkLetters(d, 0.4f);
    }

    public final SpannableString formatStatistics(Statistics statistics, StatisticsMetrics statisticsMetrics) {
        CharSequence text;
        // With no statistics, the result is an empty SpannableString instead of a formatted zero.
        if (statistics == null) {
            text = "";
        } else if (statisticsMetrics != null && statisticsMetrics.ordinal() == 0) {
            text = formatDuration(statistics.getTotalDuration());
        } else {
            text = formatDistance(statistics.getTotalDistance());
        }
        return new SpannableString(text);
    }

    // Applies the given text appearance to every run of non-numeric characters, such as units.
    private SpannableString applyStyleToLetters(String text, int style) {
        SpannableString spannableString = new SpannableString(text);
        // The pattern matches each run of characters other than digits, '.' and ','. For "12.5 km"
        // the one match is " km" at indices 4 to 6, and the space is included.
        Sequence matches = StringBuilderFactory.findAllMatches("[^\\d\\.\\,]+", text, 0, 2);
        TextValueFormatter$applyStyleToLetters$1$1 toRange = TextValueFormatter$applyStyleToLetters$1$1.INSTANCE;
        for (Iterator iterator = matches.iterator(); iterator.hasNext();) {
            IntProgression range = (IntRange) toRange.invoke(iterator.next());
            // The range end is inclusive, so the +1 gives the exclusive end that setSpan expects:
            // 4..6 becomes [4, 7). Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
            spannableString.setSpan(new TextAppearanceSpan(this.context, style), range.getFirst(), range.getLast() + 1, 18);
        }
        return spannableString;
    }

    // Scales every run of non-numeric characters, such as units, by the given factor.
    private SpannableString shrinkLetters(String text, float proportion) {
        SpannableString spannableString = new SpannableString(text);
        Sequence matches = StringBuilderFactory.findAllMatches("[^\\d\\.\\,]+", text, 0, 2);
        Function1 toRange = TextValueFormatter$shrinkLetters$1$1.INSTANCE;
        for (Iterator iterator = matches.iterator(); iterator.hasNext();) {
            IntProgression range = (IntRange) toRange.invoke(iterator.next());
            // Uses the same inclusive-to-exclusive conversion and the same flag as
            // applyStyleToLetters, but scales the letters' size instead of restyling them.
            spannableString.setSpan(new RelativeSizeSpan(proportion), range.getFirst(), range.getLast() + 1, 18);
        }
        return spannableString;
    }
}
