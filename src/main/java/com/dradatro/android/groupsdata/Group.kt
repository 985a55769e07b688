/*
 * Serves as the abstract Parcelable base for group models: it declares the shared identity,
 * membership and image properties that subclasses supply, and derives one display image URL from
 * them. Identity and type are read-only here while the rest are mutable, and subclasses must
 * implement the parceling themselves.
 */
package com.dradatro.android.groupsdata

import android.net.Uri
import android.os.Parcelable

abstract class Group : Parcelable {

    abstract val id: String?
    abstract val name: String?
    abstract val slug: String?
    abstract val type: GroupType
    abstract var memberCount: Int
    abstract var descriptionShort: String?
    abstract var imageUrl: String?
    abstract var logoImageUrl: String?
    abstract var imageUriStorage: String?
    abstract var currentUserId: String?
    abstract var currentUserMemberId: String?
    abstract var invitation: GroupInvitation?
    abstract var isUserAdmin: Boolean
    abstract var hasPendingTosUpdate: Boolean
    abstract var canUserLeave: Boolean
    abstract var isUserMember: Boolean

    // Logo resized to a 200x200 JPEG, else the stored image URI, else the resized image URL.
    val resizedImageUrl: String?
        get() {
            // Each property is copied into a local first because an abstract var cannot be smart
            // cast to non-null. With only imageUrl set, the result is that URL with w=200, h=200
            // and fm=jpg query parameters appended, and any existing query parameters are kept.
            val logoImageUrl = logoImageUrl
            if (logoImageUrl != null) {
                return Uri.parse(logoImageUrl).buildUpon()
                        .appendQueryParameter("w", "200")
                        .appendQueryParameter("h", "200")
                        .appendQueryParameter("fm", "jpg")
                        .build().toString()
            }
            val imageUriStorage = imageUriStorage
            if (imageUriStorage != null) {
                return imageUriStorage
            }

            val imageUrl = imageUrl
            if (imageUrl != null) {
                return Uri.parse(imageUrl).buildUpon()
                        .appendQueryParameter("w", "200")
                        .appendQueryParameter("h", "200")
                        .appendQueryParameter("fm", "jpg")
                        .build().toString()
            }

            return null
        }

    companion object
}
