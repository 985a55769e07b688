package com.dradatro.android.network.useraccounts.data.user

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.useraccounts.data.user.domain.UserAccount

/**
 * Attributes of a "user_account".
 */
class UserAccountAttributes(
    var emailConfirmed: Boolean? = null,
    var emailValid: Boolean? = null,
    var tosAcceptedAt: Long? = null
) : Attributes()

class UserAccountStructure(hasManyData: Boolean = true) :
    CommunicationStructure<UserAccountAttributes, Attributes, Meta, CommunicationError>(hasManyData) {

    /**
     * The account of the answer; what it does not say counts as confirmed, valid and accepted.
     */
    fun toUserAccount(): UserAccount {
        val attributes = data?.firstOrNull()?.attributes
        return UserAccount(
            emailConfirmed = attributes?.emailConfirmed ?: true,
            emailValid = attributes?.emailValid ?: true,
            tosAccepted = attributes?.tosAcceptedAt != null
        )
    }

    companion object {
        /**
         * The change that records that the user accepted the terms of service at [tosAcceptedAt].
         */
        fun createFromToSAcceptedAt(userGuid: String, tosAcceptedAt: Long) = UserAccountStructure(false).apply {
            data = listOf(Resource<UserAccountAttributes>().apply {
                id = userGuid
                type = "user_account"
                attributes = UserAccountAttributes(tosAcceptedAt = tosAcceptedAt)
            })
        }
    }
}

/**
 * Answer of an account deletion request.
 */
class AccountDeletionStructure : CommunicationStructure<Attributes, Attributes, Meta, CommunicationError>()
