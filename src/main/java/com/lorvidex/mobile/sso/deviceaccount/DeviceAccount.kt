/*
 * Holds one stored account. copyWithUpdatedAt replaces only the token set and updatedAt, so
 * createdAt and the profile fields stay as they were.
 */
package com.lorvidex.mobile.sso.deviceaccount

import com.lorvidex.mobile.sso.token.TokenSet

data class DeviceAccount(
    val environment: Environment,
    val userId: String,
    val packageName: String,
    val tokenSet: TokenSet,
    val storageSchemaVersion: Int,
    val avatarUrl: String?,
    val gender: Gender?,
    val createdAt: Long,
    val updatedAt: Long,
    val marketLocale: String?
) {
    fun copyWithUpdatedAt(tokenSet: TokenSet, updatedAt: Long) = copy(tokenSet = tokenSet, updatedAt = updatedAt)
}
