/*
 * StreakChallenge holds one challenge event, with the Challenge fields plus its own fields such as
 * activityId, timeSpan and frequency, and it is moved between Android components as a Parcelable.
 * equals, hashCode and toString all cover every constructor property. writeToParcel and
 * CREATOR.createFromParcel form one binary format: both walk the fields in the same fixed order,
 * so any field added, removed or reordered must be changed in both. Nullable nested objects are
 * written after a 1/0 presence flag, and lists are written after their size. The var properties
 * take part in equality and hashing, so changing them changes both results.
 */
package com.dradatro.android.events.domain.entities.events

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.events.domain.entities.campaign.Campaign
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.events.domain.entities.info.AdditionalInfo
import com.dradatro.android.events.domain.entities.location.EventLocation
import com.dradatro.android.events.domain.entities.marketing.MarketingConsent
import com.dradatro.android.events.domain.entities.promotion.EventPromotion
import com.dradatro.android.events.domain.entities.restrictions.Restrictions
import com.dradatro.android.events.domain.entities.user.UserStatus

/**
 * Constructor properties marked override satisfy Challenge, and the rest belong to this class
 * alone. The private flags localTime, changeMaker and virtual are readable from outside only
 * through the isLocalTime, isChangeMaker and isVirtual getters below. restrictions,
 * checkinRestrictions, eventGroup, userStatus and comparisonUser are var, so they can be replaced
 * after construction.
 */
