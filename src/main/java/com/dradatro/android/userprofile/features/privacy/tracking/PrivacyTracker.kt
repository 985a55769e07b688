/*
 * Declares the analytics events for the privacy settings screen and its option clicks.
 */
package com.dradatro.android.userprofile.features.privacy.tracking

import com.dradatro.android.userprofile.features.privacy.domain.ProfileAccess

interface PrivacyTracker {
    suspend fun trackViewPrivacySettings()
    suspend fun trackClickOnPrivacySettingOption(access: ProfileAccess)
    fun trackCustomisePrivacySettings()
}
