package com.dradatro.android.network.socialprofiles

import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.socialprofiles.domain.SocialCore
import com.dradatro.android.network.socialprofiles.domain.SocialProfile
import com.dradatro.android.network.socialprofiles.network.data.toDomainObject
import com.dradatro.android.network.socialprofiles.network.data.toNetworkObject
import com.dradatro.android.network.socialprofiles.network.data.toVersionDomain

public object RtNetworkSocialProfiles {
    public suspend fun getSocialProfile(id: String, includes: List<Includes>): SocialProfile {
        try {
            // An empty includes list sends null instead of an empty string. For example,
            // [INBOUND_CONNECTION, OUTBOUND_CONNECTION] is sent as
            // "inbound_connection,outbound_connection".
            return RtNetworkWrapper.get(RtNetworkSocialProfilesInternal::class.java).getSocialProfile(id, includes.takeIf { it.isNotEmpty() }?.joinToString(",") { it.value }).toDomainObject()
        } catch (e: Exception) {
            throw e.toDomainObject()
        }
    }

    public suspend fun updateBiography(id: String, biography: String): String {
        var socialProfile = try {
            RtNetworkWrapper.get(RtNetworkSocialProfilesInternal::class.java).getSocialProfileCore(id).toDomainObject()
        } catch (e: Exception) {
            try {
                // When the read fails, toVersionDomain tries to build the version and id from the
                // exception. The error is mapped only if that conversion also throws.
                e.toVersionDomain()
            } catch (e: Exception) {
                throw e.toDomainObject()
            }
        }

        return try {
            // Sends the fetched version plus one, so version 4 is written as 5, with the new
            // biography and the fetched id.
            val socialProfileCore = SocialCore(socialProfile.version + 1, biography, socialProfile.id)
            RtNetworkWrapper.get(RtNetworkSocialProfilesInternal::class.java).updateBiography(id, socialProfileCore.toNetworkObject()).toDomainObject().bioText
        } catch (e: Exception) {
            throw e.toDomainObject()
        }
    }

    public enum class Includes(val value: String) {
        INBOUND_CONNECTION("inbound_connection"),
        OUTBOUND_CONNECTION("outbound_connection")
    }
}
