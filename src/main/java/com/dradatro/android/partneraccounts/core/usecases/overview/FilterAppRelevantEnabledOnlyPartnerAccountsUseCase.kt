/*
 * Narrows a list of partner accounts to those that apply to one platform and app, then orders them
 * by that app's rank. The tag filter runs first, then per-account platform, app, Google Fit and
 * enabled checks, and finally an ascending sort.
 */
package com.dradatro.android.partneraccounts.core.usecases.overview

import com.dradatro.android.partneraccounts.core.domain.ConnectionType
import com.dradatro.android.partneraccounts.core.domain.PartnerAccount
import com.dradatro.android.partneraccounts.core.domain.PartnerTag
import com.dradatro.android.partneraccounts.core.domain.TargetApps
import com.dradatro.android.partneraccounts.core.domain.TargetPlatforms

class FilterAppRelevantEnabledOnlyPartnerAccountsUseCase {

    operator fun invoke(
        partnerAccountList: List<PartnerAccount>,
        partnerTag: PartnerTag,
        isGoogleFitAllowed: Boolean,
        targetPlatform: TargetPlatforms,
        targetApps: TargetApps
    ): List<PartnerAccount> {
        // The smartwatch tag keeps only GPS devices; every other tag keeps the whole list.
        val filteredByTag = when (partnerTag) {
            PartnerTag.SMARTWATCH -> partnerAccountList.filter { it.gpsDevice }
            else -> partnerAccountList
        }
        // An account is kept only if all four conditions hold: the platform matches, the app
        // matches, it passes the Google Fit check and it counts as enabled. A disabled GARMIN
        // account still passes the enabled check.
        return filteredByTag.filter {
            // This check drops only GOOGLE_FIT accounts, and only when Google Fit is not allowed.
            // With isGoogleFitAllowed false, a POLAR account still gives true.
            val isGoogleFitIncluded = isGoogleFitAllowed || it.connectionType != ConnectionType.GOOGLE_FIT
            // Garmin and Polar always count as enabled
            val isEnabled = when (it.connectionType) {
                ConnectionType.GARMIN -> true
                ConnectionType.POLAR -> true
                else -> it.isEnabled
            }
            it.targetPlatforms.contains(targetPlatform) && it.targetApps.contains(targetApps) && isGoogleFitIncluded && isEnabled
        }.sortByAppRanking(targetApps)
    }

    /**
     * The sort is ascending and stable, so lower ranks come first and equal ranks keep their
     * filter order. For example, running ranks 3, 1, 2 come out as 1, 2, 3. RUNNING uses
     * rankRunning, and every other app uses rankTraining.
     */
    private fun List<PartnerAccount>.sortByAppRanking(targetApps: TargetApps): List<PartnerAccount> =
        sortedBy {
            when (targetApps) {
                TargetApps.RUNNING -> it.rankRunning
                else -> it.rankTraining
            }
        }
}
