/*
 * Carries the user fields returned for a login, each optional and null by default, so a caller can
 * set only the fields it has.
 */
package com.dradatro.android.user2.entity

import com.dradatro.android.constants.Gender

/**
 * agbAccepted is the only non-null field, and it is true unless a caller passes false.
 */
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
        val agbAccepted: Boolean = true,
        val emailConfirmed: Boolean? = null,
        val emailValid: Boolean? = null,
        val loginType: Int? = null
)
