/*
 * A single exercise entry in a workout round: an exercise id, a metric type and that metric's
 * integer value, parceled by hand in a fixed field order.
 */
package com.dradatro.android.results.domain.workout

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.dradatro.android.results.features.exercisev2.ExerciseMetric

@Keep
data class ExerciseSet(
    val exerciseId: String,
    val metricType: ExerciseMetric,
    val value: Int,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(exerciseId)
            // The enum is stored by constant name and rebuilt with valueOf, which throws on an
            // unknown name, so renaming a constant breaks reading data written before the rename.
            writeString(metricType.name)
            writeInt(value)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExerciseSet> = object : Parcelable.Creator<ExerciseSet> {
            override fun createFromParcel(scr: Parcel): ExerciseSet = with(scr) { ExerciseSet(
                readString()!!,
                ExerciseMetric.valueOf(readString()!!),
                readInt()
                )
            }

            override fun newArray(size: Int): Array<ExerciseSet?> = arrayOfNulls<ExerciseSet>(size)
        }
    }
}
