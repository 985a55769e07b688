/*
 * Pairs a like's id, which can be changed, with its user and links, all nullable.
 */
package com.dradatro.android.socialfeed.model.post

import com.dradatro.android.socialfeed.model.Links
import com.dradatro.android.socialfeed.model.User

data class Like(
        var id: String?,
        val user: User?,
        val links: Links?
)
