/*
 * Loads friend suggestions through the reactive social network client. The first page takes two
 * network steps: suggestions are generated for userId from a source structure built from type and
 * classes, and then page 1 is fetched at the URL that step yields. Later pages go straight to a
 * given URL. Both calls check connectivity first and route failures through the same mapper, so
 * subscribers see failures only as FriendSuggestionsRepo.Error.
 */
package com.dradatro.android.friends.suggestions.main.repo;

import android.content.Context;

import com.dradatro.android.network.base.RtNetworkManager;
import com.dradatro.android.network.social.RtNetworkSocialReactive;
import com.dradatro.android.network.social.RtNetworkSocialReactive$generateFriendSuggestions$1;
import com.dradatro.android.network.social.RtNetworkSocialReactiveInternal;
import com.dradatro.android.network.social.data.domainobject.FriendSuggestions;
import com.dradatro.android.network.social.data.suggestions.source.SourceStructure;
import com.dradatro.android.network.social.data.suggestions.source.SuggestionsSourceClassesKt;
import com.dradatro.android.user2.UserServiceLocator;

import io.reactivex.Single;

import java.util.List;

public final class FriendSuggestionsRepoImpl implements FriendSuggestionsRepo {

    public final ConnectionInteractor connectionInteractor;
    public final String userId;

    // The Kotlin callers' form: the connection interactor left at its default
    public FriendSuggestionsRepoImpl(Context context, String userId) {
        this(context, userId, null, 4);
    }

    // Bit 2 of defaults selects the current user's id, bit 4 a default connection interactor
    public FriendSuggestionsRepoImpl(Context context, String userId, ConnectionInteractor connectionInteractor, int defaults) {
        // Example: defaults 6 sets both bits, so the userId argument is replaced by the current
        // user's id and an interactor is built from context. With bit 4 clear, the passed
        // interactor is used and must be non-null for the load calls.
        String resolvedUserId = (defaults & 2) != 0 ? String.valueOf(((Number) UserServiceLocator.getUserRepo().id.invoke()).longValue()) : userId;
        ConnectionInteractor resolvedInteractor = (defaults & 4) != 0 ? new ConnectionInteractorImpl(context) : connectionInteractor;
        this.userId = resolvedUserId;
        this.connectionInteractor = resolvedInteractor;
    }

    // FriendSuggestionsRepo
    @Override
    public Single<FriendSuggestions> loadSuggestions(String type, List<String> classes, int pageSize) {
        // Checked when the method is called, not on subscription, so a Single created while
        // offline fails with NO_CONNECTION even if subscribed later.
        if (!connectionInteractor.hasInternetConnection()) {
            return Single.error(new Error(ErrorType.NO_CONNECTION));
        }
        String userId = this.userId;
        RtNetworkSocialReactiveInternal internal = (RtNetworkSocialReactiveInternal) RtNetworkManager.get(RtNetworkSocialReactiveInternal.class);
        SourceStructure structure = SuggestionsSourceClassesKt.buildSourceStructure(type, classes);
        // Order matters: the first onErrorResumeNext turns any generation failure into OTHER_ERROR
        // before the page request, so only failures of the page request itself can become
        // NO_CONNECTION. The next stage casts the preceding output to String and uses it as the
        // page URL.
        return internal.endpoint.generateFriendSuggestions(userId, structure).flatMap(RtNetworkSocialReactive$generateFriendSuggestions$1.INSTANCE).onErrorResumeNext(FriendSuggestionsRepoImpl$loadSuggestions$1.INSTANCE).flatMap(new FriendSuggestionsRepoImpl$loadSuggestions$2<>(pageSize)).onErrorResumeNext(FriendSuggestionsRepoImpl$mapSuccessAndErrors$1.INSTANCE);
    }

    @Override
    public Single<FriendSuggestions> loadSuggestionsNextPage(String type, List<String> classes, String nextPageUrl){
        if (!connectionInteractor.hasInternetConnection()){
            return Single.error(new FriendSuggestionsRepo.Error(FriendSuggestionsRepo.ErrorType.NO_CONNECTION));
        }

    // The URL alone selects the page, so no FriendshipPage is passed, unlike the first-page
    // request.
    return RtNetworkSocialReactive.friendSuggestions(nextPageUrl, null,
            null, 6).onErrorResumeNext(FriendSuggestionsRepoImpl$mapSuccessAndErrors$1.INSTANCE);
    }
}
