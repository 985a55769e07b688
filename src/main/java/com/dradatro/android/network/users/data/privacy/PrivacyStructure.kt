package com.dradatro.android.network.users.data.privacy

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.users.data.privacy.domain.Privacy
import com.dradatro.android.network.users.data.privacy.domain.PrivacyObject

/**
 * Attributes of a "privacy_setting" resource: the privacy category number.
 */
class PrivacyAttributes(var privacyCategory: Int? = null) : Attributes()

/**
 * The privacy settings of a user, or one setting to change.
 */
class PrivacyStructure(hasManyData: Boolean = true) :
    CommunicationStructure<PrivacyAttributes, Attributes, Meta, CommunicationError>(hasManyData)

/**
 * The request that sets [privacyObject] for the user [userId]; without one, a request with no data.
 */
fun toNetworkObject(privacyObject: PrivacyObject?, userId: String): PrivacyStructure {
    if (privacyObject == null) {
        return PrivacyStructure(false).apply { data = listOf() }
    }
    return PrivacyStructure(false).apply {
        data = listOf(Resource<PrivacyAttributes>().apply {
            id = privacyObject.id
            type = "privacy_setting"
            attributes = PrivacyAttributes(privacyObject.privacy.category)
            relationships = Relationships().apply {
                relationship = mapOf("user" to Relationship("user", false).apply {
                    data = listOf(Data(userId, "user"))
                })
            }
        })
    }
}

/**
 * The first setting of the answer, or null when it has none or an unknown category.
 */
fun toDomainObject(structure: PrivacyStructure?): PrivacyObject? {
    val resource = structure?.data?.firstOrNull() ?: return null
    val privacy = Privacy.fromCategory(resource.attributes?.privacyCategory) ?: return null
    return PrivacyObject(privacy, resource.id)
}
