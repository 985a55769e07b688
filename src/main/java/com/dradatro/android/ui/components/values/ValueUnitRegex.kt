/*
 * Finds the unit parts of a value text and memoizes the ranges per exact text.
 */
package com.dradatro.android.ui.components.values

object ValueUnitRegex {
    private val unitRegex = "([\\p{L}\\p{No}/°]+)[.]?".toRegex()
    private val unitRangesCache = mutableMapOf<String, List<IntRange>>()

    fun getUnitRanges(valueText: String) = unitRangesCache.getOrPut(valueText) {
        unitRegex.findAll(valueText)
                .map { matchResult ->
                    val regexRange = matchResult.range

                    // Makes the end exclusive for use as a span end: in "5.2 km/h" the match 4..7
                    // yields 4..8, and the dot in 5.2 is not matched because no letter precedes
                    // it.
                    return@map regexRange.first..regexRange.last + 1
                }
                .toList()
    }
}
