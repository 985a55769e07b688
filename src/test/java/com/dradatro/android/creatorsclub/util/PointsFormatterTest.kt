package com.dradatro.android.creatorsclub.util

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * How membership points are shown: gains with a plus sign unless asked without, losses with their
 * minus sign, no points as the zero indicator, grouping only where asked for.
 */
class PointsFormatterTest {

    private fun format(
        points: Float,
        displayPlusSymbol: Boolean = true,
        useGrouping: Boolean = false,
        zeroIndicator: String = "-"
    ) = PointsFormatter.format(points, displayPlusSymbol, useGrouping, zeroIndicator, Locale.US)

    @Test
    fun pointsCarryTheirSignAndZeroShowsTheIndicator() {
        assertEquals("+250", format(250f))
        assertEquals("250", format(250f, displayPlusSymbol = false))
        assertEquals("-40", format(-40f))
        assertEquals("+0.5", format(0.5f))
        assertEquals("-", format(0f))
        assertEquals("0", format(0f, zeroIndicator = "0"))
        assertEquals("+12500", format(12_500f))
        assertEquals("+12,500", format(12_500f, useGrouping = true))
    }
}
