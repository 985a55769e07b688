/*
 * Permission kinds; value lowercases the name, so MARKETING_CONSENT gives "marketing_consent".
 */
package com.dradatro.android.network.notificationsettings.domain

enum class PermissionType {
    MARKETING_CONSENT,
    ;

    val value = name.lowercase()
}
