package com.dradatro.android.formatter

import com.dradatro.android.results.lite.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The profile's height (stored in metres) and weight (stored in kilograms), shown in the user's unit system:
 * centimetres, or feet and inches; kilograms, or pounds, rounded up to one fraction digit.
 */
@RunWith(RobolectricTestRunner::class)
class HeightWeightFormatterTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun heightInCentimetresOrFeetAndInches() {
        assertEquals("180 " + context.getString(R.string.cm_short), HeightWeightFormatter.formatHeight(1.8f, context, true))
        assertEquals("5' 11''", HeightWeightFormatter.formatHeight(1.8f, context, false))
        assertEquals("6' 0''", HeightWeightFormatter.formatHeight(1.82f, context, false))
    }

    @Test
    fun weightInKilogramsOrPounds() {
        assertEquals("70.1 " + context.getString(R.string.kg_short), HeightWeightFormatter.formatWeight(70.01f, true, context))
        assertEquals("154.4 " + context.getString(R.string.lb_short), HeightWeightFormatter.formatWeight(70f, false, context))
    }
}
