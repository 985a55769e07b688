/*
 * Finds a user's status among the resources that the event's "user_statuses" relationship points
 * to, and joins it with included user data to build a UserStatusRemote. getUserStatus runs three
 * steps in order. First it matches the status whose "user" relationship ends with the given
 * userId. Then it loads that status's attributes by id. Last it converts them, adding name and
 * avatar from the included resource of the requested type. If any lookup fails, the result is
 * null.
 */
package com.dradatro.android.network.events.data.relationships

import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.events.data.EventStructure
import com.dradatro.android.network.events.data.event.EventAttributes
import com.dradatro.android.network.events.data.image.UserAttributes
import com.dradatro.android.network.events.data.user.UserStatusAttributes
import com.dradatro.android.network.events.domain.user.UserStatusRemote

fun EventStructure.findUserStatus(id: String, eventResource: Resource<EventAttributes>): UserStatusAttributes? {
    // Entries of the related list may be null, so the id match is null-safe.
    return (Utils.getRelatedObjects("user_statuses", eventResource, this) as? List<Resource<*>?>)
        ?.find { it?.id == id }?.attributes as UserStatusAttributes?
}

fun EventStructure.findUserStatusIdByUserId(userId: String, eventResource: Resource<EventAttributes>): String? {
    return (Utils.getRelatedObjects("user_statuses", eventResource, this) as? List<Resource<*>>)?.find {
        it.relationships?.let { relationships ->
            relationships.relationship["user"]?.data?.lastOrNull()?.id.toString() == userId
        } ?: false
    }?.id
}

fun getActivityId(resource: Resource<UserStatusAttributes>): String? {
    return resource.relationships.relationship["sample"]?.data?.firstOrNull()?.id
}

fun EventStructure.getComparisonUser(eventResource: Resource<EventAttributes>): UserStatusRemote? {
    return getComparisonUserId(eventResource)?.let {
        // The comparison user's own id drives the status match, and the included "comparison_user"
        // resource supplies the name and avatar.
        getUserStatus(it, eventResource, "comparison_user")
    }
}

fun getComparisonUserId(eventResource: Resource<EventAttributes>): String? {
    return eventResource.relationships?.relationship?.get("comparison_user")?.data?.lastOrNull()?.id
}

fun EventStructure.getOwnUserStatus(userId: String, eventResource: Resource<EventAttributes>): UserStatusRemote? {
    return getUserStatus(userId, eventResource, "user")
}

fun EventStructure.getUserDataByType(type: String, eventResource: Resource<EventAttributes>): UserAttributes? {
    return (Utils.getIncludedResource(type, eventResource, this) as? Resource<*>)?.attributes as UserAttributes?
}

fun EventStructure.getUserStatus(userId: String, eventResource: Resource<EventAttributes>, type: String): UserStatusRemote? {
    // User data is optional. Without it, the name and avatar are passed on as null, but the status
    // is still built.
    val userData = getUserDataByType(type, eventResource)
    return findUserStatusIdByUserId(userId, eventResource)?.let { userStatusId ->
        findUserStatus(userStatusId, eventResource)
            ?.toDomainObject(userStatusId, userData?.firstName, userData?.avatarUrl, userId)
    }
}
