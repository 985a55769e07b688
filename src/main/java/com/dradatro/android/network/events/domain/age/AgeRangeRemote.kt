/*
 * Carries two nullable integer bounds, gte and lte, with no check between them.
 */
package com.dradatro.android.network.events.domain.age

data class AgeRangeRemote(
        val gte: Int?, val lte: Int?
)
