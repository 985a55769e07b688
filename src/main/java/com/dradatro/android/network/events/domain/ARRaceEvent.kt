/*
 * Stores a race event's fields and makes them Parcelable by hand. writeToParcel writes every field
 * in a fixed order, and the private constructor, reached through CREATOR, reads them back in that
 * same order. Nullable nested objects are preceded by an int marker. If a field is added, removed
 * or moved on only one side, every later read shifts and returns wrong values or fails.
 */
package com.dradatro.android.network.events.domain

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.network.events.domain.location.EventLocation
import com.dradatro.android.network.events.domain.marketing.MarketingConsent
import com.dradatro.android.network.events.domain.restrictions.Restrictions
import com.dradatro.android.network.events.domain.user.UserStatus

/**
 * Values passed in may be empty strings or lists, but not null. distance is last and has no
 * default, so a caller that skips the defaulted values must pass it by name.
 */
data class ARRaceEvent(
	override val slug: String,
	override val state: String,
	override val title: String,
	override val description: String,
	override val startTime: Long,
	override val startTimeTimezoneOffset: Long,
	override val endTime: Long,
	override val endTimeTimezoneOffset: Long,
	override val isLocalTime: Boolean,
	override val location: EventLocation?,
	override val restrictions: Restrictions,
	override val isChangeMaker: Boolean,
	override val isVirtual: Boolean,
	override var id: String = "",
	override var type: String = "",
	override var ownerId: String = "",
	override var badgeUrl: String = "",
	override var bannerUrl: String = "",
	override var checkInLink: String = "",
	override var ownerGroupId: String = "",
	override var countryLeaderboardLink: String = "",
	override var sportTypes: List<Int> = emptyList(),
	override var checkinRestrictions: List<String> = emptyList(),
	override var eventGroup: EventGroup? = null,
	override var userStatus: UserStatus? = null,
	override var marketingConsent: MarketingConsent? = null,
	override var comparisonUser: UserStatus? = null,
	override val distance: Float
) : DistanceEvent(), Parcelable {

	// Nullable items are preceded by an int marker: 0 for null, non-zero when present
	private constructor(source: Parcel) : this(
		source.readString()!!,
		source.readString()!!,
		source.readString()!!,
		source.readString()!!,
		source.readLong(),
		source.readLong(),
		source.readLong(),
		source.readLong(),
		source.readInt() != 0,
		if (source.readInt() == 0) null else EventLocation.CREATOR.createFromParcel(source),
		Restrictions.CREATOR.createFromParcel(source),
		source.readInt() != 0,
		source.readInt() != 0,
		source.readString()!!,
		source.readString()!!,
		source.readString()!!,
		source.readString()!!,
		source.readString()!!,
		source.readString()!!,
		source.readString()!!,
		source.readString()!!,
		ArrayList<Int>().apply { repeat(source.readInt()) { add(source.readInt()) } },
		source.createStringArrayList()!!,
		if (source.readInt() == 0) null else EventGroup.CREATOR.createFromParcel(source),
		if (source.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(source),
		if (source.readInt() == 0) null else MarketingConsent.CREATOR.createFromParcel(source),
		if (source.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(source),
		source.readFloat()
	)

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(slug)
		dest.writeString(state)
		dest.writeString(title)
		dest.writeString(description)
		// Each timezone offset is written right after its time, matching the four consecutive
		// readLong calls.
		dest.writeLong(startTime)
		dest.writeLong(startTimeTimezoneOffset)
		dest.writeLong(endTime)
		dest.writeLong(endTimeTimezoneOffset)
		// Booleans go out as 1 or 0 because the constructor turns them back with readInt() != 0.
		dest.writeInt((if (isLocalTime) 1 else 0))
		val location = this.location
		if (location == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			location.writeToParcel(dest, flags)
		}
		// restrictions is non-null, so it gets no marker, and the constructor reads it directly.
		restrictions.writeToParcel(dest, flags)
		dest.writeInt((if (isChangeMaker) 1 else 0))
		dest.writeInt((if (isVirtual) 1 else 0))
		dest.writeString(id)
		dest.writeString(type)
		dest.writeString(ownerId)
		dest.writeString(badgeUrl)
		dest.writeString(bannerUrl)
		dest.writeString(checkInLink)
		dest.writeString(ownerGroupId)
		dest.writeString(countryLeaderboardLink)
		// The size is written first and becomes the repeat count on read. For example, [2, 5] is
		// written as 2, 2, 5.
		dest.writeInt(sportTypes.size)
		for (item in sportTypes) {
			dest.writeInt(item)
		}
		// This pairs with createStringArrayList in the constructor. The `!!` there assumes a list
		// was written, which this non-null property ensures.
		dest.writeStringList(checkinRestrictions)
		// The var is copied once, so the null check and the write use the same value.
		val eventGroup = this.eventGroup
		if (eventGroup == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			eventGroup.writeToParcel(dest, flags)
		}
		val userStatus = this.userStatus
		if (userStatus == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			userStatus.writeToParcel(dest, flags)
		}
		val marketingConsent = this.marketingConsent
		if (marketingConsent == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			marketingConsent.writeToParcel(dest, flags)
		}
		// This is read with the same UserStatus creator as userStatus. Only its position after
		// marketingConsent keeps the two apart.
		val comparisonUser = this.comparisonUser
		if (comparisonUser == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			comparisonUser.writeToParcel(dest, flags)
		}
		// distance is written last to match the final readFloat in the constructor.
		dest.writeFloat(distance)
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<ARRaceEvent> = object : Parcelable.Creator<ARRaceEvent> {
			override fun createFromParcel(source: Parcel): ARRaceEvent = ARRaceEvent(source)
			// Returns an array of the requested size with every slot null, as Parcelable.Creator
			// expects.
			override fun newArray(size: Int): Array<ARRaceEvent?> = arrayOfNulls(size)
		}
	}
}
