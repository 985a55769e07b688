/*
 * Holds whether a user already exists and, when known, that user's id.
 */
package com.dradatro.android.login.model

data class CheckUserExistsResult(
    val isExistingUser: Boolean,
    val userId: String?
)
