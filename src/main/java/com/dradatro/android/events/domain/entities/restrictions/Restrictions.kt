/*
 * Carries optional limits on who may join and converts them to and from an Android Parcel. A
 * Parcel stores no field names, so writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order. Adding or moving a field means changing both methods.
 */
package com.dradatro.android.events.domain.entities.restrictions

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.events.domain.entities.promotion.AgeRange

data class Restrictions(
        val maxMembersCount: Int? = null,
        val minAdidasRunnersLevel: String? = null,
        val gender: String? = null,
        val age: AgeRange? = null,
        val eventGroupRestrictions: List<String>? = null,
        val maxAdidasRunnersLevel: String? = null
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {

        // A 0 or 1 flag comes before the nullable Int so that null can be told apart from any real
        // count; for example, 5 is written as 1 and then 5.
        when (maxMembersCount) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeInt(maxMembersCount)
            }
        }
        writeString(minAdidasRunnersLevel)
        writeString(gender)

        when (age) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                // AgeRange writes its own fields inline, so they sit between gender and the group
                // list in the Parcel.
                age.writeToParcel(this, flags)
            }
        }

        writeStringList(eventGroupRestrictions)
        writeString(maxAdidasRunnersLevel)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Restrictions> {
            override fun createFromParcel(source: Parcel) = with(source) {

                // The arguments are positional and must follow the write order exactly.
                Restrictions(
                        when (readInt()) {

                            0 -> null
                            else -> readInt()
                        },
                        readString(),
                        readString(),
                        when (readInt()) {

                            0 -> null
                            else -> AgeRange.CREATOR.createFromParcel(this)
                        },
                        createStringArrayList(),
                        readString()
                )
            }

            override fun newArray(size: Int): Array<Restrictions?> = arrayOfNulls(size)
        }
    }
}
