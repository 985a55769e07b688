/*
 * Defines a challenge event model that the app can compare, print and pass between Android
 * components as a Parcel. The constructor takes every field. A few vars can be replaced later:
 * restrictions, checkinRestrictions, eventGroup, userStatus and comparisonUser. equals, hashCode
 * and toString each cover the full field set, so replacing a var changes the object's equality and
 * hash. writeToParcel and CREATOR.createFromParcel share one wire format. Both walk the fields in
 * the same fixed order. Each nullable nested object is preceded by a 0/1 presence int, booleans
 * are ints, the metric is written by enum name, and lists carry a leading count.
 */
package com.dradatro.android.events.domain.entities.events

import android.os.Parcel
import android.os.Parcelable
import app.text.StringHelper
import com.dradatro.android.events.domain.entities.campaign.Campaign
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.events.domain.entities.info.AdditionalInfo
import com.dradatro.android.events.domain.entities.location.EventLocation
import com.dradatro.android.events.domain.entities.marketing.MarketingConsent
import com.dradatro.android.events.domain.entities.promotion.EventPromotion
import com.dradatro.android.events.domain.entities.restrictions.Restrictions
import com.dradatro.android.events.domain.entities.user.UserStatus

/**
 * Implements Challenge and Parcelable. comparisonUser is a plain constructor parameter rather than
 * a property, and it only seeds the var declared in the body. The private flags localTime,
 * changeMaker and virtual are exposed to the interface through the is-prefixed getters below.
 */
