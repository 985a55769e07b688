/*
 * Holds a comment's message text plus a nullable createdAt value.
 */
package com.dradatro.android.network.appendix.data.comments

import com.dradatro.android.network.base.data.Attributes

data class CommentAttributes(val createdAt: Long?, val message: String) : Attributes()
