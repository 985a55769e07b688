/*
 * Create and next URLs for a set of comments, both null by default.
 */
package com.dradatro.android.network.appendix.model.comments

data class CommentsLinks(val createUrl: String? = null, val nextUrl: String? = null)
