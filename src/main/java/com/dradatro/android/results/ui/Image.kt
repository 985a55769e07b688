/*
 * A sealed, parcelable image description that can turn itself into an ImageBuilder for a given
 * context. UrlImage is its only shown case: it sets the builder's url and writes just that url to
 * the parcel, reading it back in the same order.
 */
package com.dradatro.android.results.ui

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.imageloader.ImageBuilder

sealed class Image : Parcelable {

    abstract fun createImageBuilder(context: Context): ImageBuilder

    data class UrlImage(val url: String) : Image() {
        override fun createImageBuilder(context: Context): ImageBuilder {
            val builder = ImageBuilder.create(context)
            builder.url = url
            return builder
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
        }

        companion object CREATOR : Parcelable.Creator<UrlImage> {
            override fun createFromParcel(parcel: Parcel): UrlImage {
                // readString() is asserted non-null, so a parcel without a string at this position
                // throws here.
                return UrlImage(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<UrlImage?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        fun fromUrl(url: String): UrlImage {
            return UrlImage(url)
        }
    }
}
