/*
 * Pairs a PartnerAccount with a uiSource string and parcels them together. The account writes its
 * full field sequence inline into the same parcel, followed by the string. Reading must run in the
 * same order.
 */
package com.dradatro.android.partneraccounts.core.domain

import android.os.Parcel
import android.os.Parcelable

data class PartnerAccountDetailsExtras(
    val partnerAccount: PartnerAccount,
    val uiSource: String,
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The account's bytes come first, so createFromParcel must read the account before it
        // reads uiSource.
        partnerAccount.writeToParcel(out, flags)
        out.writeString(uiSource)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerAccountDetailsExtras> = object : Parcelable.Creator<PartnerAccountDetailsExtras> {
            override fun createFromParcel(parcel: Parcel): PartnerAccountDetailsExtras {
                // If uiSource arrives as null, the !! throws NullPointerException.
                return PartnerAccountDetailsExtras(
                    partnerAccount = PartnerAccount.CREATOR.createFromParcel(parcel),
                    uiSource = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<PartnerAccountDetailsExtras?> {
                return arrayOfNulls(size)
            }
        }
    }
}
