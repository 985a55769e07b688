/*
 * Stands in for the friend-request View: each View call is wrapped in a ViewAction that carries
 * its argument and is passed to the inherited dispatch. When an action's execute runs, it casts
 * the given object to FriendRequestContract.View and repeats the original call, so it needs an
 * object of that type. All five action classes report subject 0 and are not persistent, and
 * getView returns the proxy itself.
 */
package com.dradatro.android.friends.friendrequest;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class FriendRequestContract$ViewViewProxy extends ViewProxy implements FriendRequestContract.View {

    @Override
    public void updateListItem(com.dradatro.android.friends.presenter.items.FriendItem arg0) {
        dispatch(new UpdateListItem(arg0));
    }

    @Override
    public void hideLoading() {
        dispatch(new HideLoading());
    }

    @Override
    public Object getView() {
        return this;
    }

    /**
     * The list uses a wildcard type, so a list of any ListItem subtype can be passed; the action
     * keeps the same list reference.
     */
    @Override
    public void showFriendData(java.util.List<? extends com.dradatro.android.friends.presenter.items.ListItem> items) {
        dispatch(new ShowFriendData(items));
    }

    /**
     * Takes the same list type as showFriendData but dispatches a separate AddFriendData action,
     * so the view receives addFriendData rather than showFriendData when it runs.
     */
    @Override
    public void addFriendData(java.util.List<? extends com.dradatro.android.friends.presenter.items.ListItem> items) {
        dispatch(new AddFriendData(items));
    }

    @Override
    public void showLoading() {
        dispatch(new ShowLoading());
    }

    /**
     * Carries one FriendItem so the view can refresh a single entry through updateListItem.
     */
    public static class UpdateListItem implements ViewAction {

        public final com.dradatro.android.friends.presenter.items.FriendItem item;

        UpdateListItem(com.dradatro.android.friends.presenter.items.FriendItem arg0) {
            this.item = arg0;
        }

        @Override
        public void execute(java.lang.Object obj) {
            ((FriendRequestContract.View) obj).updateListItem(item);
        }

        /**
         * Subject 0, as in every action of this proxy.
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

    public static class ShowFriendData implements ViewAction {

        /**
         * Stored by reference, so edits made to the caller's list after dispatch show up when
         * execute replays it.
         */
        public final java.util.List<? extends com.dradatro.android.friends.presenter.items.ListItem> items;

        ShowFriendData(java.util.List<? extends com.dradatro.android.friends.presenter.items.ListItem> arg0) {
            this.items = arg0;
        }

        @Override
        public void execute(java.lang.Object obj) {
            ((FriendRequestContract.View) obj).showFriendData(items);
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

    public static class AddFriendData implements ViewAction {

        public final java.util.List<? extends com.dradatro.android.friends.presenter.items.ListItem> items;

        AddFriendData(java.util.List<? extends com.dradatro.android.friends.presenter.items.ListItem> arg0) {
            this.items = arg0;
        }

        @Override
        public void execute(java.lang.Object obj) {
            ((FriendRequestContract.View) obj).addFriendData(items);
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
     * No fields are needed because hideLoading takes no arguments.
     */
    public static class HideLoading implements ViewAction {

        HideLoading() {
        }

        @Override
        public void execute(java.lang.Object obj) {
            ((FriendRequestContract.View) obj).hideLoading();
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
     * As with HideLoading, a new instance is built on every showLoading call.
     */
    public static class ShowLoading implements ViewAction {

        ShowLoading() {
        }

        @Override
        public void execute(java.lang.Object obj) {
            ((FriendRequestContract.View) obj).showLoading();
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
