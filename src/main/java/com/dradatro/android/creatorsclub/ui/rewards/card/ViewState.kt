/*
 * UI states of the reward card: visible with description text and reward, loading, or hidden.
 */
package com.dradatro.android.creatorsclub.ui.rewards.card

import com.dradatro.android.creatorsclub.ui.rewards.usecase.ActiveRewardItem

internal sealed class ViewState {
    data class Visible(
        val rewardTextDescription: String,
        val reward: ActiveRewardItem
    ) : ViewState()
    object Loading : ViewState()
    object Hidden : ViewState()
}
