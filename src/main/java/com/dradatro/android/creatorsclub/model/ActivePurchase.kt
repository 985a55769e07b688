/*
 * Carries a purchase's payment provider and recurring flag across Parcels, written as the enum
 * name and then 1 or 0.
 */
package com.dradatro.android.creatorsclub.model

import android.os.Parcel
import android.os.Parcelable

data class ActivePurchase(val paymentProvider: PaymentProviderMembershipProgram, val recurring: Boolean) :
    Parcelable {

    class Creator : Parcelable.Creator<ActivePurchase> {
        override fun createFromParcel(parcel: Parcel): ActivePurchase {
            // Fields must be read in the same order writeToParcel writes them; a missing string
            // fails the !! and an unknown name fails valueOf.
            return ActivePurchase(PaymentProviderMembershipProgram.valueOf(parcel.readString()!!), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ActivePurchase?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivePurchase> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentProvider.name)
        parcel.writeInt(if (recurring) 1 else 0)
    }
}
