package com.dradatro.android.network.privacy.data

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.privacy.domain.PrivacyAccess
import com.dradatro.android.network.privacy.domain.PrivacySettings

/**
 * A "profile_privacy" resource: who may see the user's profile ("public"/"private"), and the version that
 * a change must follow.
 */
data class PrivacySettingsAttributes(
    val access: String? = null,
    val version: Int? = null
) : Attributes()

class PrivacySettingsStructure : CommunicationStructure<PrivacySettingsAttributes, Attributes, Meta, CommunicationError>(false)

/**
 * An access other than public or private is UNSUPPORTED; a missing version is 0.
 */
fun PrivacySettingsStructure.toDomainObject(): PrivacySettings {
    val attributes = data?.firstOrNull()?.attributes
    val access = when (attributes?.access) {
        "public" -> PrivacyAccess.PUBLIC
        "private" -> PrivacyAccess.PRIVATE
        else -> PrivacyAccess.UNSUPPORTED
    }
    return PrivacySettings(access, attributes?.version ?: 0)
}

fun PrivacySettings.toNetworkObject(userGuid: String) = PrivacySettingsStructure().apply {
    data = listOf(Resource<PrivacySettingsAttributes>().apply {
        id = userGuid
        type = "profile_privacy"
        attributes = PrivacySettingsAttributes(privacyAccess.name.lowercase(), version)
    })
}
