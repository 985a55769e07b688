package com.dradatro.android.sqdelight

import com.dradatro.android.partneraccounts.core.domain.ConnectionType
import com.dradatro.android.partneraccounts.core.domain.TargetApps
import com.dradatro.android.partneraccounts.core.domain.TargetPlatforms
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Extends Transacter, so several of these calls can be grouped with transaction() and applied
 * together.
 */
interface PartnerAccountsQueries : Transacter {
    /**
     * Returns a Query that runs only when it is executed (for example with executeAsOneOrNull),
     * not when it is built.
     */
    fun getPartnerAccount(id: String): Query<PartnerAccounts>

    fun getAllPartnerAccounts(): Query<PartnerAccounts>

    fun deleteAll()

    fun insertPartnerAccount(accounts: PartnerAccounts)

    /**
     * Filters by target platform and target app. The result is the tags column decoded by
     * tagsAdapter.
     */
    fun getAllEnabledPartnerAccountsTags(
        targetPlatform: String,
        targetApp: String
    ): Query<List<String>>

    fun updatePartnerAccountEnableStatus(
        id: String,
        isEnabled: Boolean?
    )

    fun updatePartnerAccountConnection(
        id: String,
        isConnected: Boolean
    )

    /**
     * id comes last, after all the values being written. This update has no createdAt or
     * applicationDataList parameter, so those values cannot be changed here: applicationDataList
     * only through insertPartnerAccount.
     */
    fun updatePartnerAccount(
        version: Long,
        updatedAt: Long?,
        deletedAt: Long?,
        name: String,
        locale: String,
        connectionType: ConnectionType,
        connectionUri: String?,
        iconUrl: String?,
        isConnected: Boolean,
        isEnabled: Boolean?,
        gpsDevice: Boolean,
        targetApps: List<TargetApps>,
        rankRunning: Int?,
        rankTraining: Int?,
        tags: List<String>,
        targetPlatforms: List<TargetPlatforms>,
        bannerUrl: String?,
        description: String,
        learnMoreUrl: String?,
        connectionDescription: String?,
        syncDescription: String?,
        id: String
    )

    /**
     * A null deletedAt is accepted, matching the nullable column.
     */
    fun markPartnerAccountAsDeleted(
        deletedAt: Long?,
        id: String
    )
}
