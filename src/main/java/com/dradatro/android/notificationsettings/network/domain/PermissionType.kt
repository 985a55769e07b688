/*
 * Permission kinds paired with string values; only MARKETING_CONSENT is defined, and the companion
 * allows extensions.
 */
package com.dradatro.android.notificationsettings.network.domain

enum class PermissionType(val value: String) {
    MARKETING_CONSENT("marketing_consent");

    companion object
}
