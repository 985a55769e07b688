/*
 * Pairs an Exercise with a string id that defaults to a new random UUID, so two items for the same
 * exercise stay unequal under data-class equality. Parcelling writes the id, then the exercise,
 * and Creator reads them back in that same order.
 */
package com.dradatro.android.results.features.workoutcreator.data

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.results.features.exercisev2.Exercise
import java.util.UUID

data class ExerciseItem(
    val id: String = UUID.randomUUID().toString(),
    val exercise: Exercise,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExerciseItem> = Creator()
    }

    class Creator : Parcelable.Creator<ExerciseItem> {
        override fun createFromParcel(inp: Parcel): ExerciseItem {
            return ExerciseItem(
                inp.readString()!!,
                parcelableCreator<Exercise>().createFromParcel(inp),
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ExerciseItem?>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        exercise.writeToParcel(out, flags)
    }
}
