/*
 * CommunicationDeserializer for FriendSuggestionStructure that reports OverallCountMeta as its
 * meta class, so suggestion responses read their meta into that type.
 * SocialCommunicationReactive.setupGsonBuilder registers it for FriendSuggestionStructure.
 */
package com.dradatro.android.network.social;

import com.dradatro.android.network.base.data.Meta;
import com.dradatro.android.network.base.serializer.CommunicationDeserializer;
import com.dradatro.android.network.social.data.suggestions.FriendSuggestionStructure;
import com.dradatro.android.network.social.data.suggestions.OverallCountMeta;

public final class SocialCommunicationReactive$setupGsonBuilder$1$2 extends CommunicationDeserializer<FriendSuggestionStructure> {
    public SocialCommunicationReactive$setupGsonBuilder$1$2(Class cls) {
        super(cls);
    }

    @Override
    public Class<? extends Meta> getMetaType() {
        return OverallCountMeta.class;
    }
}
