/*
 * Holds an event's limits on member count, level, gender, age and groups, and moves them through a
 * Parcel. The Parcel constructor must read fields in exactly the order writeToParcel writes them.
 * The nullable Int and AgeRestriction values are each preceded by an int flag, 1 when present and
 * 0 when null, so the reader knows whether a value follows.
 */
package com.dradatro.android.events.data.event

import android.os.Parcel
import android.os.Parcelable

data class Restrictions(
	val maxMembersCount: Int?,
	val minAdidasRunnersLevel: String?,
	val gender: String?,
	val age: AgeRestriction?,
	val eventGroupRestrictions: List<String>?,
	val maxAdidasRunnersLevel: String?
) : Parcelable {

    /**
     * A flag of 0 yields null and reads no value after it; for example, the ints 1 then 25 give a
     * maxMembersCount of 25.
     */
    constructor(source: Parcel) : this(
            if (source.readInt() != 0) {
                source.readInt()
            } else {
                null
            },
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) {
                AgeRestriction.CREATOR.createFromParcel(source) as AgeRestriction
            } else {
                null
            },
            source.createStringArrayList(),
            source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            if (maxMembersCount != null) {
                writeInt(1)
                writeInt(maxMembersCount)
            } else {
                writeInt(0)
            }
            writeString(minAdidasRunnersLevel)
            writeString(gender)
            if (age != null) {
                writeInt(1)
                // AgeRestriction data is written inline, so it sits between gender and the group
                // list and must be read back at that point.
                age.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            writeStringList(eventGroupRestrictions)
            writeString(maxAdidasRunnersLevel)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Restrictions> = object : Parcelable.Creator<Restrictions> {
            override fun createFromParcel(source: Parcel): Restrictions = Restrictions(source)
            override fun newArray(size: Int): Array<Restrictions?> = arrayOfNulls(size)
        }
    }
}
