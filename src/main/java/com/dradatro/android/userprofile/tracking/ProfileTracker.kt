/*
 * Builds analytics events for the user profile feature and hands them to a shared CommonTracker:
 * profile screen views, profile edits, clicks on share, background image and biography, and
 * country changes. trackScreen works out how the viewer relates to the shown profile and maps that
 * relation to three separate strings, one each for a feature interaction, a screen view and an
 * interaction event. Every method except trackCountryChange is a suspend function that switches to
 * the IO dispatcher before calling the tracker, while trackCountryChange runs on the caller's
 * thread. Country change outcomes are a sealed class, so the status string comes from an
 * exhaustive when.
 */
package com.dradatro.android.userprofile.tracking

import android.app.Application
import android.content.Context
import com.dradatro.android.network.socialprofiles.domain.SocialConnectionStatus
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.userprofile.data.EditProfileData
import com.dradatro.android.userprofile.data.SocialProfileData
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProfileTracker(application: Application) {

    /**
     * Taken from the TrackingProvider singleton once, when this tracker is built, so every event
     * from this instance goes through the same CommonTracker.
     */
    internal val commonTracker: CommonTracker = TrackingProvider.getInstance().commonTracker
    /**
     * Every suspend method wraps its work in withContext on this dispatcher, so tracker calls run
     * off the caller's thread.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Passed to every trackScreenView and trackInteractionEvent call made here.
     */
    internal val context: Context = application.applicationContext

    /**
     * Each value maps to one string in each of the three when blocks in trackScreen; those blocks
     * have no else branch, so a new value will not compile until all three handle it.
     */
    enum class ProfileOwnerRelation {
        OWN, FOLLOWING, FOLLOWER, FOLLOWING_AND_FOLLOWER, OTHER;
    }

    suspend fun trackScreen(socialProfileData: SocialProfileData, currentUserGuid: String, uiSource: String) {
        withContext(dispatcher) {
            // The viewer's connection to the profile owner; the safe call makes it null when there
            // is no connection, and null never matches FOLLOWING.
            val currentUserConnectionStatus = socialProfileData.outboundConnection?.status
            // The profile owner's connection back to the viewer, handled the same way when null.
            val currentUserFollowerStatus = socialProfileData.inboundConnection?.status
            // Branch order matters: OWN comes first, so matching guids win whatever the statuses
            // say, and the mutual case precedes the single ones, which would otherwise match
            // first. For example, with both statuses FOLLOWING and different guids, the result is
            // FOLLOWING_AND_FOLLOWER.
            val profileOwnerRelation = when {
                socialProfileData.userGuid == currentUserGuid -> ProfileOwnerRelation.OWN
                currentUserConnectionStatus == SocialConnectionStatus.FOLLOWING && currentUserFollowerStatus == SocialConnectionStatus.FOLLOWING -> ProfileOwnerRelation.FOLLOWING_AND_FOLLOWER
                currentUserConnectionStatus == SocialConnectionStatus.FOLLOWING -> ProfileOwnerRelation.FOLLOWING
                currentUserFollowerStatus == SocialConnectionStatus.FOLLOWING -> ProfileOwnerRelation.FOLLOWER
                else -> ProfileOwnerRelation.OTHER
            }
            val profileOwnerRelationString: String = when (profileOwnerRelation) {
                ProfileOwnerRelation.OWN -> "view own"
                ProfileOwnerRelation.FOLLOWING -> "view following"
                ProfileOwnerRelation.FOLLOWER -> "view follower"
                ProfileOwnerRelation.FOLLOWING_AND_FOLLOWER -> "view following and follower"
                ProfileOwnerRelation.OTHER -> "view other"
            }

            commonTracker.trackFeatureInteraction("Social Profile", profileOwnerRelationString)

            val screenName = when (profileOwnerRelation) {
                ProfileOwnerRelation.OWN -> "profile_social_me"
                ProfileOwnerRelation.FOLLOWING -> "profile_social_following"
                ProfileOwnerRelation.FOLLOWER -> "profile_social_follower"
                ProfileOwnerRelation.FOLLOWING_AND_FOLLOWER -> "profile_social_following_and_follower"
                ProfileOwnerRelation.OTHER -> "profile_social_other"
            }
            commonTracker.trackScreenView(context, screenName)

            val profileType = when (profileOwnerRelation) {
                ProfileOwnerRelation.OWN -> "me"
                ProfileOwnerRelation.FOLLOWING -> "following"
                ProfileOwnerRelation.FOLLOWER -> "follower"
                ProfileOwnerRelation.FOLLOWING_AND_FOLLOWER -> "following and follower"
                ProfileOwnerRelation.OTHER -> "other"
            }
            // uiSource goes in unchanged beside the short profile type, such as "me" for OWN.
            val attributesMap = mapOf("ui_source" to uiSource, "ui_profile_type" to profileType)
            commonTracker.trackInteractionEvent(context, "view.social_profile", "social_profile", attributesMap)
        }
    }

    /**
     * Each ui_ attribute is "true" when that field differs between the old and new data under
     * Kotlin equality, and "false" otherwise. For example, if only biographyText changed,
     * ui_biography_text is "true" and the other ten field flags are "false". ui_location compares
     * countryCode. Locale.US makes the lowercasing independent of the device locale.
     */
    suspend fun trackEditedProfile(
        oldProfileData: EditProfileData,
        newProfileData: EditProfileData,
        uiSource: String,
        uiTriggerAction: String,
    ) {
        withContext(dispatcher) {
            val attributesMap = mapOf(
                "ui_source" to uiSource,
                "ui_trigger_action" to uiTriggerAction,
                "ui_background_image" to (newProfileData.backgroundImage != oldProfileData.backgroundImage).toString().lowercase(Locale.US),
                "ui_biography_text" to (newProfileData.biographyText != oldProfileData.biographyText).toString().lowercase(Locale.US),
                "ui_first_name" to (newProfileData.firstName != oldProfileData.firstName).toString().lowercase(Locale.US),
                "ui_last_name" to (newProfileData.lastName != oldProfileData.lastName).toString().lowercase(Locale.US),
                "ui_email" to (newProfileData.email != oldProfileData.email).toString().lowercase(Locale.US),
                "ui_birthdate" to (newProfileData.birthday != oldProfileData.birthday).toString().lowercase(Locale.US),
                "ui_gender" to (newProfileData.gender != oldProfileData.gender).toString().lowercase(Locale.US),
                "ui_avatar" to (newProfileData.avatarUrl != oldProfileData.avatarUrl).toString().lowercase(Locale.US),
                "ui_location" to (newProfileData.countryCode != oldProfileData.countryCode).toString().lowercase(Locale.US),
                "ui_weight" to (newProfileData.weight != oldProfileData.weight).toString().lowercase(Locale.US),
                "ui_height" to (newProfileData.height != oldProfileData.height).toString().lowercase(Locale.US),
            )
            commonTracker.trackInteractionEvent(context, "click.edit_profile", "social_profile", attributesMap)
        }
    }

    suspend fun trackClickShareProfile(uiSource: String) {
        withContext(dispatcher) {
            val attributesMap = mapOf(
                "ui_action" to "share_profile",
                "ui_source" to uiSource
            )
            commonTracker.trackInteractionEvent(context, "click.share_profile", "social_share.profile", attributesMap)
        }
    }

    /**
     * Sends only two profile types, "me" or "other", unlike the five relation strings built in
     * trackScreen.
     */
    suspend fun trackClickBackgroundProfile(uiSource: String, isOwnProfile: Boolean) {
        withContext(dispatcher) {
            val profileType = if (isOwnProfile) "me" else "other"
            val attributesMap = mapOf(
                "ui_profile_type" to profileType,
                "ui_source" to uiSource
            )
            commonTracker.trackInteractionEvent(context, "click.view_background_image", "social_profile", attributesMap)
        }
    }

    suspend fun trackClickEditBackgroundProfile(uiSource: String) {
        withContext(dispatcher) {
            val attributesMap = mapOf("ui_source" to uiSource)
            commonTracker.trackInteractionEvent(context, "click.edit_background_image", "social_profile", attributesMap)
        }
    }

    suspend fun trackClickBiography(uiSource: String) {
        withContext(dispatcher) {
            val attributesMap = mapOf("ui_source" to uiSource)
            commonTracker.trackInteractionEvent(context, "click.edit_biography_text", "social_profile", attributesMap)
        }
    }

    /**
     * Each subclass passes its own source and destination through the abstract properties, so
     * trackCountryChange can read both ids without checking the subtype.
     */
    sealed class TrackCountryChangeResult {
        abstract val sourceCountryId: String
        abstract val destinationCountryId: String

        data class Success(
            val source: String,
            val destination: String,
        ) : TrackCountryChangeResult() {
            override val sourceCountryId get() = source
            override val destinationCountryId get() = destination
        }

        data class SwitchToAdiClubCountryForbidden(
            val source: String,
            val destination: String,
        ) : TrackCountryChangeResult() {
            override val sourceCountryId get() = source
            override val destinationCountryId get() = destination
        }

        data class SwitchToNonAdiClubCountryForbidden(
            val source: String,
            val destination: String,
        ) : TrackCountryChangeResult() {
            override val sourceCountryId get() = source
            override val destinationCountryId get() = destination
        }

        data class ServerError(
            val source: String,
            val destination: String,
            val error: Exception,
        ) : TrackCountryChangeResult() {
            override val sourceCountryId get() = source
            override val destinationCountryId get() = destination
        }
    }

    /**
     * Not a suspend function, so the tracker call runs on the caller's thread. It returns without
     * sending anything when the two ids are equal, whatever the result type; for example, a
     * Success from "DE" to "DE" records no event.
     */
    fun trackCountryChange(result: TrackCountryChangeResult) {
        if (result.sourceCountryId == result.destinationCountryId) return

        // The when has no else branch, so it covers every subclass of the sealed class, and a new
        // subclass will not compile until it gets a status string here.
        val status = when (result) {
            is TrackCountryChangeResult.Success -> "success_country_change"
            is TrackCountryChangeResult.SwitchToAdiClubCountryForbidden -> "failed_membership_block"
            is TrackCountryChangeResult.SwitchToNonAdiClubCountryForbidden -> "failed_non_membership_block"
            is TrackCountryChangeResult.ServerError -> "failed_server_error"
        }
        val attributesMap = mapOf(
            "ui_country_change" to status,
            "source_country_id" to result.sourceCountryId,
            "destination_country_id" to result.destinationCountryId,
        )
        commonTracker.trackInteractionEvent(context, "click.country_change", "country_change", attributesMap)
    }
}
