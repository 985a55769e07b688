/*
 * RaceEvent holds one race event, with the BaseEvent fields plus race-only data such as metric,
 * goal, campaigns, promotion, leaderboard values and user status, and it implements Parcelable by
 * hand. writeToParcel writes every constructor field in declaration order, and
 * CREATOR.createFromParcel reads them back in the same order. The two sequences must stay in step,
 * so any added, removed or reordered field has to change both. Nullable nested objects go through
 * companion helpers that put a 1/0 presence int before the object, booleans travel as 1/0 ints,
 * and lists are prefixed with their size.
 */
package com.dradatro.android.events.data

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.events.data.challenge.AdditionalInfo
import com.dradatro.android.events.data.challenge.Campaign
import com.dradatro.android.events.data.challenge.Promotion
import com.dradatro.android.events.data.event.EventGroup
import com.dradatro.android.events.data.event.LeaderboardValues
import com.dradatro.android.events.data.event.Location
import com.dradatro.android.events.data.event.MarketingConsent
import com.dradatro.android.events.data.event.Restrictions
import com.dradatro.android.network.events.data.user.UserStatus

/**
 * eventGroup and checkInLink are var, so an instance can change after construction; because data
 * class equals and hashCode use every constructor property, changing them also changes equality
 * and hash.
 */
