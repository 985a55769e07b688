/*
 * CommunicationDeserializer for FriendshipStructure that reports FriendshipMeta as its meta class,
 * so meta fields such as more-data and last-update values are read into that type.
 * SocialCommunicationReactive.setupGsonBuilder registers it.
 */
package com.dradatro.android.network.social;

import com.dradatro.android.network.base.data.Meta;
import com.dradatro.android.network.base.serializer.CommunicationDeserializer;
import com.dradatro.android.network.social.data.friendship.FriendshipMeta;
import com.dradatro.android.network.social.data.friendship.FriendshipStructure;

public final class SocialCommunicationReactive$setupGsonBuilder$1$1 extends CommunicationDeserializer<FriendshipStructure> {
    public SocialCommunicationReactive$setupGsonBuilder$1$1(Class cls) {
        super(cls);
    }

    @Override
    public Class<? extends Meta> getMetaType() {
        return FriendshipMeta.class;
    }
}
