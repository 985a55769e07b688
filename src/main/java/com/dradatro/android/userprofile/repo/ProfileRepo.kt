package com.dradatro.android.userprofile.repo

import com.dradatro.android.userprofile.data.SocialProfileData

/**
 * Both calls suspend and must run inside a coroutine.
 */
interface ProfileRepo {
    suspend fun loadSocialProfile(guid: String): SocialProfileData

    /**
     * Sends the user's biography and returns the biography the server stored.
     */
    suspend fun uploadBiography(guid: String, biography: String): String
}
