/*
 * Converts a UserAvatar into a single-resource upload structure. The attributes carry the file's
 * MD5, its derived content type and version 1. An "identity" relationship links the resource to
 * the user by GUID.
 */
@file:JvmName("UserAvatarStructureKt")

package com.dradatro.android.network.photos.data.useravatar

import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.util.MessageDigestUtil
import java.util.UUID

internal fun UserAvatar.toNetworkObject(): UserAvatarStructure {

    // Reading contentType here can throw when the file extension has no known mime type.
    val avatarAttributes = UserAvatarAttributes(
            md5Checksum = MessageDigestUtil.md5Hex(file),
            contentType = contentType,
            version = 1
    )

    val relationship = Relationship("identity", false).apply {
        Data().apply {
            id = userGuid
            type = "identity"
        }.also {
            data = listOf(it)
        }
    }

    val relationships = Relationships().apply {
        this.relationship = mapOf(Pair("identity", relationship))
    }

    val avatarResource: Resource<UserAvatarAttributes> = Resource<UserAvatarAttributes>().apply {
        // A new random id is made on each call, so converting the same avatar twice yields
        // different ids.
        id = UUID.randomUUID().toString()
        type = "user_avatar"
        attributes = avatarAttributes
        this.relationships = relationships
    }

    return UserAvatarStructure().apply {
        data = listOf(avatarResource)
    }
}
