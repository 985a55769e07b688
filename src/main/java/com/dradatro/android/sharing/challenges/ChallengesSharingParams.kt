/*
 * Parcelable sharing parameters for a challenge image: titles and values for three columns, badge
 * URL, logo, tags and a completion flag. writeToParcel and Creator.createFromParcel must handle
 * the fields in the same order and with the same encodings, because the parcel carries no field
 * names.
 */
package com.dradatro.android.sharing.challenges

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.sharing.data.RtShareValue
import com.dradatro.android.sharing.data.SharingParameters

data class ChallengesSharingParams(
    override val title: String,
    override val values: List<RtShareValue>,
    override val entryPoint: String,
    val appLogo: Int?,
    val badgeUrl: String?,
    val rightTitle: String,
    val rightValue: String,
    val middleValue: String,
    val middleTitle: String,
    val tags: List<String>,
    val leftTitle: String,
    val leftValue: String,
    val isChallengeCompleted: Boolean,
    private val uiSource: String?,
    ) : SharingParameters(
    title = title,
    entryPoint = entryPoint,
    trackingId = "",
    referrer = uiSource,
    values = values
) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChallengesSharingParams> = Creator()
    }

    /**
     * Reads uiSource directly, so referrer always matches the value that writeToParcel stores
     * last.
     */
    override val referrer get() = uiSource

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        // The count goes first so createFromParcel knows how many parcelables to read back.
        out.writeInt(values.size)
        for (value in values) {
            out.writeParcelable(value, flags)
        }
        out.writeString(entryPoint)
        // A nullable Int is written as a flag, 0 for null, otherwise 1 followed by the value; for
        // example appLogo = 5 writes 1 and then 5.
        if (appLogo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(appLogo)
        }
        out.writeString(badgeUrl)
        out.writeString(rightTitle)
        out.writeString(rightValue)
        out.writeString(middleValue)
        out.writeString(middleTitle)
        // Pairs with createStringArrayList on the read side.
        out.writeStringList(tags)
        out.writeString(leftTitle)
        out.writeString(leftValue)
        // Booleans go as 1 or 0; the reader treats any nonzero int as true.
        out.writeInt(if (isChallengeCompleted) 1 else 0)
        out.writeString(uiSource)
    }

    class Creator : Parcelable.Creator<ChallengesSharingParams> {
        override fun createFromParcel(parcel: Parcel): ChallengesSharingParams {
            val title = parcel.readString()

            var size = parcel.readInt()
            // The element type is nullable because readParcelable may return null; the list is
            // cast to List<RtShareValue> without a check below.
            val values = ArrayList<RtShareValue?>(size)
            repeat(size) {
                values.add(parcel.readParcelable(ChallengesSharingParams::class.java.classLoader))
            }

            val entryPoint = parcel.readString()

            // The flag is read first, and only a nonzero flag triggers the second readInt,
            // matching the 1-then-value encoding.
            val appIconResourceId = if (parcel.readInt() == 0) null else parcel.readInt()
            val badgeUrl = parcel.readString()

            val rightTitle = parcel.readString()
            val rightValue = parcel.readString()

            val middleValue = parcel.readString()
            val middleTitle = parcel.readString()

            val tags = parcel.createStringArrayList()
            val leftTitle = parcel.readString()
            val leftValue = parcel.readString()
            val isChallengeCompleted = parcel.readInt() != 0

            val uiSource = parcel.readString()

            return ChallengesSharingParams(
                title = title!!,
                values = values as List<RtShareValue>,
                entryPoint = entryPoint!!,
                appLogo = appIconResourceId,
                badgeUrl = badgeUrl,
                rightTitle = rightTitle!!,
                rightValue = rightValue!!,
                middleValue = middleValue!!,
                middleTitle = middleTitle!!,
                tags = tags!!,
                leftTitle = leftTitle!!,
                leftValue = leftValue!!,
                isChallengeCompleted = isChallengeCompleted,
                uiSource = uiSource,
            )
        }

        /**
         * Required by Parcelable.Creator for building typed arrays of this class.
         */
        override fun newArray(size: Int) = arrayOfNulls<ChallengesSharingParams?>(size)
    }
}
