/*
 * Room entity for one row of the "groups" table, keyed by groupId, with each group's location
 * flattened into a name, a description and float coordinates.
 */
package com.dradatro.android.groupsdata.repo.local.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dradatro.android.groupsdata.GroupType

/**
 * Every column except isUserAdmin and isAdidasGroup is nullable, so readers must handle any of
 * them being absent in a stored row.
 */
@Entity(tableName = "groups")
internal data class GroupEntry(
    @PrimaryKey val groupId: String?,
    val name: String?,
    val descriptionShort: String?,
    val imageUrl: String?,
    val logoUrl: String?,
    val memberCount: Int?,
    val isUserAdmin: Boolean,
    val sortPosition: Int?,
    val isAdidasGroup: Boolean,
    val slug: String?,
    val facebookLink: String?,
    val tosLink: String?,
    val privacyPolicyLink: String?,
    val learnMoreLink: String?,
    val locationName: String?,
    val locationDescription: String?,
    val locationLat: Float?,
    val locationLng: Float?,
    val type: GroupType?
)
