package com.dradatro.android.partneraccounts.core.data.datasource.network.entity

import com.dradatro.android.entitysync.data.BaseEntity

/**
 * Contains information about a Partner Account.
 */
data class NetworkPartnerAccountListEntity(
    override val id: String,
    override val version: Long,
    val createdAt: Long?,
    val updatedAt: Long?,
    override val deletedAt: Long?,
    override val type: String,
    val applicationDataList: List<NetworkApplicationData>,
    val published: Boolean,
    val name: String,
    val locale: String,
    val connectionType: NetworkConnectionType,
    val connectionUri: String?,
    val iconUrl: String,
    val gpsDevice: Boolean,
    val targetApps: List<NetworkTargetApps>,
    val rankRunning: Int?,
    val rankTraining: Int?,
    val tags: List<String>,
    val targetPlatforms: List<NetworkTargetPlatforms>,
    val bannerUrl: String?,
    val description: String,
    val learnMoreUrl: String?,
    val connectionDescription: String?,
    val syncDescription: String?
) : BaseEntity
