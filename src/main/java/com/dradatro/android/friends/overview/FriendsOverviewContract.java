/*
 * Contract for the friends overview screen. It ties together the View callbacks, an Interactor
 * whose reactive calls load and change friendships, and an abstract Presenter. The enums name the
 * states passed to showFriendRequestState and showFriendSuggestionState, plus three kinds of
 * friend entry.
 */
package com.dradatro.android.friends.overview;

import androidx.annotation.StringRes;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.network.social.data.domainobject.Friend;
import com.dradatro.android.network.social.data.domainobject.FriendSuggestion;
import com.dradatro.android.network.social.data.domainobject.Friendship;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface FriendsOverviewContract {
    interface View extends BaseView {

        void showSuggestions(List<FriendSuggestion> suggestions, boolean hasMoreSuggestions);


        void showFriendSuggestionState(Friend friend, FriendSuggestionState friendSuggestionState);

        void showFriendRequestState(Friend friend, FriendRequestState state);

        void showRequests(List<Friend> requests);

        void showFriends(List<Friend> friends);

        void launchRequestsActivity();

        void launchFriendsActivity(List<Friend> friends);

        void launchSuggestionsActivity();

        void askForContactsPermission();

        void launchFindFriendsActivity();

        void showFriendshipError(@StringRes int text);

        void showFriendsError(@StringRes int text);

        void showFacebookConnectedState();

        void launchFriendList();
    }

    /**
     * Single calls yield one value, and Completable calls report only success or failure;
     * acceptFriendShip is the one change that returns a Friendship.
     */
    interface Interactor {

        Single<List<Friend>> loadFriendships();

        Completable denyFriendShip(Friend friendship);

        Completable requestFriendship(Friend suggestion);

        Completable dismissSuggestion(Friend suggestion);

        Single<List<Friend>> loadRequests();

        Single<Friendship> acceptFriendShip(Friend friendship);

        String userId();
    }

    /**
     * Hands View.class to BasePresenter; subclasses supply the three abstract operations.
     */
    abstract class Presenter extends BasePresenter<View> {

        public Presenter() {
            super(View.class);
        }

        public abstract void loadSuggestions();

        public abstract void loadFriendsOverview();

        public abstract boolean canFindFriends();
    }

    /**
     * Passed to showFriendRequestState together with a Friend.
     */
    enum FriendRequestState {
        DEFAULT,
        ACCEPTING,
        DECLINING
    }

    enum FriendType {
        FRIEND, REQUEST, SUGGESTION
    }

    /**
     * Passed to showFriendSuggestionState together with a Friend.
     */
    enum FriendSuggestionState {
        DEFAULT,
        REQUESTING,
        SUCCESS
    }
}
