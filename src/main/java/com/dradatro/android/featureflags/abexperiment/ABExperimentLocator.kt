/*
 * Joins the non-empty tracking values of the listed experiments, in list order, with "|"; an empty
 * list gives "".
 */
package com.dradatro.android.featureflags.abexperiment

open class ABExperimentLocator {
    val experiments : ArrayList<ABExperiment> = ArrayList()
    suspend fun getValueForTracking(): String {
        return experiments.map { it.getExperimentTrackingValue() }.filter { it.isNotEmpty() }.joinToString(separator = "|")
    }
}
