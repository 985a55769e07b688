package com.dradatro.android.network.events.data.challenge.marketing

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.events.data.image.UserAttributes
import com.dradatro.android.network.events.data.user.UserStatusAttributes
import com.dradatro.android.network.events.data.user.UserStatusMeta
import com.dradatro.android.network.events.domain.user.UserStatusRemote

/**
 * Event user statuses (e.g. the participants who completed a challenge, with their included "user"), and
 * the body and answer of a marketing consent acceptance on one user status.
 */
class UserStatusStructure : CommunicationStructure<UserStatusAttributes, Attributes, UserStatusMeta, CommunicationError>()

/**
 * One UserStatusRemote per status; name, avatar and id of the user come from the included "user" of the status.
 */
fun UserStatusStructure.toDomainObject(): List<UserStatusRemote> = data.map { resource ->
    val user = Utils.getIncludedResource("user", resource, this)
    val userAttributes = user?.attributes as? UserAttributes
    resource.attributes.toDomainObject(resource.id, userAttributes?.firstName, userAttributes?.avatarUrl, user?.id)
}

/** Whether the (first) returned user status holds the accepted marketing consent. */
val UserStatusStructure.isMarketingConsentAccepted: Boolean
    get() = data?.firstOrNull()?.attributes?.marketingConsentAccepted ?: false

/**
 * The body that accepts a marketing consent on the user status with this id: the status resource of the given
 * type with marketingConsentAccepted set, and its "marketing_consent" relationship naming the consent.
 */
fun String?.toAcceptedUserStatusBody(statusType: String?, consentId: String?): UserStatusStructure =
    UserStatusStructure().apply {
        data = listOf(Resource<UserStatusAttributes>().apply {
            id = this@toAcceptedUserStatusBody
            type = statusType
            attributes = UserStatusAttributes(status = null, marketingConsentAccepted = true)
            relationships = Relationships().apply {
                relationship = mapOf("marketing_consent" to Relationship("marketing_consent", false).apply {
                    data = listOf(Data(consentId, "marketing_consent"))
                })
            }
        })
    }
