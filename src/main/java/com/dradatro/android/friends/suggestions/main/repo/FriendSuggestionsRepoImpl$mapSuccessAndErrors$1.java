/*
 * Final error mapper for both repository calls: a ConnectException or UnknownHostException becomes
 * NO_CONNECTION, and anything else becomes OTHER_ERROR. An Error already produced further upstream
 * is neither type, so it comes out as OTHER_ERROR.
 */
package com.dradatro.android.friends.suggestions.main.repo;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.UnknownHostException;

public final class FriendSuggestionsRepoImpl$mapSuccessAndErrors$1<T, R> implements Function {
    public static final FriendSuggestionsRepoImpl$mapSuccessAndErrors$1 INSTANCE = new FriendSuggestionsRepoImpl$mapSuccessAndErrors$1();

    @Override
    public final Object apply(Object obj) {
        Throwable error = (Throwable)obj;
        // For example, a failed host lookup maps to NO_CONNECTION, while a SocketTimeoutException
        // matches neither check and maps to OTHER_ERROR.
        return Single.error(
                (error instanceof ConnectException || error instanceof UnknownHostException) ?
                        new FriendSuggestionsRepo.Error(FriendSuggestionsRepo.ErrorType.NO_CONNECTION)
                        : new FriendSuggestionsRepo.Error(FriendSuggestionsRepo.ErrorType.OTHER_ERROR)
        );
    }
}
