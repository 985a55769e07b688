/*
 * Carries optional promotion settings and parcels them in declaration order, prefixing each
 * nullable number or nested object with a 1 or 0 marker so the reader knows whether a value
 * follows. The nested AgeRange and EventPromotionRegions write themselves into the same Parcel and
 * are rebuilt through their own CREATORs, so their layouts must stay in step with this one.
 */
package com.dradatro.android.events.domain.entities.promotion

import android.os.Parcel
import android.os.Parcelable

data class EventPromotion(val startTime: Long?,
                          val age: AgeRange?,
                          val radius: Long?,
                          val regions: EventPromotionRegions?,
                          val videoUrl: String?,
                          val priority: Int?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EventPromotion> {
            // Arguments are evaluated left to right, so the reads consume fields in exactly the
            // order writeToParcel emits them; one mismatch shifts every later read.
            override fun createFromParcel(parcel: Parcel) = EventPromotion(if (parcel.readInt() != 0) parcel.readLong() else null, if (parcel.readInt() != 0) AgeRange.CREATOR.createFromParcel(parcel) else null, if (parcel.readInt() != 0) parcel.readLong() else null, if (parcel.readInt() != 0) EventPromotionRegions.CREATOR.createFromParcel(parcel) else null, parcel.readString(), if (parcel.readInt() != 0) parcel.readInt() else null)
            override fun newArray(size: Int) = arrayOfNulls<EventPromotion>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (startTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(startTime)
        }
        if (age == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            age.writeToParcel(dest, flags)
        }
        if (radius == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(radius)
        }
        if (regions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            regions.writeToParcel(dest, flags)
        }
        // No marker is written for videoUrl because writeString already records null, and
        // readString returns it as null.
        dest.writeString(videoUrl)
        if (priority == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(priority)
        }
    }
}
