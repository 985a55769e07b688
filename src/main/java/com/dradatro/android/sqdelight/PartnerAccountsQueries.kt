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
    fun selectById(id: String): Query<PartnerAccounts>

    fun selectAll(): Query<PartnerAccounts>

    fun deleteAll()

    fun insert(partnerAccounts: PartnerAccounts)

    /**
     * Filters by both id and locale. The result is the tags column decoded by tagsAdapter.
     */
    fun selectTags(
        id: String,
        locale: String
    ): Query<List<String>>

    fun updateIsEnabled(
        id: String,
        isEnabled: Boolean?
    )

    fun updateIsConnected(
        id: String,
        isConnected: Boolean
    )

    /**
     * id comes last, after all the values being written. This update has no deletedAt or
     * applicationDataList parameter, so those values cannot be changed here: deletedAt goes
     * through updateDeletedAt, and applicationDataList only through insert.
     */
    fun update(
        version: Long,
        createdAt: Long?,
        updatedAt: Long?,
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
    fun updateDeletedAt(
        deletedAt: Long?,
        id: String
    )
}
