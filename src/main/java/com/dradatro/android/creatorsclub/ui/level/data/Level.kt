/*
 * Holds one level's id, low and high boundaries, name, description and unlocked flag, and makes it
 * Parcelable so it can travel in Intents and Bundles. writeToParcel and CREATOR.createFromParcel
 * must agree on field order, which is id, name, description, unlocked, boundaryLow, boundaryHigh
 * rather than the constructor order.
 */
package com.dradatro.android.creatorsclub.ui.level.data

import android.os.Parcel
import android.os.Parcelable

data class Level(
    val id: Int,
    val boundaryLow: Int,
    val boundaryHigh: Int,
    val name: String,
    val description: String,
    val unlocked: Boolean,
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(id)
        writeString(name)
        writeString(description)
        // The flag is stored as an int, 1 or 0.
        writeInt(if(unlocked) VALUE_TRUE else VALUE_FALSE)
        writeInt(boundaryLow)
        writeInt(boundaryHigh)
    }

    // Fields are combined in parcel order, not in constructor order
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + description.hashCode()
        result = result * 31 + if (unlocked) 1 else 0
        result = result * 31 + boundaryLow.hashCode()
        result = result * 31 + boundaryHigh.hashCode()
        return result
    }

    override fun toString(): String =
        "Level(id=$id, name=$name, description=$description, unlocked=$unlocked, boundaryLow=$boundaryLow" +
            ", boundaryHigh=$boundaryHigh)"

    companion object CREATOR : Parcelable.Creator<Level> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            val id = readInt()
            val name = readString()!!
            val description = readString()!!
            // Any nonzero int reads back as true, so only 0 means locked.
            val unlocked = readInt() != VALUE_FALSE
            val boundaryLow = readInt()
            val boundaryHigh = readInt()
            // Values were read in parcel order and are passed here in constructor order; swapping
            // them would mix up the boundaries and the texts.
            Level(id, boundaryLow, boundaryHigh, name, description, unlocked)
        }
        override fun newArray(size: Int) = arrayOfNulls<Level>(size)
        private const val VALUE_TRUE = 1
        private const val VALUE_FALSE = 0
    }
}
