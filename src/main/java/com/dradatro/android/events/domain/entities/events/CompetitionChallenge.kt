/*
 * Models a competition challenge as a Challenge entity whose constructor values are held as
 * properties, compared field by field, hashed, printed and written to an Android Parcel. Most
 * properties are fixed at construction. restrictions, eventGroup, userStatus and comparisonUser
 * are public vars, and checkinRestrictions is replaced through setCheckinRestrictions, so equality
 * and hash can change after an object is built. writeToParcel emits every value in one fixed
 * order, and CREATOR.createFromParcel reads them back in that same order to rebuild an instance.
 * Any field that is added, removed or reordered must be changed in equals, hashCode, toString,
 * writeToParcel and createFromParcel together.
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
 * Four constructor inputs (restrictions, checkinRestrictions, eventGroup, userStatus) are plain
 * parameters rather than properties; each is copied into a body var below so its override can be
 * mutable or have a private setter.
 */
class CompetitionChallenge(
    override val slug: String,
    val state: String,
    override val title: String,
    override val description: String,
    val shortDescription: String,
    override val startTime: Long,
    override val endTime: Long,
    val localTime: Boolean,
    override val location: EventLocation?,
    restrictions: Restrictions?,
    override val id: String,
    override val type: String,
    val ownerId: String,
    override val badgeUrl: String,
    override val bannerUrl: String,
    override val checkInLink: String,
    override val ownerGroupId: String,
    override val countryLeaderboardLink: String,
    override val sportTypes: List<Int>,
    checkinRestrictions: List<String>,
    eventGroup: EventGroup?,
    userStatus: UserStatus?,
    override val marketingConsent: MarketingConsent?,
    override var comparisonUser: UserStatus?,
    override val metric: EventMetric,
    override val goal: Long,
    override val campaigns: List<Campaign>,
    val allowedSampleTypes: List<String>,
    val allowedManualRunSessions: Boolean,
    val isPublic: Boolean,
    val sponsor: String?,
    override val promotion: EventPromotion?,
    override val additionalInfo: AdditionalInfo?,
    val changeMaker: Boolean,
    override val communityLeaderboardEnabled: Boolean,
    val virtual: Boolean,
    override val membershipSignupPoints: Boolean,
    val activityId: String?
) : Challenge {

    /**
     * Public and mutable; reassigning it alters equals and hashCode, so an instance should not be
     * changed while it sits in a hashed collection or serves as a map key.
     */
    override var restrictions: Restrictions? = restrictions

    override var checkinRestrictions: List<@JvmSuppressWildcards String> = checkinRestrictions
        private set

    override var eventGroup: EventGroup? = eventGroup

    override var userStatus: UserStatus? = userStatus

    /**
     * Maps the interface's is-prefixed property onto the plain localTime value; isChangeMaker and
     * isVirtual below do the same for changeMaker and virtual.
     */
    override val isLocalTime: Boolean
        get() = localTime

    override val isChangeMaker: Boolean
        get() = changeMaker

    override val isVirtual: Boolean
        get() = virtual

    /**
     * Stores the given ArrayList reference as is, without copying, so later changes a caller makes
     * to that list also show up in this object's equality, hash and parcel output.
     */
    override fun setCheckinRestrictions(list: ArrayList<String>) {
        this.checkinRestrictions = list
    }


    /**
     * Compares every constructor-supplied value, including the mutable ones, so two instances are
     * equal only when all of them match at the moment of the call.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so this check admits only CompetitionChallenge instances; another
        // Challenge implementation with identical values is never equal.
        if (other !is CompetitionChallenge) return false

        if (slug != other.slug) return false
        if (state != other.state) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (shortDescription != other.shortDescription) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (localTime != other.localTime) return false
        if (location != other.location) return false
        if (restrictions != other.restrictions) return false
        if (id != other.id) return false
        if (type != other.type) return false
        if (ownerId != other.ownerId) return false
        if (badgeUrl != other.badgeUrl) return false
        if (bannerUrl != other.bannerUrl) return false
        if (checkInLink != other.checkInLink) return false
        if (ownerGroupId != other.ownerGroupId) return false
        if (countryLeaderboardLink != other.countryLeaderboardLink) return false
        if (sportTypes != other.sportTypes) return false
        if (checkinRestrictions != other.checkinRestrictions) return false
        if (eventGroup != other.eventGroup) return false
        if (userStatus != other.userStatus) return false
        if (marketingConsent != other.marketingConsent) return false
        if (comparisonUser != other.comparisonUser) return false
        if (metric != other.metric) return false
        if (goal != other.goal) return false
        if (campaigns != other.campaigns) return false
        if (allowedSampleTypes != other.allowedSampleTypes) return false
        if (allowedManualRunSessions != other.allowedManualRunSessions) return false
        if (isPublic != other.isPublic) return false
        if (sponsor != other.sponsor) return false
        if (promotion != other.promotion) return false
        if (additionalInfo != other.additionalInfo) return false
        if (changeMaker != other.changeMaker) return false
        if (communityLeaderboardEnabled != other.communityLeaderboardEnabled) return false
        if (virtual != other.virtual) return false
        if (membershipSignupPoints != other.membershipSignupPoints) return false
        if (activityId != other.activityId) return false

        return true
    }

    // Booleans contribute 1 or 0 to the hash
    override fun hashCode(): Int {
        // Folds each field into result by multiplying by 31 and adding that field's hash, in the
        // same field order as equals, so equal objects always hash alike. For example, with a slug
        // hash of 3 and a state hash of 5, result is 31 * 3 + 5 = 98 before title is added; Int
        // overflow simply wraps.
        var result = slug.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + shortDescription.hashCode()
        // Long.hashCode mixes the high and low 32 bits, so a start time of 5 contributes 5, while
        // a value beyond Int range still affects the hash through both halves.
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + (if (localTime) 1 else 0)
        // A null nullable field contributes 0, so a null location and a location whose hash is 0
        // hash the same, while equals still tells them apart.
        result = 31 * result + (location?.hashCode() ?: 0)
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
        result = 31 * result + (eventGroup?.hashCode() ?: 0)
        result = 31 * result + (userStatus?.hashCode() ?: 0)
        result = 31 * result + (marketingConsent?.hashCode() ?: 0)
        result = 31 * result + (comparisonUser?.hashCode() ?: 0)
        result = 31 * result + metric.hashCode()
        result = 31 * result + goal.hashCode()
        result = 31 * result + campaigns.hashCode()
        result = 31 * result + allowedSampleTypes.hashCode()
        result = 31 * result + (if (allowedManualRunSessions) 1 else 0)
        result = 31 * result + (if (isPublic) 1 else 0)
        result = 31 * result + (sponsor?.hashCode() ?: 0)
        result = 31 * result + (promotion?.hashCode() ?: 0)
        result = 31 * result + (additionalInfo?.hashCode() ?: 0)
        result = 31 * result + (if (changeMaker) 1 else 0)
        result = 31 * result + (if (communityLeaderboardEnabled) 1 else 0)
        result = 31 * result + (if (virtual) 1 else 0)
        result = 31 * result + (if (membershipSignupPoints) 1 else 0)
        result = 31 * result + (activityId?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, but a few labels differ from the property names: localTime appears as
     * isLocalTime, isPublic as public, changeMaker as isChangeMaker and virtual as isVirtual.
     */
    override fun toString(): String {
        return "CompetitionChallenge(slug=$slug, state=$state, title=$title, " +
                "description=$description, shortDescription=$shortDescription, " +
                "startTime=$startTime, endTime=$endTime, isLocalTime=$localTime, " +
                "location=$location, restrictions=$restrictions, id=$id, type=$type, " +
                "ownerId=$ownerId, badgeUrl=$badgeUrl, bannerUrl=$bannerUrl, " +
                "checkInLink=$checkInLink, ownerGroupId=$ownerGroupId, " +
                "countryLeaderboardLink=$countryLeaderboardLink, sportTypes=$sportTypes, " +
                "checkinRestrictions=$checkinRestrictions, eventGroup=$eventGroup, " +
                "userStatus=$userStatus, marketingConsent=$marketingConsent, " +
                "comparisonUser=$comparisonUser, metric=$metric, goal=$goal, " +
                "campaigns=$campaigns, allowedSampleTypes=$allowedSampleTypes, " +
                "allowedManualRunSessions=$allowedManualRunSessions, public=${isPublic}, " +
                "sponsor=$sponsor, promotion=$promotion, additionalInfo=$additionalInfo, " +
                "isChangeMaker=$changeMaker, communityLeaderboardEnabled=$communityLeaderboardEnabled, " +
                "isVirtual=$virtual, membershipSignupPoints=$membershipSignupPoints, " +
                "activityId=$activityId)"
    }

    // Nullable parcelables are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order here is the parcel layout; createFromParcel must read the same types in
        // the same sequence, or every later value is misread. Non-null strings go through
        // writeString and are read back with !!, which throws if the slot held null.
        out.writeString(slug)
        out.writeString(state)
        out.writeString(title)
        out.writeString(description)
        out.writeString(shortDescription)
        out.writeLong(startTime)
        out.writeLong(endTime)
        out.writeInt(if (localTime) 1 else 0)
        if (location == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            location.writeToParcel(out, flags)
        }
        // restrictions is a var, so it is copied into a local before the null check, because
        // Kotlin cannot smart-cast a mutable property. location above is a val and needs no copy.
        val currentRestrictions = restrictions
        if (currentRestrictions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            currentRestrictions.writeToParcel(out, flags)
        }
        out.writeString(id)
        out.writeString(type)
        out.writeString(ownerId)
        out.writeString(badgeUrl)
        out.writeString(bannerUrl)
        out.writeString(checkInLink)
        out.writeString(ownerGroupId)
        out.writeString(countryLeaderboardLink)
        // Writes the list length followed by each element, so [1, 4] becomes 2, 1, 4; the reader
        // builds a List of that length by reading one Int per slot.
        out.writeInt(sportTypes.size)
        for (sportType in sportTypes) {
            out.writeInt(sportType)
        }
        // Read back with createStringArrayList, which returns an ArrayList.
        out.writeStringList(checkinRestrictions)
        val currentEventGroup = eventGroup
        if (currentEventGroup == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            currentEventGroup.writeToParcel(out, flags)
        }
        val currentUserStatus = userStatus
        if (currentUserStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            currentUserStatus.writeToParcel(out, flags)
        }
        if (marketingConsent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            marketingConsent.writeToParcel(out, flags)
        }
        if (comparisonUser == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Uses a safe call instead of a local copy because the var cannot be smart-cast after
            // the null check above.
            comparisonUser?.writeToParcel(out, flags)
        }
        // The enum is stored by constant name and restored with EventMetric.valueOf, which throws
        // IllegalArgumentException if the name no longer matches a constant.
        out.writeString(metric.name)
        out.writeLong(goal)
        // Campaigns are written as a count followed by each campaign's own parcel data, with no
        // per-item presence flag, because the list type holds no nulls.
        out.writeInt(campaigns.size)
        for (campaign in campaigns) {
            campaign.writeToParcel(out, flags)
        }
        out.writeStringList(allowedSampleTypes)
        out.writeInt(if (allowedManualRunSessions) 1 else 0)
        out.writeInt(if (isPublic) 1 else 0)
        // sponsor is nullable, and writeString accepts null; the reader uses readString without
        // !!, so null survives the round trip. activityId at the end works the same way.
        out.writeString(sponsor)
        if (promotion == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            promotion.writeToParcel(out, flags)
        }
        if (additionalInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            additionalInfo.writeToParcel(out, flags)
        }
        out.writeInt(if (changeMaker) 1 else 0)
        out.writeInt(if (communityLeaderboardEnabled) 1 else 0)
        out.writeInt(if (virtual) 1 else 0)
        out.writeInt(if (membershipSignupPoints) 1 else 0)
        out.writeString(activityId)
    }

    /**
     * Returns 0 because none of the written values carries a file descriptor.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CompetitionChallenge> {
            // Kotlin evaluates these named arguments in the order they are written, so this list
            // is the read order and must stay aligned with writeToParcel; rearranging it still
            // compiles but corrupts decoding. Each nullable object slot first reads its presence
            // flag, then calls the nested CREATOR only when the flag is nonzero.
            override fun createFromParcel(parcel: Parcel): CompetitionChallenge = CompetitionChallenge(
                slug = parcel.readString()!!,
                state = parcel.readString()!!,
                title = parcel.readString()!!,
                description = parcel.readString()!!,
                shortDescription = parcel.readString()!!,
                startTime = parcel.readLong(),
                endTime = parcel.readLong(),
                localTime = parcel.readInt() != 0,
                location = if (parcel.readInt() == 0) null else EventLocation.CREATOR.createFromParcel(parcel),
                restrictions = if (parcel.readInt() == 0) null else Restrictions.CREATOR.createFromParcel(parcel),
                id = parcel.readString()!!,
                type = parcel.readString()!!,
                ownerId = parcel.readString()!!,
                badgeUrl = parcel.readString()!!,
                bannerUrl = parcel.readString()!!,
                checkInLink = parcel.readString()!!,
                ownerGroupId = parcel.readString()!!,
                countryLeaderboardLink = parcel.readString()!!,
                sportTypes = List(parcel.readInt()) { parcel.readInt() },
                checkinRestrictions = parcel.createStringArrayList()!!,
                eventGroup = if (parcel.readInt() == 0) null else EventGroup.CREATOR.createFromParcel(parcel),
                userStatus = if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(parcel),
                marketingConsent = if (parcel.readInt() == 0) null else MarketingConsent.CREATOR.createFromParcel(parcel),
                comparisonUser = if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(parcel),
                metric = EventMetric.valueOf(parcel.readString()!!),
                goal = parcel.readLong(),
                campaigns = List(parcel.readInt()) { Campaign.CREATOR.createFromParcel(parcel) },
                allowedSampleTypes = parcel.createStringArrayList()!!,
                allowedManualRunSessions = parcel.readInt() != 0,
                isPublic = parcel.readInt() != 0,
                sponsor = parcel.readString(),
                promotion = if (parcel.readInt() == 0) null else EventPromotion.CREATOR.createFromParcel(parcel),
                additionalInfo = if (parcel.readInt() == 0) null else AdditionalInfo.CREATOR.createFromParcel(parcel),
                changeMaker = parcel.readInt() != 0,
                communityLeaderboardEnabled = parcel.readInt() != 0,
                virtual = parcel.readInt() != 0,
                membershipSignupPoints = parcel.readInt() != 0,
                activityId = parcel.readString()
            )

            // Used when the framework reads arrays of this type; every slot starts as null.
            override fun newArray(size: Int): Array<CompetitionChallenge?> = arrayOfNulls(size)
        }
    }
}
