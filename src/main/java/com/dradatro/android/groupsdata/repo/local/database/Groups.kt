/*
 * Defines the row type of the groups table, with one field for each column. A field is nullable
 * where its column may be empty. It also holds the column adapter that its GroupType column needs.
 */
package com.dradatro.android.groupsdata.repo.local.database

import com.dradatro.android.network.groups.domain.GroupType
import com.squareup.sqldelight.ColumnAdapter

/**
 * isAdidasGroup decides which domain class getGroups rebuilds, and the location and link fields
 * are filled only for those rows.
 */
data class Groups(
        val groupId: String,
        val name: String,
        val descriptionShort: String?,
        val imageUrl: String?,
        val logoUrl: String?,
        val memberCount: Int?,
        val isUserAdmin: Boolean,
        val sortPosition: Int?,
        val isAdidasGroup: Boolean,
        val slug: String,
        val facebookLink: String?,
        val tosLink: String?,
        val privacyPolicyLink: String?,
        val learnMoreLink: String?,
        val locationName: String?,
        val locationDescription: String?,
        val locationLat: Float?,
        val locationLng: Float?,
        val type: GroupType
) {
    /**
     * trimMargin removes each line's leading space and "|", so a groupId of "g1" prints as "
     * groupId: g1" under a "Groups [" line.
     */
    override fun toString(): String = """
  |Groups [
  |  groupId: $groupId
  |  name: $name
  |  descriptionShort: $descriptionShort
  |  imageUrl: $imageUrl
  |  logoUrl: $logoUrl
  |  memberCount: $memberCount
  |  isUserAdmin: $isUserAdmin
  |  sortPosition: $sortPosition
  |  isAdidasGroup: $isAdidasGroup
  |  slug: $slug
  |  facebookLink: $facebookLink
  |  tosLink: $tosLink
  |  privacyPolicyLink: $privacyPolicyLink
  |  learnMoreLink: $learnMoreLink
  |  locationName: $locationName
  |  locationDescription: $locationDescription
  |  locationLat: $locationLat
  |  locationLng: $locationLng
  |  type: $type
  |]
  """.trimMargin()

    /**
     * Column adapters used to store a [Groups] row
     */
    class Adapter(val typeAdapter: ColumnAdapter<GroupType, String>)
}
