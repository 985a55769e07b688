package com.dradatro.android.network.social;

import com.dradatro.android.network.social.data.friendship.FriendshipStructure;
import com.dradatro.android.network.social.data.friendship.FriendshipStructureKt;

import io.reactivex.functions.Function;

/**
 * Keeps the userId so the converted friendship can be built relative to that user.
 */
public final class RtNetworkSocialReactive$acceptFriendshipV1$1<T, R> implements Function {
    public final String userId;

    public RtNetworkSocialReactive$acceptFriendshipV1$1(String userId) {
        this.userId = userId;
    }

    @Override
    public Object apply(Object friendshipStructure) {
        // Throws ClassCastException if the stream emits anything other than a FriendshipStructure.
        return FriendshipStructureKt.toDomainObject((FriendshipStructure) friendshipStructure, this.userId);
    }
}
