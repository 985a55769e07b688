/*
 * Create, next and delete URLs for a comment's likes; absent ones default to null.
 */
package com.dradatro.android.network.appendix.model.comments

data class CommentLikesLinks(val createUrl: String? = null, val nextUrl: String? = null, val deleteUrl: String? = null)
