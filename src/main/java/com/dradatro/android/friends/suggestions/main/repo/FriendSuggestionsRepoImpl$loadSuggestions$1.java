/*
 * Error handler for the suggestion-generation step: whatever throwable arrives, it returns a
 * failed Single carrying an OTHER_ERROR Error, so a connection failure at this step is never
 * reported as NO_CONNECTION.
 */
package com.dradatro.android.friends.suggestions.main.repo;

import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class FriendSuggestionsRepoImpl$loadSuggestions$1<T, R> implements Function {
    public static final FriendSuggestionsRepoImpl$loadSuggestions$1 INSTANCE = new FriendSuggestionsRepoImpl$loadSuggestions$1();

    @Override
    public final Object apply(Object obj) {
        Throwable error = (Throwable)obj;
        return Single.error(new FriendSuggestionsRepo.Error(FriendSuggestionsRepo.ErrorType.OTHER_ERROR));
    }
}
