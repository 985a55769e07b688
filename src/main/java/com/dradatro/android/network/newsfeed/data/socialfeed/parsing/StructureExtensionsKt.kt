/*
 * Builds UserData from the included resources of a communication structure. getRelation looks up a
 * named relation of a resource through Utils, and getRelationOrThrow turns a missing one into an
 * exception. The creator and user readers build a full UserData from the included user and its
 * avatar. If that fails for any reason, they fall back to a UserData that holds only the id from
 * the resource's own relation data.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.parsing

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.newsfeed.data.socialfeed.attributes.AvatarAttributes
import com.dradatro.android.network.newsfeed.data.socialfeed.attributes.UserAttributes
import com.dradatro.android.network.newsfeed.model.UserData

fun <T : Attributes> CommunicationStructure<*, *, *, *>.getRelation(
  relationName: String,
  resource: Resource<T>
) = Utils.getIncludedResource(this, relationName, resource)

fun <T : Attributes> CommunicationStructure<*, *, *, *>.getRelationOrThrow(
  relationName: String,
  resource: Resource<T>
) = getRelation(relationName, resource)
  ?: throw RuntimeException("Can't get $relationName relation from resource")

@Suppress("UNCHECKED_CAST")
fun <T : Attributes> CommunicationStructure<*, *, *, *>.getCreatorFromResource(resource: Resource<T>) =
  try {
    // Any exception here, such as a missing avatar or a non-numeric id, sends control to the
    // id-only fallback.
    getUserFromUserResource(getRelationOrThrow("creator", resource) as Resource<UserAttributes>)
  } catch (e: Exception) {
    // Fall back to the bare user id when the creator isn't included
    resource.getRelationData("creator")?.firstOrNull()?.id?.toLong()?.let { UserData(it) }
      ?: throw RuntimeException("Can't get user id relation from resource")
  }

@Suppress("UNCHECKED_CAST")
fun <T : Attributes> CommunicationStructure<*, *, *, *>.getUserFromResource(resource: Resource<T>) =
  try {
    // This follows the same flow as getCreatorFromResource but reads the "user" relation.
    getUserFromUserResource(getRelationOrThrow("user", resource) as Resource<UserAttributes>)
  } catch (e: Exception) {
    // Fall back to the bare user id when the user isn't included
    resource.getRelationData("user")?.firstOrNull()?.id?.toLong()?.let { UserData(it) }
      ?: throw RuntimeException("Can't get user id relation from resource")
  }

/**
 * Throws RuntimeException when no avatar is included, and toLong throws when the id is not
 * numeric.
 */
fun CommunicationStructure<*, *, *, *>.getUserFromUserResource(userResource: Resource<UserAttributes>): UserData {
  @Suppress("UNCHECKED_CAST")
  val avatar = getRelationOrThrow("avatar", userResource) as Resource<AvatarAttributes>
  return UserData(
    userResource.id.toLong(),
    userResource.attributes.guid,
    userResource.attributes.firstName,
    userResource.attributes.lastName,
    userResource.attributes.premium,
    avatar.attributes.url
  )
}
