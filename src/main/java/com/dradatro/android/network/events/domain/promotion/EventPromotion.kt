/*
 * Holds optional promotion targeting (start time, age range, radius, regions, video URL, priority)
 * for passing through a Parcel. Each nullable field other than videoUrl is preceded by an int
 * presence flag: 1 followed by the value, or a lone 0. CREATOR reads the same sequence, so
 * changing the order on one side alone misaligns every later read.
 */
package com.dradatro.android.network.events.domain.promotion

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.network.events.domain.age.AgeRange
import com.dradatro.android.events.domain.entities.promotion.EventPromotionRegions

data class EventPromotion (
    val startTime: Long?,
    val age: AgeRange?,
    val radius: Long?,
    val regions: EventPromotionRegions?,
    val videoUrl: String? = null,
    val priority: Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Constructor arguments are evaluated left to right, so each flag is read just before its
         * value, in the order writeToParcel uses.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<EventPromotion> {
            // A leading 0 marks an absent nullable value
            override fun createFromParcel(parcel: Parcel) =
                EventPromotion(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else AgeRange.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else EventPromotionRegions.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt())

            override fun newArray(size: Int): Array<EventPromotion?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, a startTime of 5000 writes 1 and then 5000L, while null writes only 0.
        startTime?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        age?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        radius?.let {
            parcel.writeInt(1)
            parcel.writeLong(radius)
        } ?: parcel.writeInt(0)

        regions?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        // No flag is needed here because writeString and readString carry a null string
        // themselves.
        parcel.writeString(videoUrl)

        priority?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }
}
