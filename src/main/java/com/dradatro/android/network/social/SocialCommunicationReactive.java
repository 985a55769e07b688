/*
 * Supplies the social parts of BaseCommunication for the SocialEndpointReactive interface. These
 * are a log tag, a resource serializer that maps attribute type strings to classes, and Gson type
 * adapters for four structure types. BaseCommunication itself decides when these hooks are called.
 */
package com.dradatro.android.network.social;

import com.google.gson.GsonBuilder;
import com.dradatro.android.network.base.BaseCommunication;
import com.dradatro.android.network.base.RtNetworkConfiguration;
import com.dradatro.android.network.base.serializer.CommunicationDeserializer;
import com.dradatro.android.network.base.serializer.ResourceSerializer;
import com.dradatro.android.network.social.data.friendship.FriendshipStructure;
import com.dradatro.android.network.social.data.suggestions.FriendSuggestionReactionStructure;
import com.dradatro.android.network.social.data.suggestions.FriendSuggestionStructure;
import com.dradatro.android.network.social.data.suggestions.source.SourceStructure;

public final class SocialCommunicationReactive extends BaseCommunication<SocialEndpointReactive> {
    public SocialCommunicationReactive(RtNetworkConfiguration configuration) {
        super(SocialEndpointReactive.class, configuration);
    }

    @Override
    public String getTag() {
        return "SocialCommunicationReactive";
    }

    @Override
    public ResourceSerializer getResourceSerializer() {
        return new SocialCommunicationReactive$getResourceSerializer$1();
    }

    @Override
    public void setupGsonBuilder(GsonBuilder gsonBuilder) {
        gsonBuilder.registerTypeAdapter(FriendshipStructure.class, new SocialCommunicationReactive$setupGsonBuilder$1$1(FriendshipStructure.class));
        gsonBuilder.registerTypeAdapter(SourceStructure.class, new CommunicationDeserializer<>(SourceStructure.class));
        gsonBuilder.registerTypeAdapter(FriendSuggestionStructure.class, new SocialCommunicationReactive$setupGsonBuilder$1$2(FriendSuggestionStructure.class));
        gsonBuilder.registerTypeAdapter(FriendSuggestionReactionStructure.class, new CommunicationDeserializer<>(FriendSuggestionReactionStructure.class));
    }
}
