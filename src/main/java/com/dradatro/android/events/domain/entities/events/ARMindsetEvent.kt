/*
 * Holds one event record that implements Event and can be passed between Android components
 * through a Parcel. Four interface members (badgeUrl, countryLeaderboardLink, comparisonUser,
 * sportTypes) read private stored fields, and equals, hashCode and toString are written out by
 * hand over all 26 constructor values. writeToParcel and CREATOR.createFromParcel must read and
 * write the same fields in the same order. Each nullable nested object is preceded by an int flag
 * (0 absent, 1 present), and sport types are preceded by their count. restrictions,
 * checkinRestrictions, eventGroup and the comparison user can be reassigned after construction,
 * and doing so changes the equals and hashCode results.
 */
package com.dradatro.android.events.domain.entities.events

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.events.domain.entities.location.EventLocation
import com.dradatro.android.events.domain.entities.marketing.MarketingConsent
import com.dradatro.android.events.domain.entities.restrictions.Restrictions
import com.dradatro.android.events.domain.entities.user.UserStatus

/**
 * Constructor values marked var (restrictions, checkinRestrictions, eventGroup,
 * storedComparisonUser) can be replaced later; all others stay fixed once the object is built.
 */
data class ARMindsetEvent(
    override val slug: String,
    val state: String,
    override val title: String,
    override val description: String,
    override val startTime: Long,
    override val endTime: Long,
    override val isLocalTime: Boolean,
    override val location: EventLocation?,
    override val isChangeMaker: Boolean,
    override val isVirtual: Boolean,
    override var restrictions: Restrictions?,
    override val id: String,
    override val type: String,
    val ownerId: String,
    private val storedBadgeUrl: String,
    override val bannerUrl: String,
    override val checkInLink: String,
    override val ownerGroupId: String,
    private val storedCountryLeaderboardLink: String,
    private val storedSportTypes: List<Int>,
    override var checkinRestrictions: List<String>,
    override var eventGroup: EventGroup?,
    override val userStatus: UserStatus?,
    override val marketingConsent: MarketingConsent?,
    private var storedComparisonUser: UserStatus?,
    val activityId: String?
) : Parcelable, Event {

    /**
     * These four overrides add nothing of their own; each forwards straight to the default body
     * that Event provides.
     */
    override fun hasValidLocation() = super.hasValidLocation()
    override fun formatStartDate(context: Context) = super.formatStartDate(context)
    override fun hasCheckIn() = super.hasCheckIn()

    override fun hasGroup() = super.hasGroup()

    /**
     * Compares every constructor value, including the private stored ones, so two events with the
     * same id but any other differing field are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ARMindsetEvent) return false

        // Field comparisons use Kotlin's == semantics, so nullable fields such as location or
        // activityId are equal when both sides are null.
        if (slug != other.slug) return false
        if (state != other.state) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (isLocalTime != other.isLocalTime) return false
        if (location != other.location) return false
        if (isChangeMaker != other.isChangeMaker) return false
        if (isVirtual != other.isVirtual) return false
        if (restrictions != other.restrictions) return false
        if (id != other.id) return false
        if (type != other.type) return false
        if (ownerId != other.ownerId) return false
        if (storedBadgeUrl != other.storedBadgeUrl) return false
        if (bannerUrl != other.bannerUrl) return false
        if (checkInLink != other.checkInLink) return false
        if (ownerGroupId != other.ownerGroupId) return false
        if (storedCountryLeaderboardLink != other.storedCountryLeaderboardLink) return false
        if (storedSportTypes != other.storedSportTypes) return false
        if (checkinRestrictions != other.checkinRestrictions) return false
        if (eventGroup != other.eventGroup) return false
        if (userStatus != other.userStatus) return false
        if (marketingConsent != other.marketingConsent) return false
        if (storedComparisonUser != other.storedComparisonUser) return false
        if (activityId != other.activityId) return false

        return true
    }

    /**
     * Folds each field into the running result as 31 * result + fieldHash, over the same 26 fields
     * that equals checks, so equal objects get equal hashes. Int arithmetic wraps silently on
     * overflow.
     */
    override fun hashCode(): Int {
        var result = slug.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        // Booleans contribute 1 or 0. With isLocalTime true and a running result of 2, this step
        // gives 31 * 2 + 1 = 63.
        result = 31 * result + (if (isLocalTime) 1 else 0)
        // A null nested object contributes 0, the same as a value whose own hash is 0.
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (if (isChangeMaker) 1 else 0)
        result = 31 * result + (if (isVirtual) 1 else 0)
        // restrictions, eventGroup and the comparison user are mutable, so the hash can change
        // after the object has been placed in a hash-based collection.
        result = 31 * result + (restrictions?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + storedBadgeUrl.hashCode()
        result = 31 * result + bannerUrl.hashCode()
        result = 31 * result + checkInLink.hashCode()
        result = 31 * result + ownerGroupId.hashCode()
        result = 31 * result + storedCountryLeaderboardLink.hashCode()
        result = 31 * result + storedSportTypes.hashCode()
        result = 31 * result + checkinRestrictions.hashCode()
        result = 31 * result + (eventGroup?.hashCode() ?: 0)
        result = 31 * result + (userStatus?.hashCode() ?: 0)
        result = 31 * result + (marketingConsent?.hashCode() ?: 0)
        result = 31 * result + (storedComparisonUser?.hashCode() ?: 0)
        result = 31 * result + (activityId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Private stored fields are printed under their interface names (badgeUrl,
        // countryLeaderboardLink, sportTypes, comparisonUser) rather than their stored names.
        return "ARMindsetEvent(slug=$slug, state=$state, title=$title, description=$description, " +
            "startTime=$startTime, endTime=$endTime, isLocalTime=$isLocalTime, location=$location, " +
            "isChangeMaker=$isChangeMaker, isVirtual=$isVirtual, restrictions=$restrictions, id=$id, " +
            "type=$type, ownerId=$ownerId, badgeUrl=$storedBadgeUrl, bannerUrl=$bannerUrl, " +
            "checkInLink=$checkInLink, ownerGroupId=$ownerGroupId, countryLeaderboardLink=$storedCountryLeaderboardLink, " +
            "sportTypes=$storedSportTypes, checkinRestrictions=$checkinRestrictions, eventGroup=$eventGroup, " +
            "userStatus=$userStatus, marketingConsent=$marketingConsent, " +
            "comparisonUser=$storedComparisonUser, activityId=$activityId)"
    }

    // The interface getters read the stored values.
    override val badgeUrl: String
        get() = storedBadgeUrl

    /**
     * Read-only view of the private link; callers cannot replace it.
     */
    override val countryLeaderboardLink: String
        get() = storedCountryLeaderboardLink

    /**
     * Both the getter and the setter go through storedComparisonUser, so the value assigned here
     * is the one that equals, hashCode and writeToParcel see.
     */
    override var comparisonUser: UserStatus?
        get() = storedComparisonUser
        set(value) { storedComparisonUser = value }

    /**
     * Stores the given list object itself, so the caller's later changes to that ArrayList are
     * visible through this event.
     */
    override fun setCheckinRestrictions(checkinRestrictions: ArrayList<String>) {
        this.checkinRestrictions = checkinRestrictions
    }

    /**
     * Returns the stored list, not a copy.
     */
    override val sportTypes: List<Int>
        get() = storedSportTypes

    /**
     * The write order here is the contract createFromParcel relies on; adding, removing or
     * reordering a field in only one of the two methods shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(slug)
        out.writeString(state)
        out.writeString(title)
        out.writeString(description)
        out.writeLong(startTime)
        out.writeLong(endTime)
        out.writeInt(if (isLocalTime) 1 else 0)
        // A presence flag is written before the nested object so the reader knows whether to parse
        // it. For example, a null location writes only 0, and a present one writes 1 followed by
        // its own fields.
        when (location) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                location.writeToParcel(out, flags)
            }
        }
        out.writeInt(if (isChangeMaker) 1 else 0)
        out.writeInt(if (isVirtual) 1 else 0)
        when (restrictions) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                // The safe call runs only in the non-null branch, so it always writes;
                // restrictions is a var, so a plain smart cast is not available here.
                restrictions?.writeToParcel(out, flags)
            }
        }
        out.writeString(id)
        out.writeString(type)
        out.writeString(ownerId)
        out.writeString(storedBadgeUrl)
        out.writeString(bannerUrl)
        out.writeString(checkInLink)
        out.writeString(ownerGroupId)
        out.writeString(storedCountryLeaderboardLink)
        // The list is written as a count followed by its elements, so [3, 7] becomes the ints 2,
        // 3, 7. An empty list writes just 0.
        out.writeInt(storedSportTypes.size)
        for (sportType in storedSportTypes) {
            out.writeInt(sportType)
        }
        // The string list is written in the form that createStringArrayList reads back.
        out.writeStringList(checkinRestrictions)
        when (eventGroup) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                eventGroup?.writeToParcel(out, flags)
            }
        }
        when (userStatus) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                userStatus?.writeToParcel(out, flags)
            }
        }
        when (marketingConsent) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                marketingConsent?.writeToParcel(out, flags)
            }
        }
        // The comparison user goes after marketingConsent with its own flag, so the reader can
        // tell it apart from userStatus even though both are UserStatus values.
        when (storedComparisonUser) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                storedComparisonUser?.writeToParcel(out, flags)
            }
        }
        // activityId is nullable; Parcel.writeString accepts null, and readString gives null back
        // for it.
        out.writeString(activityId)
    }

    /**
     * 0 reports that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ARMindsetEvent> = object : Parcelable.Creator<ARMindsetEvent> {
            // The named arguments are evaluated in the order written, so the reads below follow
            // writeToParcel step for step.
            override fun createFromParcel(`in`: Parcel): ARMindsetEvent = ARMindsetEvent(
                slug = `in`.readString(),
                state = `in`.readString(),
                title = `in`.readString(),
                description = `in`.readString(),
                startTime = `in`.readLong(),
                endTime = `in`.readLong(),
                isLocalTime = `in`.readInt() != 0,
                location = when {
                    // The flag int is consumed first; EventLocation's creator is then given the
                    // parcel positioned at the nested object's first field.
                    `in`.readInt() != 0 -> EventLocation.CREATOR.createFromParcel(`in`)
                    else -> null
                },
                isChangeMaker = `in`.readInt() != 0,
                isVirtual = `in`.readInt() != 0,
                restrictions = when {
                    `in`.readInt() != 0 -> Restrictions.CREATOR.createFromParcel(`in`)
                    else -> null
                },
                id = `in`.readString(),
                type = `in`.readString(),
                ownerId = `in`.readString(),
                storedBadgeUrl = `in`.readString(),
                bannerUrl = `in`.readString(),
                checkInLink = `in`.readString(),
                ownerGroupId = `in`.readString(),
                storedCountryLeaderboardLink = `in`.readString(),
                storedSportTypes = `in`.readInt().let { count ->
                    ArrayList<Int>(count).apply { repeat(count) { add(`in`.readInt()) } }
                },
                checkinRestrictions = `in`.createStringArrayList(),
                eventGroup = when {
                    // When the flag is 0, nothing more is read for this field, matching the single
                    // 0 written for a null group.
                    `in`.readInt() != 0 -> EventGroup.CREATOR.createFromParcel(`in`)
                    else -> null
                },
                userStatus = when {
                    `in`.readInt() != 0 -> UserStatus.CREATOR.createFromParcel(`in`)
                    else -> null
                },
                marketingConsent = when {
                    `in`.readInt() != 0 -> MarketingConsent.CREATOR.createFromParcel(`in`)
                    else -> null
                },
                storedComparisonUser = when {
                    // This reuses UserStatus.CREATOR, the same creator as userStatus above, to
                    // read a second, independent UserStatus instance.
                    `in`.readInt() != 0 -> UserStatus.CREATOR.createFromParcel(`in`)
                    else -> null
                },
                activityId = `in`.readString()
            )

            // Creates a typed array of nulls for the Parcelable framework to fill.
            override fun newArray(size: Int): Array<ARMindsetEvent?> = arrayOfNulls(size)

        }
    }
}
