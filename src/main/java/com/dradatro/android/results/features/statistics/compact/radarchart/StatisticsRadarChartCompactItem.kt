/*
 * Renders a compact statistics card holding a radar chart of percentage values, with an optional
 * second comparison series, or an empty-state message instead. The item builds its own view model
 * and binding; `bind` then collects the view model's `viewState` and either hides the chart views
 * and shows the caption, or rebuilds the chart data, axes and highlights from the state. The
 * primary series is drawn in black and the comparison series in bronze. The colours and bar
 * drawable are resolved once in `init` from the application context. Chart styling that does not
 * depend on the state is applied in `bind` alongside the collection.
 */
package com.dradatro.android.results.features.statistics.compact.radarchart

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.main.workoutstab.base.ViewModelBindingItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ItemStatisticsRadarChartCompactBinding
import com.dradatro.android.results.lite.databinding.ViewStatisticsChartLegendBinding
import com.dradatro.android.themes.ThemeUtil
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import kotlinx.coroutines.launch

class StatisticsRadarChartCompactItem :
    ViewModelBindingItem<
            StatisticsRadarChartCompactViewModel,
            ItemStatisticsRadarChartCompactBinding>(StatisticsRadarChartCompactViewModel::class.java) {

    /**
     * Colour of the primary series fill, line and highlight dots, resolved once per item instance.
     */
    private val blackColor: Int
    /**
     * Colour of the comparison series and of the comparison legend's total text.
     */
    private val bronzeColor: Int
    /**
     * Background for the comparison legend bar; nullable because `ContextCompat.getDrawable` can
     * return null.
     */
    private val barDrawable: Drawable?

    init {
        // Uses the application context from `Locator`, so these resources come from the app theme
        // rather than from any activity theme.
        val context = Locator.appContext
        blackColor = ContextCompat.getColor(context, R.color.adidas_color_adi_black)
        bronzeColor = ContextCompat.getColor(context, com.dradatro.android.zendesk.R.color.bronze)
        barDrawable = ContextCompat.getDrawable(context, R.drawable.shape_bar_rounded_corner_bronze)
    }

    override fun createViewModel(): StatisticsRadarChartCompactViewModel {
        return StatisticsRadarChartCompactViewModel()
    }

    override fun initializeViewBinding(view: View): ItemStatisticsRadarChartCompactBinding {
        // `missingId` always holds the ID of the view currently being looked up, so when a lookup
        // returns null the exception below names that first missing view.
        var missingId = R.id.comparisonLegend
        val comparisonLegendView = ViewBindings.findChildViewById<View>(view, R.id.comparisonLegend)
        if (comparisonLegendView != null) {
            val comparisonLegend = ViewStatisticsChartLegendBinding.bind(comparisonLegendView)
            missingId = R.id.emptyState
            val emptyState = ViewBindings.findChildViewById<RtEmptyStateView>(view, R.id.emptyState)
            if (emptyState != null) {
                missingId = R.id.hint
                val hint = ViewBindings.findChildViewById<TextView>(view, R.id.hint)
                if (hint != null) {
                    missingId = R.id.hintTitle
                    val hintTitle = ViewBindings.findChildViewById<TextView>(view, R.id.hintTitle)
                    if (hintTitle != null) {
                        missingId = R.id.primaryLegend
                        val primaryLegendView = ViewBindings.findChildViewById<View>(view, R.id.primaryLegend)
                        if (primaryLegendView != null) {
                            val primaryLegend = ViewStatisticsChartLegendBinding.bind(primaryLegendView)
                            missingId = R.id.radarChart
                            val radarChart = ViewBindings.findChildViewById<RadarChart>(view, R.id.radarChart)
                            if (radarChart != null) {
                                // The cast throws ClassCastException if the layout root is not an
                                // `RtCompactView`.
                                val root = view as RtCompactView
                                missingId = R.id.subtitle
                                // The subtitle is only checked for presence and is not passed to
                                // the binding constructor.
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.subtitle) != null) {
                                    return ItemStatisticsRadarChartCompactBinding(
                                        root,
                                        comparisonLegend,
                                        emptyState,
                                        hint,
                                        hintTitle,
                                        primaryLegend,
                                        radarChart
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; `getResourceName` turns the ID
        // into its full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getLayout(): Int = R.layout.item_statistics_radar_chart_compact

    override fun bind(viewBinding: ItemStatisticsRadarChartCompactBinding, position: Int) {
        super.bind(viewBinding, position)
        viewBinding.apply {
            // The collection runs for as long as `coroutineScope` lives, so every later emission
            // re-renders this same binding.
            coroutineScope.launch {
                viewModel.viewState.collect { viewState ->
                    when (viewState) {
                        is StatisticsRadarChartCompactViewModel.ViewState.Empty -> {
                            // The empty branch hides every chart-related view, including both
                            // legend roots, so only the empty-state view with its caption remains
                            // visible.
                            emptyState.visibility = View.VISIBLE
                            val emptyStateText = parentActivity.getString(viewState.caption)
                            emptyState.mainMessage = emptyStateText
                            radarChart.visibility = View.GONE
                            hint.visibility = View.GONE
                            hintTitle.visibility = View.GONE
                            primaryLegend.root.visibility = View.GONE
                            comparisonLegend.root.visibility = View.GONE

                        }
                        is StatisticsRadarChartCompactViewModel.ViewState.Normal -> {
                            emptyState.visibility = View.GONE
                            radarChart.visibility = View.VISIBLE
                            hint.visibility = View.VISIBLE
                            hintTitle.visibility = View.VISIBLE
                            primaryLegend.root.visibility = View.VISIBLE
                            // The comparison legend is visible only when the state carries
                            // comparison percentages; a null map hides it.
                            comparisonLegend.root.visibility = viewState.comparisonPercentages?.let { View.VISIBLE } ?: View.GONE

                            primaryLegend.totalValue.text = viewState.primaryLegend
                            comparisonLegend.totalValue.text = viewState.comparisonLegend

                            // Entries take the map's iteration order, and `percentEntries` below
                            // is built from the same map, so the index of each entry matches the
                            // index of its axis label.
                            val primaryEntries = viewState.primaryPercentages.values.map { RadarEntry(it.toFloat()) }
                            val comparisonEntries = viewState.comparisonPercentages?.values?.map { RadarEntry(it.toFloat()) }

                            val sets: MutableList<IRadarDataSet> = mutableListOf()

                            // The label is empty because the chart legend is disabled below; the
                            // custom legend views show the totals instead.
                            val primaryDataSet = RadarDataSet(primaryEntries, "").apply {
                                setColor(blackColor)
                                fillColor = blackColor
                                fillDrawable = null
                                setDrawFilled(true)
                                // `fillAlpha` is on a 0–255 scale, so 33 gives a fill of about 13%
                                // opacity over the web.
                                fillAlpha = 33
                                lineWidth = 1f
                                isDrawHighlightCircleEnabled = true
                                highlightCircleFillColor = blackColor
                                highlightCircleStrokeAlpha = 255
                                // An inner radius of 0 and an outer radius of 1 draw each
                                // highlight as a small solid dot at the vertex rather than a ring.
                                highlightCircleInnerRadius = 0f
                                highlightCircleOuterRadius = 1f
                                // With the highlight crosshair lines turned off, the highlights
                                // set further down appear only as vertex dots.
                                setDrawHighlightIndicators(false)
                            }
                            sets.add(primaryDataSet)

                            // The comparison set is added only when comparison values exist, so
                            // `sets` holds one or two data sets and the comparison is always at
                            // index 1.
                            comparisonEntries?.let {
                                val comparisonDataSet = RadarDataSet(it, "").apply {
                                    setColor(bronzeColor)
                                    fillColor = bronzeColor
                                    fillDrawable = null
                                    setDrawFilled(true)
                                    fillAlpha = 33
                                    lineWidth = 1f
                                    isDrawHighlightCircleEnabled = true
                                    // Unlike the other colours, this one is resolved from the
                                    // activity on every state emission.
                                    highlightCircleFillColor = ContextCompat.getColor(parentActivity, R.color.bronze_90_percent)
                                    highlightCircleStrokeAlpha = 255
                                    highlightCircleInnerRadius = 0f
                                    highlightCircleOuterRadius = 1f
                                    setDrawHighlightIndicators(false)
                                }
                                sets.add(comparisonDataSet)
                            }

                            val data = RadarData(sets)
                            sets.forEach {
                                it.a()
                            }
                            data.dataSets.forEach {
                                it.x()
                            }
                            data.dataSets.forEach {
                                it.m0()
                            }

                            // Pairs of (key, percentage) in the same order as `primaryEntries`;
                            // the key's `stringRes` supplies the axis labels.
                            val percentEntries = viewState.primaryPercentages.toList()
                            radarChart.apply {
                                this.data = data
                                legend.isEnabled = false
                                xAxis.apply {
                                    this.typeface = ResourcesCompat.getFont(parentActivity, R.font.adihaus_din_regular)
                                    textSize = 14f
                                    textColor = ThemeUtil.getColorForAttribute(
                                        android.R.attr.textColorPrimary,
                                        parentActivity
                                    )
                                    xOffset = 0f
                                    yOffset = 0f
                                    valueFormatter =
                                        object : ValueFormatter() {
                                            override fun getFormattedValue(value: Float): String {
                                                // The radar x value is the vertex index, so index 2
                                                // takes the label of the third map key.
                                                val index = value.toInt()
                                                // Indexes past the list yield an empty label rather
                                                // than an out-of-bounds read.
                                                return if (index < percentEntries.size) {
                                                    parentActivity.getString(percentEntries[index].first.stringRes)
                                                } else {
                                                    ""
                                                }
                                            }
                                        }
                                }
                                yAxis.apply {
                                    this.typeface = ResourcesCompat.getFont(parentActivity, R.font.adihaus_din_regular)
                                    // The count equals the number of primary categories, and
                                    // `true` forces exactly that many labels. For example, 6
                                    // categories give 6 y-axis labels.
                                    setLabelCount(percentEntries.flatMap { listOf(it.second) }.size, true)
                                    setTextColor(ThemeUtil.getColorForAttribute(
                                        android.R.attr.textColorTertiary,
                                        parentActivity
                                    ))
                                    textSize = 10f
                                    granularity = 10f
                                    // The axis starts at 0, so a 0% value sits at the chart
                                    // centre.
                                    axisMinimum = 0f
                                    valueFormatter =
                                        object: ValueFormatter(){
                                            // Only every second axis entry gets a percentage label
                                            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                                                // Labels above 100 are blanked, so the axis never
                                                // shows a percentage over 100%.
                                                if (value > 100){
                                                    return ""
                                                }

                                                // The position of `value` in the axis entries
                                                // decides the label. If it is not found,
                                                // `indexOfFirst` gives -1, and -1 % 2 is -1, so the
                                                // label is blank.
                                                val index = axis?.let {
                                                    it.mEntries?.indexOfFirst { label -> label == value }
                                                }?: 0

                                                // With entries 0, 20, 40, 60, 80 the positions 0, 2
                                                // and 4 show "0%", "40%" and "80%", and the others
                                                // are blank.
                                                return if (index % 2 == 0){
                                                    "${value.toInt()}%"
                                                }
                                                else {
                                                    ""
                                                }
                                            }
                                        }
                                }
                                // Redraws the chart after the new data and axis settings are
                                // applied.
                                invalidate()

                                val highlights: MutableList<Highlight> = ArrayList()
                                for (i in percentEntries.indices) {
                                    // One highlight per vertex of data set 0 puts a dot on every
                                    // primary value. `getEntryForIndex(i)` is in range because the
                                    // entries and `percentEntries` come from the same map.
                                    highlights.add(Highlight(i.toFloat(), radarChart.data.dataSets[0].getEntryForIndex(i).y, 0))
                                }
                                viewState.comparisonPercentages?.let { comparisonPercentages ->
                                    repeat(comparisonPercentages.toList().size) {
                                        highlights.add(
                                            Highlight(
                                                it.toFloat(),
                                                radarChart.data.dataSets[1].getEntryForIndex(it).y,
                                                1
                                            )
                                        )
                                    }
                                }
                                // These programmatic highlights are the only highlights, since tap
                                // highlighting is disabled below.
                                highlightValues(highlights.toTypedArray())

                                i()
                            }
                        }
                    }
                }
            }
            radarChart.apply {
                // The white background is fixed here rather than taken from the theme, unlike the
                // axis text colours set above.
                setBackgroundColor(Color.WHITE)
                description.isEnabled = false
                webLineWidth = 1f
                webLineWidthInner = 1f
                // The outer and inner web lines share one colour and width and are fully opaque
                // (`webAlpha` 255).
                webColor = ContextCompat.getColor(context, R.color.radar_chart_web_color)
                webColorInner = ContextCompat.getColor(context, R.color.radar_chart_web_color)
                webAlpha = 255
                isRotationEnabled = false
                // Turning off rotation and tap highlighting keeps the chart static, so the vertex
                // dots set in the collector stay as placed.
                isHighlightPerTapEnabled = false

            }
            // Styles the comparison legend with the bronze bar and text so it matches the
            // comparison series colour.
            comparisonLegend.apply {
                legendBar.background = barDrawable
                totalValue.setTextColor(bronzeColor)
            }
        }
    }
}
