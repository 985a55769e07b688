/*
 * Holds one comment's author, message and links, and any of them may be null.
 */
package com.dradatro.android.socialfeed.model.post

import com.dradatro.android.socialfeed.model.Links
import com.dradatro.android.socialfeed.model.User

data class Comment(
        val user: User?,
        val message: String?,
        val links: Links?
)
