/*
 * Defines how friend suggestions are loaded as RxJava Singles: a first page sized by pageSize,
 * then further pages fetched by URL. Failures surface as the nested Error, whose ErrorType lets
 * callers tell a missing connection apart from any other failure.
 */
package com.dradatro.android.friends.suggestions.main.repo;

import com.dradatro.android.network.social.data.domainobject.FriendSuggestions;

import io.reactivex.Single;

import java.util.List;

public interface FriendSuggestionsRepo {

    final class Error extends Throwable {
        public final ErrorType errorType;
        public Error(ErrorType errorType) {
            this.errorType = errorType;
        }
        public final ErrorType getErrorType() {
            return errorType;
        }
    }

    enum ErrorType {
        NO_CONNECTION,
        OTHER_ERROR
    }

    Single<FriendSuggestions> loadSuggestions(String type, List<String> classes, int pageSize);

    Single<FriendSuggestions> loadSuggestionsNextPage(String type, List<String> classes, String nextPageUrl);

}
