/*
 * Carries the title, share values, GPS trace provider, entry point, activity id and optional
 * referrer for sharing one activity, and moves them across a Parcel. writeToParcel and CREATOR
 * must handle the fields in the same order, and both ways of building an instance pass through the
 * check that values is not empty.
 */
package com.dradatro.android.sharing.running.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.sharing.data.RtShareValue
import com.dradatro.android.sharing.data.SharingParameters
import com.dradatro.android.sharing.running.gpstrace.GpsTraceProvider
import com.dradatro.android.sharing.running.gpstrace.NoGpsTraceProvider

@SuppressLint("ParcelCreator")
class ActivitySharingParams(
    override val title: String,
    override val values: List<RtShareValue>,
    val gpsTraceProvider: GpsTraceProvider,
    private val _entryPoint: String,
    val activityId: String,
    private val _referrer: String?
) : SharingParameters(title, _entryPoint, activityId, _referrer, values) {

    /**
     * This check also runs when an instance is restored from a Parcel, so a parcel holding an
     * empty value list throws here.
     */
    init {
        if (values.isEmpty()) {
            throw IllegalStateException("At least 1 value needs to be specified")
        }
    }

    companion object CREATOR : Parcelable.Creator<ActivitySharingParams> {
        override fun createFromParcel(parcel: Parcel): ActivitySharingParams {
            // Fields are read in the order writeToParcel wrote them
            val title = parcel.readString().orEmpty()
            val values = parcel.createTypedArrayList(RtShareValue.CREATOR).orEmpty()
            // API 33 and later use the typed readParcelable overload, while older versions fall
            // back to the deprecated untyped one.
            val tracePoints = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcel.readParcelable(GpsTraceProvider::class.java.classLoader, GpsTraceProvider::class.java)
            } else {
                @Suppress("DEPRECATION")
                parcel.readParcelable<GpsTraceProvider>(GpsTraceProvider::class.java.classLoader)
            } ?: NoGpsTraceProvider(parcel)

            // The last three strings are the entry point, activity id and referrer. orEmpty turns
            // a missing entry point or id into an empty string, while the referrer stays nullable.
            return ActivitySharingParams(
                title,
                values,
                tracePoints,
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ActivitySharingParams?> {
            return arrayOfNulls(size)
        }
    }

    override val entryPoint get() = _entryPoint
    override val referrer get() = _referrer

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeTypedList(values)
        parcel.writeParcelable(gpsTraceProvider, flags)
        parcel.writeString(_entryPoint)
        parcel.writeString(activityId)
        parcel.writeString(_referrer)
    }
}
