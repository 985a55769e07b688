/*
 * Carries the parcelable inputs for sharing a workout image: a title, an optional subtitle, a
 * duration, the share values, an entry point, a workout ID, an optional custom background and a UI
 * source. The entry point, workout ID, UI source and values are also passed to SharingParameters,
 * and the UI source doubles as the referrer. writeToParcel and CREATOR must keep the same field
 * order.
 */
package com.dradatro.android.sharing.training

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.sharing.data.RtShareValue
import com.dradatro.android.sharing.data.SharingParameters

data class TrainingSharingParams(
    override val title: String,
    val subtitle: String? = null,
    val duration: RtShareValue,
    override val values: List<RtShareValue>,
    override val entryPoint: String,
    val workoutId: String,
    val customBackground: Uri?,
    val uiSource: String?
) : SharingParameters(title, entryPoint, workoutId, uiSource, values) {
    override val referrer
        get() = uiSource

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(subtitle)
        out.writeParcelable(duration, flags)
        // The list is written as its size followed by each item, so two values become the int 2
        // and then two parcelables. createFromParcel reads the count first and loops that many
        // times.
        out.writeInt(values.size)
        for (value in values) {
            out.writeParcelable(value, flags)
        }
        out.writeString(entryPoint)
        out.writeString(workoutId)
        // customBackground is nullable and is read back in the same position as a nullable Uri.
        out.writeParcelable(customBackground, flags)
        out.writeString(uiSource)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrainingSharingParams> =
            object : Parcelable.Creator<TrainingSharingParams> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): TrainingSharingParams {
                    return TrainingSharingParams(
                        title = parcel.readString()!!,
                        subtitle = parcel.readString(),
                        duration = parcel.readParcelable(TrainingSharingParams::class.java.classLoader)!!,
                        values = List(parcel.readInt()) {
                            // Each element is read as a nullable RtShareValue. The list is then
                            // cast to List<RtShareValue>, and that unchecked cast is why the
                            // warning is suppressed on this method.
                            parcel.readParcelable<RtShareValue>(TrainingSharingParams::class.java.classLoader)
                        } as List<RtShareValue>,
                        entryPoint = parcel.readString()!!,
                        workoutId = parcel.readString()!!,
                        customBackground = parcel.readParcelable(TrainingSharingParams::class.java.classLoader),
                        uiSource = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<TrainingSharingParams?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
