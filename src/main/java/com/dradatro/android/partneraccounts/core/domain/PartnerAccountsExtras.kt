/*
 * Carries a PartnerTag filter and a uiSource string through a Parcel. Both are written as strings
 * in a fixed order and read back in that same order.
 */
package com.dradatro.android.partneraccounts.core.domain

import android.os.Parcel
import android.os.Parcelable

data class PartnerAccountsExtras(
    val filterTag: PartnerTag,
    val uiSource: String,
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The tag is stored by its name; on reading, PartnerTag.valueOf throws
        // IllegalArgumentException for a name it does not know.
        out.writeString(filterTag.name)
        out.writeString(uiSource)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerAccountsExtras> = object : Parcelable.Creator<PartnerAccountsExtras> {
            override fun createFromParcel(parcel: Parcel): PartnerAccountsExtras {
                return PartnerAccountsExtras(
                    filterTag = PartnerTag.valueOf(parcel.readString()!!),
                    uiSource = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<PartnerAccountsExtras?> {
                return arrayOfNulls(size)
            }
        }
    }
}