data class RaceEvent(override val id: String?,
                     override val slug: String?,
                     override val type: String?,
                     override val state: String?,
                     override val title: String?,
                     override val bannerUrl: String?,
                     override val description: String?,
                     override val startTime: Long,
                     override val startTimeTimezoneOffset: Long,
                     override val endTime: Long,
                     override val endTimeTimezoneOffset: Long,
                     override val isLocalTime: Boolean,
                     override val location: Location?,
                     override val restrictions: Restrictions?,
                     override var eventGroup: EventGroup?,
                     override var checkInLink: String?,
                     override val checkInRestrictions: List<String>?,
                     override val sportTypes: List<Int>?,
                     override val isChangeMaker: Boolean,
                     override val ownerId: String?,
                     override val isVirtual: Boolean,
                     override val marketingConsent: MarketingConsent?,
                     val metric: String?,
                     val goal: Long,
                     val additionalInfo: AdditionalInfo?,
                     val campaigns: List<Campaign?>?,
                     val badgeUrl: String?,
                     val promotion: Promotion?,
                     val leaderboardValues: LeaderboardValues,
                     val userStatus: UserStatus?): BaseEvent, Parcelable {

    // Returning 0 declares that the parcel holds no special objects such as file descriptors.
    override fun describeContents() = 0

    // Each write here is matched by a read at the same position in createFromParcel; a mismatch
    // shifts every later field and corrupts the rest of the object.
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(slug)
        writeString(type)
        writeString(state)
        writeString(title)
        writeString(bannerUrl)
        writeString(description)
        writeLong(startTime)
        writeLong(startTimeTimezoneOffset)
        writeLong(endTime)
        writeLong(endTimeTimezoneOffset)
        // Booleans are sent as ints; readBooleanFromParcel treats any non-zero value as true.
        writeInt(if (isLocalTime) 1 else 0)
        // Nested objects are written with flags 0 rather than the caller's flags; only userStatus
        // receives flags.
        writeLocationToParcel(this, 0, location)
        writeRestrictionsToParcel(this, 0, restrictions)
        writeEventGroupToParcel(this, 0, eventGroup)
        writeString(checkInLink)
        // Read back with createStringArrayList, which returns an ArrayList, or null when the list
        // was written as null.
        writeStringList(checkInRestrictions)
        // Count-prefixed list. For example, [1, 3] is written as 2, 1, 3. A null list is written
        // as a count of -1, which the read side turns back into null.
        writeInt(sportTypes?.size ?: -1)
        // map is run only for its writes here, and the resulting list is discarded.
        sportTypes?.map { writeInt(it) }
        writeInt(if(isChangeMaker) 1 else 0)
        writeString(ownerId)
        writeInt(if(isVirtual) 1 else 0)
        writeMarketingConsentToParcel(this, 0, marketingConsent)
        writeString(metric)
        writeLong(goal)
        writeAdditionalInfoToParcel(this, 0, additionalInfo)
        // Count-prefixed like sportTypes, with -1 for a null list. Each entry gets an int marker
        // first: 1 followed by the campaign, or 0 alone for a null entry.
        writeInt(campaigns?.size ?: -1)
        campaigns?.map { if (it != null) { writeInt(1); writeCampaignToParcel(this, 0, it) } else writeInt(0) }
        writeString(badgeUrl)
        writePromotionToParcel(this, 0, promotion)
        // No presence marker is written, since leaderboardValues is non-nullable;
        // readLeaderboardValuesFromParcel likewise reads none.
        writeLeaderboardValuesToParcel(this, 0, leaderboardValues)
        // writeParcelable records the concrete class name before the contents, and a null value is
        // written as a null name. The read side resolves the class with RaceEvent's class loader.
        writeParcelable(userStatus, flags)
    }

    companion object {
        @JvmField  val CREATOR: Parcelable.Creator<RaceEvent> = object : Parcelable.Creator<RaceEvent> {
            // Arguments are read in constructor order. For example, campaigns [c, null] arrive as
            // 2, 1, c's fields, 0. The reader sees n = 2, reads marker 1 and then c, then reads
            // marker 0 and yields null, giving [c, null].
            override fun createFromParcel(source: Parcel) = RaceEvent(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readLong(),
                    source.readLong(),
                    source.readLong(),
                    source.readLong(),
                    readBooleanFromParcel(source),
                    readLocationFromParcel(source),
                    readRestrictionsFromParcel(source),
                    readEventGroupFromParcel(source),
                    source.readString(),
                    source.createStringArrayList(),
                    source.readInt().let { n -> if (n < 0) null else (0 until n).map { source.readInt() } },
                    readBooleanFromParcel(source),
                    source.readString(),
                    readBooleanFromParcel(source),
                    readMarketingConsentFromParcel(source),
                    source.readString(),
                    source.readLong(),
                    readAdditionalInfoFromParcel(source),
                    source.readInt().let { n -> if (n < 0) null else (0 until n).map { if (source.readInt() != 0) readCampaignFromParcel(source) else null } },
                    source.readString(),
                    readPromotionFromParcel(source),
                    readLeaderboardValuesFromParcel(source),
                    source.readParcelable<UserStatus>(RaceEvent::class.java.classLoader))
            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // requires.
            override fun newArray(size: Int): Array<RaceEvent?> = arrayOfNulls(size)
        }

        /**
         * The first int is the presence marker. If it is 0, nothing more is consumed and null is
         * returned; otherwise Location's own creator reads the fields that follow.
         */
        fun readLocationFromParcel(parcel: Parcel): Location? = if (parcel.readInt() != 0) Location.CREATOR.createFromParcel(parcel) else null

        /**
         * Writes 1 and then the object, or 0 alone for null. This matches the marker that
         * readLocationFromParcel expects.
         */
        fun writeLocationToParcel(parcel: Parcel, flags: Int, location: Location?) {
            if (location != null) {
                parcel.writeInt(1)
                location.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }

        /**
         * Same marker protocol as readLocationFromParcel, applied to Restrictions.
         */
        fun readRestrictionsFromParcel(parcel: Parcel): Restrictions? = if (parcel.readInt() != 0) Restrictions.CREATOR.createFromParcel(parcel) else null

        fun writeRestrictionsToParcel(parcel: Parcel, flags: Int, restrictions: Restrictions?) {
            if (restrictions != null) {
                parcel.writeInt(1)
                restrictions.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }

        /**
         * Same marker protocol, applied to EventGroup.
         */
        fun readEventGroupFromParcel(parcel: Parcel): EventGroup? = if (parcel.readInt() != 0) EventGroup.CREATOR.createFromParcel(parcel) else null

        fun writeEventGroupToParcel(parcel: Parcel, flags: Int, eventGroup: EventGroup?) {
            if (eventGroup != null) {
                parcel.writeInt(1)
                eventGroup.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }

        /**
         * Used for isLocalTime, isChangeMaker and isVirtual, each written as 1 or 0.
         */
        fun readBooleanFromParcel(parcel: Parcel) = parcel.readInt() != 0

        /**
         * Same marker protocol, applied to MarketingConsent.
         */
        fun readMarketingConsentFromParcel(parcel: Parcel): MarketingConsent? = if (parcel.readInt() != 0) MarketingConsent.CREATOR.createFromParcel(parcel) else null

        fun writeMarketingConsentToParcel(parcel: Parcel, flags: Int, marketingConsent: MarketingConsent?) {
            if (marketingConsent != null) {
                parcel.writeInt(1)
                marketingConsent.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }

        /**
         * Same marker protocol, applied to AdditionalInfo.
         */
        fun readAdditionalInfoFromParcel(parcel: Parcel): AdditionalInfo? = if (parcel.readInt() != 0) AdditionalInfo.CREATOR.createFromParcel(parcel) else null

        fun writeAdditionalInfoToParcel(parcel: Parcel, flags: Int, additionalInfo: AdditionalInfo?) {
            if (additionalInfo != null) {
                parcel.writeInt(1)
                additionalInfo.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }

        // This helper reads no presence marker; the list reader in createFromParcel handles it
        fun readCampaignFromParcel(parcel: Parcel): Campaign? {
            // The caller must already have consumed the marker int. Otherwise that int would be
            // parsed as the first field of the Campaign.
            return Campaign.CREATOR.createFromParcel(parcel)
        }

        /**
         * Writes no presence marker; the list writer in writeToParcel writes it and passes only
         * non-null campaigns.
         */
        fun writeCampaignToParcel(parcel: Parcel, flags: Int, campaign: Campaign?) {
            // A null argument throws NullPointerException here.
            campaign!!.writeToParcel(parcel, flags)
        }

        /**
         * Same marker protocol as the other readers; a 0 marker returns null without reading any
         * further.
         */
        fun readPromotionFromParcel(parcel: Parcel): Promotion? {
            return if (parcel.readInt() != 0) Promotion.CREATOR.createFromParcel(parcel) else {
                null
            }
        }

        /**
         * Writes the marker that readPromotionFromParcel reads back.
         */
        fun writePromotionToParcel(parcel: Parcel, flags: Int, promotion: Promotion?) {
            if (promotion != null) {
                parcel.writeInt(1)
                promotion.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }

        /**
         * No marker is read, which matches writeLeaderboardValuesToParcel; the object's fields
         * start at the current parcel position.
         */
        fun readLeaderboardValuesFromParcel(parcel: Parcel): LeaderboardValues {
            return LeaderboardValues.CREATOR.createFromParcel(parcel)
        }

        /**
         * Writes the fields directly, and the object must be non-null.
         */
        fun writeLeaderboardValuesToParcel(parcel: Parcel, flags: Int, leaderboardValues: LeaderboardValues) {
            leaderboardValues.writeToParcel(parcel, flags)
        }
    }
}
