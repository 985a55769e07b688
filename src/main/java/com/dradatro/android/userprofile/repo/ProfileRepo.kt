package com.dradatro.android.userprofile.repo

import com.dradatro.android.userprofile.data.SocialProfileData

/**
 * Both calls suspend and must run inside a coroutine.
 */
interface ProfileRepo {
    suspend fun loadSocialProfile(profileUrl: String): SocialProfileData
    suspend fun fetchProfileString(profileUrl: String, mePaths: String): String
}
