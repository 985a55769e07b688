/*
 * Holds a user-built workout along with sync metadata (version, timestamps, and upload,
 * local-change and invalid flags) and writes it to and reads it from a Parcel by hand.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order.
 * Workout rounds are written as a count, then each round's count followed by its ExerciseSet
 * entries, and those entries use ExerciseSet's own parceling.
 */
package com.dradatro.android.results.domain.workout

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.results.domain.Entity
import java.time.Duration

data class CustomWorkout(
    override val id: String,
    val version: Long,
    override val createdAt: Long,
    val updatedAt: Long,
    val deletedAt: Long?,
    val isUploaded: Boolean,
    val isUpdatedLocally: Boolean,
    val isInvalid: Boolean,
    val name: String,
    val appropriateAtHome: Boolean,
    val minDuration: Duration,
    val maxDuration: Duration,
    val locale: String,
    val workoutRounds: List<List<ExerciseSet>>,
    val userId: String,
    val warmUpCandidates: List<String>,
    val stretchingCandidates: List<String>,
) : Parcelable, Entity {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeLong(version)
            writeLong(createdAt)
            writeLong(updatedAt)
            // The nullable deletedAt is stored as a 0/1 presence flag, with the long written only
            // when the flag is 1; the reader checks the flag before it reads the value.
            deletedAt?.also {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)
            writeInt(if (isUploaded) 1 else 0)
            writeInt(if (isUpdatedLocally) 1 else 0)
            writeInt(if (isInvalid) 1 else 0)
            writeString(name)
            writeInt(if (appropriateAtHome) 1 else 0)
            writeSerializable(minDuration)
            writeSerializable(maxDuration)
            writeString(locale)
            // The outer size and then each round's size let the reader rebuild the nested lists;
            // for example, rounds [[a,b],[c]] are written as 2, 2, a, b, 1, c.
            writeInt(workoutRounds.size)
            workoutRounds.forEach { round ->
                writeInt(round.size)
                round.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
            writeString(userId)
            writeStringList(warmUpCandidates)
            writeStringList(stretchingCandidates)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomWorkout> = object : Parcelable.Creator<CustomWorkout> {
            // Reads the fields in the order writeToParcel wrote them; each !! throws if a string
            // that must not be null comes back null.
            override fun createFromParcel(scr: Parcel): CustomWorkout = with(scr) { CustomWorkout(
                readString()!!,
                readLong(),
                readLong(),
                readLong(),
                readInt().takeIf { it != 0 }?.let { readLong() },
                readInt() != 0,
                readInt() != 0,
                readInt() != 0,
                readString()!!,
                readInt() != 0,
                readSerializable() as Duration,
                readSerializable() as Duration,
                readString()!!,
                (1..readInt()).map {
                    (1..readInt()).map {
                        // A zero count makes the range 1..0 empty, so an empty round or an empty
                        // round list reads back as an empty list.
                        ExerciseSet.CREATOR.createFromParcel(scr)
                    }
                },
                readString()!!,
                createStringArrayList()!!,
                createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<CustomWorkout?> = arrayOfNulls<CustomWorkout>(size)
        }
    }
}
