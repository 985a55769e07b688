/*
 * Groups five Capability settings and an autoAdvance flag into one Parcelable rule set, and offers
 * three ready-made presets in the companion object. Parceling writes the five capabilities in
 * declaration order and then the flag as an int, and CREATOR rebuilds the object by reading them
 * back in that same order, so both sides must change together.
 */
package com.dradatro.android.results.features.workout.duringworkout

import android.os.Parcel
import android.os.Parcelable

class WorkoutRuleSet(
    val start: Capability,
    val durationBased: Capability,
    val pause: Capability,
    val finish: Capability,
    val repetitionsBased: Capability,
    val autoAdvance: Boolean
) : Parcelable {

    /**
     * Shorter form that leaves autoAdvance false; the autoSwipe preset is built through it.
     */
    constructor(
        start: Capability,
        durationBased: Capability,
        pause: Capability,
        finish: Capability,
        repetitionsBased: Capability
    ) : this(
        start,
        durationBased,
        pause,
        finish,
        repetitionsBased,
        false
    )

    override fun describeContents() = 0
    /**
     * The write order here must match the read order in createFromParcel; autoAdvance is written
     * as 1 or 0 and is read back as true for any nonzero int.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(start, flags)
        out.writeParcelable(durationBased, flags)
        out.writeParcelable(pause, flags)
        out.writeParcelable(finish, flags)
        out.writeParcelable(repetitionsBased, flags)
        out.writeInt(if (autoAdvance) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WorkoutRuleSet> = object : Parcelable.Creator<WorkoutRuleSet> {
            override fun newArray(size: Int) = arrayOfNulls<WorkoutRuleSet>(size)
            // Each capability is read with this class's class loader and asserted non-null, so a
            // parcel holding a null capability throws NullPointerException here.
            override fun createFromParcel(parcel: Parcel) =
                WorkoutRuleSet(
                    parcel.readParcelable<Capability>(WorkoutRuleSet::class.java.classLoader)!!,
                    parcel.readParcelable<Capability>(WorkoutRuleSet::class.java.classLoader)!!,
                    parcel.readParcelable<Capability>(WorkoutRuleSet::class.java.classLoader)!!,
                    parcel.readParcelable<Capability>(WorkoutRuleSet::class.java.classLoader)!!,
                    parcel.readParcelable<Capability>(WorkoutRuleSet::class.java.classLoader)!!,
                    parcel.readInt() != 0)
        }

        // The result is not stored.
        init {
            WorkoutRuleSet(
                Capability.none,
                Capability.none,
                Capability.none,
                Capability.none,
                Capability.none
            )
        }

        @JvmField
        val manualSwipe = WorkoutRuleSet(
            start = Capability.ManualSwipe,
            durationBased = Capability.enabledWithoutPause,
            pause = Capability.enabledWithoutPause,
            finish = Capability.enabled,
            repetitionsBased = Capability.manualSwipe,
            autoAdvance = true
        )

        /**
         * Same as manualSwipe except that autoAdvance is false.
         */
        @JvmField
        val manualSwipeAlt = WorkoutRuleSet(
            start = Capability.ManualSwipe,
            durationBased = Capability.enabledWithoutPause,
            pause = Capability.enabledWithoutPause,
            finish = Capability.enabled,
            repetitionsBased = Capability.manualSwipe,
            autoAdvance = false
        )

        /**
         * Differs from the swipe presets by using Capability.autoSwipe for durationBased and pause
         * and Capability.none for repetitionsBased.
         */
        @JvmField
        val autoSwipe = WorkoutRuleSet(
            start = Capability.ManualSwipe,
            durationBased = Capability.autoSwipe,
            pause = Capability.autoSwipe,
            finish = Capability.enabled,
            repetitionsBased = Capability.none
        )
    }
}
