/*
 * Holds a comment's delete URL, null by default when none is given.
 */
package com.dradatro.android.network.appendix.model.comments

data class CommentLinks(val deleteUrl: String? = null)
