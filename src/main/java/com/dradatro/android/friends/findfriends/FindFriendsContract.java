/*
 * Groups the find-friends pieces: an abstract Presenter tied to View, an Interactor for searching
 * users and requesting friendships, and the View that the presenter drives.
 */
package com.dradatro.android.friends.findfriends;

import androidx.annotation.StringRes;

import com.dradatro.android.friends.BaseFriendsView;
import com.dradatro.android.friends.presenter.items.ListItem;
import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.network.social.data.domainobject.Friend;
import com.dradatro.android.network.users.data.usersearch.domain.User;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface FindFriendsContract {

    abstract class Presenter extends BasePresenter<View> {

        /**
         * Passes View.class up to BasePresenter, which fixes the view type for every subclass.
         */
        public Presenter() {
            super(View.class);
        }
    }

    interface Interactor {

        /**
         * Searches users by term over the range given by from and to, and delivers the whole batch
         * as one list.
         */
        Single<List<User>> searchUser(String searchTerm, int from, int to);

        Completable requestFriendship(Friend friend);

        String userId();
    }

    interface View extends BaseFriendsView {

        void setShowClearInputButton(boolean show);

        void showSearchResults(List<ListItem> searchResults, String term);

        void showNoSearchResults();

        /**
         * Redeclares the inherited showSearchError with the StringRes annotation, so callers pass
         * a string resource id.
         */
        @Override
        void showSearchError(@StringRes int messageId);

        void updateSearchResult(ListItem item);

        void onFriendShipRequestSucceed();

        void showFriendshipRequestFailed(Friend friend, int errorCode);

        void showFriendshipError(@StringRes int messageRes);

        @Override
        void hideProgress();

        @Override
        void showProgress();
    }
}
