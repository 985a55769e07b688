/*
 * Wraps SocialCommunicationReactive through RtNetworkWrapper and exposes its
 * SocialEndpointReactive in two ways: as the endpoint field, and by implementing the same
 * interface. Each interface method passes its arguments unchanged to endpoint and returns the same
 * Single or Completable. RtNetworkSocialReactive obtains instances through RtNetworkManager.get
 * and calls endpoint directly, so the forwarding methods are bypassed on that path.
 */
package com.dradatro.android.network.social;

import com.dradatro.android.network.base.RtNetworkConfiguration;
import com.dradatro.android.network.base.RtNetworkWrapper;
import com.dradatro.android.network.social.data.friendship.FriendshipStructure;
import com.dradatro.android.network.social.data.suggestions.FriendSuggestionReactionStructure;
import com.dradatro.android.network.social.data.suggestions.FriendSuggestionStructure;
import com.dradatro.android.network.social.data.suggestions.source.SourceStructure;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Map;

public final class RtNetworkSocialReactiveInternal extends RtNetworkWrapper<SocialCommunicationReactive> implements SocialEndpointReactive {
    /**
     * Set once in the constructor from the wrapped communication's interface and never reassigned.
     */
    public final SocialEndpointReactive endpoint;

    public RtNetworkSocialReactiveInternal(RtNetworkConfiguration configuration) {
        super(SocialCommunicationReactive.class, configuration);
        // This must run after super, because getCommunication reads the communication that the
        // base constructor sets up from the class and configuration.
        this.endpoint = getCommunication().getCommunicationInterface();
    }

    @Override
    public Single<FriendshipStructure> acceptFriendshipV1(String userId, String firendshipId, FriendshipStructure friendship) {
        return this.endpoint.acceptFriendshipV1(userId, firendshipId, friendship);
    }

    @Override
    public Completable deleteFriendshipV1(String userId, String firendshipId) {
        return this.endpoint.deleteFriendshipV1(userId, firendshipId);
    }

    @Override
    public Completable dismissSuggestionV1(String userId, String userIdToDismiss, FriendSuggestionReactionStructure friendSuggestionReaction) {
        return this.endpoint.dismissSuggestionV1(userId, userIdToDismiss, friendSuggestionReaction);
    }

    @Override
    public Single<FriendSuggestionStructure> friendSuggestions(String userId, Map<String, String> options, String include) {
        return this.endpoint.friendSuggestions(userId, options, include);
    }

    @Override
    public Single<SourceStructure> generateFriendSuggestions(String userId, SourceStructure source) {
        return this.endpoint.generateFriendSuggestions(userId, source);
    }

    @Override
    public Single<FriendshipStructure> getFriendshipsV1(String userId, Map<String, String> filterOptions, Map<String, String> pagingOptions, String include) {
        return this.endpoint.getFriendshipsV1(userId, filterOptions, pagingOptions, include);
    }

    @Override
    public Completable requestFriendshipV1(String userId, FriendshipStructure friendship) {
        return this.endpoint.requestFriendshipV1(userId, friendship);
    }
}
