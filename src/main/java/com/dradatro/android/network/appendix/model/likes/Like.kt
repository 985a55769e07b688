/*
 * Data model of a like, pairing its id, the liking user, and links.
 */
package com.dradatro.android.network.appendix.model.likes

import com.dradatro.android.network.appendix.model.AppendixUser

data class Like(
    val id: String,
    val user: AppendixUser,
    val links: LikeLinks,
)
