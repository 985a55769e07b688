/*
 * Measures the laid-out pixel width of a string in a Compose TextStyle, converts it to sp through
 * the given Density, and scales that sp value by a fixed factor into a Float.
 */
package com.lorvidex.latte.converters

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnitType

class LatteTextMeasurerImpl(
    private val measurer: TextMeasurer,
    private val density: Density
) : LatteTextMeasurer {
    /**
     * The empty Constraints give unbounded width, so lines break only at explicit newlines. A
     * width that converts to 100 sp returns 6.24. Any unit other than sp throws
     * IllegalStateException.
     */
    override fun measureWidth(text: String, style: TextStyle): Float {
        return measurer
            .measure(AnnotatedString(text), style, softWrap = true, maxLines = Int.MAX_VALUE, constraints = Constraints())
            .size
            .width
            .let { width -> with(density) { width.toSp() } }
            .also { sp ->
                if (sp.type != TextUnitType.Sp)  {
                    throw IllegalStateException("Only SP to EM conversion is supported")
                }
            }
            .value * 0.0624f
    }
}
