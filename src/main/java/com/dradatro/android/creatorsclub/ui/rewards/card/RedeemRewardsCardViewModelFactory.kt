/*
 * Builds RedeemRewardsCardViewModel from the two given settings and leaves every other dependency
 * at its default.
 */
package com.dradatro.android.creatorsclub.ui.rewards.card

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class RedeemRewardsCardViewModelFactory(
    private val filterNonDismissed: Boolean,
    private val usageInteractionSource: String,
) : ViewModelProvider.Factory {
    /**
     * This ignores modelClass and casts unchecked, so it only works for this view model's class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RedeemRewardsCardViewModel(
            filterNonDismissed = filterNonDismissed,
            usageInteractionSource = usageInteractionSource,
        ) as T
    }
}
