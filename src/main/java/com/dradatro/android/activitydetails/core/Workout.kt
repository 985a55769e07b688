/*
 * Holds a workout's duration and its rounds and moves them through a Parcel: the duration first,
 * then the round count, then each round inline.
 */
package com.dradatro.android.activitydetails.core

import android.os.Parcel
import android.os.Parcelable
import java.time.Duration

/**
 * A workout with its duration and rounds.
 */
data class Workout(
    /**
     * The duration of this workout
     */
    val duration: Duration,
    /**
     * The rounds of this workout
     */
    val rounds: List<WorkoutRound>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeSerializable(duration)
        writeInt(rounds.size)
        rounds.forEach {
            // Each round is written by its own writeToParcel, with no class name ahead of it, so
            // reading must call WorkoutRound.CREATOR directly.
            it.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Workout> {
            override fun createFromParcel(parcel: Parcel): Workout {
                val duration = parcel.readSerializable() as Duration
                // The count tells the loop how many rounds follow; zero yields an empty list.
                val roundCount = parcel.readInt()
                val rounds = ArrayList<WorkoutRound>(roundCount)
                repeat(roundCount) {
                    rounds.add(WorkoutRound.CREATOR.createFromParcel(parcel))
                }
                return Workout(duration, rounds)
            }

            override fun newArray(size: Int): Array<Workout?> = arrayOfNulls(size)
        }
    }
}
