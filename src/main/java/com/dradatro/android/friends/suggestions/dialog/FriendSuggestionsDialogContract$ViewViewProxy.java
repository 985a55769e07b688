/*
 * Stands in for a FriendSuggestionsDialogContract.View. getView returns the proxy itself, so
 * callers invoke the ordinary View methods, and each one wraps its arguments in a ViewAction that
 * is handed to the inherited dispatch. An action's execute later casts its target to the View and
 * calls the matching method with the captured arguments. Every action here reports subject 0 and
 * is not persistent.
 */
package com.dradatro.android.friends.suggestions.dialog;

import com.dradatro.android.friends.presenter.items.ListItem;
import com.dradatro.android.mvp.view.proxy.ViewProxy;

import java.util.List;

public class FriendSuggestionsDialogContract$ViewViewProxy extends ViewProxy<FriendSuggestionsDialogContract.View> implements FriendSuggestionsDialogContract.View {
    /**
     * Records a showFriendData call. The list reference is kept as passed, so any changes made to
     * that list before execute runs are what the view receives.
     */
    public static class ShowFriendData implements ViewProxy.ViewAction {
        public final List<? extends ListItem> friendData;

        public ShowFriendData(List list, FriendSuggestionsDialogContract$ViewViewProxy$1 friendSuggestionsDialogContract$ViewViewProxy$1) {
            this.friendData = list;
        }

        /**
         * The target must be a FriendSuggestionsDialogContract.View; otherwise the cast throws
         * ClassCastException.
         */
        @Override
        public void execute(Object obj) {
            ((FriendSuggestionsDialogContract.View) obj).showFriendData(this.friendData);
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
     * Records an updateListItem call for a single item, which is replayed unchanged on the target
     * view.
     */
    public static class UpdateListItem implements ViewProxy.ViewAction {
        public final ListItem item;

        public UpdateListItem(ListItem listItem, FriendSuggestionsDialogContract$ViewViewProxy$1 friendSuggestionsDialogContract$ViewViewProxy$1) {
            this.item = listItem;
        }

        @Override
        public void execute(Object obj) {
            ((FriendSuggestionsDialogContract.View) obj).updateListItem(this.item);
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
     * Like the other View methods below, this does no view work itself; the view is only touched
     * when the action's execute runs.
     */
    @Override
    public void hideProgress() {
        dispatch(new HideProgress(null));
    }

    @Override
    public void showFriendData(List<? extends ListItem> list) {
        dispatch(new ShowFriendData(list, null));
    }

    @Override
    public void showProgress() {
        dispatch(new ShowProgress(null));
    }

    /**
     * The resource id is stored as given, with no range check, and reaches the view only through
     * ShowSearchError.execute.
     */
    @Override
    public void showSearchError(int errorResId) {
        dispatch(new ShowSearchError(errorResId, null));
    }

    @Override
    public void updateListItem(ListItem listItem) {
        dispatch(new UpdateListItem(listItem, null));
    }

    public static class HideProgress implements ViewProxy.ViewAction {
        public HideProgress(FriendSuggestionsDialogContract$ViewViewProxy$1 friendSuggestionsDialogContract$ViewViewProxy$1) {
        }

        @Override
        public void execute(Object obj) {
            ((FriendSuggestionsDialogContract.View) obj).hideProgress();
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

    public static class ShowProgress implements ViewProxy.ViewAction {
        public ShowProgress(FriendSuggestionsDialogContract$ViewViewProxy$1 friendSuggestionsDialogContract$ViewViewProxy$1) {
        }

        @Override
        public void execute(Object obj) {
            ((FriendSuggestionsDialogContract.View) obj).showProgress();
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
     * This is the only action in this class that carries a primitive value. The id is copied into
     * a final field, so the view gets the value passed at call time.
     */
    public static class ShowSearchError implements ViewProxy.ViewAction {
        public final int errorResId;

        public ShowSearchError(int errorResId, FriendSuggestionsDialogContract$ViewViewProxy$1 friendSuggestionsDialogContract$ViewViewProxy$1) {
            this.errorResId = errorResId;
        }

        @Override
        public void execute(Object obj) {
            ((FriendSuggestionsDialogContract.View) obj).showSearchError(this.errorResId);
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
     * Returning the proxy rather than a real view means that code holding this reference never
     * reaches the view directly.
     */
    @Override
    public FriendSuggestionsDialogContract.View getView() {
        return this;
    }
}
