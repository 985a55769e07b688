/*
 * Converts partner accounts between the domain model, the network entity and the stored SQLDelight
 * row. The domain and network mappings mirror each other field by field, renaming a few fields and
 * matching enum values by their normalize() output. The stored row maps only towards the domain,
 * copying its typed columns as they are. Where the target needs non-null text, null source strings
 * become empty strings.
 */
package com.dradatro.android.partneraccounts.core.data.repo.mapper

import com.dradatro.android.partneraccounts.core.data.datasource.network.entity.NetworkApplicationData
import com.dradatro.android.partneraccounts.core.data.datasource.network.entity.NetworkConnectionType
import com.dradatro.android.partneraccounts.core.data.datasource.network.entity.NetworkPartnerAccountListEntity
import com.dradatro.android.partneraccounts.core.data.datasource.network.entity.NetworkTargetApps
import com.dradatro.android.partneraccounts.core.data.datasource.network.entity.NetworkTargetPlatforms
import com.dradatro.android.partneraccounts.core.domain.ApplicationData
import com.dradatro.android.partneraccounts.core.domain.ConnectionType
import com.dradatro.android.partneraccounts.core.domain.PartnerAccount
import com.dradatro.android.partneraccounts.core.domain.TargetApps
import com.dradatro.android.partneraccounts.core.domain.TargetPlatforms
import com.dradatro.android.partneraccounts.core.serializer.normalize
import com.dradatro.android.sqdelight.PartnerAccounts

/**
 * Fills type with a fixed literal rather than a domain field, sends isEnabled as published and
 * deepLink as connectionUri, and sends a null iconUrl as an empty string. Target apps and
 * platforms use valueOf on the normalized name, which throws IllegalArgumentException if no
 * network constant has exactly that name, so those enums must stay in step.
 */
internal fun PartnerAccount.toNetworkEntity(): NetworkPartnerAccountListEntity {
    return NetworkPartnerAccountListEntity(
            id = id,
            version = version,
            createdAt = createdAt,
            updatedAt = updatedAt,
            deletedAt = deletedAt,
            type = "external_partner_info_surrogate",
            applicationDataList = applicationDataList.map {
                NetworkApplicationData(
                        applicationId = it.applicationId,
                        applicationType = it.applicationType
                )
            },
            published = isEnabled,
            name = name,
            locale = locale,
            connectionType =
                    NetworkConnectionType.values().find {
                        // Compares normalized names on both sides and falls back to UNKNOWN when
                        // none matches, so an unrecognised connection type never throws, unlike
                        // the valueOf lookups below.
                        it.name.normalize() == connectionType.name.normalize()
                    }
                            ?: NetworkConnectionType.UNKNOWN,
            connectionUri = deepLink,
            iconUrl = iconUrl.orEmpty(),
            gpsDevice = gpsDevice,
            targetApps = targetApps.map { NetworkTargetApps.valueOf(it.name.normalize()) },
            rankRunning = rankRunning,
            rankTraining = rankTraining,
            tags = tags,
            targetPlatforms =
                    targetPlatforms.map { NetworkTargetPlatforms.valueOf(it.name.normalize()) },
            bannerUrl = bannerUrl,
            description = description,
            learnMoreUrl = learnMoreUrl,
            connectionDescription = connectionDescription,
            syncDescription = syncDescription
    )
}

/**
 * Reverses toNetworkEntity, turning published into isEnabled and connectionUri into deepLink, with
 * a null connectionUri or connectionDescription becoming an empty string. isConnected always
 * starts false here, whatever the entity holds, and the target app and platform lookups throw on
 * any name the domain enums lack.
 */
internal fun NetworkPartnerAccountListEntity.toDomainAccount(): PartnerAccount {
    return PartnerAccount(
            id = id,
            applicationDataList = applicationDataList.map {
                ApplicationData(
                        applicationId = it.applicationId,
                        applicationType = it.applicationType
                )
            },
            iconUrl = iconUrl,
            locale = locale,
            name = name,
            description = description,
            connectionDescription = connectionDescription.orEmpty(),
            isConnected = false,
            isEnabled = published,
            connectionType =
                    ConnectionType.values().find {
                        // Same lenient lookup as in toNetworkEntity: an unmatched name maps to
                        // UNKNOWN.
                        it.name.normalize() == connectionType.name.normalize()
                    }
                            ?: ConnectionType.UNKNOWN,
            deepLink = connectionUri.orEmpty(),
            gpsDevice = gpsDevice,
            targetApps = targetApps.map { TargetApps.valueOf(it.name.normalize()) },
            targetPlatforms =
                    targetPlatforms.map { TargetPlatforms.valueOf(it.name.normalize()) },
            tags = tags,
            rankRunning = rankRunning,
            rankTraining = rankTraining,
            bannerUrl = bannerUrl,
            learnMoreUrl = learnMoreUrl,
            syncDescription = syncDescription,
            createdAt = createdAt,
            updatedAt = updatedAt,
            deletedAt = deletedAt,
            version  = version
    )
}

/**
 * Copies the row's typed columns straight across, so no enum lookup can throw here. Unlike the
 * network path, isConnected comes from the row; a null isEnabled reads as false, and a null
 * connectionDescription or connectionUri becomes an empty string.
 */
internal fun PartnerAccounts.toDomainAccountFromDb(): PartnerAccount {
    return PartnerAccount(
            id = id,
            applicationDataList = applicationDataList,
            iconUrl = iconUrl,
            locale = locale,
            name = name,
            description = description,
            connectionDescription = connectionDescription.orEmpty(),
            isConnected = isConnected,
            isEnabled = isEnabled ?: false,
            connectionType = connectionType,
            deepLink = connectionUri.orEmpty(),
            gpsDevice = gpsDevice,
            targetApps = targetApps,
            targetPlatforms = targetPlatforms,
            tags = tags,
            rankRunning = rankRunning,
            rankTraining = rankTraining,
            bannerUrl = bannerUrl,
            learnMoreUrl = learnMoreUrl,
            syncDescription = syncDescription,
            createdAt = createdAt,
            updatedAt = updatedAt,
            deletedAt = deletedAt,
            version  = version
    )
}
