/*
 * Result of removing a like, carrying only an optional create URL.
 */
package com.dradatro.android.socialinteractions.model.likes

data class RemovedLike(
    val createUrl: String?,
)
