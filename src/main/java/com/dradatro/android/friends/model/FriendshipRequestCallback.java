package com.dradatro.android.friends.model;

import com.dradatro.android.friends.presenter.items.FriendItem;
import com.dradatro.android.network.social.data.domainobject.Friendship;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of a friendship request sent for a list item: on success the item's friendship takes the
 * created one's id and status; every outcome reaches the interactor's callback with its status
 * code (-1 when no response arrived).
 */
public class FriendshipRequestCallback implements Callback<Friendship> {

    private final FindFriendsInteractorImpl interactor;
    private final FriendItem item;

    public FriendshipRequestCallback(FindFriendsInteractorImpl interactor, FriendItem item) {
        this.interactor = interactor;
        this.item = item;
    }

    @Override
    public void onResponse(Call<Friendship> call, Response<Friendship> response) {
        Friendship requested = item.friend.getFriendship();
        Friendship created = response.body();
        if (response.isSuccessful() && requested != null && created != null) {
            requested.setId(created.getId());
            requested.setStatus(created.getStatus());
            requested.setInitiator(true);
        }
        interactor.callback.onFriendshipRequestSent(response.code(), item);
    }

    @Override
    public void onFailure(Call<Friendship> call, Throwable t) {
        interactor.callback.onFriendshipRequestSent(interactor.getErrorCode(null), item);
    }
}
