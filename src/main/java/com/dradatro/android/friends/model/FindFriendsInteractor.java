package com.dradatro.android.friends.model;

import com.dradatro.android.friends.presenter.items.FriendItem;
import com.dradatro.android.network.social.data.domainobject.Friend;

import java.util.List;

/**
 * User searches for the friends screens; results arrive through Callback.
 */
public interface FindFriendsInteractor {

    interface Callback {

        void onSingleUserSearchResultLoaded(String keyword, List<Friend> friends, boolean hasMore, int page, int pageSize);

        void onMultiUserSearchResultLoaded(List<String> keywords, List<Friend> friends, boolean hasMore, int page, int pageSize);

        void onSearchFailed(int statusCode);

        void onFriendshipRequestSent(int statusCode, FriendItem item);

        void onFriendshipAccepted(int statusCode, Friend friend);

        void onFriendshipDenied(int statusCode, Friend friend);
    }

    @Deprecated
    void searchByName(String name, int page, int pageSize);

    void searchByEmail(List<String> emails, int page, int pageSize);

    void searchByFacebookName(List<String> facebookIds, int page, int pageSize);
}
