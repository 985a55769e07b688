/*
 * Loads the AR user profile for userId and turns it into a badge state and a screen state, which
 * it publishes through two LiveData fields. The caller sets userId and then calls startLoading.
 * The repo call runs in viewModelScope, so the results arrive later. The profile role decides
 * between the member layout and the crew layout, and ARUserProfileError types decide between
 * NoARMember and Error.
 */
package com.dradatro.android.adidascommunity.info.compact

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.adidascommunity.info.compact.data.ARInfo
import com.dradatro.android.adidascommunity.info.compact.repo.ARExternalsRepo
import com.dradatro.android.adidascommunity.info.viewmodel.Level
import com.dradatro.android.network.arexternals.domain.ARUserProfileError
import com.dradatro.android.network.arexternals.domain.ARUserProfileErrorType
import kotlinx.coroutines.launch

class ARInfoViewModel(formatter: ARInfoFormatterImpl) : ViewModel() {

    private val formatter: ARInfoFormatter = formatter
    private val repo = ARExternalsRepo()

    /**
     * Read inside the coroutine when the repo is called, so it has to be set before startLoading.
     */
    var userId = ""
    /**
     * Starts as Loading, and stateLiveData holds no value until the first load finishes.
     */
    var state : State = State.Loading
    val stateLiveData = MutableLiveData<State>()
    /**
     * Changes only after a successful load, so an error keeps the previous badge.
     */
    val badgeLiveData = MutableLiveData<BadgeState>(BadgeState.StarterLevel)


    fun startLoading() {
        viewModelScope.launch {
            try {

                val arUserProfile = repo.getARUserProfile(userId)
                val badgeState = getBadgeState(arUserProfile)
                badgeLiveData.value = badgeState

                // The role must equal "member" exactly; every other role, including "crew_runner",
                // gets the crew layout.
                state = if (arUserProfile.role == "member") {
                    State.ARMember(
                        distance = formatter.format(arUserProfile),
                        totalEvents = arUserProfile.runningEventCount.toString()
                    )
                } else {
                    // Each show flag is false when its text is null or blank, and that null text
                    // is shown as an empty string.
                    State.ARCrew(
                        roleTitle = arUserProfile.roleTitle ?: "",
                        roleDescription = arUserProfile.roleDescription ?: "",
                        distance = formatter.format(arUserProfile),
                        totalEvents = arUserProfile.runningEventCount.toString(),
                        instagramProfileUrl = arUserProfile.instagramProfileUrl ?: "",
                        showRoleDescription = !arUserProfile.roleDescription.isNullOrBlank(),
                        showInstagramButton = !arUserProfile.instagramProfileUrl.isNullOrBlank()
                    )

                }

            } catch (e: ARUserProfileError) {
                // Exhaustive over the error types: only NOT_PART_OF_AR means the user is not a
                // member, and the rest show Error.
                state = when(e.errorType) {
                    ARUserProfileErrorType.NOT_PART_OF_AR -> State.NoARMember

                    ARUserProfileErrorType.NOT_ALLOWED_TO_SEE_THIS_INFO,
                    ARUserProfileErrorType.NO_CONNECTION,
                    ARUserProfileErrorType.OTHER -> State.Error
                }
            }

            // Reached after success or an ARUserProfileError; any other exception ends the
            // coroutine before this post.
            stateLiveData.value = state
        }
    }

    private fun getBadgeState(arUserProfile: ARInfo) : BadgeState {
        val level: Level
        return when {
            // Members and crew runners get a level-based badge, and every other role gets the
            // black crew badge.
            arUserProfile.role == "member" || arUserProfile.role == "crew_runner" -> {
                val currentLevel = arUserProfile.currentLevel
                // The name matches without case, so "silver" would match a SILVER constant; a null
                // or unknown level falls back to STARTER.
                level = Level.values().firstOrNull {
                    it.name.equals(currentLevel, ignoreCase = true)
                } ?: Level.STARTER

                // STARTER maps to the StarterLevel object rather than Badge(STARTER).
                if (level==Level.STARTER) BadgeState.StarterLevel else BadgeState.Badge(level)
            }

            else -> BadgeState.BlackCrewBadge
        }
    }
}
