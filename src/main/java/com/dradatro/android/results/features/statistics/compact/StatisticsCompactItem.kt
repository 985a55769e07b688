/*
 * Renders a statistics card whose totals and line chart follow the view state emitted by
 * StatisticsCompactViewModel. bind collects viewStateFlow. An Empty state shows zero totals over a
 * random placeholder line. A Normal state fills totals and legends from primary and optional
 * comparison data, builds one or two line data sets, and marks a maximum point with a marker, a
 * highlight and a custom renderer before scaling both axes. bind also applies fixed chart settings
 * and, unless comparisonMode is set, wires two chips that switch the view model's fillGaps flag,
 * refresh data and uncheck each other. Colors and drawables are resolved once per item and shared
 * by every bind.
 */
package com.dradatro.android.results.features.statistics.compact

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.main.workoutstab.base.ViewModelBindingItem
import com.dradatro.android.results.features.statistics.compact.StatisticsCompactViewModel.ViewState
import com.dradatro.android.results.features.statistics.compact.data.StatisticsLineChartData
import com.dradatro.android.results.features.statistics.compact.linegraph.ActiveMinutesMarkerView
import com.dradatro.android.results.features.statistics.compact.linegraph.EntryData
import com.dradatro.android.results.features.statistics.compact.linegraph.StatisticsLineChartRenderer
import com.dradatro.android.results.features.statistics2.usecase.StatisticsTimeFrameProviderUseCase
import com.dradatro.android.results.lite.databinding.ItemStatisticsCompactBinding
import com.dradatro.android.results.lite.databinding.ViewStatisticsDataBinding
import com.dradatro.android.zendesk.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.rx2.asFlow
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * When comparisonMode is true, the item hides the primary legend, both chips, the chart title, the
 * separator and the comparison group, and builds its view model without a time frame provider.
 */
