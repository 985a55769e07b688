/*
 * Identifies a page by its URL, an optional subpage path and an optional handler class, and
 * compares sources by value over all three. It can be written to a Parcel and read back.
 * writeToParcel and the Creator must keep the same field order, and CREATOR exposes the Creator as
 * the static field that Android's Parcelable lookup needs.
 */
package com.lorvidex.latte.pages

import android.os.Parcel
import android.os.Parcelable
import com.lorvidex.latte.repository.LatteUrlHandler

class LattePageSource(
    val urlHandlerType: Class<out LatteUrlHandler>?,
    val url: String,
    val subpagePath: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Two sources are equal only when url, subpagePath and urlHandlerType all match; handler
     * classes compare as Class objects, so two different handler types never match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LattePageSource) {
            return false
        }
        if (url != other.url) {
            return false
        }
        if (subpagePath != other.subpagePath) {
            return false
        }
        if (urlHandlerType != other.urlHandlerType) {
            return false
        }
        return true
    }

    /**
     * Uses the same three fields as equals, so equal sources hash alike; a null subpagePath or
     * handler class adds 0 before the next multiply by 31.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = result * 31 + (subpagePath?.hashCode() ?: 0)
        result = result * 31 + (urlHandlerType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "LattePageSource(url=$url, subpagePath=$subpagePath, urlHandlerType=$urlHandlerType)"

    /**
     * The handler class goes in as a Serializable, after the two strings.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(subpagePath)
        out.writeSerializable(urlHandlerType)
    }

    class Creator : Parcelable.Creator<LattePageSource> {
        override fun createFromParcel(parcel: Parcel): LattePageSource {
            // Read order matches writeToParcel: url, subpagePath, urlHandlerType
            val url = parcel.readString()!!
            val subpagePath = parcel.readString()
            @Suppress("UNCHECKED_CAST")
            val urlHandlerType = parcel.readSerializable() as Class<out LatteUrlHandler>?
            return LattePageSource(urlHandlerType, url, subpagePath)
        }

        override fun newArray(size: Int): Array<LattePageSource?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LattePageSource> = Creator()
    }
}
