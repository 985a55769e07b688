/*
 * Builds chart entries from a list of durations, each carrying a time label, and marks the largest
 * single value as the maximum. Only positive values, plus the first point, become entries; sums
 * are optionally running.
 */
package com.dradatro.android.results.features.statistics

import com.github.mikephil.charting.data.Entry
import com.dradatro.android.results.features.statistics.compact.linegraph.EntryData
import java.util.Locale

internal fun buildChartEntries(angles: List<Number>, isCumulative: Boolean): ArrayList<Entry> {
    val entries = ArrayList<Entry>()
    val dayLabels = angles.map {degrees ->
        if (degrees.toInt() > 0) {
            // Example: 125 gives 2 minutes and "02:05", which becomes "2:05". 6000 gives 100
            // minutes and the label "4".
            val mins = (degrees.toInt() / 60)
            if (mins < 99) {
                var durationString = if (degrees.toInt() > 0) {
                    String.format(Locale.US, "%02d", mins) + ":" + String.format(Locale.US, "%02d", degrees.toInt() % 60)
                } else {
                    "00:00"
                }
                if (durationString.startsWith("0") && durationString.length > 1) {
                    durationString = durationString.substring(1)
                }
                durationString
            } else {
                (mins / 24).toString()
            }
        } else {
            "0:0"
        }
    }

    var maxValueIndex = 0
    var maxValue = 0f

    angles.forEachIndexed { index, angle ->
        if (angle.toInt() > 0 || index == 0) {

            // A -1 at index 0 is plotted as 0.
            var value: Float = if (angle.toInt() == -1) 0f else angle.toInt().toFloat()

            if (value > maxValue) {
                maxValue = value
                // The maximum is tracked on the raw value before cumulation and indexes into
                // entries, not angles.
                maxValueIndex = entries.size
            }

            if (isCumulative && index > 0) {
                value += entries.last().y
            }

            entries.add(Entry(index.toFloat(), value).apply {
                data = EntryData(value > 0f, dayLabels[index])
            })
        }
    }

    // This is false only for an empty input, which also keeps angles.last() from throwing.
    if (entries.size > maxValueIndex) {
        (entries[maxValueIndex].data as EntryData).isMaxValue = true

        if (angles.last().toInt() == 0) {
            // A trailing zero adds a point at the last x holding the previous y, so the line
            // reaches the end.
            entries.add(Entry((angles.size - 1).toFloat(), entries.last().y).apply {
                data = EntryData(false)
            })
        }
    }
    return entries
}
