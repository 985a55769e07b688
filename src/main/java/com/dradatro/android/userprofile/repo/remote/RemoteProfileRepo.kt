/*
 * Implements ProfileRepo on top of the RtNetworkSocialProfiles network object. It uploads a
 * biography and loads a social profile together with its inbound and outbound connection data,
 * mapping the result into SocialProfileData. Errors from either call are rethrown as a
 * ProfileError. Its ErrorType follows the SocialProfileException type, or is OTHER_ERROR for
 * anything else.
 */
package com.dradatro.android.userprofile.repo.remote

import com.dradatro.android.network.socialprofiles.RtNetworkSocialProfiles
import com.dradatro.android.network.socialprofiles.domain.SocialProfile
import com.dradatro.android.network.socialprofiles.domain.SocialProfileException
import com.dradatro.android.userprofile.data.SocialProfileData
import com.dradatro.android.userprofile.repo.ErrorType
import com.dradatro.android.userprofile.repo.ProfileError
import com.dradatro.android.userprofile.repo.ProfileRepo

class RemoteProfileRepo : ProfileRepo {

    private val socialProfiles = RtNetworkSocialProfiles

    override suspend fun uploadBiography(
        guid: String,
        biography: String
    ): String = try {
        // Returns whatever string the network call returns. Only Exception subclasses are
        // converted here, whereas loadSocialProfile converts every Throwable.
        socialProfiles.updateBiography(guid, biography)
    } catch (ex: Exception) {
        throw ex.toProfileError()
    }

    override suspend fun loadSocialProfile(guid: String): SocialProfileData = try {
        val enhancedSocialProfile = socialProfiles.getSocialProfile(
            guid,
            listOf(
                RtNetworkSocialProfiles.Includes.INBOUND_CONNECTION,
                RtNetworkSocialProfiles.Includes.OUTBOUND_CONNECTION
            )
        )

        // A null image URL, biography or locality becomes an empty string. The public flag is true
        // only for Privacy.PUBLIC, so every other privacy value maps to false.
        SocialProfileData(
            enhancedSocialProfile.guid,
            enhancedSocialProfile.firstName,
            enhancedSocialProfile.lastName,
            enhancedSocialProfile.profileImageUrl ?: "",
            "", // background image: the social profile has none
            enhancedSocialProfile.biography ?: "",
            enhancedSocialProfile.locality ?: "",
            enhancedSocialProfile.isPremium,
            enhancedSocialProfile.privacy == SocialProfile.Privacy.PUBLIC,
            enhancedSocialProfile.followerCount,
            enhancedSocialProfile.followingCount,
            enhancedSocialProfile.inboundConnection,
            enhancedSocialProfile.outboundConnection
        )
    } catch (ex: Throwable) {
        throw ex.toProfileError()
    }

    private fun Throwable.toProfileError(): ProfileError {
        // The safe cast gives null for any throwable that is not a SocialProfileException, so it
        // reaches the null branch and becomes OTHER_ERROR.
        val type = when ((this as? SocialProfileException)?.type) {
            SocialProfileException.ExceptionType.NO_INTERNET -> ErrorType.NO_INTERNET
            SocialProfileException.ExceptionType.USER_NOT_FOUND -> ErrorType.USER_NOT_FOUND
            SocialProfileException.ExceptionType.UNKNOWN_ERROR -> ErrorType.OTHER_ERROR
            null -> {
                ErrorType.OTHER_ERROR
            }
        }

        return ProfileError(type)
    }
}
