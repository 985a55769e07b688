/*
 * Exposes a stream of partner accounts fitted to the current app. Each list emitted by the
 * synced-accounts use case passes through the filter use case with the arguments given at
 * invocation.
 */
package com.dradatro.android.partneraccounts.core.usecases.overview

import android.annotation.SuppressLint
import com.dradatro.android.partneraccounts.core.domain.PartnerAccount
import com.dradatro.android.partneraccounts.core.domain.PartnerTag
import com.dradatro.android.partneraccounts.core.domain.TargetApps
import com.dradatro.android.partneraccounts.core.domain.TargetPlatforms
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetAppRelevantPartnerAccountsUseCase {

    /**
     * Both collaborators are created by this class rather than passed in.
     */
    private val syncedAccountsUseCase = GetSyncedPartnerAccountsUseCase()
    private val filterUseCase = FilterAppRelevantEnabledOnlyPartnerAccountsUseCase()

    @SuppressLint("NoDispatcher")
    suspend operator fun invoke(
        partnerTag: PartnerTag,
        isGoogleFitAllowed: Boolean,
        targetPlatform: TargetPlatforms,
        targetApp: TargetApps
    ): Flow<List<PartnerAccount>> = syncedAccountsUseCase().map { partnerAccounts ->
        filterUseCase(partnerAccounts, partnerTag, isGoogleFitAllowed, targetPlatform, targetApp)
    }
}
