/*
 * Orders record clusters by the position of their sport type in a fixed list.
 */
package com.dradatro.android.records.usecases

import com.dradatro.android.network.gamification.domain.SportType

class CompareSportTypes {
    /**
     * The companion object itself is the Comparator, so callers pass the class name, as in
     * sortedWith(CompareSportTypes).
     */
    companion object : Comparator<RecordCluster> {
        private val sportTypeOrder =
            listOf(
                SportType.OVERALL,
                SportType.RUNNING,
                SportType.WALKING,
                SportType.CYCLING,
                SportType.HIKING,
                SportType.MOUNTAIN_BIKING,
                SportType.RACE_CYCLING,
                SportType.STRENGTH_TRAINING,
                SportType.UNDEFINED,
            )

        override fun compare(
            first: RecordCluster,
            second: RecordCluster,
        ): Int =
            when {
                // A sport type missing from the list gets index -1 and sorts before OVERALL; equal
                // types compare as 0.
                sportTypeOrder.indexOf(first.sportType) > sportTypeOrder.indexOf(second.sportType) -> 1
                sportTypeOrder.indexOf(first.sportType) < sportTypeOrder.indexOf(second.sportType) -> -1
                else -> 0
            }
    }
}
