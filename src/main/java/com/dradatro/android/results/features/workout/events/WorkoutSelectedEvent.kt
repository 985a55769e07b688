/*
 * Describes which workout a user picked, in four Parcelable forms that all expose workoutName and
 * id. Each subtype writes its fields in a fixed order, and its CREATOR reads them back in that
 * order through constructor arguments, which Kotlin evaluates left to right. Nested workout data
 * travels in two ways. CreatorWorkoutData and StandaloneWorkoutData are written inline and read by
 * calling their CREATOR directly, while WorkoutData goes through writeParcelable and
 * readParcelable, which allow null.
 */
package com.dradatro.android.results.features.workout.events

import android.os.Parcel
import android.os.Parcelable
import app.util.IntRangeFactory
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData

sealed class WorkoutSelectedEvent : Parcelable {
    abstract val workoutName: String
    abstract val id: String

    /**
     * Shares its parcel layout with CreatorWorkoutSelectedEvent; only the CREATOR used for reading
     * decides which class comes back.
     */
    class CustomWorkoutSelectedEvent(var creatorData: CreatorWorkoutData, override val id: String, override val workoutName: String) : WorkoutSelectedEvent() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Written inline without a class name, so the reader must call
            // CreatorWorkoutData.CREATOR first, and that call must consume exactly what was
            // written here.
            creatorData.writeToParcel(dest, flags)
            dest.writeString(id)
            dest.writeString(workoutName)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CustomWorkoutSelectedEvent> {
                // Reads creatorData, then id, then workoutName, matching the write order; the
                // constructor also takes id before workoutName.
                override fun createFromParcel(parcel: Parcel) = CustomWorkoutSelectedEvent(CreatorWorkoutData.CREATOR.createFromParcel(parcel), parcel.readString()!!, parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<CustomWorkoutSelectedEvent>(size)
            }
        }
    }

    class CreatorWorkoutSelectedEvent(var creatorData: CreatorWorkoutData, override val id: String, override val workoutName: String) : WorkoutSelectedEvent() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            creatorData.writeToParcel(dest, flags)
            dest.writeString(id)
            dest.writeString(workoutName)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CreatorWorkoutSelectedEvent> {
                override fun createFromParcel(parcel: Parcel) = CreatorWorkoutSelectedEvent(CreatorWorkoutData.CREATOR.createFromParcel(parcel), parcel.readString()!!, parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<CreatorWorkoutSelectedEvent>(size)
            }
        }
    }

    /**
     * Unlike the creator events, the constructor takes workoutName before id, and both the write
     * and the read follow that order.
     */
    class StandaloneWorkoutSelectedEvent(var currentWorkoutData: WorkoutData?, val workoutData: StandaloneWorkoutData, override val workoutName: String, override val id: String, var isFavorite: Boolean, var isLocked: Boolean) : WorkoutSelectedEvent() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // currentWorkoutData may be null; readParcelable then returns null, and the read side
            // applies no assertion to it.
            dest.writeParcelable(currentWorkoutData, flags)
            workoutData.writeToParcel(dest, flags)
            dest.writeString(workoutName)
            dest.writeString(id)
            // Booleans go out as 1 or 0 and come back as true for any nonzero int.
            dest.writeInt(if (isFavorite) 1 else 0)
            dest.writeInt(if (isLocked) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<StandaloneWorkoutSelectedEvent> {
                override fun createFromParcel(parcel: Parcel) = StandaloneWorkoutSelectedEvent(
                    parcel.readParcelable<WorkoutData>(StandaloneWorkoutSelectedEvent::class.java.classLoader),
                    StandaloneWorkoutData.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )

                override fun newArray(size: Int) = arrayOfNulls<StandaloneWorkoutSelectedEvent>(size)
            }
        }
    }

    class TrainingDaySelectedEvent(
        val workoutData: WorkoutData,
        override val workoutName: String,
        override val id: String,
        var scheduledWorkoutData: WorkoutData?,
        var isCompleted: Boolean,
        var notes: String?,
        var trainingDayId: Long?,
        var weekIndex: Int,
        var dayIndex: Int,
        var slotIndex: Int
    ) : WorkoutSelectedEvent() {

        /**
         * Takes the name and id from data; there is no scheduled data, no notes and no
         * trainingDayId, the event is not completed, and all three indices are 0.
         */
        constructor(data: WorkoutData) : this(
            data,
            data.workoutName,
            data.workoutId,
            null,
            false,
            null,
            null,
            0,
            0,
            0
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(workoutData, flags)
            dest.writeString(workoutName)
            dest.writeString(id)
            dest.writeParcelable(scheduledWorkoutData, flags)
            dest.writeInt(if (isCompleted) 1 else 0)
            dest.writeString(notes)
            // The reader expects an int flag and, only when that flag is nonzero, a long; a null
            // trainingDayId writes just 0.
            trainingDayId?.let {
                IntRangeFactory.writeIntAndLong(dest, 1, it)
            } ?: dest.writeInt(0)
            // The indices are written as plain ints with no range check and are read back
            // unchanged.
            dest.writeInt(weekIndex)
            dest.writeInt(dayIndex)
            dest.writeInt(slotIndex)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TrainingDaySelectedEvent> {
                // workoutData is asserted non-null, while scheduledWorkoutData and notes stay
                // nullable; for trainingDayId, a flag of 1 followed by 42 yields 42, and a flag of
                // 0 yields null without reading a long.
                override fun createFromParcel(parcel: Parcel) = TrainingDaySelectedEvent(
                    parcel.readParcelable<WorkoutData>(TrainingDaySelectedEvent::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable<WorkoutData>(TrainingDaySelectedEvent::class.java.classLoader),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
                override fun newArray(size: Int) = arrayOfNulls<TrainingDaySelectedEvent>(size)
            }
        }
    }
}
