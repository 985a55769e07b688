/*
 * Builds profile view states from the user repository and an optional social profile, and passes
 * each one to viewState. loadData launches on the injected dispatcher and first emits a state
 * using the cached profile. It then waits for loadSocialProfile to finish before it starts
 * watching repository updates.
 */
package com.dradatro.android.userprofile.overview.infoview.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradatro.android.network.socialprofiles.domain.SocialProfile
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.userprofile.R
import com.dradatro.android.userprofile.config.ConfigProvider
import com.dradatro.android.userprofile.repo.ProfileError
import com.dradatro.android.userprofile.repo.ProfileRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

public class UserProfileInfoViewModel constructor(application: Application, public val userRepo: UserRepo, public val profileRepo: ProfileRepo, public val uiMapper: ProfileUiMapper, public val dispatcher: CoroutineContext = Dispatchers.IO, public val configProvider: ConfigProvider = ConfigProvider) : AndroidViewModel(application) {
    /**
     * Set only when a load succeeds. A later failed load leaves the old value in place, so every
     * refresh reuses the last successful profile.
     */
    private var socialProfile: SocialProfile? = null

    public val viewState: MutableLiveData<UserProfileViewState> = MutableLiveData()

    init {
        uiMapper.map(userRepo, null)
    }

    suspend fun loadSocialProfile() {
        val state = try {
            socialProfile = profileRepo.loadSocialProfile(userRepo.userId())
            UserProfileViewState.UserSuccess(uiMapper.map(userRepo, socialProfile))
        } catch (e: ProfileError) {
            val data = uiMapper.map(userRepo, null)
            // map the error type to a message resource
            val message = when (e.type.ordinal) {
                0 -> R.string.error_no_internet
                1, 2 -> R.string.error_generic_error
                else -> throw NoWhenBranchMatchedException()
            }
            UserProfileViewState.SocialProfileError(data, message)
        }
        viewState.j(state)
    }

    fun loadData() {
        viewModelScope.launch(dispatcher) {
            viewState.j(UserProfileViewState.UserSuccess(uiMapper.map(userRepo, socialProfile)))
            loadSocialProfile()
            // refresh the shown data whenever the user or its counter changes
            combine(userRepo.meResponseFlow, userRepo.updatesFlow) { _, _ -> }.collect {
                viewState.j(UserProfileViewState.UserSuccess(uiMapper.map(userRepo, socialProfile)))
            }
        }
    }
}
