/*
 * Holds one promotion's four strings and turns them into an Android Parcel and back, so a
 * promotion can travel inside a Bundle or Intent. The order of writes in writeToParcel and the
 * order of reads in CREATOR must match field for field.
 */
package com.dradatro.android.results.features.standaloneworkouts.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Class representing promotion with title, description, url and banner image url
 */
data class Promotion(
    val title: String,
    val description: String,
    val url: String,
    val bannerImageUrl: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(url)
        dest.writeString(bannerImageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Promotion> = object : Parcelable.Creator<Promotion> {
            override fun createFromParcel(source: Parcel): Promotion {
                // Reads the four strings in the order they were written. Every property is a
                // non-null String, so a null read only happens if the parcel is out of step, and
                // then the !! throws.
                return Promotion(source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<Promotion?> {
                return arrayOfNulls(size)
            }
        }
    }
}
