package com.dradatro.android.partneraccounts.core.data.datasource.network.domain

import com.dradatro.android.entitysync.data.EntityAttributes
import com.dradatro.android.partneraccounts.core.domain.ApplicationData

/**
 * connectionType, targetApps and targetPlatforms stay raw strings here and are matched against
 * enums only when mapped; the nullable strings are kept null or turned into empty strings at that
 * point.
 */
class PartnerAccountListAttributes(
    createdAt: Long,
    updatedAt: Long,
    deletedAt: Long,
    version: Long,

    val published: Boolean,

    val name: String,
    val title: String,
    val locale: String,
    val connectionType: String,
    val connectionUriAndroid: String?,
    val iconUrl: String,
    val gpsDevice: Boolean,
    val targetApps: List<String>,
    val rankRunning: Int?,
    val rankTraining: Int?,
    val tags: List<String>,
    val targetPlatforms: List<String>,
    val bannerUrl: String?,
    val description: String,
    val learnMoreUrl: String?,
    val connectionDescription: String?,
    val syncDescription: String?,

    val applicationDataList: List<ApplicationData>,

    val applicationId: String,

    val applicationType: String,
) : EntityAttributes(createdAt, updatedAt, deletedAt, version)
