/*
 * Declares the view side of the friend suggestions dialog. It reuses the progress and search-error
 * calls from BaseFriendsView and adds calls to show the suggestion list and to refresh one item.
 */
package com.dradatro.android.friends.suggestions.dialog;

import androidx.annotation.StringRes;

import com.dradatro.android.friends.BaseFriendsView;
import com.dradatro.android.friends.presenter.items.ListItem;

import java.util.List;

public interface FriendSuggestionsDialogContract {

    public interface View extends BaseFriendsView {
        @Override
        void hideProgress();

        void showFriendData(List<? extends ListItem> list);

        @Override
        void showProgress();

        @Override
        void showSearchError(@StringRes int errorResId);

        void updateListItem(ListItem listItem);
    }
}
