/*
 * Turns one JSON:API style resource into a NetworkPartnerAccountListEntity by checking its
 * attribute type, gathering related applications, and mapping text values onto enums. Enum
 * matching upper-cases strings through localeUpperCase from
 * PartnerAccountListStringLocaleSerializer.
 */
package com.dradatro.android.partneraccounts.core.data.datasource.network.entity

import com.dradatro.android.entitysync.data.EntityAttributes
import com.dradatro.android.entitysync.data.BaseEntityConverter
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.partneraccounts.core.data.datasource.network.domain.PartnerAccountListAttributes
import com.dradatro.android.partneraccounts.core.serializer.PartnerAccountListStringLocaleSerializer

object NetworkPartnerAccountListEntityConverter : BaseEntityConverter<NetworkPartnerAccountListEntity>, PartnerAccountListStringLocaleSerializer {
    private const val RELATIONSHIP_APPLICATIONS_KEY = "applications"

    override fun convert(resource: Resource<out EntityAttributes>): NetworkPartnerAccountListEntity {
        // Rejects any resource whose attributes are another type, so the cast below cannot fail.
        if (resource.attributes !is PartnerAccountListAttributes) {
            throw IllegalArgumentException(
                "${NetworkPartnerAccountListEntity::class.simpleName} - " +
                    "Attribute type '${resource.attributes::class.simpleName}' " +
                    "doesn't match with '${PartnerAccountListAttributes::class.simpleName}'"
            )
        }
        val attributes = resource.attributes as PartnerAccountListAttributes

        // Each related item under applications becomes one NetworkApplicationData; a missing
        // relationship or missing data gives an empty list.
        val applicationDataList = resource
            .relationships
            .relationship[RELATIONSHIP_APPLICATIONS_KEY]
            ?.data
            ?.map { NetworkApplicationData(applicationId = it.id, applicationType = it.type) }
            ?: listOf()

        // Both sides are upper-cased before comparing, so "garmin" matches GARMIN; a value with no
        // matching constant becomes UNKNOWN instead of throwing.
        val connectionType = NetworkConnectionType
            .values()
            .find { localeUpperCase(it.name) == localeUpperCase(attributes.connectionType) }
            ?: NetworkConnectionType.UNKNOWN

        // Unlike connectionType, valueOf throws IllegalArgumentException for a name with no
        // matching constant, so "running" works but an unlisted app fails the whole conversion.
        val targetApps = attributes.targetApps.map {
            NetworkTargetApps.valueOf(value = localeUpperCase(it))
        }

        // Same strict mapping as targetApps: "android" becomes ANDROID, and an unlisted platform
        // throws.
        val targetPlatforms = attributes.targetPlatforms.map {
            NetworkTargetPlatforms.valueOf(value = localeUpperCase(it))
        }

        // Most fields copy across unchanged, but id and type come from the resource itself and
        // connectionUri takes the Android-specific connectionUriAndroid.
        return NetworkPartnerAccountListEntity(
            id = resource.id,
            version = attributes.version,
            createdAt = attributes.createdAt,
            updatedAt = attributes.updatedAt,
            deletedAt = attributes.deletedAt,
            type = resource.type,
            applicationDataList = applicationDataList,
            published = attributes.published,
            name = attributes.name,
            locale = attributes.locale,
            connectionType = connectionType,
            connectionUri = attributes.connectionUriAndroid,
            iconUrl = attributes.iconUrl,
            gpsDevice = attributes.gpsDevice,
            targetApps = targetApps,
            rankRunning = attributes.rankRunning,
            rankTraining = attributes.rankTraining,
            tags = attributes.tags,
            targetPlatforms = targetPlatforms,
            bannerUrl = attributes.bannerUrl,
            description = attributes.description,
            learnMoreUrl = attributes.learnMoreUrl,
            connectionDescription = attributes.connectionDescription,
            syncDescription = attributes.syncDescription
        )
    }
}
