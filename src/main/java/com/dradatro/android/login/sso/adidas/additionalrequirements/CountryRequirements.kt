/*
 * Describes which consents a country needs and carries that through a Parcel. Booleans are written
 * as ints, read back with any non-zero value as true, and compared by value in equals and
 * hashCode. The defaults hide all three optional consents.
 */
package com.dradatro.android.login.sso.adidas.additionalrequirements

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.results.lite.R

class CountryRequirements(
    val dataTransferConsentText: Int = R.string.tos_bottom_sheet_term_1,
    val termsConditionsConsentNotRequired: Boolean = true,
    val privacyPolicyConsentNotRequired: Boolean = true,
    val dataTransferConsentRequired: Boolean = false
) : Parcelable {

    /**
     * The write order here must match the read order in createFromParcel. Kotlin evaluates named
     * arguments in the order they are written, so both use terms, privacy, data transfer, then
     * text.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (termsConditionsConsentNotRequired) 1 else 0)
        parcel.writeInt(if (privacyPolicyConsentNotRequired) 1 else 0)
        parcel.writeInt(if (dataTransferConsentRequired) 1 else 0)
        parcel.writeInt(dataTransferConsentText)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryRequirements) return false

        if (termsConditionsConsentNotRequired != other.termsConditionsConsentNotRequired) return false
        if (privacyPolicyConsentNotRequired != other.privacyPolicyConsentNotRequired) return false
        if (dataTransferConsentRequired != other.dataTransferConsentRequired) return false
        if (dataTransferConsentText != other.dataTransferConsentText) return false

        return true
    }

    /**
     * For example, defaults give 1, then 31*1+1=32, then 31*32+0=992, then 31*992+text = 30752 +
     * the text resource id.
     */
    override fun hashCode(): Int {
        var result = if (termsConditionsConsentNotRequired) 1 else 0
        result = 31 * result + (if (privacyPolicyConsentNotRequired) 1 else 0)
        result = 31 * result + (if (dataTransferConsentRequired) 1 else 0)
        result = 31 * result + dataTransferConsentText.hashCode()
        return result
    }

    override fun toString(): String {
        return "CountryRequirements(termsConditionsConsentNotRequired=$termsConditionsConsentNotRequired, privacyPolicyConsentNotRequired=$privacyPolicyConsentNotRequired, dataTransferConsentRequired=$dataTransferConsentRequired, dataTransferConsentText=$dataTransferConsentText)"
    }

    class Creator : Parcelable.Creator<CountryRequirements> {
        override fun createFromParcel(parcel: Parcel): CountryRequirements {
            return CountryRequirements(
                termsConditionsConsentNotRequired = parcel.readInt() != 0,
                privacyPolicyConsentNotRequired = parcel.readInt() != 0,
                dataTransferConsentRequired = parcel.readInt() != 0,
                dataTransferConsentText = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CountryRequirements?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CountryRequirements> = Creator()
    }
}
