/*
 * Plain user record built by merging a user attributes object with an avatar attributes object.
 */
package com.dradatro.android.network.appendix.model

import com.dradatro.android.network.appendix.data.AvatarAttributes
import com.dradatro.android.network.appendix.data.UserAttributes

data class AppendixUser(val id: Long, val guid: String, val firstName: String, val lastName: String, val avatarUrl: String, val isPremium: Boolean) {
    companion object {
        /**
         * The id is passed in rather than read from either object: guid, names and premium flag
         * come from userAttributes, only the URL from avatarAttributes.
         */
        fun fromAttributes(userId: Long, userAttributes: UserAttributes, avatarAttributes: AvatarAttributes): AppendixUser {
            return AppendixUser(userId, userAttributes.guid, userAttributes.firstName, userAttributes.lastName, avatarAttributes.url, userAttributes.isPremium)
        }
    }
}
