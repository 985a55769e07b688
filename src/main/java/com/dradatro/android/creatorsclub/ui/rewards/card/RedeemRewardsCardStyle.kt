/*
 * Pairs each card placement with horizontal and vertical spacing plus an isDefault flag: Default
 * sets it true, SocialFeed false.
 */
package com.dradatro.android.creatorsclub.ui.rewards.card

import androidx.compose.ui.unit.Dp
import com.dradatro.android.themes.compose.values.AdiSpacing

sealed class RedeemRewardsCardStyle(
    val isDefault: Boolean,
    val horizontalSpacing: Dp,
    val verticalSpacing: Dp,
) {
    object Default : RedeemRewardsCardStyle(
        isDefault = true,
        horizontalSpacing = AdiSpacing.e,
        verticalSpacing = AdiSpacing.f,
    )

    /**
     * Shares AdiSpacing.e with Default, but uses it vertically instead of horizontally.
     */
    object SocialFeed : RedeemRewardsCardStyle(
        isDefault = false,
        horizontalSpacing = AdiSpacing.d,
        verticalSpacing = AdiSpacing.e,
    )
}
