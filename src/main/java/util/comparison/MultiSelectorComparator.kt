package util.comparison

import kotlin.comparisons.compareValues

class MultiSelectorComparator(
    val selectors : Array<(Any?) -> Comparable<*>?>
) : Comparator<Any?> {
    
    // The first selector whose values differ decides the order
    override fun compare(property0 : Any?, property1 : Any?) : Int = selectors.asSequence().map {
        // compareValues orders null before any non-null value.
        compareValues(it.invoke(property0), it.invoke(property1))
    }.dropWhile {
        // The sequence is lazy, so later selectors are not invoked after the first difference. An
        // empty array or a full tie returns 0.
        it == 0
    }.firstOrNull() ?: 0
}
