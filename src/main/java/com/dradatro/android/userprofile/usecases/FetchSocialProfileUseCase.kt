/*
 * Loads a social profile for a guid through the repository on the IO dispatcher, so callers may
 * invoke it from the main thread. A ProfileError from the repository propagates to the caller.
 */
package com.dradatro.android.userprofile.usecases

import com.dradatro.android.userprofile.data.SocialProfileData
import com.dradatro.android.userprofile.repo.ProfileRepo
import com.dradatro.android.userprofile.repo.remote.RemoteProfileRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchSocialProfileUseCase(profileRepo: RemoteProfileRepo) {
    /**
     * The constructor accepts only the remote implementation but stores it typed as the
     * ProfileRepo interface.
     */
    private val profileRepo: ProfileRepo = profileRepo
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend operator fun invoke(guid: String): SocialProfileData =
            withContext(dispatcher) {
        profileRepo.loadSocialProfile(guid)
    }
}
