/*
 * Abstract parcelable contract for a group: subclasses supply identity, text, image URLs, type,
 * invitation and membership state through getters and setters. Only the display-image choice and
 * the URL helper are concrete. Several setters take null while the matching getter returns a
 * non-null String, so each subclass decides what null becomes.
 */
package com.dradatro.android.network.groups.domain

import android.net.Uri
import android.os.Parcelable

abstract class Group : Parcelable {

    abstract fun getId(): String

    abstract fun setId(id: String?)

    abstract fun getSlug(): String

    abstract fun setSlug(slug: String?)

    abstract fun getName(): String

    abstract fun setName(name: String?)

    abstract fun getDescription(): String?

    abstract fun setDescription(description: String?)

    abstract fun getPhotoUrl(): String?

    abstract fun getAvatarUrl(): String?

    abstract fun setAvatarUrl(url: String?)

    abstract fun getCoverUrl(): String?

    abstract fun setCoverUrl(url: String?)

    abstract fun getLogoUrl(): String?

    abstract fun setLogoUrl(url: String?)

    // Prefers the photo, then the avatar, then the logo.
    fun getDisplayImageUrl(): String? {
        // Photo and logo URLs get the sizing parameters, while the avatar URL is returned
        // unchanged; null comes back only when all three are null.
        getPhotoUrl()?.let { return withImageParameters(it) }
        getAvatarUrl()?.let { return it }
        getLogoUrl()?.let { return withImageParameters(it) }
        return null
    }

    abstract fun getType(): GroupType

    abstract fun getInvitation(): GroupInvitation?

    abstract fun setInvitation(invitation: GroupInvitation?)

    abstract fun isJoined(): Boolean

    abstract fun getCreatedAt(): String?

    abstract fun setOwnerId(ownerId: String?)

    abstract fun setPublic(isPublic: Boolean)

    abstract fun setMemberCount(memberCount: Int)

    abstract fun getCreatorName(): String?

    abstract fun isArchived(): Boolean

    abstract fun setArchived(isArchived: Boolean)

    abstract fun resetState()

    abstract fun getMemberCount(): Int

    abstract fun setNotificationsEnabled(notificationsEnabled: Boolean)


    companion object {
        // Keeps any existing query and appends to it, so a.jpg?x=1 becomes
        // a.jpg?x=1&w=200&h=200&fm=jpg.
        fun withImageParameters(url: String): String {
            return Uri.parse(url).buildUpon()
                    .appendQueryParameter("w", "200")
                    .appendQueryParameter("h", "200")
                    .appendQueryParameter("fm", "jpg")
                    .build()
                    .toString()
        }
    }
}
