package com.dradatro.android.network.leaderboard

import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.network.leaderboard.data.leaderboard.AdidasRunnerGroupAttributes
import com.dradatro.android.network.leaderboard.data.leaderboard.CountryAttributes
import com.dradatro.android.network.leaderboard.data.leaderboard.GroupAttributes
import com.dradatro.android.network.leaderboard.data.leaderboard.LeaderboardAttributes
import com.dradatro.android.network.leaderboard.data.leaderboard.LeaderboardEntryAttributes
import com.dradatro.android.network.leaderboard.data.leaderboard.LeaderboardStructure
import com.dradatro.android.network.leaderboard.data.leaderboard.UserAttributes
import com.google.gson.GsonBuilder

internal class LeaderboardCommunication(configuration: RtNetworkConfiguration) :
    BaseCommunication<LeaderboardEndpoint>(LeaderboardEndpoint::class.java, configuration) {

    override fun getTag() = "LeaderboardCommunication"

    /** The attributes class follows the resource type; leaderboards themselves are typed *_leaderboard. */
    override fun getResourceSerializer(): ResourceSerializer = object : ResourceSerializer() {
        override fun getAttributesType(type: String?): Class<out Attributes> = when {
            type == "leaderboard_entry" -> LeaderboardEntryAttributes::class.java
            type == "user" -> UserAttributes::class.java
            type == "country" -> CountryAttributes::class.java
            type == "adidas_runner_group" -> AdidasRunnerGroupAttributes::class.java
            type == "group" -> GroupAttributes::class.java
            else -> LeaderboardAttributes::class.java
        }
    }

    override fun setupGsonBuilder(gsonBuilder: GsonBuilder) {
        gsonBuilder.registerTypeAdapter(LeaderboardStructure::class.java, CommunicationDeserializer(LeaderboardStructure::class.java))
    }
}
