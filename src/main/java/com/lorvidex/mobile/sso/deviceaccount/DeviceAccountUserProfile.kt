/*
 * Gives a flat profile view of a device account. accountType resolves from packageName during
 * construction, so an unlisted package makes the constructor throw IllegalArgumentException.
 */
package com.lorvidex.mobile.sso.deviceaccount

import java.time.LocalDate

data class DeviceAccountUserProfile(
    val userId: String,
    val email: String,
    val firstName: String?,
    val lastName: String?,
    val avatarUrl: String?,
    val gender: Gender?,
    val packageName: String,
    val birthDate: LocalDate?,
    val createdAt: Long,
    val updatedAt: Long,
    val marketLocale: String?,
    val mobileNumber: String?
) {
    val accountType = AccountType.fromPackageName(packageName)
}
