/*
 * Defines the closed set of exercise items, each wrapping an ExerciseDataSet and, in some kinds,
 * one extra int or boolean. Every writeToParcel writes the data set first and then any extra
 * field. The matching CREATOR reads the data set back through the parcelize creator and then reads
 * the extra field, in that same order, so a writer and its reader must change together. Booleans
 * travel as ints (1 or 0), and any nonzero int reads back as true. Each concrete class has its own
 * CREATOR, so an item is rebuilt as the class that wrote it.
 */
package com.dradatro.android.results.features.workout.items

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.results.features.workout.data.ExerciseDataSet
import kotlinx.parcelize.parcelableCreator

sealed class ExerciseItem : WorkoutItem {

    /**
     * Kept in memory only: no writeToParcel here writes it, so an item built by a CREATOR starts
     * at -1 until it is assigned again.
     */
    var index: Int = -1

    abstract val exerciseSet: ExerciseDataSet

    /**
     * The parcel holds the data set followed by count as one int.
     */
    class WorkoutCreatorItem(
        override val exerciseSet: ExerciseDataSet,
        val count: Int
    ) : ExerciseItem(), Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            exerciseSet.writeToParcel(out, flags)
            out.writeInt(count)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<WorkoutCreatorItem?> {
                override fun createFromParcel(p0: Parcel): WorkoutCreatorItem {
                    // The data set must be read before the count because writeToParcel writes it
                    // first; swapping these would read data-set bytes as the count.
                    val exerciseSet = parcelableCreator<ExerciseDataSet>().createFromParcel(p0)
                    val count = p0.readInt()
                    return WorkoutCreatorItem(exerciseSet, count)
                }

                override fun newArray(p0: Int): Array<WorkoutCreatorItem?> {
                    return arrayOfNulls(p0)
                }
            }
        }
    }

    /**
     * Open so that AutoProgressItem can reuse it with autoAdvance fixed to true.
     */
    open class TimeBasedItem constructor(
        override val exerciseSet: ExerciseDataSet,
        val autoAdvance: Boolean
    ) : ExerciseItem(), Parcelable {

        final override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            exerciseSet.writeToParcel(out, flags)
            out.writeInt(if (autoAdvance) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TimeBasedItem?> {
                override fun createFromParcel(p0: Parcel): TimeBasedItem {
                    val exerciseSet = parcelableCreator<ExerciseDataSet>().createFromParcel(p0)
                    // Any nonzero value means true, matching the 1 or 0 written by writeToParcel.
                    val autoAdvance = p0.readInt() != 0
                    return TimeBasedItem(exerciseSet, autoAdvance)
                }

                override fun newArray(p0: Int): Array<TimeBasedItem?> {
                    return arrayOfNulls(p0)
                }
            }
        }
    }


    /**
     * autoAdvance is always true here, so only the data set is parcelled and the flag is restored
     * by passing true to the parent constructor.
     */
    class AutoProgressItem constructor(
        override val exerciseSet: ExerciseDataSet
    ) : TimeBasedItem(exerciseSet, true), Parcelable {

        /**
         * This layout holds no flag int, so reading it with TimeBasedItem.CREATOR would read past
         * the data set; only this class's CREATOR matches it.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            exerciseSet.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AutoProgressItem?> {
                override fun createFromParcel(p0: Parcel): AutoProgressItem {
                    val exerciseSet = parcelableCreator<ExerciseDataSet>().createFromParcel(p0)
                    return AutoProgressItem(exerciseSet)
                }

                override fun newArray(p0: Int): Array<AutoProgressItem?> {
                    return arrayOfNulls(p0)
                }
            }
        }
    }

    /**
     * The data set and writeToParcel are final, so any subclass keeps this exact layout of the
     * data set followed by the flag int.
     */
    open class PauseItem constructor(
        final override val exerciseSet: ExerciseDataSet,
        val autoAdvance: Boolean
    ) : ExerciseItem(), Parcelable {

        final override fun describeContents() = 0

        final override fun writeToParcel(out: Parcel, flags: Int) {
            exerciseSet.writeToParcel(out, flags)
            out.writeInt(if (autoAdvance) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PauseItem?> {
                override fun createFromParcel(p0: Parcel): PauseItem {
                    val exerciseSet = parcelableCreator<ExerciseDataSet>().createFromParcel(p0)
                    val autoAdvance = p0.readInt() != 0
                    return PauseItem(exerciseSet, autoAdvance)
                }

                override fun newArray(p0: Int): Array<PauseItem?> {
                    return arrayOfNulls(p0)
                }
            }
        }
    }

    /**
     * The parcel holds only the data set.
     */
    class RecoveryItem(
        override val exerciseSet: ExerciseDataSet
    ) : ExerciseItem(), Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            exerciseSet.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RecoveryItem?> {
                override fun createFromParcel(p0: Parcel): RecoveryItem {
                    val exerciseSet = parcelableCreator<ExerciseDataSet>().createFromParcel(p0)
                    return RecoveryItem(exerciseSet)
                }

                override fun newArray(p0: Int): Array<RecoveryItem?> {
                    return arrayOfNulls(p0)
                }
            }
        }
    }

    /**
     * Like RecoveryItem, the parcel carries just the data set.
     */
    class RepetitionBasedItem(
        override val exerciseSet: ExerciseDataSet
    ) : ExerciseItem(), Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            exerciseSet.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RepetitionBasedItem?> {
                override fun createFromParcel(p0: Parcel): RepetitionBasedItem {
                    val exerciseSet = parcelableCreator<ExerciseDataSet>().createFromParcel(p0)
                    return RepetitionBasedItem(exerciseSet)
                }

                override fun newArray(p0: Int): Array<RepetitionBasedItem?> {
                    return arrayOfNulls(p0)
                }
            }
        }
    }
}
