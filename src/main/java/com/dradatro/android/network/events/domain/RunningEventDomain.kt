/*
 * Holds one running event as a domain object with value semantics. The constructor sets fourteen
 * read-only fields and fifteen mutable fields that default to null, all overriding members of
 * RunningEventBaseDomain. equals, hashCode and toString each cover all twenty-nine fields in the
 * same order, so two instances are equal only when every field matches, and equal instances always
 * hash alike.
 */
package com.dradatro.android.network.events.domain

import com.dradatro.android.network.events.data.event.EventGroup
import com.dradatro.android.network.events.data.location.EventLocation
import com.dradatro.android.network.events.data.marketing.MarketingConsent
import com.dradatro.android.network.events.data.restrictions.EventRestrictions
import com.dradatro.android.network.events.data.user.UserStatus

/**
 * isLocalTime has a default but is followed by parameters without one, so a caller can only skip
 * it by passing the later arguments by name. The var fields take part in equals and hashCode, so
 * changing one while the instance is stored in a HashSet or used as a HashMap key leaves it filed
 * under its old hash.
 */
public class RunningEventDomain(
  override val slug: String?,
  override val state: String?,
  override val title: String?,
  override val description: String?,
  override val startTime: Long,
  override val startTimeTimezoneOffset: Long,
  override val endTime: Long,
  override val endTimeTimezoneOffset: Long,
  override val isLocalTime: Boolean = false,
  override val location: EventLocation?,
  override val restrictions: EventRestrictions?,
  override val distance: Float,
  override val isChangeMaker: Boolean,
  override val isVirtual: Boolean,
  override var id: String? = null,
  override var bannerUrl: String? = null,
  override var ownerGroupId: String? = null,
  override var participantsGroup: EventGroup? = null,
  override var userStatus: UserStatus? = null,
  override var marketingConsent: MarketingConsent? = null,
  override var campaignImageUrl: String? = null,
  override var countryLeaderboardLink: String? = null,
  override var sportTypes: List<Int>? = null,
  override var checkinLink: String? = null,
  override var checkinRestrictions: List<String>? = null,
  override var ownerId: String? = null,
  override var comparisonUserId: String? = null,
  override var comparisonUser: UserStatus? = null,
  override var badgeUrl: String? = null
) : RunningEventBaseDomain() {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The class is final, so this check admits only RunningEventDomain itself and both sides of a
    // comparison apply the same rules.
    if (other !is RunningEventDomain) return false

    if (slug != other.slug) return false
    if (state != other.state) return false
    if (title != other.title) return false
    if (description != other.description) return false
    if (startTime != other.startTime) return false
    if (startTimeTimezoneOffset != other.startTimeTimezoneOffset) return false
    if (endTime != other.endTime) return false
    if (endTimeTimezoneOffset != other.endTimeTimezoneOffset) return false
    if (isLocalTime != other.isLocalTime) return false
    if (location != other.location) return false
    if (restrictions != other.restrictions) return false
    // compareTo is used instead of != on Float because it treats NaN as equal to NaN and tells 0.0
    // from -0.0, which is the same sameness that Float.hashCode uses, so equal objects never get
    // different hashes.
    if (distance.compareTo(other.distance) != 0) return false
    if (isChangeMaker != other.isChangeMaker) return false
    if (isVirtual != other.isVirtual) return false
    if (id != other.id) return false
    if (bannerUrl != other.bannerUrl) return false
    if (ownerGroupId != other.ownerGroupId) return false
    if (participantsGroup != other.participantsGroup) return false
    if (userStatus != other.userStatus) return false
    if (marketingConsent != other.marketingConsent) return false
    if (campaignImageUrl != other.campaignImageUrl) return false
    if (countryLeaderboardLink != other.countryLeaderboardLink) return false
    // List equality compares elements in order, so [1, 2] and [2, 1] differ, and null equals only
    // null.
    if (sportTypes != other.sportTypes) return false
    if (checkinLink != other.checkinLink) return false
    if (checkinRestrictions != other.checkinRestrictions) return false
    if (ownerId != other.ownerId) return false
    if (comparisonUserId != other.comparisonUserId) return false
    if (comparisonUser != other.comparisonUser) return false
    if (badgeUrl != other.badgeUrl) return false

    return true
  }

  /**
   * Folds every field into one Int with multiplier 31, in the same order as equals; Int overflow
   * wraps silently and is harmless here.
   */
  override fun hashCode(): Int {
    // Null fields count as 0. For example, slug "a" gives 97, and a null state then gives 31 * 97
    // + 0 = 3007.
    var result = slug?.hashCode() ?: 0
    result = 31 * result + (state?.hashCode() ?: 0)
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + (description?.hashCode() ?: 0)
    result = 31 * result + startTime.hashCode()
    result = 31 * result + startTimeTimezoneOffset.hashCode()
    result = 31 * result + endTime.hashCode()
    result = 31 * result + endTimeTimezoneOffset.hashCode()
    // Booleans add 1 for true and 0 for false.
    result = 31 * result + (if (isLocalTime) 1 else 0)
    result = 31 * result + (location?.hashCode() ?: 0)
    result = 31 * result + (restrictions?.hashCode() ?: 0)
    // Float.hashCode works from the float's bit pattern, which agrees with the compareTo check in
    // equals.
    result = 31 * result + distance.hashCode()
    result = 31 * result + (if (isChangeMaker) 1 else 0)
    result = 31 * result + (if (isVirtual) 1 else 0)
    result = 31 * result + (id?.hashCode() ?: 0)
    result = 31 * result + (bannerUrl?.hashCode() ?: 0)
    result = 31 * result + (ownerGroupId?.hashCode() ?: 0)
    result = 31 * result + (participantsGroup?.hashCode() ?: 0)
    result = 31 * result + (userStatus?.hashCode() ?: 0)
    result = 31 * result + (marketingConsent?.hashCode() ?: 0)
    result = 31 * result + (campaignImageUrl?.hashCode() ?: 0)
    result = 31 * result + (countryLeaderboardLink?.hashCode() ?: 0)
    result = 31 * result + (sportTypes?.hashCode() ?: 0)
    result = 31 * result + (checkinLink?.hashCode() ?: 0)
    result = 31 * result + (checkinRestrictions?.hashCode() ?: 0)
    result = 31 * result + (ownerId?.hashCode() ?: 0)
    result = 31 * result + (comparisonUserId?.hashCode() ?: 0)
    result = 31 * result + (comparisonUser?.hashCode() ?: 0)
    result = 31 * result + (badgeUrl?.hashCode() ?: 0)
    return result
  }

  /**
   * Prints every field by name, and nested objects and lists print through their own toString. Any
   * field added to the class must also be added here, in equals and in hashCode.
   */
  override fun toString(): String {
    return "RunningEventDomain(slug=$slug, state=$state, title=$title, description=$description, startTime=$startTime, startTimeTimezoneOffset=$startTimeTimezoneOffset, endTime=$endTime, endTimeTimezoneOffset=$endTimeTimezoneOffset, isLocalTime=$isLocalTime, location=$location, restrictions=$restrictions, distance=$distance, isChangeMaker=$isChangeMaker, isVirtual=$isVirtual, id=$id, bannerUrl=$bannerUrl, ownerGroupId=$ownerGroupId, participantsGroup=$participantsGroup, userStatus=$userStatus, marketingConsent=$marketingConsent, campaignImageUrl=$campaignImageUrl, countryLeaderboardLink=$countryLeaderboardLink, sportTypes=$sportTypes, checkinLink=$checkinLink, checkinRestrictions=$checkinRestrictions, ownerId=$ownerId, comparisonUserId=$comparisonUserId, comparisonUser=$comparisonUser, badgeUrl=$badgeUrl)"
  }
}
