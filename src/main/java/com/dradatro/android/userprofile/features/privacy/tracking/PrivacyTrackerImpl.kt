/*
 * Sends privacy-screen analytics events through the shared CommonTracker. Each event uses the
 * "privacy" category and a map with one attribute. The two suspend methods switch to the IO
 * dispatcher before sending, so a main-thread caller is not blocked. trackCustomisePrivacySettings
 * sends on whichever thread calls it.
 */
package com.dradatro.android.userprofile.features.privacy.tracking

import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.userprofile.features.privacy.domain.ProfileAccess
import com.dradatro.android.userprofile.features.privacy.ui.UserProfilePrivacySelectionActivity

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrivacyTrackerImpl(
    activity: UserProfilePrivacySelectionActivity,
    private val source: String
) : PrivacyTracker {

    private val commonTracker: CommonTracker = TrackingProvider.getInstance().commonTracker

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Keeps the application context rather than the activity, so the tracker does not hold on to
     * the activity.
     */
    private val context = activity.applicationContext

    override suspend fun trackClickOnPrivacySettingOption(access: ProfileAccess) {
        return withContext(dispatcher) {
            // This when is used as a value, so it must cover every ProfileAccess value. A new
            // value will not compile until it gets a label here; for example, PRIVATE is sent as
            // "private".
            val privacySettingOption = when (access) {
                ProfileAccess.PUBLIC -> "public"
                ProfileAccess.PRIVATE -> "private"
                ProfileAccess.UNSUPPORTED -> "unsupported"
            }
            commonTracker.trackInteractionEvent(
                context,
                "click.change_profile_privacy_setting",
                "privacy",
                mapOf("ui_profile_privacy_setting" to privacySettingOption)
            )
        }
    }

    override suspend fun trackViewPrivacySettings() {
        return withContext(dispatcher) {
            commonTracker.trackInteractionEvent(
                context,
                "view.profile_privacy_settings",
                "privacy",
                mapOf("ui_source" to source)
            )
        }
    }

    override fun trackCustomisePrivacySettings() {
        commonTracker.trackInteractionEvent(
            context,
            "click.customise_privacy_settings",
            "privacy",
            mapOf("ui_source" to "social_profile")
        )
    }
}
