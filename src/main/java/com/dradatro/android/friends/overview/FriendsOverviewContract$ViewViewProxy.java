/*
 * View proxy for the friends overview screen. Each View method wraps its arguments in a small
 * ViewAction object and hands it to dispatch instead of calling a real view. An action's execute
 * later casts the object it receives to FriendsOverviewContract.View and calls the same method
 * with the stored arguments, so an object of any other type fails with ClassCastException. Every
 * action here reports subject 0 and isPersistent false, so these values never tell two actions
 * apart.
 */
package com.dradatro.android.friends.overview;

import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.network.social.data.domainobject.Friend;
import com.dradatro.android.network.social.data.domainobject.FriendSuggestion;

import java.util.List;

public class FriendsOverviewContract$ViewViewProxy
extends ViewProxy
implements FriendsOverviewContract.View {
    /**
     * Each View method below follows this pattern: build the matching action with the call's
     * arguments and dispatch it. Nothing runs on a real view here.
     */
    @Override
    public void askForContactsPermission() {
        this.dispatch(new AskForContactsPermission());
    }
    /**
     * Returns the proxy itself, so code asking for the view gets this dispatcher rather than a
     * real view.
     */
    @Override
    public Object getView() {
        return this;
    }

    @Override
    public void launchFindFriendsActivity() {
        this.dispatch(new LaunchFindFriendsActivity());
    }

    @Override
    public void launchFriendList() {
        this.dispatch(new LaunchFriendList());
    }

    @Override
    public void launchFriendsActivity(List<Friend> list) {
        this.dispatch(new LaunchFriendsActivity(list));
    }

    @Override
    public void launchRequestsActivity() {
        this.dispatch(new LaunchRequestsActivity());
    }

    @Override
    public void launchSuggestionsActivity() {
        this.dispatch(new LaunchSuggestionsActivity());
    }

    @Override
    public void showFacebookConnectedState() {
        this.dispatch(new ShowFacebookConnectedState());
    }

    /**
     * The friend and the state are captured as given, with no null checks.
     */
    @Override
    public void showFriendRequestState(Friend friend, FriendsOverviewContract.FriendRequestState friendRequestState) {
        this.dispatch(new ShowFriendRequestState(friend, friendRequestState));
    }

    @Override
    public void showFriendSuggestionState(Friend friend, FriendsOverviewContract.FriendSuggestionState friendSuggestionState) {
        this.dispatch(new ShowFriendSuggestionState(friend, friendSuggestionState));
    }

    /**
     * The list reaches the view later only through the action, by reference.
     */
    @Override
    public void showFriends(List<Friend> list) {
        this.dispatch(new ShowFriends(list));
    }

    @Override
    public void showFriendsError(int errorResId) {
        this.dispatch(new ShowFriendsError(errorResId));
    }

    @Override
    public void showFriendshipError(int errorResId) {
        this.dispatch(new ShowFriendshipError(errorResId));
    }

    @Override
    public void showRequests(List<Friend> list) {
        this.dispatch(new ShowRequests(list));
    }

    /**
     * hasMore travels with the list, so the view receives both in one call.
     */
    @Override
    public void showSuggestions(List<FriendSuggestion> suggestions, boolean hasMore) {
        this.dispatch(new ShowSuggestions(suggestions, hasMore));
    }

    /**
     * Action with no arguments; execute replays askForContactsPermission on the given view.
     */
    public static class AskForContactsPermission
    implements ViewProxy.ViewAction {
        public AskForContactsPermission() {
        }

        @Override
        public void execute(Object object) {
            ((FriendsOverviewContract.View)object).askForContactsPermission();
        }

        /**
         * Same subject, 0, as every other action in this proxy.
         */
        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Like the other no-argument actions, it holds no state, so one instance replays the same way
     * on any view.
     */
    public static class LaunchFindFriendsActivity
    implements ViewProxy.ViewAction {
        public LaunchFindFriendsActivity() {
        }

        @Override
        public void execute(Object object) {
            ((FriendsOverviewContract.View)object).launchFindFriendsActivity();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * No-argument action whose execute calls launchFriendList on the given view.
     */
    public static class LaunchFriendList
    implements ViewProxy.ViewAction {
        public LaunchFriendList() {
        }

        @Override
        public void execute(Object object) {
            ((FriendsOverviewContract.View)object).launchFriendList();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Holds the caller's list itself, not a copy, so any change made to that list before execute
     * runs is what the view receives.
     */
    public static class LaunchFriendsActivity
    implements ViewProxy.ViewAction {
        public final List<Friend> friends;

        /**
         * The raw List parameter is assigned to List<Friend> without an element check, so the
         * caller must pass Friend elements.
         */
        public LaunchFriendsActivity(List list) {
            this.friends = list;
        }

        @Override
        public void execute(Object object) {
            ((FriendsOverviewContract.View)object).launchFriendsActivity(this.friends);
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * No-argument action for launchRequestsActivity.
     */
    public static class LaunchRequestsActivity
    implements ViewProxy.ViewAction {
        public LaunchRequestsActivity() {
        }

        @Override
        public void execute(Object object) {
            ((FriendsOverviewContract.View)object).launchRequestsActivity();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * No-argument action for launchSuggestionsActivity.
     */
    public static class LaunchSuggestionsActivity
    implements ViewProxy.ViewAction {
        public LaunchSuggestionsActivity() {
        }

        @Override
        public void execute(Object object) {
            ((FriendsOverviewContract.View)object).launchSuggestionsActivity();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class ShowFacebookConnectedState
    implements ViewProxy.ViewAction {
        public ShowFacebookConnectedState() {
        }

        @Override
        public void execute(Object object) {
            ((FriendsOverviewContract.View)object).showFacebookConnectedState();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Captures both arguments in final fields, fixed at dispatch time, and passes them back in the
     * same order.
     */
    public static class ShowFriendRequestState
    implements ViewProxy.ViewAction {
        public final Friend friend;
        public final FriendsOverviewContract.FriendRequestState state;

        public ShowFriendRequestState(Friend friend, FriendsOverviewContract.FriendRequestState friendRequestState) {
            this.friend = friend;
            this.state = friendRequestState;
        }

        @Override
        public void execute(Object object) {
            ((FriendsOverviewContract.View)object).showFriendRequestState(this.friend, this.state);
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Same shape as ShowFriendRequestState, but it carries a FriendSuggestionState for
     * showFriendSuggestionState.
     */
    public static class ShowFriendSuggestionState
    implements ViewProxy.ViewAction {
        public final Friend friend;
        public final FriendsOverviewContract.FriendSuggestionState state;

        public ShowFriendSuggestionState(Friend friend, FriendsOverviewContract.FriendSuggestionState friendSuggestionState) {
            this.friend = friend;
            this.state = friendSuggestionState;
        }

        @Override
        public void execute(Object object) {
            ((FriendsOverviewContract.View)object).showFriendSuggestionState(this.friend, this.state);
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Like LaunchFriendsActivity, it keeps the caller's list by reference.
     */
    public static class ShowFriends
    implements ViewProxy.ViewAction {
        public final List<Friend> friends;

        /**
         * The raw List parameter is assigned to List<Friend> without a check, like the other
         * list-carrying actions.
         */
        public ShowFriends(List list) {
            this.friends = list;
        }

        @Override
        public void execute(Object object) {
            ((FriendsOverviewContract.View)object).showFriends(this.friends);
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class ShowFriendsError
    implements ViewProxy.ViewAction {
        /**
         * Passed through unchanged; the contract marks it as a string resource id.
         */
        public final int errorResId;

        public ShowFriendsError(int errorResId) {
            this.errorResId = errorResId;
        }

        /**
         * Passes the id straight to showFriendsError; no resource lookup happens here.
         */
        @Override
        public void execute(Object object) {
            ((FriendsOverviewContract.View)object).showFriendsError(this.errorResId);
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Same as ShowFriendsError, but it targets showFriendshipError.
     */
    public static class ShowFriendshipError
    implements ViewProxy.ViewAction {
        public final int errorResId;

        public ShowFriendshipError(int errorResId) {
            this.errorResId = errorResId;
        }

        @Override
        public void execute(Object object) {
            ((FriendsOverviewContract.View)object).showFriendshipError(this.errorResId);
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Keeps the caller's request list by reference, like ShowFriends.
     */
    public static class ShowRequests
    implements ViewProxy.ViewAction {
        public final List<Friend> requests;

        public ShowRequests(List list) {
            this.requests = list;
        }

        @Override
        public void execute(Object object) {
            ((FriendsOverviewContract.View)object).showRequests(this.requests);
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Stores the suggestion list by reference together with the hasMore flag, and replays both in
     * the order showSuggestions declares them.
     */
    public static class ShowSuggestions
    implements ViewProxy.ViewAction {
        public final boolean hasMore;
        public final List<FriendSuggestion> suggestions;

        public ShowSuggestions(List list, boolean hasMore) {
            this.suggestions = list;
            this.hasMore = hasMore;
        }

        @Override
        public void execute(Object object) {
            ((FriendsOverviewContract.View)object).showSuggestions(this.suggestions, this.hasMore);
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

}
