/*
 * Holds the parameters for sharing statistics and passes them across a parcel. The constructor
 * forwards its fields to SharingParameters. hashCode, toString and writeToParcel are overridden to
 * share one field order, and createFromParcel must read fields in exactly that order.
 */
package com.dradatro.android.sharing.running.statistics

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.sharing.data.RtShareValue
import com.dradatro.android.sharing.data.SharingParameters
import java.util.ArrayList

data class StatisticsSharingParams(
    override val title: String,
    val sessionCount: String,
    override val entryPoint: String,
    val workoutId: String,
    val uiSource: String?,
    override val values: ArrayList<RtShareValue>
) : SharingParameters(title, entryPoint, workoutId, uiSource, values) {

    // Hashing, printing and parceling list the values right after the session count
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + sessionCount.hashCode()
        result = 31 * result + values.hashCode()
        result = 31 * result + entryPoint.hashCode()
        result = 31 * result + workoutId.hashCode()
        return 31 * result + (uiSource?.hashCode() ?: 0)
    }

    override fun toString() =
        "StatisticsSharingParams(title=$title, sessionCount=$sessionCount, values=$values, " +
            "entryPoint=$entryPoint, workoutId=$workoutId, uiSource=$uiSource)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(sessionCount)
        // The size is written first so the reader knows how many parcelables follow; an empty list
        // writes only 0.
        out.writeInt(values.size)
        for (value in values) {
            out.writeParcelable(value, flags)
        }
        out.writeString(entryPoint)
        out.writeString(workoutId)
        // uiSource may be null; writeString records the null and readString returns it, which is
        // why only this read lacks !!.
        out.writeString(uiSource)
    }

    companion object CREATOR : Parcelable.Creator<StatisticsSharingParams> {
        override fun createFromParcel(parcel: Parcel): StatisticsSharingParams {
            val title = parcel.readString()!!
            val sessionCount = parcel.readString()!!
            val count = parcel.readInt()
            val values = ArrayList<RtShareValue>(count)
            repeat(count) {
                // This class's class loader is used to resolve RtShareValue while unparcelling.
                values.add(parcel.readParcelable<RtShareValue>(StatisticsSharingParams::class.java.classLoader)!!)
            }
            val entryPoint = parcel.readString()!!
            val workoutId = parcel.readString()!!
            val uiSource = parcel.readString()
            // The read order differs from the constructor order: values is read third but passed
            // last.
            return StatisticsSharingParams(title, sessionCount, entryPoint, workoutId, uiSource, values)
        }

        override fun newArray(size: Int) = arrayOfNulls<StatisticsSharingParams>(size)
    }
}
