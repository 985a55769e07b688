/*
 * Carries a comment's nullable message text as an Attributes subtype.
 */
package com.dradatro.android.network.newsfeed.data.attributes

import com.dradatro.android.network.base.data.Attributes

data class CommentAttributes(val message: String?) : Attributes()
