/*
 * Represents a lazy-list scroll position as a Number whose floating value is the item index plus
 * the fractional progress into that item, while the integer conversions truncate to the index
 * alone. Equality and hashing cover all three fields, but the numeric views ignore scrollOffset.
 */
package com.lorvidex.latte.compose.components

internal class LatteLazyListPosition(
    val index: Int,
    val scrollOffset: Int,
    val fraction: Float
) : Number() {
    override fun toByte() = index.toByte()
    override fun toChar() = index.toChar()
    override fun toDouble() = toFloat().toDouble()
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is LatteLazyListPosition) return false

        if (index != other.index) return false
        if (scrollOffset != other.scrollOffset) return false
        // compareTo is used rather than ==, so two NaN fractions count as equal, matching how
        // Float.hashCode treats them.
        if (fraction.compareTo(other.fraction) != 0) return false

        return true
    }
    override fun toFloat() = index + fraction
    override fun hashCode(): Int {
        var result = index.hashCode()
        result = 31 * result + scrollOffset.hashCode()
        result = 31 * result + fraction.hashCode()
        return result
    }
    override fun toInt() = index
    override fun toLong() = index.toLong()
    override fun toShort() = index.toShort()
    override fun toString() = toFloat().toString()
}
