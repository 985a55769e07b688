package com.dradatro.android.network.useraccounts

import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.network.useraccounts.data.user.AccountDeletionStructure
import com.dradatro.android.network.useraccounts.data.user.UserAccountAttributes
import com.dradatro.android.network.useraccounts.data.user.UserAccountStructure
import com.google.gson.GsonBuilder

/**
 * The user accounts service: the account's state, terms of service and deletion.
 */
class UserAccountsCommunication(configuration: RtNetworkConfiguration) :
    BaseCommunication<UserAccountsEndpoint>(UserAccountsEndpoint::class.java, configuration) {

    override fun getTag(): String = "UserAccountsCommunication"

    override fun getResourceSerializer(): ResourceSerializer = object : ResourceSerializer() {
        override fun getAttributesType(type: String?): Class<out Attributes>? =
            if (type == "user_account") UserAccountAttributes::class.java else null
    }

    override fun setupGsonBuilder(gsonBuilder: GsonBuilder) {
        gsonBuilder.registerTypeAdapter(UserAccountStructure::class.java, CommunicationDeserializer(UserAccountStructure::class.java))
        gsonBuilder.registerTypeAdapter(AccountDeletionStructure::class.java, CommunicationDeserializer(AccountDeletionStructure::class.java))
    }
}
