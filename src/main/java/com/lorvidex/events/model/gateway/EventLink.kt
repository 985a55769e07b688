/*
 * A Parcelable holding four nullable strings. href has no default and must be passed, while the
 * other three default to null. writeToParcel and Creator move the fields in one fixed order, which
 * is what lets a parcel round-trip.
 */
package com.lorvidex.events.model.gateway

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class EventLink(
    public val href: String?,
    public val name: String? = null,
    @Json(name = "style_href")
    public val styleHref: String? = null,
    @Json(name = "jsRef")
    public val jsHref: String? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    /**
     * The write order must stay href, name, styleHref, jsHref to match the reads in
     * createFromParcel. Adding a field means changing both places in step.
     */
    public override fun writeToParcel(out: Parcel, flags: Int): Unit = Unit.run {
        out.writeString(href);
        out.writeString(name);
        out.writeString(styleHref);
        out.writeString(jsHref);
        Unit
    }

    public class Creator : Parcelable.Creator<EventLink> {
        public override fun createFromParcel(parcel: Parcel): EventLink =
            EventLink(
                href = (parcel.readString()),
                name = (parcel.readString()),
                styleHref = (parcel.readString()),
                jsHref = (parcel.readString())
            )

        override fun newArray(size: Int): Array<EventLink?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<EventLink> = Creator()
    }
}
