/*
 * Holds page size and number as a QueryMap whose getKey returns "page".
 */
package com.dradatro.android.network.workouts.data.featuredworkouts

import com.dradatro.android.network.base.data.QueryMap

data class FeaturedWorkoutPage(
    var size: Int,
    var number: Int
) : QueryMap() {
    override fun getKey(): String =
        "page"
}
