/*
 * Runs a paged friend search for a view and turns the interactor's results into list rows. Any
 * message handled by `handler` starts a first-page search through the interactor for the current
 * `searchQuery`, but only once that query has at least three characters. Results come back through
 * the Callback methods. Page 1 replaces the shared `items` list, while later pages are appended
 * after any trailing loading row is dropped. A loading row is added again while more pages exist.
 * Results for a query that no longer matches `searchQuery` are ignored.
 */
package com.dradatro.android.friends.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dradatro.android.friends.FriendsConfiguration;
import com.dradatro.android.friends.model.FindFriendsInteractor;
import com.dradatro.android.friends.model.FindFriendsInteractorImpl;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.friends.presenter.items.FriendItem;
import com.dradatro.android.friends.presenter.items.ListItem;
import com.dradatro.android.friends.presenter.items.LoadingItem;
import com.dradatro.android.friends.view.FindFriendsFragment;
import com.dradatro.android.friends.view.FindFriendsView;
import com.dradatro.android.tracking.TrackingProvider;
import com.dradatro.android.user.User;

import java.util.ArrayList;
import java.util.List;

public class FindFriendsPresenter implements FindFriendsInteractor.Callback {
    private static final byte[] ENCODED_CHARS = {-8, -124, -28, -127, -121, -23, -111, -14, -117, -20, -127, -118, -15, 0};
    private static final int LENGTH_SEED = 69;
    private static final int FIRST_CHAR_SEED = 1118319847;

    public final Handler handler;
    public final FindFriendsView view;
    public final FindFriendsInteractor interactor;
    public int page = 0;
    public String searchQuery;
    public boolean loading;
    public boolean hasMore = true;
    private List<ListItem> items = new ArrayList();
    private FriendsConfiguration configuration;

    /**
     * The query is read when the message is handled, not when it is posted. Every accepted search
     * restarts paging at page 1.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (!hasMinimumQuery()) {
                view.hideProgress();
                return true;
            }
            page = 1;
            interactor.search(searchQuery, page);
            return true;
        }
    };

    public FindFriendsPresenter(FindFriendsFragment view, FriendsConfiguration configuration) {
        this.view = view;
        this.configuration = configuration;
        this.handler = new Handler(callback);
        this.interactor = new FindFriendsInteractorImpl(view.getActivity(), configuration, this);
    }

    private boolean hasMinimumQuery() {
        // `TextUtils.isEmpty` rejects null before `length()` is called. For example, "ab" fails
        // and "abc" passes.
        return !TextUtils.isEmpty(searchQuery) && searchQuery.length() >= 3;
    }

    // Rebuilds the string kept encoded in ENCODED_CHARS, reading the bytes from back to front
    private static String decodeString() {
        StringBuilder builder = new StringBuilder();
        // The first character comes from `FIRST_CHAR_SEED`. The loop then reads `ENCODED_CHARS`
        // from `length - 2` down to index 0, one byte per further character. Each character is the
        // previous one plus the transformed byte, so every character depends on all the ones
        // before it.
        int length = LENGTH_SEED - 55;
        if (length <= 0) {
            return builder.toString();
        }
        int index = length - 2;
        char c = (char) (FIRST_CHAR_SEED - 1118319745);
        builder.append(c);
        for (int count = 1; count < length; count++) {
            c = (char) (((byte) (ENCODED_CHARS[index--] - 60) ^ 0xffffffb9) + c);
            builder.append(c);
        }
        return builder.toString();
    }

    @Override
    public final void onFriendRequestSent(int statusCode, Friend friend) {
        // The friend row is added before the status check, so it appears even when the request did
        // not return 201.
        view.addFriendItem(new FriendItem(friend));

        if (view instanceof FindFriendsFragment) {
            // Tracking runs only when the view is a `FindFriendsFragment`, because the context
            // comes from that type.
            TrackingProvider.getInstance().tracker.trackEvent(((FindFriendsFragment) view).getContext(), "friend_mgmt", "friend_request_sent", decodeString().intern(), null);
        }

        if (statusCode != 201) {
            view.showNoConnection();
        }
    }

    @Override
    public final void onFriendAccepted(int statusCode, Friend friend) {

    }

    @Override
    public final void onRequestRemoveFailed(int statusCode) {

    }


    @Override
    public final void onFriendsLoaded(List<Friend> friends) {

    }

    @Override
    public final void onError(int statusCode) {
        if (statusCode != 201) {
            view.showNoConnection();
        }
    }

    @Override
    public final void onSearchResults(String query, List<Friend> friends, boolean hasMore, int page) {
        // Drops the signed-in user's own entry from the results, matched by id ignoring case. The
        // loop breaks right after the removal, so the for-each never advances past a modified
        // list. This changes the caller's list.
        for (Friend friend : friends) {
            if (friend.friendsUser.getId().equalsIgnoreCase(User.getInstance().userId.get().toString())) {
                friends.remove(friend);
                break;
            }
        }

        // A response for an older query is discarded, leaving `items` and the view untouched.
        if (!query.equals(searchQuery)) {
            loading = false;
            return;
        }

        // An empty first page stops paging. The previous `items` stay as they are and are not sent
        // to the view.
        if (friends.isEmpty() && page == 1) {
            view.showNoResults();
            this.hasMore = false;
        } else {
            this.hasMore = hasMore;

            if (page == 1) {
                items.clear();

                for (Friend friend : friends) {
                    items.add(new FriendItem(friend));
                }
            } else {
                // Removes the placeholder row left at the end by the previous page before
                // appending the new friends.
                int lastIndex = items.size() - 1;
                if (lastIndex >= 0 && items.get(lastIndex) instanceof LoadingItem) {
                    items.remove(lastIndex);
                }
                for (Friend friend : friends) {
                    items.add(new FriendItem(friend));
                }

                // `page` and `loading` are only updated here for later pages; for page 1, `page`
                // was already set when the search started.
                this.page = page;
                this.loading = false;
            }

            if (this.hasMore) {
                items.add(new LoadingItem(0));
            }

            view.showResults(items);

        }
    }
}