class CollaborationChallenge(
    override val slug: String,
    val state: String,
    override val title: String,
    override val description: String,
    val shortDescription: String,
    override val startTime: Long,
    override val endTime: Long,
    private val localTime: Boolean,
    override val location: EventLocation?,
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
    override var eventGroup: EventGroup?,
    override var userStatus: UserStatus?,
    override val marketingConsent: MarketingConsent?,
    comparisonUser: UserStatus?,
    override val metric: EventMetric,
    override val goal: Long,
    override val campaigns: List<Campaign>,
    val allowedSampleTypes: List<String>,
    val allowedManualRunSessions: Boolean,
    val publicEvent: Boolean,
    val sponsor: String?,
    override val promotion: EventPromotion?,
    override val additionalInfo: AdditionalInfo?,
    private val changeMaker: Boolean,
    override val communityLeaderboardEnabled: Boolean,
    private val virtual: Boolean,
    override val membershipSignupPoints: Boolean,
    val activityId: String?,
    val completionStatus: String?,
    val completionProgress: Long
) : Challenge, Parcelable {

    // Setting the comparison user replaces it (replacing it changes equals and hashCode).
    override var comparisonUser: UserStatus? = comparisonUser
        set(userStatus) {
            field = userStatus
        }

    // Exposes the private localTime flag under the interface's name; toString labels it
    // isLocalTime to match.
    override val isLocalTime: Boolean
        get() = localTime

    // Replaces the list reference that equals, hashCode and writeToParcel all read, so the new
    // list's contents decide equality and what gets parceled from then on.
    override fun setCheckinRestrictions(checkinRestrictions: ArrayList<String>) {
        this.checkinRestrictions = checkinRestrictions
    }

    // Like isLocalTime and isVirtual, this is a read-only view of a private constructor flag that
    // still takes part in equals, hashCode and parceling.
    override val isChangeMaker: Boolean
        get() = changeMaker

    override val isVirtual: Boolean
        get() = virtual

    // The identity check short-circuits same-instance comparisons. The `is` check rejects every
    // other type, and because the class is final by Kotlin default, only CollaborationChallenge
    // instances get past it. Fields are then compared one by one, returning false at the first
    // mismatch. Lists compare element by element in order, so [1, 2] and [2, 1] differ. Nested
    // types rely on their own equals.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollaborationChallenge) return false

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
        // checkinRestrictions, eventGroup, userStatus and comparisonUser are vars, so two
        // instances that are equal now can stop being equal after one of them is updated.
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
        if (publicEvent != other.publicEvent) return false
        if (sponsor != other.sponsor) return false
        if (promotion != other.promotion) return false
        if (additionalInfo != other.additionalInfo) return false
        if (changeMaker != other.changeMaker) return false
        if (communityLeaderboardEnabled != other.communityLeaderboardEnabled) return false
        if (virtual != other.virtual) return false
        if (membershipSignupPoints != other.membershipSignupPoints) return false

        // The last three fields close the comparison; completionProgress is a Long compared by
        // value, so the final result is that single check.
        if (activityId != other.activityId) return false
        if (completionStatus != other.completionStatus) return false
        return completionProgress == other.completionProgress
    }

    // Folds the same fields, in the same order, that equals compares. This keeps equal objects
    // hashing equally. Each step is result = 31 * result + fieldHash, with Int overflow wrapping
    // silently. Worked example: slug "a" hashes to 97 and state "b" to 98, so after two steps
    // result = 31 * 97 + 98 = 3105.
    override fun hashCode(): Int {
        var result = slug.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + shortDescription.hashCode()
        // Long.hashCode folds the high and low 32 bits with xor, so a small non-negative time such
        // as 5 contributes just 5.
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        // Booleans contribute 1 for true and 0 for false. Null nested objects below contribute 0,
        // the same as an object whose hash happens to be 0.
        result = 31 * result + (if (localTime) 1 else 0)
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
        result = 31 * result + (if (publicEvent) 1 else 0)
        result = 31 * result + (sponsor?.hashCode() ?: 0)
        result = 31 * result + (promotion?.hashCode() ?: 0)
        result = 31 * result + (additionalInfo?.hashCode() ?: 0)
        result = 31 * result + (if (changeMaker) 1 else 0)
        result = 31 * result + (if (communityLeaderboardEnabled) 1 else 0)
        result = 31 * result + (if (virtual) 1 else 0)
        result = 31 * result + (if (membershipSignupPoints) 1 else 0)
        result = 31 * result + (activityId?.hashCode() ?: 0)
        result = 31 * result + (completionStatus?.hashCode() ?: 0)
        result = 31 * result + completionProgress.hashCode()
        return result
    }

    // Prints every field, with nested objects rendered by their own toString. Several labels
    // differ from the property names: isLocalTime, public, isChangeMaker and isVirtual.
    override fun toString(): String {
        return "CollaborationChallenge(" +
                "slug=$slug, " +
                "state=$state, " +
                "title=$title, " +
                "description=$description, " +
                "shortDescription=$shortDescription, " +
                "startTime=$startTime, " +
                "endTime=$endTime, " +
                "isLocalTime=$localTime, " +
                "location=$location, " +
                "restrictions=$restrictions, " +
                "id=$id, " +
                "type=$type, " +
                "ownerId=$ownerId, " +
                "badgeUrl=$badgeUrl, " +
                "bannerUrl=$bannerUrl, " +
                "checkInLink=$checkInLink, " +
                "ownerGroupId=$ownerGroupId, " +
                "countryLeaderboardLink=$countryLeaderboardLink, " +
                "sportTypes=$sportTypes, " +
                "checkinRestrictions=$checkinRestrictions, " +
                "eventGroup=$eventGroup, " +
                "userStatus=$userStatus, " +
                "marketingConsent=$marketingConsent, " +
                "comparisonUser=$comparisonUser, " +
                "metric=$metric, " +
                "goal=$goal, " +
                "campaigns=$campaigns, " +
                "allowedSampleTypes=$allowedSampleTypes, " +
                "allowedManualRunSessions=$allowedManualRunSessions, " +
                "public=$publicEvent, " +
                "sponsor=$sponsor, " +
                "promotion=$promotion, " +
                "additionalInfo=$additionalInfo, " +
                "isChangeMaker=$changeMaker, " +
                "communityLeaderboardEnabled=$communityLeaderboardEnabled, " +
                "isVirtual=$virtual, " +
                "membershipSignupPoints=$membershipSignupPoints, " +
                "activityId=$activityId, " +
                "completionStatus=$completionStatus, " +
                "completionProgress=$completionProgress)"
    }

    // Returns 0 because no field written here is flagged as a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the wire format. createFromParcel reads positionally with no field
    // tags, so adding, removing or reordering a write without mirroring it there misaligns every
    // later read.
    override fun writeToParcel(parcelOut: Parcel, flags: Int) {
        parcelOut.writeString(slug)
        parcelOut.writeString(state)
        parcelOut.writeString(title)
        parcelOut.writeString(description)
        parcelOut.writeString(shortDescription)
        parcelOut.writeLong(startTime)
        parcelOut.writeLong(endTime)
        // Booleans go out as 1 or 0; the reader treats any nonzero int as true.
        parcelOut.writeInt(if (localTime) 1 else 0)
        // Writes a presence marker (0 for null, 1 for present), followed by the nested object's
        // own fields only when present. The reader checks this marker before calling the matching
        // CREATOR.
        if (location == null) {
            parcelOut.writeInt(0)
        } else {
            parcelOut.writeInt(1)
            // location is a val, so the null check smart-casts it and no `!!` is needed;
            // restrictions, eventGroup and userStatus are vars, which is why they use `!!` after
            // the same check.
            location.writeToParcel(parcelOut, flags)
        }
        if (restrictions == null) {
            parcelOut.writeInt(0)
        } else {
            parcelOut.writeInt(1)
            restrictions!!.writeToParcel(parcelOut, flags)
        }
        parcelOut.writeString(id)
        parcelOut.writeString(type)
        parcelOut.writeString(ownerId)
        parcelOut.writeString(badgeUrl)
        parcelOut.writeString(bannerUrl)
        parcelOut.writeString(checkInLink)
        parcelOut.writeString(ownerGroupId)
        parcelOut.writeString(countryLeaderboardLink)
        // The reader expects an int count followed by one int per sport type, in list order. It
        // reads this with MutableList(readInt()) { readInt() }.
        StringHelper.writeSizeAndIterate(sportTypes, parcelOut).forEach {
            parcelOut.writeInt(it as Int)
        }
        // Read back with createStringArrayList, which returns an ArrayList with the same elements
        // in order.
        parcelOut.writeStringList(checkinRestrictions)
        if (eventGroup == null) {
            parcelOut.writeInt(0)
        } else {
            parcelOut.writeInt(1)
            eventGroup!!.writeToParcel(parcelOut, flags)
        }
        if (userStatus == null) {
            parcelOut.writeInt(0)
        } else {
            parcelOut.writeInt(1)
            userStatus!!.writeToParcel(parcelOut, flags)
        }
        if (marketingConsent == null) {
            parcelOut.writeInt(0)
        } else {
            parcelOut.writeInt(1)
            marketingConsent.writeToParcel(parcelOut, flags)
        }
        // comparisonUser has a custom setter, so it cannot be smart-cast after the null check; the
        // safe call stands in for the cast inside the branch that already wrote 1.
        if (comparisonUser == null) {
            parcelOut.writeInt(0)
        } else {
            parcelOut.writeInt(1)
            comparisonUser?.writeToParcel(parcelOut, flags)
        }
        // The metric travels as its enum constant name. EventMetric.valueOf on the reading side
        // throws IllegalArgumentException for a name that no longer exists, so renaming a constant
        // breaks any parcel written with the old name.
        parcelOut.writeString(metric.name)
        parcelOut.writeLong(goal)
        // Each campaign is written through its own Parcelable implementation after the count. The
        // reader rebuilds exactly that many entries with Campaign.CREATOR.
        StringHelper.writeSizeAndIterate(campaigns, parcelOut).forEach { (it as Parcelable).writeToParcel(parcelOut, flags) }
        parcelOut.writeStringList(allowedSampleTypes)
        parcelOut.writeInt(if (allowedManualRunSessions) 1 else 0)
        parcelOut.writeInt(if (publicEvent) 1 else 0)
        // sponsor is nullable, and writeString accepts null, so no presence marker is needed. The
        // reader uses plain readString without `!!`.
        parcelOut.writeString(sponsor)
        if (promotion == null) {
            parcelOut.writeInt(0)
        } else {
            parcelOut.writeInt(1)
            promotion.writeToParcel(parcelOut, flags)
        }
        if (additionalInfo == null) {
            parcelOut.writeInt(0)
        } else {
            parcelOut.writeInt(1)
            additionalInfo.writeToParcel(parcelOut, flags)
        }
        parcelOut.writeInt(if (changeMaker) 1 else 0)
        parcelOut.writeInt(if (communityLeaderboardEnabled) 1 else 0)
        parcelOut.writeInt(if (virtual) 1 else 0)
        parcelOut.writeInt(if (membershipSignupPoints) 1 else 0)
        // activityId and completionStatus are nullable strings, written like sponsor;
        // completionProgress ends the stream.
        parcelOut.writeString(activityId)
        parcelOut.writeString(completionStatus)
        parcelOut.writeLong(completionProgress)
    }

    // Naming the companion CREATOR makes Kotlin emit a static field called CREATOR on the class.
    // That is the field Android looks up when it unparcels a Parcelable.
    companion object CREATOR : Parcelable.Creator<CollaborationChallenge> {
        /**
         * Reads values back in exactly the order writeToParcel wrote them, then passes them to the
         * constructor positionally. The `!!` on the non-null string fields throws
         * NullPointerException if the parcel holds a null where one of those strings is expected.
         */
        override fun createFromParcel(parcelIn: Parcel): CollaborationChallenge {
            val slug = parcelIn.readString()!!
            val state = parcelIn.readString()!!
            val title = parcelIn.readString()!!
            val description = parcelIn.readString()!!
            val shortDescription = parcelIn.readString()!!
            val startTime = parcelIn.readLong()
            val endTime = parcelIn.readLong()
            // Any nonzero int becomes true, matching the 1/0 encoding on the writing side.
            val isLocalTime = parcelIn.readInt() != 0
            // The presence int is consumed first. EventLocation.CREATOR is called only when it is
            // nonzero, so a null location costs a single int in the stream.
            val location = if (parcelIn.readInt() == 0) null else EventLocation.CREATOR.createFromParcel(parcelIn)
            val restrictions = if (parcelIn.readInt() == 0) null else Restrictions.CREATOR.createFromParcel(parcelIn)
            val id = parcelIn.readString()!!
            val type = parcelIn.readString()!!
            val ownerId = parcelIn.readString()!!
            val badgeUrl = parcelIn.readString()!!
            val bannerUrl = parcelIn.readString()!!
            val checkInLink = parcelIn.readString()!!
            val ownerGroupId = parcelIn.readString()!!
            val countryLeaderboardLink = parcelIn.readString()!!
            // The first readInt is the element count. The lambda then runs that many times,
            // consuming one int per sport type; a count of 0 yields an empty list and reads
            // nothing more.
            val sportTypes = MutableList(parcelIn.readInt()) {
                parcelIn.readInt()
            }
            val checkinRestrictions = parcelIn.createStringArrayList()!!
            val eventGroup = if (parcelIn.readInt() == 0) null else EventGroup.CREATOR.createFromParcel(parcelIn)
            val userStatus = if (parcelIn.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(parcelIn)
            val marketingConsent = if (parcelIn.readInt() == 0) null else MarketingConsent.CREATOR.createFromParcel(parcelIn)
            // comparisonUser uses the same UserStatus.CREATOR as userStatus and is only told apart
            // by position, so these two reads must stay in this order.
            val comparisonUser = if (parcelIn.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(parcelIn)
            // Restores the enum from the name written by metric.name.
            val metric = EventMetric.valueOf(parcelIn.readString()!!)
            val goal = parcelIn.readLong()

            // The count is read before any Campaign so that MutableList knows how many times to
            // call Campaign.CREATOR.
            val campaignsSize = parcelIn.readInt()
            val campaigns = MutableList(campaignsSize) {
                Campaign.CREATOR.createFromParcel(parcelIn)
            }

            val allowedSampleTypes = parcelIn.createStringArrayList()!!
            val allowedManualRunSessions = parcelIn.readInt() != 0
            val publicEvent = parcelIn.readInt() != 0
            // Nullable strings are read without `!!`, so a null written on the other side comes
            // back as null.
            val sponsor = parcelIn.readString()
            val promotion = if (parcelIn.readInt() == 0) null else EventPromotion.CREATOR.createFromParcel(parcelIn)
            val additionalInfo = if (parcelIn.readInt() == 0) null else AdditionalInfo.CREATOR.createFromParcel(parcelIn)
            val isChangeMaker = parcelIn.readInt() != 0
            val communityLeaderboardEnabled = parcelIn.readInt() != 0
            val isVirtual = parcelIn.readInt() != 0
            val membershipSignupPoints = parcelIn.readInt() != 0
            val activityId = parcelIn.readString()
            val completionStatus = parcelIn.readString()
            val completionProgress = parcelIn.readLong()
            // Arguments are passed positionally and must follow the constructor's parameter order,
            // which here also matches the read order above.
            return CollaborationChallenge(slug, state, title, description,
                shortDescription, startTime, endTime, isLocalTime, location, restrictions,
                id, type, ownerId, badgeUrl, bannerUrl, checkInLink, ownerGroupId, countryLeaderboardLink,
                sportTypes, checkinRestrictions, eventGroup, userStatus, marketingConsent, comparisonUser,
                metric, goal, campaigns, allowedSampleTypes, allowedManualRunSessions, publicEvent,
                sponsor, promotion, additionalInfo, isChangeMaker, communityLeaderboardEnabled, isVirtual,
                membershipSignupPoints, activityId, completionStatus, completionProgress
            )
        }

        /**
         * Called by Parcel when it needs an array of this type; entries start as null and are
         * filled in by createFromParcel.
         */
        override fun newArray(size: Int): Array<CollaborationChallenge?> {
            return arrayOfNulls(size)
        }
    }
}
