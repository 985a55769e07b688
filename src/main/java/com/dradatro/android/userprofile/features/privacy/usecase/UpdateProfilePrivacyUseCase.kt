/*
 * Sends a changed ProfilePrivacy for one user to RtNetworkPrivacy and returns the settings the
 * network call gives back, converted to ProfilePrivacy, inside a Result. First the private
 * extension maps the access value and raises the version. Then the network call runs, and a
 * PrivacyError it throws becomes Result.Error.
 */
package com.dradatro.android.userprofile.features.privacy.usecase

import com.dradatro.android.network.privacy.RtNetworkPrivacy
import com.dradatro.android.network.privacy.domain.PrivacyAccess
import com.dradatro.android.network.privacy.domain.PrivacyError
import com.dradatro.android.network.privacy.domain.PrivacySettings
import com.dradatro.android.userprofile.features.privacy.domain.ProfileAccess
import com.dradatro.android.userprofile.features.privacy.domain.ProfilePrivacy

class UpdateProfilePrivacyUseCase(private val userGuid: String) {

    private val networkPrivacy = RtNetworkPrivacy

    private fun ProfilePrivacy.toPrivacySettings(): PrivacySettings  {
        val myAccess = when (access) {
            ProfileAccess.PUBLIC -> PrivacyAccess.PUBLIC
            ProfileAccess.PRIVATE -> PrivacyAccess.PRIVATE
            // UNSUPPORTED has no PrivacyAccess counterpart, so it cannot be sent and throws
            // instead of mapping.
            ProfileAccess.UNSUPPORTED -> throw IllegalArgumentException()
        }
        // The version sent is one above the given one, so a privacy read at version 3 is sent as
        // version 4.
        return PrivacySettings(privacyAccess = myAccess, version = version + 1)
    }

    suspend fun updateProfilePrivacy(privacy: ProfilePrivacy): Result<ProfilePrivacy> {
        try {
            val settings = privacy.toPrivacySettings()
            val resultSettings = networkPrivacy.updatePrivacySettings(userGuid, settings)
            return Result.Success(resultSettings.toProfilePrivacy())
        } catch (exception: PrivacyError) {
            return Result.Error(exception.toErrorType())
        }
    }

}
