/*
 * Bundles a record, or only its id or slug, with the owner's UserData and the RecordUiSource so
 * the detail screen can receive it as a Parcelable. The Parcel code is written by hand, so
 * writeToParcel and createFromParcel must handle the four fields in the same order.
 */
package com.dradatro.android.records.features.detailview.model

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.network.gamification.domain.Record
import com.dradatro.android.records.features.detailview.viewmodel.RecordUiSource
import com.dradatro.android.records.usecases.UserData
import kotlinx.parcelize.parcelableCreator

data class RecordInfo(
    val record: Record?,
    val userData: UserData,
    val recordIdOrSlug: String?,
    val source: RecordUiSource,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(record, flags)
        // UserData is written inline without a class name, so createFromParcel reads it with
        // UserData's parcelize creator rather than readParcelable.
        userData.writeToParcel(parcel, flags)
        parcel.writeString(recordIdOrSlug)
        parcel.writeString(source.name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecordInfo> {
            override fun createFromParcel(parcel: Parcel): RecordInfo = RecordInfo(
                parcel.readParcelable(RecordInfo::class.java.classLoader),
                parcelableCreator<UserData>().createFromParcel(parcel),
                parcel.readString(),
                RecordUiSource.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<RecordInfo?> = arrayOfNulls(size)
        }
    }
}
