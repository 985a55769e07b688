/*
 * Loads one user's privacy settings from RtNetworkPrivacy and returns them in a Result. A success
 * holds the settings converted to ProfilePrivacy. A PrivacyError thrown by the network call
 * becomes Result.Error with its ErrorType.
 */
package com.dradatro.android.userprofile.features.privacy.usecase

import com.dradatro.android.network.privacy.RtNetworkPrivacy
import com.dradatro.android.network.privacy.domain.PrivacyError
import com.dradatro.android.userprofile.features.privacy.domain.ProfilePrivacy

class FetchProfilePrivacyUseCase(private val userGuid: String) {

    private val networkPrivacy = RtNetworkPrivacy

    suspend fun fetchProfilePrivacy(): Result<ProfilePrivacy> {
        try {
            val privacySettings = networkPrivacy.getPrivacySettings(userGuid)
            return Result.Success(privacySettings.toProfilePrivacy())
        } catch (exception: PrivacyError) {
            // Only PrivacyError is caught, so any other exception type propagates to the caller.
            return Result.Error(exception.toErrorType())
        }
    }

}
