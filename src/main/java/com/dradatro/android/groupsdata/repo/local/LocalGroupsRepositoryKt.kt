/*
 * Converts a domain Group into a Groups row. Fields only an AdidasGroup has are stored as null for
 * other groups.
 */
@file:JvmName("LocalGroupsRepositoryKt")

package com.dradatro.android.groupsdata.repo.local

import com.dradatro.android.groupsdata.repo.local.database.Groups
import com.dradatro.android.network.groups.domain.AdidasGroup
import com.dradatro.android.network.groups.domain.Group

/**
 * sortPosition stays null unless the caller passes a list index, as updateGroups does.
 */
fun Group.toGroupsEntity(sortPosition: Int? = null): Groups {
    val adidasGroup = this as? AdidasGroup
    val isAdidasGroup = this is AdidasGroup
    // Some columns do not match their getters: imageUrl holds getPhotoUrl(), isUserAdmin holds
    // isArchived(), and learnMoreLink holds getCreatedAt(). getGroups reads them back into the
    // matching constructor parameters.
    return Groups(
            groupId = getId(),
            name = getName(),
            descriptionShort = getDescription(),
            imageUrl = getPhotoUrl(),
            logoUrl = getLogoUrl(),
            memberCount = getMemberCount(),
            isUserAdmin = isArchived(),
            sortPosition = sortPosition,
            isAdidasGroup = isAdidasGroup,
            slug = getSlug(),
            facebookLink = adidasGroup?.facebookLink,
            tosLink = adidasGroup?.tosLink,
            privacyPolicyLink = adidasGroup?.privacyPolicyLink,
            learnMoreLink = getCreatedAt(),
            locationName = adidasGroup?.locationName,
            locationDescription = adidasGroup?.locationDescription,
            locationLat = adidasGroup?.locationLat,
            locationLng = adidasGroup?.locationLng,
            type = getType()
    )
}
