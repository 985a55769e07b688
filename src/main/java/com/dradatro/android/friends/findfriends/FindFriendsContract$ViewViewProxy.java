/*
 * Implements the find-friends View as a proxy. Every View method builds a matching ViewAction that
 * holds its arguments and passes it to the inherited dispatch, without touching a real view. Each
 * action class keeps those arguments in public final fields. In execute, it casts the object it
 * receives to FindFriendsContract.View and makes the same call with the same values, so an object
 * of another type throws ClassCastException. Every action here reports subject 0 and returns false
 * from isPersistent, so no action differs from another in those two respects.
 */
package com.dradatro.android.friends.findfriends;

import androidx.annotation.StringRes;

import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.network.social.data.domainobject.Friend;

public class FindFriendsContract$ViewViewProxy extends ViewProxy implements FindFriendsContract.View {

    /**
     * Returns the proxy itself rather than a wrapped view object.
     */
    @Override
    public Object getView() {
        return this;
    }

    @Override
    public void onFriendShipRequestSucceed() {
        dispatch(new OnFriendShipRequestSucceed());
    }

    @Override
    public void showSearchError(@StringRes int messageRes) {
        dispatch(new ShowSearchError(messageRes));
    }

    /**
     * Wraps a single list item for replay; the item reference is stored as given, so later changes
     * to that object are seen when the action executes.
     */
    @Override
    public void updateSearchResult(com.dradatro.android.friends.presenter.items.ListItem arg0) {
        dispatch(new UpdateSearchResult(arg0));
    }

    @Override
    public void showNoSearchResults() {
        dispatch(new ShowNoSearchResults());
    }

    @Override
    public void showFriendshipError(@StringRes int error) {
        dispatch(new ShowFriendshipError(error));
    }

    /**
     * The result list and the search term go into one action, so they are replayed together in a
     * single showSearchResults call.
     */
    @Override
    public void showSearchResults(java.util.List<com.dradatro.android.friends.presenter.items.ListItem> items,
            java.lang.String string) {
        dispatch(new ShowSearchResults(items, string));
    }

    @Override
    public void showProgress() {
        dispatch(new ShowProgress());
    }

    @Override
    public void hideProgress() {
        dispatch(new HideProgress());
    }

    @Override
    public void setShowClearInputButton(boolean arg0) {
        dispatch(new SetShowClearInputButton(arg0));
    }

    /**
     * The friend and the integer code keep the order the View method declares, and
     * ShowFriendshipRequestFailed replays them in that same order.
     */
    @Override
    public void showFriendshipRequestFailed(com.dradatro.android.network.social.data.domainobject.Friend arg0,
            int arg1) {
        dispatch(new ShowFriendshipRequestFailed(arg0, arg1));
    }

    /**
     * Carries a string resource id for the search error; the int is passed through unchanged, with
     * no check that it names a real resource.
     */
    public static class ShowSearchError implements ViewAction {

        public final int messageRes;

        ShowSearchError(int arg0) {
            this.messageRes = arg0;
        }

        @Override
        public void execute(java.lang.Object obj) {
            ((FindFriendsContract.View) obj).showSearchError(messageRes);
        }

        /**
         * Subject 0 is the same value every action in this proxy returns.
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

    public static class UpdateSearchResult implements ViewAction {

        public final com.dradatro.android.friends.presenter.items.ListItem item;

        UpdateSearchResult(com.dradatro.android.friends.presenter.items.ListItem arg0) {
            this.item = arg0;
        }

        @Override
        public void execute(java.lang.Object obj) {
            ((FindFriendsContract.View) obj).updateSearchResult(item);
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

    public static class SetShowClearInputButton implements ViewAction {

        public final boolean show;

        /**
         * The boolean is stored and replayed as is: true and false both produce an action, so
         * hiding the clear button also goes through dispatch.
         */
        SetShowClearInputButton(boolean arg0) {
            this.show = arg0;
        }

        @Override
        public void execute(java.lang.Object obj) {
            ((FindFriendsContract.View) obj).setShowClearInputButton(show);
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
     * Has no fields because showNoSearchResults takes no arguments; each dispatch creates a new
     * instance.
     */
    public static class ShowNoSearchResults implements ViewAction {

        ShowNoSearchResults() {
        }

        @Override
        public void execute(java.lang.Object obj) {
            ((FindFriendsContract.View) obj).showNoSearchResults();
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

    public static class OnFriendShipRequestSucceed implements ViewAction {

        OnFriendShipRequestSucceed() {
        }

        @Override
        public void execute(java.lang.Object obj) {
            ((FindFriendsContract.View) obj).onFriendShipRequestSucceed();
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

    public static class ShowProgress implements ViewAction {

        ShowProgress() {
        }

        @Override
        public void execute(java.lang.Object obj) {
            ((FindFriendsContract.View) obj).showProgress();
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

    public static class ShowFriendshipRequestFailed implements ViewAction {

        public final int errorCode;

        public final Friend friend;

        /**
         * Takes the friend first and the code second, matching the proxy call and the View
         * signature, even though the fields are declared in the other order.
         */
        ShowFriendshipRequestFailed(Friend arg0, int arg1) {
            this.friend = arg0;
            this.errorCode = arg1;
        }

        @Override
        public void execute(java.lang.Object obj) {
            ((FindFriendsContract.View) obj).showFriendshipRequestFailed(friend, errorCode);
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

    public static class HideProgress implements ViewAction {

        HideProgress() {
        }

        @Override
        public void execute(java.lang.Object obj) {
            ((FindFriendsContract.View) obj).hideProgress();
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

    public static class ShowFriendshipError implements ViewAction {

        public final int messageRes;

        ShowFriendshipError(int arg0) {
            this.messageRes = arg0;
        }

        @Override
        public void execute(java.lang.Object obj) {
            ((FindFriendsContract.View) obj).showFriendshipError(messageRes);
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

    public static class ShowSearchResults implements ViewAction {

        /**
         * Holds the caller's list itself, not a copy, so any change made to that list after
         * dispatch is visible when execute runs.
         */
        public final java.util.List<com.dradatro.android.friends.presenter.items.ListItem> items;

        /**
         * The search term passed alongside the results; nothing checks it, so a null term is
         * stored and replayed as null.
         */
        public final java.lang.String string;

        ShowSearchResults(java.util.List<com.dradatro.android.friends.presenter.items.ListItem> arg0,
                java.lang.String arg1) {
            this.items = arg0;
            this.string = arg1;
        }

        @Override
        public void execute(java.lang.Object obj) {
            ((FindFriendsContract.View) obj).showSearchResults(items, string);
        }

        @Override
        public int getSubject() {
            return 0;
        }

        /**
         * Like every action here, returns false whatever items or term it holds.
         */
        @Override
        public boolean isPersistent() {
            return false;
        }
    }
}
