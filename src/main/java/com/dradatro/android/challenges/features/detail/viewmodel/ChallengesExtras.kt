/*
 * Parcelable extras for the challenge detail screen: a slug, an optional Challenge, a source and a
 * trigger, written to and read back from an Android Parcel in one fixed order.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import android.os.Parcel
import android.os.Parcelable

import com.dradatro.android.events.domain.entities.events.Challenge

data class ChallengesExtras(val slug: String, var challenge: Challenge?, val source: String, val trigger: String = "join_button_challenge_screen") :
    Parcelable {
    /**
     * Writes slug, challenge, source and trigger in that order, and createFromParcel reads them in
     * the same order, so the two sides must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(slug)
        parcel.writeParcelable(challenge, flags)
        parcel.writeString(source)
        parcel.writeString(trigger)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChallengesExtras> {
        override fun createFromParcel(parcel: Parcel): ChallengesExtras {
            return ChallengesExtras(
                parcel.readString()!!,
                parcel.readParcelable(ChallengesExtras::class.java.classLoader),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ChallengesExtras?> {
            return arrayOfNulls(size)
        }
    }
}
