package com.dradatro.android.network.users.data.user

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta

/**
 * Attributes of a "user" resource.
 */
class UserAttributes : Attributes() {
    var guid: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var avatarUrl: String? = null
    var countryCode: String? = null
    var profileUrl: String? = null
    var createdAt: Long? = null
    var updatedAt: Long? = null
}

/**
 * Attributes of an "avatar" resource: the url of the user's picture.
 */
class AvatarAttributes : Attributes() {
    var url: String? = null
}

/**
 * A user with its included avatar, country and mutual friendship.
 */
class UserStructure : CommunicationStructure<UserAttributes, Attributes, Meta, CommunicationError>()
