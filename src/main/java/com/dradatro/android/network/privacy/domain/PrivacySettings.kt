/*
 * Pairs an access level with a version number for the settings.
 */
package com.dradatro.android.network.privacy.domain

data class PrivacySettings(val privacyAccess: PrivacyAccess, val version: Int)
