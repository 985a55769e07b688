package com.dradatro.android.adidascommunity.detail.viewmodel

import com.dradatro.android.adidascommunity.detail.viewmodel.CommunityEventDetailsViewState.Success
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * After a failed join: shows the newest Success state again with its join button enabled (it was
 * loading). Without a Success in the replay cache nothing is emitted.
 */
internal suspend fun MutableSharedFlow<CommunityEventDetailsViewState>.resetJoinButton() {
    val success = (replayCache.getOrNull(1) as? Success) ?: (replayCache.getOrNull(0) as? Success) ?: return
    emit(Success.copyWithJoinButton(success, success.joinButton.copy(state = ButtonState.ENABLED)))
}
