/*
 * Carries what the challenge detail screen needs across a Parcel: a required slug, an optional
 * preloaded event, and source and trigger labels with defaults. writeToParcel and createFromParcel
 * must keep the same field order, slug, event, source, then trigger. A null string read back makes
 * the !! throw.
 */
package com.dradatro.android.challenges.detail.viewmodel

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.network.events.domain.Event

data class ChallengesExtras(
        val slug: String,

        val challenge: Event? = null,

        val source: String = "OVERVIEW",

        val trigger: String = "join_button_challenge_screen"

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(slug)
        parcel.writeParcelable(challenge, flags)
        parcel.writeString(source)
        parcel.writeString(trigger)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static creator that Parcelable lookup
     * expects. Events are read with this class's class loader.
     */
    companion object CREATOR : Parcelable.Creator<ChallengesExtras> {
        override fun createFromParcel(parcel: Parcel): ChallengesExtras {
            return ChallengesExtras(
                    parcel.readString()!!,
                    parcel.readParcelable(ChallengesExtras::class.java.classLoader),
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ChallengesExtras?> {
            return arrayOfNulls(size)
        }
    }
}
