package com.dradatro.android.friends.friendrequest.presenter;

import com.dradatro.android.friends.presenter.items.FriendItem;
import com.dradatro.android.friends.presenter.items.ListItem;
import com.dradatro.android.network.social.data.domainobject.Friend;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Success of FriendRequestPresenter.loadRequests: each request becomes a FriendItem; the first
 * page (offset 0) replaces the shown rows, a later one is appended.
 */
public final class FriendRequestPresenter$loadRequests$1<T> implements Consumer<List<Friend>> {
    private final FriendRequestPresenter presenter;
    private final List<ListItem> requests;
    private final int offset;

    public FriendRequestPresenter$loadRequests$1(FriendRequestPresenter presenter, List<ListItem> requests, int offset) {
        this.presenter = presenter;
        this.requests = requests;
        this.offset = offset;
    }

    @Override
    public void accept(List<Friend> friends) {
        for (Friend friend : friends) {
            requests.add(new FriendItem(friend));
        }
        presenter.getLoadedItems().addAll(requests);
        if (offset == 0) {
            presenter.view.showFriendData(requests);
        } else {
            presenter.view.addFriendData(requests);
        }
    }
}
