/*
 * Implements SocialEndpoint by forwarding each call unchanged to the communication interface of
 * the inherited RtNetworkWrapper, which is set up here for SocialCommunication with the given
 * configuration. RtNetworkSocial gets an instance through RtNetworkWrapper.getWrapper and calls
 * these methods.
 */
package com.dradatro.android.network.social

import com.dradatro.android.network.social.data.friendship.FriendshipStructure
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.social.data.suggestions.FriendSuggestionReactionStructure
import com.dradatro.android.network.social.data.suggestions.FriendSuggestionStructure
import com.dradatro.android.network.social.data.suggestions.source.SourceStructure

internal class RtNetworkSocialInternal(configuration: RtNetworkConfiguration) :
        RtNetworkWrapper<SocialCommunication>(SocialCommunication::class.java, configuration), SocialEndpoint {

    /**
     * The url is used as given, and queryMap carries the paging entries, which RtNetworkSocial
     * leaves empty when it has no page.
     */
    override suspend fun friendSuggestions(
            url: String,
            queryMap: Map<String, String>,
            include: String
    ): FriendSuggestionStructure = communication
            .communicationInterface
            .friendSuggestions(url, queryMap, include)

    /**
     * The method returns Unit, so no response body is read.
     */
    override suspend fun dismissSuggestionV1(
            userId: String,
            suggestedUserId: String,
            friendSuggestionReactionStructure: FriendSuggestionReactionStructure
    ) = communication
            .communicationInterface
            .dismissSuggestionV1(userId, suggestedUserId, friendSuggestionReactionStructure)

    /**
     * RtNetworkSocial reads only linkForSuggestions from the returned structure.
     */
    override suspend fun generateFriendSuggestions(
            userId: String,
            sourceStructure: SourceStructure
    ): SourceStructure = communication.communicationInterface.generateFriendSuggestions(userId, sourceStructure)

    /**
     * This is not a suspend method; it returns a Call, which RtNetworkSocial wraps with wrapCall
     * to map the body into a Friendship.
     */
    override fun requestFriendshipV1(userId: String, friendshipStructure: FriendshipStructure) =
            communication.communicationInterface.requestFriendshipV1(userId, friendshipStructure)
}
