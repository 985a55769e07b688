/*
 * Contract for fragments that pass caption strings to a registered callback.
 */
package com.dradatro.android.results.features.workout.items.base

interface FinishFragment {
    fun setCaptionListener(listener: (String) -> Unit)
}