class StreakChallenge(override val slug: String,
                      val state: String,
                      override val title: String,
                      override val description: String,
                      val shortDescription: String,
                      override val startTime: Long,
                      override val endTime: Long,
                      private val localTime: Boolean,
                      override val location: EventLocation?,
                      val allowedSampleTypes: List<String>,
                      val allowedManualRunSessions: Boolean,
                      val isPublic: Boolean,
                      val sponsor: String?,
                      override val promotion: EventPromotion?,
                      override val additionalInfo: AdditionalInfo?,
                      private val changeMaker: Boolean,
                      override val communityLeaderboardEnabled: Boolean,
                      private val virtual: Boolean,
                      override var restrictions: Restrictions?,
                      override val id: String,
                      override val type: String,
                      val ownerId: String,
                      override val badgeUrl: String,
                      override val bannerUrl: String,
                      override val checkInLink: String,
                      override val ownerGroupId: String,
                      override val countryLeaderboardLink: String,
                      override val sportTypes: List<Int>,
                      override var checkinRestrictions: List<String>,
                      override val metric: EventMetric,
                      override val goal: Long,
                      override val campaigns: List<Campaign>,
                      override var eventGroup: EventGroup?,
                      override var userStatus: UserStatus?,
                      override val marketingConsent: MarketingConsent?,
                      override var comparisonUser: UserStatus?,
                      override val membershipSignupPoints: Boolean,

                      val activityId: String?,
                      val timeSpan: Int,
                      val frequency: Int) : Challenge {

    // Each of these three getters returns a private constructor flag unchanged, so Challenge sees
    // the isX names while the constructor and the parcel format use the short names.
    override val isChangeMaker: Boolean
        get() = changeMaker
    override val isLocalTime: Boolean
        get() = localTime
    override val isVirtual: Boolean
        get() = virtual

    // Two instances are equal only if every constructor property matches. Lists are compared by
    // content in order, so [1, 2] and [2, 1] differ. The var properties are compared too, so two
    // objects can stop being equal after one of them is changed.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StreakChallenge) return false

        if (slug != other.slug) return false
        if (state != other.state) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (shortDescription != other.shortDescription) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (localTime != other.localTime) return false
        if (location != other.location) return false
        if (allowedSampleTypes != other.allowedSampleTypes) return false
        if (allowedManualRunSessions != other.allowedManualRunSessions) return false
        if (isPublic != other.isPublic) return false
        if (sponsor != other.sponsor) return false
        if (promotion != other.promotion) return false
        if (additionalInfo != other.additionalInfo) return false
        if (changeMaker != other.changeMaker) return false
        if (communityLeaderboardEnabled != other.communityLeaderboardEnabled) return false
        if (virtual != other.virtual) return false
        // restrictions is mutable, so this comparison reflects its current value, not its value at
        // construction.
        if (restrictions != other.restrictions) return false
        if (id != other.id) return false
        if (type != other.type) return false
        if (ownerId != other.ownerId) return false
        if (activityId != other.activityId) return false
        if (badgeUrl != other.badgeUrl) return false
        if (bannerUrl != other.bannerUrl) return false
        if (checkInLink != other.checkInLink) return false
        if (ownerGroupId != other.ownerGroupId) return false
        if (countryLeaderboardLink != other.countryLeaderboardLink) return false
        if (sportTypes != other.sportTypes) return false
        if (checkinRestrictions != other.checkinRestrictions) return false
        if (metric != other.metric) return false
        if (goal != other.goal) return false
        if (campaigns != other.campaigns) return false
        if (eventGroup != other.eventGroup) return false
        if (userStatus != other.userStatus) return false
        if (marketingConsent != other.marketingConsent) return false
        if (comparisonUser != other.comparisonUser) return false
        if (membershipSignupPoints != other.membershipSignupPoints) return false
        // Any new property must be added here and also in hashCode, toString, writeToParcel and
        // createFromParcel, or equal objects could hash differently or fail to survive a parcel
        // round trip.
        if(timeSpan != other.timeSpan) return false
        if(frequency != other.frequency) return false

        return true
    }

    // The hash is built by the usual fold, result = 31 * result + fieldHash, over the same
    // properties equals compares. That keeps equal objects hashing alike. Int overflow wraps
    // silently, which is harmless for a hash.
    override fun hashCode(): Int {
        var result = slug.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + shortDescription.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        // Booleans add 1 for true and 0 for false. For example, a running result of 10 becomes 311
        // when localTime is true and 310 when it is false.
        result = 31 * result + (if (localTime) 1 else 0)
        // A null nullable property adds 0, which matches the null-equals-null case in equals.
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + allowedSampleTypes.hashCode()
        result = 31 * result + (if (allowedManualRunSessions) 1 else 0)
        result = 31 * result + (if (isPublic) 1 else 0)
        result = 31 * result + (sponsor?.hashCode() ?: 0)
        result = 31 * result + (promotion?.hashCode() ?: 0)
        result = 31 * result + (additionalInfo?.hashCode() ?: 0)
        result = 31 * result + (if (changeMaker) 1 else 0)
        result = 31 * result + (if (communityLeaderboardEnabled) 1 else 0)
        result = 31 * result + (if (virtual) 1 else 0)
        result = 31 * result + (restrictions?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + badgeUrl.hashCode()
        result = 31 * result + bannerUrl.hashCode()
        result = 31 * result + checkInLink.hashCode()
        result = 31 * result + ownerGroupId.hashCode()
        result = 31 * result + countryLeaderboardLink.hashCode()
        result = 31 * result + sportTypes.hashCode()
        result = 31 * result + checkinRestrictions.hashCode()
        result = 31 * result + metric.hashCode()
        result = 31 * result + goal.hashCode()
        result = 31 * result + campaigns.hashCode()
        result = 31 * result + (eventGroup?.hashCode() ?: 0)
        result = 31 * result + (userStatus?.hashCode() ?: 0)
        result = 31 * result+ (marketingConsent?.hashCode() ?: 0)
        result = 31 * result+ (comparisonUser?.hashCode() ?:0)
        result = 31 * result+ (if (membershipSignupPoints) 1 else 0)
        // activityId sits at a different position here than in equals. This is harmless: the order
        // only has to be stable between calls, not match equals.
        result = 31 * result+ (activityId?.hashCode() ?: 0)
        // An Int's hashCode is the value itself, so adding timeSpan directly gives the same result
        // as frequency.hashCode() does on the next line.
        result = 31 * result + timeSpan
        result = 31 * result + frequency.hashCode()

        return result
    }

    // The private flags are labelled with their public getter names (isLocalTime, isChangeMaker,
    // isVirtual), and isPublic appears as public.
    override fun toString(): String {
        return "StreakChallenge(slug=$slug, state=$state, title=$title, description=$description, shortDescription=$shortDescription, startTime=$startTime, endTime=$endTime, isLocalTime=$localTime, location=$location, allowedSampleTypes=$allowedSampleTypes, allowedManualRunSessions=$allowedManualRunSessions, public=$isPublic, sponsor=$sponsor, promotion=$promotion, additionalInfo=$additionalInfo, isChangeMaker=$changeMaker, communityLeaderboardEnabled=$communityLeaderboardEnabled, isVirtual=$virtual, restrictions=$restrictions, id=$id, type=$type, ownerId=$ownerId, badgeUrl=$badgeUrl, bannerUrl=$bannerUrl, checkInLink=$checkInLink, ownerGroupId=$ownerGroupId, countryLeaderboardLink=$countryLeaderboardLink, sportTypes=$sportTypes, checkinRestrictions=$checkinRestrictions, metric=$metric, goal=$goal, campaigns=$campaigns, eventGroup=$eventGroup, userStatus=$userStatus, marketingConsent=$marketingConsent, comparisonUser=$comparisonUser, membershipSignupPoints=$membershipSignupPoints, activityId=$activityId, timeSpan=$timeSpan, frequency=$frequency)"
    }

    // Returns 0, so the parcel is not flagged as carrying file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the only description of the layout that createFromParcel reads back.
    // A mismatch in any step shifts every later read.
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(slug)
            writeString(state)
            writeString(title)
            writeString(description)
            writeString(shortDescription)
            writeLong(startTime)
            writeLong(endTime)
            // Booleans go out as Int 1 or 0, and createFromParcel turns them back with != 0.
            writeInt(if (localTime) 1 else 0)
            // let returns Unit, which is non-null, so the elvis branch runs only when location is
            // null. The result is either flag 1 followed by the object, or the single Int 0.
            location?.let {
                writeInt(1)
                it.writeToParcel(out, flags)
            } ?: writeInt(0)
            // Written as a string list so createStringArrayList can rebuild it on the read side.
            writeStringList(allowedSampleTypes)
            writeInt(if (allowedManualRunSessions) 1 else 0)
            writeInt(if (isPublic) 1 else 0)
            // sponsor may be null. writeString handles null, and the read side uses readString
            // without !!.
            writeString(sponsor)
            promotion?.let {
                writeInt(1)
                it.writeToParcel(out, flags)
            } ?: writeInt(0)
            additionalInfo?.let {
                writeInt(1)
                it.writeToParcel(out, flags)
            } ?: writeInt(0)
            writeInt(if (changeMaker) 1 else 0)
            writeInt(if (communityLeaderboardEnabled) 1 else 0)
            writeInt(if (virtual) 1 else 0)
            restrictions?.let {
                writeInt(1)
                it.writeToParcel(out, flags)
            } ?: writeInt(0)
            writeString(id)
            writeString(type)
            writeString(ownerId)
            writeString(badgeUrl)
            writeString(bannerUrl)
            writeString(checkInLink)
            writeString(ownerGroupId)
            writeString(countryLeaderboardLink)
            // The count goes first, then one Int per element. For example, [1, 3] is written as 2,
            // 1, 3, and the reader uses the count to size its Array.
            writeInt(sportTypes.size)
            sportTypes.forEach {
                writeInt(it)
            }
            writeStringList(checkinRestrictions)
            // The metric is stored by its enum constant name, so renaming a constant makes older
            // parcels fail in valueOf on read.
            writeString(metric.name)
            writeLong(goal)
            // Campaigns are written as a count followed by each campaign with no per-item presence
            // flag. This relies on the list holding no nulls, which its non-null element type
            // enforces.
            writeInt(campaigns.size)
            campaigns.forEach {
                it.writeToParcel(out, flags)
            }

            eventGroup?.let {
                writeInt(1)
                it.writeToParcel(out, flags)
            } ?: writeInt(0)

            userStatus?.let {
                writeInt(1)
                it.writeToParcel(out, flags)
            } ?: writeInt(0)

            marketingConsent?.let {
                writeInt(1)
                it.writeToParcel(out, flags)
            } ?: writeInt(0)

            // comparisonUser uses the same UserStatus layout as userStatus, behind its own
            // presence flag.
            comparisonUser?.let {
                writeInt(1)
                it.writeToParcel(out, flags)
            } ?: writeInt(0)
            writeInt(if (membershipSignupPoints) 1 else 0)
            // activityId is nullable and written as a plain string. timeSpan and frequency follow
            // as the last two Ints.
            writeString(activityId)
            writeInt(timeSpan)
            writeInt(frequency)
        }
    }

    // Stores the given list object itself, without copying it. The list takes part in equals and
    // hashCode, so replacing it while the object sits in a hash-based collection leaves it under a
    // stale hash.
    override fun setCheckinRestrictions(list: ArrayList<String>){
        this.checkinRestrictions = list
    }

    // Naming the companion CREATOR gives the class the static CREATOR field that the Android
    // Parcelable machinery looks up.
    companion object CREATOR : Parcelable.Creator<StreakChallenge> {
        override fun createFromParcel(parcel: Parcel): StreakChallenge {
            // Fields are read strictly in write order. The !! on strings assumes the writer never
            // stored null there, and a parcel holding null in those slots throws
            // NullPointerException.
            return StreakChallenge(slug = parcel.readString()!!,
                    state = parcel.readString()!!,
                    title = parcel.readString()!!,
                    description = parcel.readString()!!,
                    shortDescription = parcel.readString()!!,
                    startTime = parcel.readLong(),
                    endTime = parcel.readLong(),
                    localTime = parcel.readInt() != 0,
                    location = if (parcel.readInt() != 0) {
                        EventLocation.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    allowedSampleTypes = parcel.createStringArrayList()!!,
                    allowedManualRunSessions = parcel.readInt() != 0,
                    isPublic = parcel.readInt() != 0,
                    sponsor = parcel.readString(),
                    promotion = if (parcel.readInt() != 0) {
                        EventPromotion.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    additionalInfo = if (parcel.readInt() != 0) {
                        AdditionalInfo.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    changeMaker = parcel.readInt() != 0,
                    communityLeaderboardEnabled = parcel.readInt() != 0,
                    virtual = parcel.readInt() != 0,
                    restrictions = if (parcel.readInt() != 0) {
                        Restrictions.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    id = parcel.readString()!!,
                    type = parcel.readString()!!,
                    ownerId = parcel.readString()!!,
                    badgeUrl = parcel.readString()!!,
                    bannerUrl = parcel.readString()!!,
                    checkInLink = parcel.readString()!!,
                    ownerGroupId = parcel.readString()!!,
                    countryLeaderboardLink = parcel.readString()!!,
                    sportTypes = Array(parcel.readInt()) { parcel.readInt() }.toList(),
                    checkinRestrictions = parcel.createStringArrayList()!!,
                    metric = EventMetric.valueOf(parcel.readString()!!),
                    goal = parcel.readLong(),
                    campaigns = Array(parcel.readInt()) { Campaign.CREATOR.createFromParcel(parcel) }.toList(),
                    eventGroup = if (parcel.readInt() != 0) {
                        EventGroup.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    userStatus =  if(parcel.readInt()!= 0){
                        UserStatus.CREATOR.createFromParcel(parcel)
                    }else{
                        null
                    },
                    marketingConsent = if (parcel.readInt() != 0) {
                        MarketingConsent.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    comparisonUser =  if(parcel.readInt() != 0){
                        UserStatus.CREATOR.createFromParcel(parcel)
                    } else{
                        null
                    },
                    membershipSignupPoints = parcel.readInt() != 0,
                    activityId = parcel.readString(),
                    timeSpan = parcel.readInt(),
                    frequency = parcel.readInt())
        }

        /**
         * Returns an array of nulls of the requested size, which the Parcelable machinery fills in
         * when it reads typed arrays.
         */
        override fun newArray(size: Int): Array<StreakChallenge?> {
            return arrayOfNulls(size)
        }
    }
}
