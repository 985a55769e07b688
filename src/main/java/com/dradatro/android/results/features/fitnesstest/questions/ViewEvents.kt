/*
 * A closed set of five singleton events, so a `when` over ViewEvents can be exhaustive without an
 * else branch.
 */
package com.dradatro.android.results.features.fitnesstest.questions

sealed class ViewEvents {
    object FinishLoading : ViewEvents()
    object StartLoading : ViewEvents()
    object Exit : ViewEvents()
    object Discard : ViewEvents()
    object Completed : ViewEvents()
}
