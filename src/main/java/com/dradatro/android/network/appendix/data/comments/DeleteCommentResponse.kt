/*
 * Holds a nullable createUrl, which defaults to null when absent.
 */
package com.dradatro.android.network.appendix.data.comments

data class DeleteCommentResponse(
    val createUrl: String? = null
)
