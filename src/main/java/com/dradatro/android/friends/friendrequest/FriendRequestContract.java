/*
 * Declares the friend-request contract: an abstract Presenter bound to View with a loadRequests
 * hook, and a View for loading state, list data and single-item updates. The static helper reaches
 * into the view, interactor and disposables fields of FriendRequestPresenter, so it works only
 * when given that subclass.
 */
package com.dradatro.android.friends.friendrequest;

import com.dradatro.android.friends.friendrequest.presenter.FriendRequestPresenter;
import com.dradatro.android.friends.friendrequest.presenter.FriendRequestPresenter$loadRequests$1;
import com.dradatro.android.friends.friendrequest.presenter.FriendRequestPresenter$loadRequests$2;
import com.dradatro.android.friends.presenter.items.FriendItem;
import com.dradatro.android.friends.presenter.items.ListItem;
import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface FriendRequestContract {

    abstract class Presenter extends BasePresenter<View> {

        public Presenter() {
            super(View.class);
        }

        public abstract void loadRequests();

        // Loads the friend requests, using offset 0 when bit 0 of the mask is set.
        public static void loadRequestsWithDefaults(Presenter presenter, int offset, int defaultsMask, Object marker) {
            // Bit 0 of the mask selects the default: mask 1 with offset 20 gives 0, while mask 0
            // or 2 with offset 20 keeps 20.
            int actualOffset = (defaultsMask & 1) != 0 ? 0 : offset;
            // Any other Presenter subclass fails here with ClassCastException.
            FriendRequestPresenter friendRequestPresenter = (FriendRequestPresenter) presenter;
            friendRequestPresenter.view.showLoading();
            // A new empty list is made on each call and handed to the success handler together
            // with the chosen offset.
            ArrayList requests = new ArrayList<>();
            // Keeps the subscription in the presenter's disposables; results go to the $1 handler
            // and errors to the single shared FriendRequestPresenter$loadRequests$2 instance.
            friendRequestPresenter.disposables.add(friendRequestPresenter.interactor.loadRequests()
                    .subscribe(new FriendRequestPresenter$loadRequests$1<>(friendRequestPresenter, requests, actualOffset),
                    FriendRequestPresenter$loadRequests$2.INSTANCE));
        }
    }

    interface View extends BaseView {

        void showLoading();

        void hideLoading();

        void addFriendData(List<? extends ListItem> list);

        void showFriendData(List<? extends ListItem> list);

        void updateListItem(FriendItem item);
    }
}
