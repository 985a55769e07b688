/*
 * Carries a comment's message text with its required createdAt timestamp, as Attributes.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.attributes

import com.dradatro.android.network.base.data.Attributes

data class CommentAttributes(
        val createdAt: Long,
        val message: String) : Attributes()
