/*
 * Sends an event filter through an Android Parcel. The filter holds the included content types, an
 * int of flags, an owner id and an owner type. writeToParcel writes the owner id, owner type,
 * flags, list size and then each type name, and createFromParcel reads them back in that same
 * order, so a change to one side must be mirrored on the other.
 */
package com.dradatro.android.adidascommunity

import android.os.Parcel
import android.os.Parcelable

open class RtEventsFilters(val includes: List<AdidasTypes>,
                           val filterFlags:Int,
                           val ownerId:String,
                           val ownerType:String):Parcelable
{
    enum class AdidasTypes{PARTICIPANTS_GROUP, BANNER}

    final override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ownerId)
        dest.writeString(ownerType)
        dest.writeInt(filterFlags)
        dest.writeInt(includes.size)
        // Types are stored by enum name, so renaming a constant makes older parcels fail in
        // valueOf, which throws IllegalArgumentException on an unknown name.
        includes.forEach { dest.writeString(it.name) }
    }

    companion object CREATOR : Parcelable.Creator<RtEventsFilters> {
        override fun createFromParcel(parcel: Parcel): RtEventsFilters {
            // The !! throws if a null string was read here.
            val ownerId = parcel.readString()!!
            val ownerType = parcel.readString()!!
            val flags = parcel.readInt()
            val size = parcel.readInt()
            val includes = ArrayList<AdidasTypes>(size)
            (0 until size).forEach {
                val type = AdidasTypes.valueOf(parcel.readString()!!)
                includes.add(type)
            }
            return RtEventsFilters(includes = includes,
                    filterFlags = flags,
                    ownerId = ownerId,
                    ownerType = ownerType)
        }

        override fun newArray(size: Int): Array<RtEventsFilters?> {
            return arrayOfNulls(size)
        }
    }
}
