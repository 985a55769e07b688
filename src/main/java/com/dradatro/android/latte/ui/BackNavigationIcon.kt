/*
 * Two back-navigation icon kinds that are written to and read from a Parcel by constant name.
 */
package com.dradatro.android.latte.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * Enum representing available types of back navigation icons
 */
enum class BackNavigationIcon : Parcelable {

    BACK,

    CLOSE;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BackNavigationIcon> = object : Parcelable.Creator<BackNavigationIcon> {
            // Reading uses valueOf, so a null string or a name with no matching constant throws
            // rather than falling back to a default.
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<BackNavigationIcon?>(size)
        }
    }
}
