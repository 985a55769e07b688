/*
 * Holds one social event's data as an Android Parcelable, so it can be flattened into a Parcel and
 * rebuilt from one. writeToParcel and CREATOR.createFromParcel must handle the fields in exactly
 * the same order and with the same encodings: booleans as ints, each nullable object behind a 0/1
 * presence int, and sport types as a count followed by the values. A few fields live in private
 * vars that can be replaced after construction through the Event overrides. equals, hashCode and
 * toString cover every constructor value, mutable ones included.
 */
package com.dradatro.android.events.domain.entities.events

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.events.domain.entities.location.EventLocation
import com.dradatro.android.events.domain.entities.marketing.MarketingConsent
import com.dradatro.android.events.domain.entities.restrictions.Restrictions
import com.dradatro.android.events.domain.entities.user.UserStatus

/**
 * The underscored parameters back the overridden Event properties, so the private vars can be
 * swapped while the Event view stays the same.
 */
class ARSocialEvent(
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
  private var _restrictions: Restrictions?,
  override val id: String,
  override val type: String,
  val ownerId: String,
  private val _badgeUrl: String,
  override val bannerUrl: String,
  override val checkInLink: String,
  override val ownerGroupId: String,
  private val _countryLeaderboardLink: String,
  private val _sportTypes: List<Int>,
  private var _checkinRestrictions: List<String>,
  private var _eventGroup: EventGroup?,
  override val userStatus: UserStatus?,
  override val marketingConsent: MarketingConsent?,
  private var _comparisonUser: UserStatus?,
  val activityId: String?
) : Event {

  /**
   * Replacing restrictions changes what equals and hashCode return, so don't change it while the
   * object is a key in a hash-based collection.
   */
  override var restrictions: Restrictions?
    get() = _restrictions
    set(newRestrictions) {
      _restrictions = newRestrictions
    }

  override var eventGroup: EventGroup?
    get() = _eventGroup
    set(newGroup) {
      _eventGroup = newGroup
    }

  override val checkinRestrictions: List<String>
    get() = _checkinRestrictions

  /**
   * This stores the caller's list itself, not a copy, so later edits to that ArrayList show up in
   * checkinRestrictions and in equals and hashCode.
   */
  override fun setCheckinRestrictions(newCheckinRestrictions: ArrayList<String>) {
    _checkinRestrictions = newCheckinRestrictions
  }

  // These accessors read the stored values.
  override val badgeUrl: String
    get() = _badgeUrl

  override val sportTypes: List<Int>
    get() = _sportTypes

  override val countryLeaderboardLink: String
    get() = _countryLeaderboardLink

  /**
   * Like restrictions and eventGroup, this can be reassigned after construction and is part of
   * equals, hashCode and the parcel.
   */
  override var comparisonUser: UserStatus?
    get() = _comparisonUser
    set(value) {
      _comparisonUser = value
    }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ARSocialEvent> = object : Parcelable.Creator<ARSocialEvent> {
      override fun createFromParcel(parcel: Parcel): ARSocialEvent {
        // Arguments are read in the constructor's order, which is also writeToParcel's order. Each
        // !! throws if the parcel held a null string there, and activityId is the only string read
        // without it.
        return ARSocialEvent(
          parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
          parcel.readLong(), parcel.readLong(), parcel.readInt() != 0,
          if (parcel.readInt() == 0) null else EventLocation.CREATOR.createFromParcel(parcel),
          parcel.readInt() != 0, parcel.readInt() != 0,
          if (parcel.readInt() == 0) null else Restrictions.CREATOR.createFromParcel(parcel),
          parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
          parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
          parcel.readInt().let { count ->
            val list = ArrayList<Int>(count)
            // The count written before the list says how many ints follow, so a list of [3, 7] is
            // read back from the ints 2, 3, 7.
            repeat(count) { list.add(parcel.readInt()) }
            list
          },
          parcel.createStringArrayList()!!,
          if (parcel.readInt() == 0) null else EventGroup.CREATOR.createFromParcel(parcel),
          if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(parcel),
          if (parcel.readInt() == 0) null else MarketingConsent.CREATOR.createFromParcel(parcel),
          if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(parcel),
          parcel.readString()
        )
      }

      // The Parcelable contract needs this so arrays of this type can be created when reading from
      // a Parcel.
      override fun newArray(size: Int): Array<ARSocialEvent?> = arrayOfNulls(size)
    }
  }

  /**
   * Zero means the parcel carries no special objects such as file descriptors.
   */
  override fun describeContents(): Int = 0

  /**
   * Any change to the order or encoding here must be made in createFromParcel too, or every field
   * read after it is shifted.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(slug)
    dest.writeString(state)
    dest.writeString(title)
    dest.writeString(description)
    dest.writeLong(startTime)
    dest.writeLong(endTime)
    // The reader turns any nonzero int back into true.
    dest.writeInt(if (isLocalTime) 1 else 0)
    // A null writes only the 0 marker and no payload, so the reader sees 0, returns null and reads
    // nothing more for this field.
    if (location == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      location.writeToParcel(dest, flags)
    }
    dest.writeInt(if (isChangeMaker) 1 else 0)
    dest.writeInt(if (isVirtual) 1 else 0)
    if (_restrictions == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      _restrictions!!.writeToParcel(dest, flags)
    }
    dest.writeString(id)
    dest.writeString(type)
    dest.writeString(ownerId)
    dest.writeString(_badgeUrl)
    dest.writeString(bannerUrl)
    dest.writeString(checkInLink)
    dest.writeString(ownerGroupId)
    dest.writeString(_countryLeaderboardLink)
    // The size goes first so the reader knows how many ints to take. An empty list writes a single
    // 0.
    dest.writeInt(_sportTypes.size)
    for (element in _sportTypes) {
      dest.writeInt(element)
    }
    // This pairs with createStringArrayList on the reading side.
    dest.writeStringList(_checkinRestrictions)
    if (_eventGroup == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      _eventGroup!!.writeToParcel(dest, flags)
    }
    if (userStatus == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      userStatus.writeToParcel(dest, flags)
    }
    if (marketingConsent == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      marketingConsent.writeToParcel(dest, flags)
    }
    if (_comparisonUser == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      _comparisonUser?.writeToParcel(dest, flags)
    }
    // activityId may be null, and it is read back with a plain readString that allows that.
    dest.writeString(activityId)
  }

  /**
   * Checks each constructor value in turn and returns false at the first one that differs, so two
   * events are equal only if every field matches, including the mutable ones.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ARSocialEvent) return false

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
    if (_restrictions != other._restrictions) return false
    if (id != other.id) return false
    if (type != other.type) return false
    if (ownerId != other.ownerId) return false
    if (_badgeUrl != other._badgeUrl) return false
    if (bannerUrl != other.bannerUrl) return false
    if (checkInLink != other.checkInLink) return false
    if (ownerGroupId != other.ownerGroupId) return false
    if (_countryLeaderboardLink != other._countryLeaderboardLink) return false
    if (_sportTypes != other._sportTypes) return false
    if (_checkinRestrictions != other._checkinRestrictions) return false
    if (_eventGroup != other._eventGroup) return false
    if (userStatus != other.userStatus) return false
    if (marketingConsent != other.marketingConsent) return false
    if (_comparisonUser != other._comparisonUser) return false
    return activityId == other.activityId
  }

  /**
   * Folds each field in with the usual multiply-by-31 step, so field order changes the result. It
   * covers the same fields as equals, which keeps equal objects at equal hashes.
   */
  override fun hashCode(): Int {
    var result = slug.hashCode()
    result = 31 * result + state.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + description.hashCode()
    result = 31 * result + startTime.hashCode()
    result = 31 * result + endTime.hashCode()
    // true adds 1 and false adds 0. Null objects below also add 0, so a null field and an object
    // whose hash is 0 contribute the same.
    result = 31 * result + (if (isLocalTime) 1 else 0)
    result = 31 * result + (location?.hashCode() ?: 0)
    result = 31 * result + (if (isChangeMaker) 1 else 0)
    result = 31 * result + (if (isVirtual) 1 else 0)
    result = 31 * result + (_restrictions?.hashCode() ?: 0)
    result = 31 * result + id.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + ownerId.hashCode()
    result = 31 * result + _badgeUrl.hashCode()
    result = 31 * result + bannerUrl.hashCode()
    result = 31 * result + checkInLink.hashCode()
    result = 31 * result + ownerGroupId.hashCode()
    result = 31 * result + _countryLeaderboardLink.hashCode()
    result = 31 * result + _sportTypes.hashCode()
    result = 31 * result + _checkinRestrictions.hashCode()
    result = 31 * result + (_eventGroup?.hashCode() ?: 0)
    result = 31 * result + (userStatus?.hashCode() ?: 0)
    result = 31 * result + (marketingConsent?.hashCode() ?: 0)
    result = 31 * result + (_comparisonUser?.hashCode() ?: 0)
    result = 31 * result + (activityId?.hashCode() ?: 0)
    return result
  }

  /**
   * Private values are printed under their public names, such as badgeUrl for _badgeUrl.
   */
  override fun toString(): String {
    return "ARSocialEvent(slug=$slug, state=$state, title=$title, description=$description, startTime=$startTime, endTime=$endTime, isLocalTime=$isLocalTime, location=$location, isChangeMaker=$isChangeMaker, isVirtual=$isVirtual, restrictions=$_restrictions, id=$id, type=$type, ownerId=$ownerId, badgeUrl=$_badgeUrl, bannerUrl=$bannerUrl, checkInLink=$checkInLink, ownerGroupId=$ownerGroupId, countryLeaderboardLink=$_countryLeaderboardLink, sportTypes=$_sportTypes, checkinRestrictions=$_checkinRestrictions, eventGroup=$_eventGroup, userStatus=$userStatus, marketingConsent=$marketingConsent, comparisonUser=$_comparisonUser, activityId=$activityId)"
  }
}
