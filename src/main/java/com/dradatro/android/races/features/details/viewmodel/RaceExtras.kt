/*
 * Carries a race's slug, its RaceUiSource and an optional RaceEvent as one Parcelable bundle.
 * writeToParcel and CREATOR.createFromParcel must stay in step, in the order slug, source, race.
 * Equality and hashing cover all three fields.
 */
package com.dradatro.android.races.features.details.viewmodel

import android.os.Parcel
import android.os.Parcelable

import com.dradatro.android.events.domain.entities.events.RaceEvent

class RaceExtras(
    val slug: String,
    val source: RaceUiSource,
    var race: RaceEvent?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The source enum goes in as its constant name, and race may be null. Any new field must be
     * written and read at the same position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(slug)
        out.writeString(source.name)
        out.writeParcelable(race, flags)
    }

    override fun toString(): String = "RaceExtras(slug=$slug, source=$source, race=$race)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RaceExtras) return false

        if (slug != other.slug) return false
        if (source != other.source) return false
        if (race != other.race) return false

        return true
    }

    override fun hashCode(): Int {
        var result = slug.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + (race?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RaceExtras> = object : Parcelable.Creator<RaceExtras> {
            // readString()!! throws if slug or source was written as null. valueOf throws for a
            // name that matches no RaceUiSource constant.
            override fun createFromParcel(parcel: Parcel) = RaceExtras(
                parcel.readString()!!,
                RaceUiSource.valueOf(parcel.readString()!!),
                parcel.readParcelable(RaceExtras::class.java.classLoader),
            )

            override fun newArray(size: Int): Array<RaceExtras?> = arrayOfNulls(size)
        }
    }
}
