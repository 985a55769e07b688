/*
 * One like, holding the user who gave it and an optional URL for deleting it.
 */
package com.dradatro.android.socialinteractions.model.likes

import com.dradatro.android.socialinteractions.model.SocialInteractionUser

data class Like(
    val id: String?,
    val socialInteractionUser: SocialInteractionUser,
    val links: Links,
) {

    data class Links(
        val deleteUrl: String? = null,
    )
}