internal class StatisticsCompactItem(
    private val comparisonMode: Boolean,
) : ViewModelBindingItem<StatisticsCompactViewModel, ItemStatisticsCompactBinding>(
    modelClass = StatisticsCompactViewModel::class.java
) {
    /**
     * Seeded with the construction time, so each item draws a different placeholder line in the
     * Empty state.
     */
    private val random: Random

    /**
     * Line, circle-hole and highlight color of the primary data set.
     */
    private val primaryColor: Int
    /**
     * Line color of the comparison data set and text color of the comparison legend total.
     */
    private val comparisonColor: Int
    /**
     * Circle color for points that should show no outer ring.
     */
    private val transparentColor: Int
    /**
     * Circle color for points whose EntryData asks for a circle.
     */
    private val whiteColor: Int
    private val secondaryTextColor: Int
    /**
     * Fill under the Empty-state placeholder line; nullable because getDrawable may return null.
     */
    private val emptyStateDrawable: Drawable?
    private val primaryGradient: Drawable?
    private val comparisonBarDrawable: Drawable?
    private val comparisonGradient: Drawable?

    init {
        // All colors and drawables come from the application context, not from a view context, so
        // they are fixed when the item is constructed.
        val application = Locator.instance.appContext
        random = Random(System.currentTimeMillis())
        primaryColor = ContextCompat.getColor(application, R.color.primary)
        comparisonColor = ContextCompat.getColor(application, R.color.bronze)
        transparentColor = ContextCompat.getColor(application, R.color.transparent)
        whiteColor = ContextCompat.getColor(application, R.color.white)
        secondaryTextColor =
            ContextCompat.getColor(application, com.dradatro.android.results.lite.R.color.text_color_secondary)
        emptyStateDrawable =
            ContextCompat.getDrawable(
                application,
                com.dradatro.android.results.lite.R.drawable.gradient_active_minutes_line_graph_empty_state
            )
        primaryGradient =
            ContextCompat.getDrawable(
                application,
                com.dradatro.android.results.lite.R.drawable.gradient_active_minutes_line_graph_primary
            )
        comparisonBarDrawable =
            ContextCompat.getDrawable(
                application,
                com.dradatro.android.results.lite.R.drawable.shape_bar_rounded_corner_bronze
            )
        comparisonGradient =
            ContextCompat.getDrawable(
                application,
                com.dradatro.android.results.lite.R.drawable.gradient_active_minutes_line_graph_comparison
            )
    }

    /**
     * Layout inflated for this item; initializeViewBinding binds the same layout's generated
     * binding.
     */
    override fun getLayout(): Int = com.dradatro.android.results.lite.R.layout.item_statistics_compact

    override fun initializeViewBinding(view: View): ItemStatisticsCompactBinding =
        ItemStatisticsCompactBinding.bind(view)

    /**
     * comparisonMode is passed as disableComparison, and a StatisticsTimeFrameProviderUseCase is
     * created only when comparisonMode is false.
     */
    override fun createViewModel() = StatisticsCompactViewModel(
        disableComparison = comparisonMode,
        timeFrameProviderUseCase = if (!comparisonMode) StatisticsTimeFrameProviderUseCase() else null,
    )

    /**
     * Every call starts a new collector and, when comparisonMode is false, two chip collectors in
     * coroutineScope, all of which touch the views of this binding.
     */
    override fun bind(viewBinding: ItemStatisticsCompactBinding, position: Int) {
        // Runs first so that viewModel and coroutineScope from the base item can be used in the
        // rest of bind.
        super.bind(viewBinding, position)
        with(viewBinding) {
            coroutineScope.launch {
                // Null states are dropped, so the views keep their last content until the first
                // real state arrives.
                viewModel.viewStateFlow
                    .filterNotNull()
                    .collect { viewState ->
                        when (viewState) {
                            is ViewState.Empty -> {
                                // Empty hides every legend, chip and comparison view, and shows
                                // zero totals with all titles visible.
                                statisticsCaption.text = root.context.getString(viewState.caption)
                                primaryLegend.root.visibility = View.GONE
                                comparisonGroup.visibility = View.GONE
                                lineChartChip.visibility = View.GONE
                                lineChartCumulativeChip.visibility = View.GONE
                                with(primaryDataLayout) {
                                    setAllTextColor(com.dradatro.android.results.lite.R.color.text_color_primary)
                                    updateTitleVisibility(true)
                                    // Zero hours are never shown, matching bindDuration when the
                                    // total is under one hour.
                                    durationHoursValue.isVisible = false
                                    durationHoursLabel.isVisible = false
                                    workoutsValue.text = "0"
                                    durationMinutesValue.text = "0"
                                    caloriesValue.text = "0"
                                    // 0..15 is inclusive, giving 16 points at x = 0..15, each with
                                    // a random y from 0 to 14 because until is exclusive.
                                    val graphEntries = (0..15).map {
                                        Entry(
                                            it.toFloat(),
                                            random.nextInt(
                                                from = 0,
                                                until = 15
                                            ).toFloat()
                                        )
                                    }
                                    // The placeholder line has no circles or values, only a thin
                                    // line in the secondary text color over the empty-state
                                    // gradient.
                                    val dataSet =
                                        LineDataSet(graphEntries).apply {
                                            setDrawCircles(false)
                                            setDrawCircleHole(false)
                                            setDrawFilled(true)
                                            setDrawValues(false)
                                            lineWidth = 1.5f
                                            fillDrawable = emptyStateDrawable
                                            color = secondaryTextColor
                                            setCircleColor(secondaryTextColor)
                                        }
                                    val lineData = LineData(dataSet)
                                    statisticsChart.data = lineData
                                    statisticsChart.xAxis.setDrawLabels(false)
                                    // Both axis maxima are 15, so x = 0..15 spans the chart and
                                    // the highest possible y of 14 stays just below the top.
                                    statisticsChart.xAxis.axisMaximum = 15f
                                    statisticsChart.axisLeft.axisMaximum = 15f
                                    // Clears any highlight left from a Normal state without
                                    // calling a selection listener; the marker and custom renderer
                                    // set in a Normal state stay on the chart.
                                    statisticsChart.highlightValue(null, false)
                                    statisticsChart.notifyDataSetChanged()
                                    statisticsChart.invalidate()
                                }
                            }

                            is ViewState.Normal -> {
                                with(primaryDataLayout) {
                                    val primaryStatisticsLineChartData = viewState.primary
                                    // Totals are filled only for the data that is present; with no
                                    // comparison data, comparisonDataLayout keeps its previous
                                    // text.
                                    primaryStatisticsLineChartData?.let { bindDuration(it) }
                                    val comparisonStatisticsLineChartData = viewState.comparison
                                    comparisonStatisticsLineChartData?.let { comparisonDataLayout.bindDuration(it) }
                                    primaryLegend.totalValue.text = primaryStatisticsLineChartData?.legend
                                    comparisonLegend.totalValue.text =
                                        comparisonStatisticsLineChartData?.legend
                                    statisticsCaption.text = root.context.getString(viewState.captionResId)

                                    // These visibilities repeat the setup done later in bind,
                                    // because an Empty state may have hidden these views.
                                    primaryLegend.root.isVisible = comparisonMode.not()
                                    lineChartChip.isVisible = comparisonMode.not()
                                    lineChartCumulativeChip.isVisible = comparisonMode.not()
                                    primaryDataLayout.root.isVisible = true

                                    val primaryLineDataSet =
                                        createDataSet(
                                            primaryStatisticsLineChartData,
                                            primaryColor,
                                            gradient = primaryGradient
                                        )

                                    // With comparison data the primary layout hides its titles and
                                    // switches its text color, and the comparison group appears
                                    // unless comparisonMode is set; without it the group is hidden
                                    // and titles and primary text color return.
                                    val comparisonLineDataSet = comparisonStatisticsLineChartData?.let {
                                        comparisonGroup.isVisible = comparisonMode.not()
                                        updateTitleVisibility(false)
                                        setAllTextColor(R.color.teal)
                                        createDataSet(
                                            comparisonStatisticsLineChartData,
                                            comparisonColor,
                                            gradient = comparisonGradient
                                        )
                                    } ?: run {
                                        comparisonGroup.isVisible = false
                                        updateTitleVisibility(true)
                                        setAllTextColor(com.dradatro.android.results.lite.R.color.text_color_primary)
                                        null
                                    }

                                    // The primary set is added first, so it has data set index 0
                                    // (DEFAULT_INDEX) and the comparison set, when present, has
                                    // index 1.
                                    val lineData = LineData()
                                    // This radius must be larger than circleHoleRadius of 3 set in
                                    // createDataSet for the outer circle color to show around the
                                    // hole.
                                    primaryLineDataSet.circleRadius = 5f
                                    lineData.addDataSet(primaryLineDataSet)
                                    comparisonLineDataSet?.let {
                                        it.circleRadius = 5f
                                        lineData.addDataSet(it)
                                    }
                                    // Chart data, marker, highlight, renderer and axes change only
                                    // when primary data exists; with a null primary the chart
                                    // keeps whatever it showed before.
                                    primaryStatisticsLineChartData?.let {
                                        statisticsChart.data = lineData
                                        statisticsChart.setMaxVisibleValueCount(it.graphEntries.size)
                                        statisticsChart.setDrawMarkers(true)
                                        val activeMinutesMarkerView =
                                            ActiveMinutesMarkerView(statisticsChart.context)
                                        // The maximum is found through EntryData.isMaxValue, not
                                        // by comparing y values, so every entry's data must be
                                        // EntryData or the cast throws.
                                        val primaryMaxEntry = it.graphEntries.firstOrNull { entry ->
                                            (entry.data as EntryData).isMaxValue
                                        }

                                        // Highlight the primary maximum, or the comparison maximum if the primary one is empty
                                        val (maxXValue, maxDataSetIndex) = when {
                                            // A primary maximum counts only when its y is above
                                            // zero. For example, a primary maximum of 0 with a
                                            // comparison maximum of 40 at x = 3 highlights x = 3
                                            // on data set 1 and shows "-" as the primary marker
                                            // text.
                                            primaryMaxEntry != null && primaryMaxEntry.y > 0 -> {
                                                activeMinutesMarkerView.primaryMarkerText = (primaryMaxEntry.data as EntryData).markerText
                                                comparisonStatisticsLineChartData?.let {
                                                    // The comparison marker shows the comparison entry
                                                    // at the same x as the primary maximum, or "-" when
                                                    // there is no entry at that x.
                                                    val comparisonMarkerText =
                                                        it.graphEntries?.firstOrNull { entry -> entry.x == primaryMaxEntry.x }?.data?.let { data ->
                                                            (data as EntryData).markerText
                                                        } ?: "-"
                                                    activeMinutesMarkerView.comparisonMarkerText = comparisonMarkerText
                                                }
                                                primaryMaxEntry.x to DEFAULT_INDEX
                                            }

                                            else -> {
                                                val comparisonMaxEntry =
                                                    comparisonStatisticsLineChartData?.graphEntries?.firstOrNull { entry ->
                                                        (entry.data as EntryData).isMaxValue
                                                    }
                                                comparisonMaxEntry?.let { maxEntry ->
                                                    activeMinutesMarkerView.comparisonMarkerText = (maxEntry.data as EntryData).markerText
                                                    activeMinutesMarkerView.primaryMarkerText = "-"
                                                    // Index 1 is reached only when comparison data
                                                    // exists, and in that case the comparison set was
                                                    // added as the second data set.
                                                    maxEntry.x to 1
                                                } ?: (0f to DEFAULT_INDEX)
                                            }
                                        }
                                        statisticsChart.marker = activeMinutesMarkerView
                                        // Guards the index against the data set count; an
                                        // out-of-range index clears the highlight instead.
                                        if (maxDataSetIndex >= 0 && maxDataSetIndex < statisticsChart.data.dataSetCount) {
                                            // NaN y leaves the y value open, so the chart
                                            // highlights the entry found at maxXValue in the
                                            // chosen data set.
                                            val highlight =
                                                Highlight(maxXValue, Float.NaN, maxDataSetIndex)
                                            // Highlighting is done here in code because touch and
                                            // tap highlighting are turned off in the chart setup
                                            // below.
                                            statisticsChart.highlightValue(highlight, true)
                                        } else {
                                            statisticsChart.highlightValue(null, true)
                                        }
                                        val chartAnimator = statisticsChart.animator
                                        val viewPortHandler = statisticsChart.viewPortHandler
                                        // The renderer is rebuilt for every Normal state so it
                                        // receives the current maxXValue together with the chart's
                                        // own animator and viewport handler.
                                        val customRenderer = StatisticsLineChartRenderer(
                                            maxXValue,
                                            statisticsChart,
                                            chartAnimator,
                                            viewPortHandler
                                        )
                                        statisticsChart.renderer = customRenderer

                                        statisticsChart.axisLeft.apply {
                                            axisMinimum = 0f
                                            // The top of the y axis is 1.5 times the largest y
                                            // across both sets. For example, a primary maximum of
                                            // 40 and a comparison maximum of 60 give 90. If every
                                            // y is 0, both the minimum and the maximum are 0.
                                            val maxValue = maxOf(
                                                it.graphEntries.map { entry -> entry.y }.maxOrNull()
                                                    ?: 0f,
                                                comparisonStatisticsLineChartData?.graphEntries?.map { entry -> entry.y }
                                                    ?.maxOrNull()
                                                    ?: 0f
                                            )
                                            axisMaximum = maxValue * 1.5f
                                        }

                                        statisticsChart.xAxis.apply {
                                            axisMinimum = 0f
                                            // One x position per label. For example, 7 labels give
                                            // an axis from 0 to 6 with a granularity of 1 and 7
                                            // label slots.
                                            axisMaximum = (it.labels.size - 1).toFloat()

                                            granularity = 1f
                                            setLabelCount(it.labels.size, false)
                                            setDrawLabels(true)
                                            typeface = ResourcesCompat.getFont(
                                                statisticsChart.context,
                                                com.dradatro.android.results.lite.R.font.adihaus_din_regular
                                            )

                                            // The formatter truncates each axis value to an index
                                            // and returns the primary label at that index, or an
                                            // empty string outside 0 until the label count.
                                            valueFormatter = object : ValueFormatter() {
                                                override fun getFormattedValue(value: Float): String {
                                                    return if (value.toInt() in 0 until (viewState.primary?.labels?.size
                                                            ?: 0)
                                                    ) {
                                                        // The formatter reads viewState.primary captured
                                                        // from this state, so it uses the labels of the
                                                        // state that created it.
                                                        viewState.primary?.labels?.get(value.toInt())
                                                            ?: ""
                                                    } else {
                                                        ""
                                                    }
                                                }
                                            }
                                        }
                                        // Data sets and axes were replaced in place, so the chart
                                        // must recompute its bounds before it redraws.
                                        statisticsChart.notifyDataSetChanged()
                                        statisticsChart.invalidate()
                                    }
                                }
                            }
                        }
                    }
            }

            // The legend, the description and all touch, zoom, drag and highlight gestures are
            // turned off, and both y axes are hidden, so only the bottom x-axis labels and the
            // drawn lines remain.
            with(statisticsChart) {
                val legend = legend
                legend.isEnabled = false
                description.isEnabled = false
                setPinchZoom(false)
                setTouchEnabled(false)
                setDragEnabled(false)
                setHighlightPerTapEnabled(false)
                setHighlightPerDragEnabled(false)
                axisLeft.isEnabled = false
                axisRight.isEnabled = false
                xAxis.setDrawGridLines(false)
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.textColor =
                    ContextCompat.getColor(
                        statisticsChart.context,
                        com.dradatro.android.results.lite.R.color.text_color_secondary
                    )
            }

            // Initial visibility for this bind; later Normal states may change comparisonGroup
            // again depending on whether comparison data exists.
            comparisonGroup.isVisible = comparisonMode.not()
            primaryLegend.root.isVisible = comparisonMode.not()
            lineChartChip.isVisible = comparisonMode.not()
            lineChartCumulativeChip.isVisible = comparisonMode.not()
            chartTitle.isVisible = comparisonMode.not()
            separator.isVisible = comparisonMode.not()
            with(comparisonLegend) {
                // The comparison legend always uses the bronze bar and comparisonColor, whichever
                // mode is active.
                legendBar.background = comparisonBarDrawable
                totalValue.setTextColor(comparisonColor)
            }
            comparisonDataLayout.setAllTextColor(R.color.bronze)

            // The chips only exist for interaction when comparisonMode is false; in comparisonMode
            // they are hidden and no collector is started.
            if (comparisonMode.not()) {
                coroutineScope.launch {
                    // Checking the line chip turns fillGaps off, refreshes the data and then
                    // unchecks the cumulative chip. An unchecked emission does nothing.
                    lineChartChip.checkedObservable.asFlow().collect { checked ->
                        if (checked) {
                            viewModel.fillGaps = false
                            viewModel.refreshData()
                        }

                        if (checked) {
                            lineChartCumulativeChip.checked = false
                        }
                    }
                }

                coroutineScope.launch {
                    // Mirror of the line chip: checking the cumulative chip turns fillGaps on,
                    // refreshes the data and unchecks the line chip, which keeps at most one of
                    // the two checked.
                    lineChartCumulativeChip.checkedObservable.asFlow().collect { checked ->
                        if (checked) {
                            viewModel.fillGaps = true
                            viewModel.refreshData()
                        }

                        if (checked) {
                            lineChartChip.checked = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes hours, the remaining minutes, calories and workout count from the statistics of one
     * data set into the given data layout.
     */
    private fun ViewStatisticsDataBinding.bindDuration(statisticsLineChartData: StatisticsLineChartData) {
        with(statisticsLineChartData.statistics) {
            // toHours truncates. For example, 5,400,000 ms (90 minutes) gives 1 hour, and anything
            // under 3,600,000 ms gives 0, which hides the hours value and label.
            val hours = viewModel.run { TimeUnit.MILLISECONDS.toHours(durationTotalMillis).toInt() }
            if (hours == 0) {
                durationHoursValue.isVisible = false
                durationHoursLabel.isVisible = false
            } else {
                durationHoursValue.isVisible = true
                durationHoursLabel.isVisible = true
                durationHoursValue.text = hours.toString()
            }

            // Minutes left after whole hours: for 90 minutes, 90 % 60 gives "30", so the card
            // reads 1 hour 30 minutes.
            val minutes = viewModel.run {
                (TimeUnit.MILLISECONDS.toMinutes(durationTotalMillis) % TimeUnit.HOURS.toMinutes(
                    1
                )).toString()
            }
            durationMinutesValue.text = minutes
            caloriesValue.text = caloriesTotal.toString()
            workoutsValue.text = workoutCount.toString()
        }
    }

    /**
     * Builds a styled line set from the entries, or from null entries when no data is given;
     * createDataSet does not set circleRadius, which the caller sets.
     */
    private fun createDataSet(
        statisticsLineChartData: StatisticsLineChartData?,
        color: Int,
        gradient: Drawable?,
    ) = LineDataSet(statisticsLineChartData?.graphEntries).apply {
        setDrawCircles(true)
        setDrawCircleHole(true)
        setDrawFilled(true)
        setDrawValues(false)
        lineWidth = 1f
        fillDrawable = gradient
        setColor(color)
        circleHoleRadius = 3f
        // One circle color per entry, in entry order. Points with y above 0 and showCircle set get
        // white, and all other points, including every y of 0, get a transparent circle.
        setCircleColors(statisticsLineChartData?.graphEntries?.map {
            when {
                it.y > 0 -> {
                    val showCircle = (it.data as EntryData).showCircle
                    when {
                        showCircle -> whiteColor
                        else -> transparentColor
                    }
                }

                else -> transparentColor
            }
        })
        highLightColor = color
        // The hole uses the line color, so a shown point appears as a white ring around a dot in
        // the line's color.
        circleHoleColor = color
        highlightLineWidth = 2f
        setDrawHorizontalHighlightIndicator(false)
        // Only a vertical highlight line is drawn, dashed with 15-pixel segments and 10-pixel gaps
        // in the line color, 2 wide.
        enableDashedHighlightLine(15f, 10f, 0f)
    }

    private fun ViewStatisticsDataBinding.setAllTextColor(colorRes: Int) {
        // The color is resolved with the view's own theme, unlike the item fields, which are
        // resolved from the application context.
        val color = root.context.resources.getColor(colorRes, root.context.theme)
        workoutsValue.setTextColor(color)
        durationHoursLabel.setTextColor(color)
        durationHoursValue.setTextColor(color)
        durationMinutesLabel.setTextColor(color)
        durationMinutesValue.setTextColor(color)
        caloriesLabel.setTextColor(color)
        caloriesValue.setTextColor(color)
    }

    companion object {
        /**
         * Data set index of the primary line, because the primary set is always added to LineData
         * first.
         */
        private const val DEFAULT_INDEX = 0
        /**
         * Shows or hides the workouts, duration and calories titles of a data layout together.
         */
        fun ViewStatisticsDataBinding.updateTitleVisibility(showAll: Boolean) {
            workoutsTitle.visibility = if (showAll) View.VISIBLE else View.GONE
            durationTitle.visibility = if (showAll) View.VISIBLE else View.GONE
            caloriesTitle.visibility = if (showAll) View.VISIBLE else View.GONE
        }
    }
}
