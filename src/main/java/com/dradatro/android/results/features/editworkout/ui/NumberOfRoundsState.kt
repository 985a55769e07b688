/*
 * Value object for a round count whose equality and hash use only roundCount, so
 * NumberOfRoundsSelector.setData can skip equal states.
 */
package com.dradatro.android.results.features.editworkout.ui

class NumberOfRoundsState(val roundCount: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NumberOfRoundsState) return false

        return roundCount == other.roundCount
    }

    override fun hashCode(): Int = roundCount.hashCode()
    override fun toString(): String = "NumberOfRoundsState(roundCount=$roundCount)"
}
