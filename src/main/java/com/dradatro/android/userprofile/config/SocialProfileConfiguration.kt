/*
 * Declares the operations the user profile screens hand off to the host app, which supplies an
 * implementation through the provider interface that ConfigProvider casts the Application to.
 */
package com.dradatro.android.userprofile.config

import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.dradatro.android.userprofile.data.SocialProfileData
import com.dradatro.android.userprofile.features.edit.view.UserProfileEditActivity
import com.dradatro.android.userprofile.features.privacy.ui.UserProfilePrivacySelectionActivity
import com.dradatro.android.userprofile.features.socialprofile.items.ProfileItem
import com.dradatro.android.userprofile.features.socialprofile.items.SocialProfileTab

interface SocialProfileConfiguration {

    fun createEditIntent(editActivity: UserProfileEditActivity,
                         isOwnProfile: Boolean,
                         editFullName: Boolean,
                         profileCountryIsoCode: String): Intent

    fun getProfileTabs(userGuid: String): List<SocialProfileTab>

    fun getCurrentUserGuid(): String

    /**
     * Both returns a list of items and takes a callback that receives a SocialProfileData, so an
     * implementation can deliver results either way.
     */
    fun fetchConnections(userGuid: String, isInbound: Boolean, connectionRequestSuccessFunction: (connectionRequestResponse: SocialProfileData) -> Unit): ArrayList<ProfileItem>

    fun openPrivacySettings(activity: UserProfilePrivacySelectionActivity)

    fun refreshProfile()

    fun onSignedOut()

    /**
     * The only suspend member, so callers must invoke it from a coroutine.
     */
    suspend fun isUserInMembershipLiteCountry(): Boolean

    /**
     * The caller passes onDialogDismiss to run its own code once the named dialog is dismissed.
     */
    fun showDialog(fragmentManager: FragmentManager,
                   dialogName: String,
                   onDialogDismiss: () -> Unit)

}
