/*
 * Achievement filter options; by default only earned achievements are requested.
 */
package com.dradatro.android.network.achievements.domain.filter

data class Filters(
    val onlyEarned: Boolean = true
)
