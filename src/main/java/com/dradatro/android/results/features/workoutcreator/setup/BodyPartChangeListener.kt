/*
 * Callback that SetupBodyPartsItem calls with the API names of the selected body parts.
 */
package com.dradatro.android.results.features.workoutcreator.setup

interface BodyPartChangeListener {
    fun onBodyPartsChanged(selectedBodyParts: List<String>)
}
