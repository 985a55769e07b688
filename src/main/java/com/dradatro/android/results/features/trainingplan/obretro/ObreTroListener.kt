/*
 * Lets other code set the host's button elevation, enablement and week number.
 */
package com.dradatro.android.results.features.trainingplan.obretro

interface ObreTroListener {
    fun setCtaElevated(showCtaElevation: Boolean)
    fun setCtaEnabled(enabled: Boolean)
    fun setWeekNumber(weekNumber: Int)
}
