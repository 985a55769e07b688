/*
 * Stands in for a FriendSuggestionsContract.View. Each View method wraps its arguments in a
 * ViewAction and hands it to ViewProxy.dispatch instead of calling a view directly. Each action's
 * execute casts its target to FriendSuggestionsContract.View and makes the same call with the
 * stored arguments.
 */
package com.dradatro.android.friends.suggestions.main;

import com.dradatro.android.friends.presenter.items.ListItem;
import com.dradatro.android.mvp.view.proxy.ViewProxy;

import java.util.List;

/**
 * View proxy for FriendSuggestionsContract.View.
 */
public class FriendSuggestionsContract$ViewViewProxy extends ViewProxy implements FriendSuggestionsContract.View {

    @Override
    public void finish() {
        dispatch(new Finish());
    }

    @Override
    public Object getView() {
        return this;
    }

    @Override
    public void hideProgress() {
        dispatch(new HideProgress());
    }

    @Override
    public void launchFindFriendsActivity() {
        dispatch(new LaunchFindFriendsActivity());
    }

    @Override
    public void removeListItem(ListItem listItem) {
        // The ListItem reference is stored in the action as passed, with no copy.
        dispatch(new RemoveListItem(listItem));
    }

    @Override
    public void showFriendData(List<? extends ListItem> list) {
        // ShowFriendData keeps this list reference, so changes made to the list before the action
        // executes are seen by the view.
        dispatch(new ShowFriendData(list));
    }

    @Override
    public void showProgress() {
        dispatch(new ShowProgress());
    }

    @Override
    public void showSearchError(int errorRes) {
        // Only the int resource id is stored with the action.
        dispatch(new ShowSearchError(errorRes));
    }

    @Override
    public void updateListItem(ListItem listItem) {
        dispatch(new UpdateListItem(listItem));
    }

    /**
     * Replays hideProgress; it carries no arguments, so all instances behave the same.
     */
    public static class HideProgress implements ViewAction {

        public HideProgress() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object object) {
            ((FriendSuggestionsContract.View) object).hideProgress();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            // Every action in this proxy returns 0 here, so the actions differ only in the call
            // they replay.
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            // Returns false, as every other action of this proxy does.
            return false;
        }
    }

    /**
     * Replays showProgress with no stored state.
     */
    public static class ShowProgress implements ViewAction {

        public ShowProgress() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object object) {
            ((FriendSuggestionsContract.View) object).showProgress();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Keeps the resource id given to showSearchError until the action executes.
     */
    public static class ShowSearchError implements ViewAction {

        public final int errorRes;

        public ShowSearchError(int errorRes) {
            this.errorRes = errorRes;
        }

        /**
         * The cast throws ClassCastException if the target is not a
         * FriendSuggestionsContract.View; this holds for every action here.
         */
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object v) {
            ((FriendSuggestionsContract.View) v).showSearchError(this.errorRes);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Replays launchFindFriendsActivity; no arguments are stored.
     */
    public static class LaunchFindFriendsActivity implements ViewAction {

        public LaunchFindFriendsActivity() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object object) {
            ((FriendSuggestionsContract.View) object).launchFindFriendsActivity();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Replays finish with no stored state.
     */
    public static class Finish implements ViewAction {

        public Finish() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object v) {
            ((FriendSuggestionsContract.View) v).finish();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Holds the item passed to removeListItem, by reference.
     */
    public static class RemoveListItem implements ViewAction {

        public final ListItem item;

        public RemoveListItem(ListItem listItem) {
            this.item = listItem;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object v) {
            ((FriendSuggestionsContract.View) v).removeListItem(this.item);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Holds the item passed to updateListItem, by reference.
     */
    public static class UpdateListItem implements ViewAction {

        public final ListItem item;

        public UpdateListItem(ListItem listItem) {
            this.item = listItem;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object v) {
            ((FriendSuggestionsContract.View) v).updateListItem(this.item);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Holds the list given to showFriendData until execute passes it on.
     */
    public static class ShowFriendData implements ViewAction {

        public final List<? extends ListItem> items;

        /**
         * Takes a raw List; assigning it to the List<? extends ListItem> field is unchecked, so
         * element types are only tested when the view reads them.
         */
        public ShowFriendData(List list) {
            this.items = list;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object v) {
            ((FriendSuggestionsContract.View) v).showFriendData(this.items);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }
    }
}
