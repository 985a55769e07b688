/*
 * Describes the two states of the guided-workout section: Loading before any data, and ShowData
 * carrying the title, the workouts and two display flags. ShowData writes its own value equality,
 * hashing and text over all four fields, which lets a StateFlow holding it drop repeated identical
 * states.
 */
package com.dradatro.android.results.features.main.workoutstab.guidedworkout

import com.dradatro.android.results.domain.workout.SoldaVik

sealed class VideWorkoutViewState {
    class ShowData(
        val sectionTitle: String,
        val featuredWorkouts: List<SoldaVik>,
        val showVideoPreview: Boolean,
        val showSeeMore: Boolean
    ) : VideWorkoutViewState() {
        /**
         * Two ShowData are equal only when all four fields match; the workout lists are compared
         * element by element.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowData) return false

            if (featuredWorkouts != other.featuredWorkouts) return false
            if (showVideoPreview != other.showVideoPreview) return false
            if (showSeeMore != other.showSeeMore) return false
            if (sectionTitle != other.sectionTitle) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the same four fields as equals, so equal objects hash alike; e.g. with list
            // hash h, preview true, see-more false and title hash t, the result is
            // 31*(31*(31*h+1)+0)+t.
            var result = featuredWorkouts.hashCode()
            result = 31 * result + (if (showVideoPreview) 1 else 0)
            result = 31 * result + (if (showSeeMore) 1 else 0)
            result = 31 * result + sectionTitle.hashCode()
            return result
        }

        override fun toString(): String {
            return "ShowData(featuredWorkouts=" + featuredWorkouts + ", showVideoPreview=" + showVideoPreview +
                ", showSeeMore=" + showSeeMore + ", sectionTitle=" + sectionTitle + ")"
        }
    }

    /**
     * A singleton, so every Loading value is the same object and equals every other.
     */
    object Loading : VideWorkoutViewState()
}
