/*
 * Turns the page URL produced by the generation step into a request for the first page of
 * suggestions, sized by the pageSize captured at construction.
 */
package com.dradatro.android.friends.suggestions.main.repo;

import com.dradatro.android.network.social.RtNetworkSocialReactive;
import com.dradatro.android.network.social.data.friendship.FriendshipPage;

import io.reactivex.functions.Function;

public final class FriendSuggestionsRepoImpl$loadSuggestions$2<T, R> implements Function {

    public final int pageSize;

    public FriendSuggestionsRepoImpl$loadSuggestions$2(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public final Object apply(Object obj) {
        String pageUrl = (String)obj;
        FriendshipPage page = new FriendshipPage();
        // Numbering starts at 1 here; later pages are fetched by URL in loadSuggestionsNextPage
        // rather than by number.
        page.setNumber(1);
        page.setSize(pageSize);
        return RtNetworkSocialReactive.friendSuggestions(pageUrl, page, null, 4);
    }

}
