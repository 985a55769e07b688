package com.dradatro.android.network.photos.data.groupavatar

import android.webkit.MimeTypeMap
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.groups.data.groupavatar.GroupAvatarAttributes
import java.io.File
import java.util.UUID

/**
 * A local image to upload as the avatar of a group.
 */
data class GroupAvatar(val localImagePath: String, val groupId: String) {

    val file: File get() = File(localImagePath)

    /**
     * Mime type from the file extension; throws when the extension maps to none.
     */
    val contentType: String by lazy {
        MimeTypeMap.getFileExtensionFromUrl(localImagePath)
            ?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
            ?: throw IllegalArgumentException("Could not find mime type for group avatar")
    }
}

class GroupAvatarStructure : CommunicationStructure<GroupAvatarAttributes, Attributes, Meta, CommunicationError>()

/**
 * The metadata part of the upload: one "group_avatar" resource, tied to its group.
 */
fun GroupAvatar.toNetworkObject(): GroupAvatarStructure {
    val relationship = Relationship("group", false).apply {
        data = listOf(Data().apply { id = groupId; type = "group" })
    }
    val resource = Resource<GroupAvatarAttributes>().apply {
        id = UUID.randomUUID().toString()
        type = "group_avatar"
        attributes = GroupAvatarAttributes()
        relationships = Relationships().apply { this.relationship = mapOf("group" to relationship) }
    }
    return GroupAvatarStructure().apply { data = listOf(resource) }
}
