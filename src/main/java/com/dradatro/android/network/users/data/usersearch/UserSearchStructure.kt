/*
 * Binds the generic communication structure to user-search request attributes, included user
 * attributes, search meta and the common error type.
 */
package com.dradatro.android.network.users.data.usersearch

import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.users.data.user.UserAttributes

/**
 * The flag defaults to true and is passed unchanged to the base structure.
 */
class UserSearchStructure(
    apiVersionSupportedFlag: Boolean = true
) : CommunicationStructure<UserSearchAttributes, UserAttributes, UserSearchMeta, CommunicationError>(
    apiVersionSupportedFlag
)
