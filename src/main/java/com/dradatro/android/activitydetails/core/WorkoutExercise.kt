package com.dradatro.android.activitydetails.core

import android.os.Parcel
import android.os.Parcelable
import java.time.Duration

/**
 * All the different exercises the user can perform.
 */
sealed class WorkoutExercise : Parcelable {
    /**
     * The duration the user spent doing this exercise or taking a break.
     */
    abstract fun getDuration(): Duration

    /**
     * An exercise that has a duration as target.
     * @param duration The duration of the exercise
     * @param targetDuration The target duration
     * @param exerciseId The ID of the performed exercise
     */
    data class DurationBasedExercise(
        private val duration: Duration,
        val targetDuration: Duration,
        val exerciseId: String
    ) : WorkoutExercise() {
        /**
         * duration is private and exposed only through this override, so every subclass answers
         * getDuration the same way.
         */
        override fun getDuration(): Duration = duration

        override fun describeContents(): Int = 0

        /**
         * No type tag is written here; writeParcelable in WorkoutRound stores the class name that
         * selects this CREATOR. Order: duration, target duration, exercise ID.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeSerializable(duration)
            writeSerializable(targetDuration)
            writeString(exerciseId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DurationBasedExercise> {
                // Both durations come back via readSerializable in the order they were written,
                // and each is cast back to Duration.
                override fun createFromParcel(parcel: Parcel) =
                    DurationBasedExercise(
                        parcel.readSerializable() as Duration,
                        parcel.readSerializable() as Duration,
                        parcel.readString()
                    )

                override fun newArray(size: Int): Array<DurationBasedExercise?> = arrayOfNulls(size)
            }
        }

    }

    /**
     * An exercise that has repetition as target.
     * @param duration The duration of the exercise
     * @param targetRepetitions The target amount of repetitions
     * @param exerciseId The ID of the performed exercise
     */
    data class RepetitionBasedExercise(
        private val duration: Duration,
        val targetRepetitions: Int,
        val exerciseId: String
    ) : WorkoutExercise() {
        override fun getDuration(): Duration = duration

        override fun describeContents(): Int = 0

        /**
         * Order: duration, repetition count as int, exercise ID; the reader below must mirror it.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeSerializable(duration)
            writeInt(targetRepetitions)
            writeString(exerciseId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RepetitionBasedExercise> {
                override fun createFromParcel(parcel: Parcel) =
                    RepetitionBasedExercise(
                        parcel.readSerializable() as Duration,
                        parcel.readInt(),
                        parcel.readString()
                    )

                override fun newArray(size: Int): Array<RepetitionBasedExercise?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * A break between two exercises.
     * @param duration The duration of the break
     */
    data class Pause(private val duration: Duration) : WorkoutExercise() {
        override fun getDuration(): Duration = duration

        override fun describeContents(): Int = 0

        /**
         * A pause carries only its duration, so its parcel holds a single serialized value.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeSerializable(duration)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Pause> {
                override fun createFromParcel(parcel: Parcel) = Pause(parcel.readSerializable() as Duration)

                override fun newArray(size: Int): Array<Pause?> = arrayOfNulls(size)
            }
        }
    }
}
