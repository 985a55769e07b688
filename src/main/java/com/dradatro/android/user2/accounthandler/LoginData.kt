/*
 * Holds a user's login fields as an immutable data class; every field is nullable and defaults to
 * null, so any subset can be given by name.
 */
package com.dradatro.android.user2.accounthandler

import com.dradatro.android.constants.Gender

internal data class LoginData(
    val id: Long? = null,
    val uidt: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val birthday: Long? = null,
    val gender: Gender? = null,
    val height: Float? = null,
    val weight: Float? = null,
    val isDefaultHeight: Boolean? = null,
    val isDefaultWeight: Boolean? = null,
    val avatarUrl: String? = null,
    val email: String? = null,
    val loginType: Int? = null
)
