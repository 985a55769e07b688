package com.dradatro.android.network.users

import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.network.users.data.friendship.FriendshipAttributes
import com.dradatro.android.network.users.data.privacy.PrivacyAttributes
import com.dradatro.android.network.users.data.privacy.PrivacyStructure
import com.dradatro.android.network.users.data.registrationconstraint.CountryAttributes
import com.dradatro.android.network.users.data.registrationconstraint.RegistrationConstraintAttributes
import com.dradatro.android.network.users.data.registrationconstraint.RegistrationConstraintStructure
import com.dradatro.android.network.users.data.user.AvatarAttributes
import com.dradatro.android.network.users.data.user.UserAttributes
import com.dradatro.android.network.users.data.user.UserStructure
import com.dradatro.android.network.users.data.usersearch.UserSearchAttributes
import com.dradatro.android.network.users.data.usersearch.UserSearchStructure
import com.dradatro.android.network.users.data.verification.PhoneVerificationAttributes
import com.dradatro.android.network.users.data.verification.PhoneVerificationStructure
import com.dradatro.android.network.users.data.verification.ResetPasswordAttributes
import com.google.gson.GsonBuilder

/**
 * The users service (UserEndpoint).
 */
class UserCommunication(configuration: RtNetworkConfiguration) :
    BaseCommunication<UserEndpoint>(UserEndpoint::class.java, configuration) {

    override fun getTag(): String = "UserCommunication"

    override fun getResourceSerializer(): ResourceSerializer = UserResourceSerializer()

    override fun setupGsonBuilder(gsonBuilder: GsonBuilder) = registerUserStructures(gsonBuilder)
}

/**
 * The users service with RxJava types (UserEndpointReactive).
 */
class UserCommunicationReactive(configuration: RtNetworkConfiguration) :
    BaseCommunication<UserEndpointReactive>(UserEndpointReactive::class.java, configuration) {

    override fun getTag(): String = "UserCommunicationReactive"

    override fun getResourceSerializer(): ResourceSerializer = UserResourceSerializer()

    override fun setupGsonBuilder(gsonBuilder: GsonBuilder) = registerUserStructures(gsonBuilder)
}

/**
 * The attributes of the resource types of the users service.
 */
internal class UserResourceSerializer : ResourceSerializer() {
    override fun getAttributesType(type: String?): Class<out Attributes>? = when (type) {
        "user" -> UserAttributes::class.java
        "avatar" -> AvatarAttributes::class.java
        "country" -> CountryAttributes::class.java
        "friendship", "mutual_friendship" -> FriendshipAttributes::class.java
        "privacy_setting" -> PrivacyAttributes::class.java
        "phone_verification" -> PhoneVerificationAttributes::class.java
        "password_reset" -> ResetPasswordAttributes::class.java
        "user_search" -> UserSearchAttributes::class.java
        "registration_constraint", "min_age_registration_constraint" -> RegistrationConstraintAttributes::class.java
        else -> null
    }
}

internal fun registerUserStructures(gsonBuilder: GsonBuilder) {
    gsonBuilder.registerTypeAdapter(UserStructure::class.java, CommunicationDeserializer(UserStructure::class.java))
    gsonBuilder.registerTypeAdapter(UserSearchStructure::class.java, CommunicationDeserializer(UserSearchStructure::class.java))
    gsonBuilder.registerTypeAdapter(PrivacyStructure::class.java, CommunicationDeserializer(PrivacyStructure::class.java))
    gsonBuilder.registerTypeAdapter(PhoneVerificationStructure::class.java, CommunicationDeserializer(PhoneVerificationStructure::class.java))
    gsonBuilder.registerTypeAdapter(RegistrationConstraintStructure::class.java, CommunicationDeserializer(RegistrationConstraintStructure::class.java))
}
