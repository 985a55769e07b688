/*
 * Turns a tier ID into a display name taken from a list of tiers.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.view.mapper

import android.content.Context
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.sqdelight.MemberTiers

internal class MemberRewardsUiMapper(
    val context: Context = RtApplication.getInstance()
) {

    companion object {
        /**
         * A null ID, no match or null description gives "-"; e.g. "GOLD TIER" becomes "Gold tier".
         */
        fun findTierName(tierId: Int?, tiers: List<MemberTiers>) =
            tiers.firstOrNull { tierId != null && it.tierId == tierId }
                ?.description
                ?.lowercase()
                ?.replaceFirstChar { it.uppercase() } ?: "-"
    }
}
