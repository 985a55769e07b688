package com.dradatro.android.results.features.statistics

import com.dradatro.android.results.features.statistics.compact.linegraph.EntryData
import com.github.mikephil.charting.data.Entry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChartEntriesTest {

    private fun points(entries: List<*>) = entries.map { (it as Entry).x to it.y }

    private fun data(entries: List<*>) = entries.map { (it as Entry).data as EntryData }

    @Test
    fun daysWithoutActivityAreLeftOutAndTheLargestDayIsMarked() {
        val entries = buildChartEntries(arrayListOf(0, 125, 0, 300), false)

        assertEquals(listOf(0f to 0f, 1f to 125f, 3f to 300f), points(entries))
        assertEquals(listOf("0:0", "2:05", "5:00"), data(entries).map { it.markerText })
        assertEquals(listOf(false, true, true), data(entries).map { it.showCircle })
        assertEquals(listOf(false, false, true), data(entries).map { it.isMaxValue })
    }

    @Test
    fun cumulativeLineAddsUpAndReachesTheLastDay() {
        val entries = buildChartEntries(arrayListOf(10, 0, 20, 0), true)

        // The maximum is the largest single day (20), not the largest sum; a last day without
        // activity gets a point at the height reached so far, without a circle.
        assertEquals(listOf(0f to 10f, 2f to 30f, 3f to 30f), points(entries))
        assertEquals(listOf(false, true, false), data(entries).map { it.isMaxValue })
        assertEquals(false, data(entries).last().showCircle)
    }
}
