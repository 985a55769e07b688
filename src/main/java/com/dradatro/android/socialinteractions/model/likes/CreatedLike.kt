/*
 * Result of creating a like: its id and its delete URL.
 */
package com.dradatro.android.socialinteractions.model.likes

data class CreatedLike(
    val id: String?,
    val deleteUrl: String?,
)
