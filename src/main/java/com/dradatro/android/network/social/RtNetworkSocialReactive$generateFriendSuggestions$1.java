/*
 * Turns a SourceStructure into a Single carrying its suggestions link. An IllegalStateException
 * from getLinkForSuggestions is returned as an error Single instead of being thrown, so the
 * failure travels down the stream. Other exception types still propagate.
 */
package com.dradatro.android.network.social;

import com.dradatro.android.network.social.data.suggestions.source.SourceStructure;

import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class RtNetworkSocialReactive$generateFriendSuggestions$1<T, R> implements Function {
    public static final RtNetworkSocialReactive$generateFriendSuggestions$1 INSTANCE = new RtNetworkSocialReactive$generateFriendSuggestions$1<>();

    @Override
    public Object apply(Object o) {
        SourceStructure sourceStructure = (SourceStructure) o;
        try {
            return Single.just(sourceStructure.getLinkForSuggestions());
        } catch (IllegalStateException error) {
            return Single.error(error);
        }
    }
}
