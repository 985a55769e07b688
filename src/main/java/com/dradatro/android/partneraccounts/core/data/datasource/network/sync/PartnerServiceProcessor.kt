/*
 * Registers one EntityProcessor for the "external_partner_info_surrogate" type, combining the
 * network converter, the partner accounts store and the download-only upload and conflict
 * components. Sync progress is kept in a private SharedPreferences file through a
 * UserIndependentSyncStore. Both fetchEntity and fetchEntities ignore their arguments and request
 * the partner account list, filtered by the device language and the last stored sync time. A keyed
 * fetch throws instead.
 */
package com.dradatro.android.partneraccounts.core.data.datasource.network.sync

import android.app.Application
import android.content.Context
import com.dradatro.android.entitysync.data.EntityAttributes
import com.dradatro.android.entitysync.entity.DownloadOnlySyncUploadProvider
import com.dradatro.android.entitysync.entity.EntityProcessor
import com.dradatro.android.entitysync.entity.conflict.DownloadOnlyEntityConflictHandler
import com.dradatro.android.entitysync.service.BaseServiceProcessor
import com.dradatro.android.entitysync.service.SyncStore
import com.dradatro.android.entitysync.service.UserIndependentSyncStore
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.partneraccounts.core.data.datasource.network.RtPartnerAccountsInternal
import com.dradatro.android.partneraccounts.core.data.datasource.network.domain.query.PartnerAccountFilter
import com.dradatro.android.partneraccounts.core.data.datasource.network.entity.NetworkPartnerAccountListEntityConverter
import retrofit2.Response
import java.util.Locale

class PartnerServiceProcessor(private val app: Application, partnerAccountsEntityStore: PartnerAccountsEntityStore) : BaseServiceProcessor() {

    /**
     * Registration runs at construction, so the processor exists as soon as this object is built.
     */
    init {
        registerProcessor(
            type = "external_partner_info_surrogate",
            processor = EntityProcessor(
                "external_partner_info_surrogate",
                NetworkPartnerAccountListEntityConverter,
                partnerAccountsEntityStore,
                DownloadOnlySyncUploadProvider(),
                DownloadOnlyEntityConflictHandler()
            )
        )
    }

    private val serviceName = "PartnerAccounts"

    override val isEnabled = false

    /**
     * A getter, so every access builds a new UserIndependentSyncStore. Each one reads the same
     * preferences file and keys, so the instances share the persisted state.
     */
    override val syncStore: SyncStore get() {
        val sharedPreferences = app.getSharedPreferences("partner_accounts_sync_store", Context.MODE_PRIVATE)
        return UserIndependentSyncStore(
            sharedPreferences,
            "partner_accounts_lastUpdatedAtKey",
            "partner_accounts_lastUpdatedAtLocalKey",
            "partner_accounts_nextPageKey"
        )
    }


    override val name: String get() = serviceName

    /**
     * entityId is not used. This issues the same list request as fetchEntities.
     */
    override suspend fun fetchEntity(entityId: String): Response<out CommunicationStructure<out EntityAttributes, *, *, *>> {
        val (languages, queries) = buildQueryParams()
        return RtNetworkWrapper
            .get(RtPartnerAccountsInternal::class.java)
            .getPartnerAccounts(languages, queries)
    }

    override suspend fun fetchEntityByKey(
        userId: String,
        groupId: String,
        id: String
    ): Response<out CommunicationStructure<out EntityAttributes, *, *, *>> {
        // A fetch by user, group and id is not supported. Any caller that reaches this gets an
        // exception rather than a response.
        throw UnsupportedOperationException("[PartnerServiceProcessor - createDownloadResourceCall with resourceId and resourceType is not required for Partner accounts endpoint with DownloadOnlySync only")
    }

    override suspend fun fetchEntities(
        entityType: String,
        params: Map<String, String>
    ): Response<out CommunicationStructure<out EntityAttributes, *, *, *>> {
        // entityType and params are ignored. The query comes only from buildQueryParams.
        val (languages, queries) = buildQueryParams()
        return RtNetworkWrapper.get(RtPartnerAccountsInternal::class.java).getPartnerAccounts(languages, queries)
    }

    private fun buildQueryParams(): Pair<List<String>, Map<String, String>> {
        // Only the default locale's language code is sent, as a single-element list.
        val languages = listOf(Locale.getDefault().language)
        val since = (syncStore as UserIndependentSyncStore).getLastSyncTime("-1")

        // The request is unscoped only after a positive last sync time has been stored. For
        // example, a stored 0 gives unscoped = false with updatedAt 0, and a stored 5000 gives
        // unscoped = true with updatedAt 5000.
        val queries = PartnerAccountFilter(
            unscoped = (syncStore as UserIndependentSyncStore).getLastSyncTime("-1") > 0,
            updatedAt = since
        ).toMap()

        return Pair(languages, queries)
    }

    /**
     * True only when a positive last sync time exists and no sync token remains stored.
     */
    fun isSyncComplete(): Boolean =
        (syncStore as UserIndependentSyncStore).getLastSyncTime("-1") > 0
                && (syncStore as UserIndependentSyncStore).getSyncToken("-1") == null
}
