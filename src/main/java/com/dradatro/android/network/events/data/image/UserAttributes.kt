/*
 * Nullable user profile fields; only avatarUrl lacks a default, so callers must pass it.
 */
package com.dradatro.android.network.events.data.image

import com.dradatro.android.network.base.data.Attributes

data class UserAttributes(
    val userId: String? = null,
    val avatarUrl: String?,
    val firstName: String? = null,
    val lastName: String? = null,
    val profileUrl: String? = null
) : Attributes()
