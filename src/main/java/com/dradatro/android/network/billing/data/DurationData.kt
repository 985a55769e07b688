/*
 * A length, given as an amount paired with a unit string.
 */
package com.dradatro.android.network.billing.data

data class DurationData(
        val amount: Int,
        val unit: String
)
