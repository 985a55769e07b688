/*
 * Orders pairs by their nullable Float second value in ascending order; compareValues places null
 * before any number.
 */
package com.lorvidex.events.mapping

import java.util.Comparator

internal class EventMapperSortedByPairComparator<T> : Comparator<Pair<*, Float?>> {
    override fun compare(pair1: Pair<*, Float?>, pair2: Pair<*, Float?>): Int {
        return compareValues(pair1.second, pair2.second)
    }
}
