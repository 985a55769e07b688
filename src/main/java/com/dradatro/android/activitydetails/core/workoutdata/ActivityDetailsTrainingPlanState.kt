/*
 * Carries a training-plan position (plan type, id, status, version, level, week, day, training day
 * and days per week) between Android components as a Parcelable. writeToParcel writes the three
 * strings first, then the six nullable ints in constructor order. CREATOR.createFromParcel reads
 * them back in exactly that order, so the two lists must change together or every later field is
 * misread. Strings are written without a flag, while each int uses the presence flag noted below.
 */
package com.dradatro.android.activitydetails.core.workoutdata

import android.os.Parcel
import android.os.Parcelable

data class ActivityDetailsTrainingPlanState(
    val trainingPlanType: String?,
    val trainingPlanId: String?,
    val trainingPlanStatusId: String?,
    val trainingPlanVersion: Int?,
    val level: Int?,
    val week: Int?,
    val day: Int?,
    val trainingDayId: Int?,
    val daysPerWeek: Int?
) : Parcelable {
    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable ints are written as a presence flag (0 or 1) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings need no presence flag, because Parcel.writeString records null itself and
        // readString returns it.
        parcel.writeString(this.trainingPlanType)
        parcel.writeString(this.trainingPlanId)
        parcel.writeString(this.trainingPlanStatusId)
        // Example: version 3 writes 1 and then 3, two ints; a null version writes only 0, so level
        // starts one slot earlier in the parcel.
        if (this.trainingPlanVersion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.trainingPlanVersion)
        }
        if (this.level == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.level)
        }
        if (this.week == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.week)
        }
        if (this.day == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.day)
        }
        if (this.trainingDayId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.trainingDayId)
        }
        if (this.daysPerWeek == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.daysPerWeek)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityDetailsTrainingPlanState> =
            object : Parcelable.Creator<ActivityDetailsTrainingPlanState> {
                // Argument expressions are evaluated from top to bottom, so each readInt pair
                // below matches a flag-and-value pair written above.
                override fun createFromParcel(parcel: Parcel): ActivityDetailsTrainingPlanState {
                    val trainingPlanType = parcel.readString()
                    val trainingPlanId = parcel.readString()
                    val trainingPlanStatusId = parcel.readString()
                    // Each flag is read first; a flag of 0 reads nothing more and gives null,
                    // while any other flag reads one more int as the value.
                    return ActivityDetailsTrainingPlanState(
                        trainingPlanType = trainingPlanType,
                        trainingPlanId = trainingPlanId,
                        trainingPlanStatusId = trainingPlanStatusId,
                        trainingPlanVersion = if (parcel.readInt() == 0) null else parcel.readInt(),
                        level = if (parcel.readInt() == 0) null else parcel.readInt(),
                        week = if (parcel.readInt() == 0) null else parcel.readInt(),
                        day = if (parcel.readInt() == 0) null else parcel.readInt(),
                        trainingDayId = if (parcel.readInt() == 0) null else parcel.readInt(),
                        daysPerWeek = if (parcel.readInt() == 0) null else parcel.readInt()
                    )
                }

                // Required by Parcelable.Creator for building typed arrays; every slot starts
                // null.
                override fun newArray(size: Int): Array<ActivityDetailsTrainingPlanState?> = arrayOfNulls(size)
            }
    }
}
