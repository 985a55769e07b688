/*
 * Builds the welcome page's screen state by merging four use-case flows into one StateFlow, and
 * passes on the request to hide the video preview. Every use case is a constructor parameter with
 * a default instance, so callers can supply their own. Only the update use case is kept as a
 * field, because the others are needed only while state is built.
 */
package com.dradatro.android.creatorsclub.ui.welcometoadiclub.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.creatorsclub.ui.membershiplite.domain.HasMembershipLiteUseCase
import com.dradatro.android.creatorsclub.ui.welcometoadiclub.usecase.GetProgramNameUseCase
import com.dradatro.android.creatorsclub.ui.welcometoadiclub.usecase.GetWelcomeToAdiClubVideoUrlUseCase
import com.dradatro.android.creatorsclub.ui.welcometoadiclub.usecase.GetWelcomeToAdiClubVideoVisibilityUseCase
import com.dradatro.android.creatorsclub.ui.welcometoadiclub.usecase.UpdateWelcomeToAdiClubVideoVisibilityUseCase
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class WelcomeToAdiClubViewModel(
    hasMembershipLiteUseCase: HasMembershipLiteUseCase = HasMembershipLiteUseCase(),
    getVideoVisibilityUseCase: GetWelcomeToAdiClubVideoVisibilityUseCase = GetWelcomeToAdiClubVideoVisibilityUseCase(),
    getProgramNameUseCase: GetProgramNameUseCase = GetProgramNameUseCase(),
    getVideoUrlUseCase: GetWelcomeToAdiClubVideoUrlUseCase = GetWelcomeToAdiClubVideoUrlUseCase(),
    private val updateVideoVisibilityUseCase: UpdateWelcomeToAdiClubVideoVisibilityUseCase = UpdateWelcomeToAdiClubVideoVisibilityUseCase(),
) : ViewModel() {

    /**
     * combine emits nothing until each of the four flows has emitted once. Until then collectors
     * see the default state, with empty strings and false flags, and after that a new value from
     * any one flow rebuilds the whole state. Eagerly starts collecting at construction in
     * viewModelScope.
     */
    val state = combine(
        getProgramNameUseCase.invoke(),
        getVideoVisibilityUseCase.invoke(),
        hasMembershipLiteUseCase.observeHasMembershipLite(),
        getVideoUrlUseCase.getVideoUrl()
    ) { programName, isVideoPreviewVisible, isAdiClubLiteMember, videoUrl ->
        WelcomeToAdiClubState(
            programName = programName,
            isVideoPreviewVisible = isVideoPreviewVisible,
            isAdiClubLiteMember = isAdiClubLiteMember,
            videoUrl = videoUrl
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = WelcomeToAdiClubState()
    )

    /**
     * This does not set state directly, so state changes only if the visibility flow emits a new
     * value.
     */
    fun hideVideoPreview() {
        viewModelScope.launch {
            updateVideoVisibilityUseCase.invoke()
        }
    }

    data class WelcomeToAdiClubState(
        val programName: String = "",
        val isVideoPreviewVisible: Boolean = false,
        val isAdiClubLiteMember: Boolean = false,
        val videoUrl: String = ""
    )
}
