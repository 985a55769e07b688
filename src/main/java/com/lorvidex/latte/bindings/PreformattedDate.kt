/*
 * Pairs a date with its formatter so string conversion shows the formatted text.
 */
package com.lorvidex.latte.bindings

import java.util.Date

data class PreformattedDate(
    val date: Date,
    val formatter: (Date) -> String,
) {
    override fun toString(): String {
        return formatter(date)
    }
}
