/*
 * Reads workout creator settings through Apptimize variables: an integer duration limit, a list of
 * unlocked body parts and a list of selected body parts. The key strings are fixed in the
 * companion, and the public getters return them or delegate to the two loader functions. Selected
 * body parts are first read from a saved app setting and deserialized through FileUtil into a
 * HashSet. That set then becomes the default of an Apptimize list variable, so the returned list
 * is whatever that variable's value() yields.
 */
package com.dradatro.android.results.features.workoutcreator

import com.apptimize.ApptimizeVar
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.util.FileUtil

class WorkoutCreatorApptimizeUtil {

    companion object {
        private val durationRestrictionKey = "workoutCreatorDurationRestrictionMins"
        /**
         * Created once with the companion object, with -1 as the default value the variable is
         * created with.
         */
        private val durationRestrictionVar = ApptimizeVar.createInteger(durationRestrictionKey, -1)
        private var unlockedBodyPartsKey = "unlockedBodyParts"
        private var selectedBodyPartsKey = "selectedBodyParts"

        @JvmStatic
        fun getDurationRestrictionVar(): ApptimizeVar<Int> {
            return durationRestrictionVar
        }

        @JvmStatic
        fun getUnlockedBodyParts(): List<String> {
            return getDefaultUnlockedBodyParts()
        }

        @JvmStatic
        fun getDefaultSelectedBodyParts(): HashSet<String> {
            return hashSetOf("arms")
        }

        @JvmStatic
        fun getSelectedBodyPartsKey(): String {
            return selectedBodyPartsKey
        }

        @JvmStatic
        fun getUnlockedBodyPartsKey(): String {
            return unlockedBodyPartsKey
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun getSavedSelectedBodyParts(): MutableList<String> {
            return loadSelectedBodyParts()
        }

        @JvmStatic
        fun getDurationRestrictionMins(): Int? {
            return getDurationRestrictionVar().value()
        }

        fun loadSelectedBodyParts(): MutableList<String> {
            var preferences = ResultsSettings.getAppSettings().defaultBodyParts
            // If the deserialized object is null or not a HashSet, this cast throws, and the
            // exception reaches the caller.
            var selectedBodyParts = FileUtil.stringToObject(preferences.get()) as HashSet<String>
            // The list order follows HashSet iteration order, not the order in which parts were
            // saved.
            var newVar = ApptimizeVar.createListOfStrings(getSelectedBodyPartsKey(), selectedBodyParts.toList()).value()
            return newVar
        }

        fun getDefaultUnlockedBodyParts(): MutableList<String> {
            // The default list passed here is ["arms", "butt"].
            return ApptimizeVar.createListOfStrings(getUnlockedBodyPartsKey(), listOf("arms", "butt")).value()
        }

    }

}
