package com.dradatro.android.network.social;

import com.dradatro.android.network.social.data.suggestions.FriendSuggestionClassesKt;
import com.dradatro.android.network.social.data.suggestions.FriendSuggestionStructure;

import io.reactivex.functions.Function;

public final class RtNetworkSocialReactive$friendSuggestions$1<T, R> implements Function {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final RtNetworkSocialReactive$friendSuggestions$1 INSTANCE = new RtNetworkSocialReactive$friendSuggestions$1<>();

    @Override
    public Object apply(Object friendSuggestionStructure) {
        // Throws ClassCastException if the stream emits anything other than a
        // FriendSuggestionStructure.
        return FriendSuggestionClassesKt.toDomainObject((FriendSuggestionStructure) friendSuggestionStructure);
    }
}
