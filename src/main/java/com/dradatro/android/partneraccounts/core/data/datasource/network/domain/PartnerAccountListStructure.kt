package com.dradatro.android.partneraccounts.core.data.datasource.network.domain

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.partneraccounts.core.domain.ConnectionType
import com.dradatro.android.partneraccounts.core.domain.PartnerAccount
import com.dradatro.android.partneraccounts.core.domain.TargetApps
import com.dradatro.android.partneraccounts.core.domain.TargetPlatforms
import com.dradatro.android.partneraccounts.core.serializer.PartnerAccountListStringLocaleSerializer

/**
 * strict defaults to true and is passed to CommunicationStructure unchanged.
 */
class PartnerAccountListStructure(
    strict: Boolean = true
) : CommunicationStructure<PartnerAccountListAttributes, Attributes, Meta, CommunicationError>(strict),
    PartnerAccountListStringLocaleSerializer

/**
 * Returns one PartnerAccount per data entry in the same order, and an empty data list gives an
 * empty list. isConnected is always false here, and isEnabled is taken from published.
 */
internal fun PartnerAccountListStructure.toDomainObject(): List<PartnerAccount> {
    return data.map {
        // connectionType is matched by upper-casing both names, so a value that differs only in
        // case still matches, and a value with no match becomes ConnectionType.UNKNOWN. Null
        // connectionDescription and connectionUriAndroid become empty strings.
        PartnerAccount(
            id = it.id,
            applicationDataList = it.attributes.applicationDataList,
            iconUrl = it.attributes.iconUrl,
            locale = it.attributes.locale,
            name = it.attributes.name,
            description = it.attributes.description,
            connectionDescription = it.attributes.connectionDescription.orEmpty(),
            isConnected = false,
            isEnabled = it.attributes.published,
            connectionType = ConnectionType
                .values()
                .find { connection ->
                    localeUpperCase(connection.name) == localeUpperCase(it.attributes.connectionType)
                } ?: ConnectionType.UNKNOWN,
            deepLink = it.attributes.connectionUriAndroid.orEmpty(),
            gpsDevice = it.attributes.gpsDevice,
            targetApps = it.attributes.targetApps.map {
                // Unlike connectionType, valueOf has no fallback: an unknown target app string
                // throws IllegalArgumentException and aborts the whole list mapping.
                TargetApps.valueOf(localeUpperCase(it))
            },
            targetPlatforms = it.attributes.targetPlatforms.map {
                // Same rule for platforms: a name with no matching TargetPlatforms constant throws
                // instead of being skipped.
                TargetPlatforms.valueOf(localeUpperCase(it))
            },
            tags = it.attributes.tags,
            rankRunning = it.attributes.rankRunning,
            rankTraining = it.attributes.rankTraining,
            bannerUrl = it.attributes.bannerUrl,
            learnMoreUrl = it.attributes.learnMoreUrl,
            syncDescription = it.attributes.syncDescription,
            createdAt = it.attributes.createdAt,
            updatedAt = it.attributes.updatedAt,
            deletedAt = it.attributes.deletedAt,
            version = it.attributes.version,
        )
    }
}
