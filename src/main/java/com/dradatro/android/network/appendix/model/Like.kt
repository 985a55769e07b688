/*
 * Builds a Like from one resource by first finding its included user, then that user's included
 * avatar, and finally reading the like's create and delete links.
 */
package com.dradatro.android.network.appendix.model

import com.dradatro.android.network.appendix.data.AppendixStructure
import com.dradatro.android.network.appendix.data.AvatarAttributes
import com.dradatro.android.network.appendix.data.UserAttributes
import com.dradatro.android.network.appendix.model.likes.LikeLinks
import com.dradatro.android.network.appendix.util.getLink
import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Resource
import okhttp3.internal.toLongOrDefault

data class Like(val id: String, val user: AppendixUser, val links: LikeLinks) {
    companion object {
        fun fromResource(appendixStructure: AppendixStructure<*, *, *, *>, resource: Resource<*>): Like? {
            // A missing user yields null. The cast assumes the attributes are UserAttributes and
            // throws ClassCastException otherwise.
            val userResource = Utils.getIncludedResource(appendixStructure, "user", resource) ?: return null
            val userAttributes = userResource.attributes as UserAttributes

            // The avatar is looked up from the user resource, not the like, so a user without an
            // avatar also drops the whole like.
            val avatarResource = Utils.getIncludedResource(appendixStructure, "avatar", userResource) ?: return null
            val avatarAttributes = avatarResource.attributes as AvatarAttributes

            val likeId = resource.id

            // A non-numeric user id such as "abc" becomes -1 instead of failing.
            val user = AppendixUser.fromAttributes(userResource.id.toLongOrDefault(-1), userAttributes, avatarAttributes)
            // Either URL is null when absent, including when the resource has no links.
            val createUrl = resource.links?.getLink("create")
            val deleteUrl = resource.links?.getLink("delete")
            val links = LikeLinks(createUrl, deleteUrl)

            return Like(likeId, user, links)
        }
    }
}
