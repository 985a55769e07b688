/*
 * Holds restriction values for an event (member cap, level bounds, gender, age range and group
 * names) and copies them through an Android Parcel. createFromParcel reads the values back in
 * exactly the order writeToParcel writes them, so any field added or moved must change both
 * methods together.
 */
package com.dradatro.android.network.events.domain.restrictions

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.network.events.domain.age.AgeRange

data class Restrictions (
    val maxMembersCount : Int?,
    val minAdidasRunnersLevel : String?,
    val gender : String?,
    val age : AgeRange? = null ,
    val eventGroupRestrictions : List<String>? = null,
    val maxAdidasRunnersLevel : String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A Parcel Int has no null slot, so a flag comes first; a cap of 50 is written as 1 then
        // 50, and no cap is written as 0 alone.
        if (maxMembersCount == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxMembersCount)
        }
        parcel.writeString(minAdidasRunnersLevel)
        parcel.writeString(gender)
        if (age == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // AgeRange writes its own fields inline after the flag, which is why the reader passes
            // the same parcel on to AgeRange.CREATOR at this point.
            age.writeToParcel(parcel, flags)
        }
        // Strings and string lists record null themselves, so they need no extra flag.
        parcel.writeStringList(eventGroupRestrictions)
        parcel.writeString(maxAdidasRunnersLevel)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Restrictions> {
        override fun createFromParcel(parcel: Parcel): Restrictions {
            // Nullable values are preceded by a presence flag (0 = null)
            return Restrictions(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) AgeRange.CREATOR.createFromParcel(parcel) else null,
                parcel.createStringArrayList(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Restrictions?> {
            return arrayOfNulls(size)
        }
    }
}
