/*
 * Extends FinishItem with isLast fixed to false and an extra showRepeat flag. It replaces the
 * parent's parcel layout with the caption first and then showRepeat as 1 or 0. Its own CREATOR is
 * needed because FinishItem's CREATOR reads the int first and would build a plain FinishItem.
 */
package com.dradatro.android.results.features.workout.items

import android.os.Parcel
import android.os.Parcelable

class SimpleFinishItem(
    override val bottomCaption: String,
    val showRepeat: Boolean
) : FinishItem(false, bottomCaption) {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bottomCaption)
        out.writeInt(if (showRepeat) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SimpleFinishItem?> {
            override fun createFromParcel(p0: Parcel): SimpleFinishItem {
                val bottomCaption = p0.readString()!!
                val showRepeat = p0.readInt() != 0
                return SimpleFinishItem(bottomCaption, showRepeat)
            }

            override fun newArray(p0: Int): Array<SimpleFinishItem?> {
                return arrayOfNulls(p0)
            }
        }
    }
}
