/*
 * Shows a chart marker with a primary line of text and an optional comparison line, read from two
 * properties that must be set before the chart calls refreshContent for a highlight. A null
 * comparison text hides the second line, and getOffset places the marker above the highlighted
 * point.
 */
package com.dradatro.android.results.features.statistics.compact.linegraph

import android.content.Context
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.dradatro.android.results.lite.R

class ActiveMinutesMarkerView(context: Context) : MarkerView(context, R.layout.view_active_minutes_marker) {

    var primaryMarkerText: String = ""
    var comparisonMarkerText: String? = null

    override fun refreshContent(e: Entry?, highlight: Highlight?) {

        val primaryTextView = findViewById<TextView>(R.id.lineChartPrimaryMakerText)
        primaryTextView.text = primaryMarkerText

        val comparisonTextView = findViewById<TextView>(R.id.lineChartComparisonMakerText)
        // A non-null comparison text shows the second row; null sets it to GONE so it takes no
        // space.
        comparisonMarkerText?.let {
            comparisonTextView.visibility = View.VISIBLE
            comparisonTextView.text = it
        } ?: run {
            comparisonTextView.visibility = View.GONE
        }

        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // Shifting by half the width and the full height puts the marker's bottom centre on the
        // point, e.g. a 100x40 view is offset by (-50, -40).
        return MPPointF.getInstance(-(width / 2f), -height.toFloat())
    }
}
