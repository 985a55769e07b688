/*
 * Supplies the social profile screen with this app's choices: which tabs and items a profile
 * shows, who the current user is, and how privacy settings, profile editing and country consent
 * prompts are reached. fetchConnections compares the viewed userGuid against both the current guid
 * and the current userId as text, so either form of id marks the profile as the user's own. The
 * object keeps no state of its own; each call reads current values from the user repo or the
 * membership market.
 */
package com.dradatro.android.results.config

import android.content.Intent

import androidx.fragment.app.FragmentManager

import com.dradatro.android.creatorsclub.api.Membership
import com.dradatro.android.login.sso.adidas.additionalrequirements.AdditionalRequirementsFragment
import com.dradatro.android.login.sso.adidas.additionalrequirements.AdditionalRequirementsUseCase
import com.dradatro.android.login.sso.adidas.additionalrequirements.CountryAdditionalRequirementsPrompt
import com.dradatro.android.login.termsofservice.TermsOfServiceActivity
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.features.profile.ARProfileItem
import com.dradatro.android.results.features.profile.FollowersButtonItem
import com.dradatro.android.results.features.profile.FollowersCountButtonItem
import com.dradatro.android.results.features.profile.RacesBadgesItem
import com.dradatro.android.results.features.profile.RecordsItem
import com.dradatro.android.results.features.profile.SportActivitiesOverviewItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.util.createPrivacySettingsIntent
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.data.SocialProfileData
import com.dradatro.android.userprofile.config.SocialProfileConfiguration
import com.dradatro.android.userprofile.features.edit.view.UserProfileEditActivity
import com.dradatro.android.userprofile.features.privacy.ui.UserProfilePrivacySelectionActivity
import com.dradatro.android.userprofile.features.socialprofile.items.ProfileItem
import com.dradatro.android.userprofile.features.socialprofile.items.SocialProfileTab
import com.dradatro.android.userprofile.features.socialprofile.items.basic.view.items.BasicInfoItem
import com.dradatro.android.userprofile.features.socialprofile.items.edit.EditProfileItem
import com.dradatro.android.userprofile.features.socialprofile.items.publicprofile.ProfilePrivacySettingItem
import com.dradatro.android.userprofile.features.socialprofile.items.statistics.StatisticsItem

import kotlinx.coroutines.flow.first

object TrainingSocialProfileConfiguration : SocialProfileConfiguration {
    /**
     * Three fixed tabs in display order. userGuid is ignored, so every profile gets the same tabs.
     */
    override fun getProfileTabs(userGuid: String): List<SocialProfileTab> =
        listOf(
            SocialProfileTab(
                icon = R.drawable.flash_32,
                contentDescriptionResId = R.string.sport_activities_title,
                id = "activities",
                items = listOf(SportActivitiesOverviewItem())
            ),
            SocialProfileTab(
                icon = R.drawable.three_bars_32,
                contentDescriptionResId = R.string.social_profile_statistics_sport_statistics,
                id = "statistics",
                items = listOf<ProfileItem>(ARProfileItem(), StatisticsItem())
            ),
            SocialProfileTab(
                icon = R.drawable.record_32,
                contentDescriptionResId = R.string.records_all_records_title,
                id = "records",
                items = listOf<ProfileItem>(RecordsItem(), RacesBadgesItem())
            )
        )

    /**
     * Reads the guid afresh on every call, so a change of signed-in user shows up at once.
     */
    override fun getCurrentUserGuid(): String =
        UserServiceLocator.getUserRepo3().guid.invoke()

    override fun onSignedOut() {}

    override fun refreshProfile() {}

    /**
     * Suspends until the membership lite flow emits its first value, returns that value and
     * ignores later emissions.
     */
    override suspend fun isUserInMembershipLiteCountry(): Boolean =
        Membership.market.getMembershipLiteFlow().first()

    override fun openPrivacySettings(activity: UserProfilePrivacySelectionActivity) {
        activity.startActivity(createPrivacySettingsIntent(activity))
    }

    /**
     * Builds the header items in a fixed order. For the user's own profile with showActionButtons
     * true the list is BasicInfoItem, FollowersCountButtonItem, EditProfileItem,
     * ProfilePrivacySettingItem. For another user it is BasicInfoItem, FollowersCountButtonItem,
     * FollowersButtonItem. With showActionButtons false only the first two remain.
     */
    override fun fetchConnections(
        userGuid: String,
        showActionButtons: Boolean,
        onFollowItemClick: (SocialProfileData) -> Unit
    ): ArrayList<ProfileItem> {
        val items = arrayListOf<ProfileItem>()

        // A userGuid of "12345" also counts as the user's own profile when userId is 12345. The
        // item is built even when showActionButtons later keeps it out of the list.
        val actionItem = if (
            userGuid == UserServiceLocator.getUserRepo3().guid.invoke() ||
            userGuid == UserServiceLocator.getUserRepo3().userId.invoke().toString()
        ) {
            EditProfileItem()
        } else {
            // onFollowItemClick reaches only the follow button; the edit item takes no callback.
            FollowersButtonItem(onFollowItemClick)
        }
        items.add(BasicInfoItem())
        items.add(FollowersCountButtonItem())
        if (showActionButtons) items.add(actionItem)

        // Only the user's own profile offers the privacy setting
        if (
            (userGuid == UserServiceLocator.getUserRepo3().guid.invoke() ||
                userGuid == UserServiceLocator.getUserRepo3().userId.invoke().toString()) &&
            showActionButtons
        ) {
            items.add(ProfilePrivacySettingItem())
        }
        return items
    }

    /**
     * Returns an intent for TermsOfServiceActivity rather than the edit screen. It passes a fixed
     * true ahead of the three requirement values, which go through unchanged.
     */
    override fun createEditIntent(
        activity: UserProfileEditActivity,
        firstNameRequired: Boolean,
        lastNameRequired: Boolean,
        countryRequired: String
    ): Intent {
        return TermsOfServiceActivity.createIntent(
            activity, true, firstNameRequired, lastNameRequired, countryRequired
        )
    }

    override fun showDialog(
        fragmentManager: FragmentManager,
        countryCode: String,
        onConsentConfirmed: () -> Unit
    ) {
        // The fragment manager, country code and callback used below are all read back from this
        // prompt.
        val prompt = CountryAdditionalRequirementsPrompt(fragmentManager, countryCode, onConsentConfirmed)
        val promptCountryCode = prompt.countryCode
        // A null result means the country has no additional requirements.
        val requirements = AdditionalRequirementsUseCase.getCountryRequirements(promptCountryCode)
        val onConfirmed = prompt.onConsent
        // Countries without additional requirements continue right away
        if (requirements == null) {
            onConfirmed()
        } else {
            // The fragment is handed the callback instead of it being called here, so
            // onConsentConfirmed does not run before the fragment is shown.
            AdditionalRequirementsFragment.show(prompt.fragmentManager, requirements, promptCountryCode, onConfirmed)
        }
    }
}
