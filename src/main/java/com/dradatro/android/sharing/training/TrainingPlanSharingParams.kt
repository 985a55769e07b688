/*
 * Carries the parcelable inputs for sharing a training plan: a title, an optional subtitle, the
 * plan ID and a UI source. The plan ID and UI source are passed up to SharingParameters with an
 * empty values list. The UI source also serves as the referrer.
 */
package com.dradatro.android.sharing.training

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.sharing.data.SharingParameters

data class TrainingPlanSharingParams(
    override val title: String,
    val subtitle: String? = null,
    val trainingPlanId: String,
    val uiSource: String?
) : SharingParameters(title, "", trainingPlanId, uiSource, emptyList()) {
    override val referrer
        get() = uiSource

    /**
     * The field order here and in createFromParcel must match exactly, because the parcel holds
     * bare strings with no names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(trainingPlanId)
        out.writeString(uiSource)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrainingPlanSharingParams> =
            object : Parcelable.Creator<TrainingPlanSharingParams> {
                override fun createFromParcel(parcel: Parcel): TrainingPlanSharingParams {
                    // title and trainingPlanId are asserted non-null, so a null in either position
                    // throws a NullPointerException. subtitle and uiSource may come back null.
                    return TrainingPlanSharingParams(
                        title = parcel.readString()!!,
                        subtitle = parcel.readString(),
                        trainingPlanId = parcel.readString()!!,
                        uiSource = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<TrainingPlanSharingParams?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
