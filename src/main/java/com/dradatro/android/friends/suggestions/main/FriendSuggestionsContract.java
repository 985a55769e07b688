/*
 * Pairs the suggestions screen's presenter and view. Presenter passes View.class to BasePresenter,
 * and View adds finish, list updates and launching find-friends on top of BaseFriendsView.
 */
package com.dradatro.android.friends.suggestions.main;

import androidx.annotation.StringRes;

import com.dradatro.android.friends.BaseFriendsView;
import com.dradatro.android.friends.presenter.items.ListItem;
import com.dradatro.android.mvp.presenter.BasePresenter;

import java.util.List;

/**
 * Contract for the friend suggestions screen.
 */
public interface FriendSuggestionsContract {

    /**
     * Public contract implemented by the presenters.
     */
    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter() {
            // BasePresenter receives the View interface class, which
            // FriendSuggestionsContract$ViewViewProxy implements.
            super(View.class);
        }
    }

    /**
     * Public contract implemented by the views.
     */
    public interface View extends BaseFriendsView {

        void finish();

        /**
         * hideProgress, showProgress and showSearchError are redeclared from BaseFriendsView.
         */
        @Override
        void hideProgress();

        void launchFindFriendsActivity();

        void removeListItem(ListItem listItem);

        void showFriendData(List<? extends ListItem> list);

        @Override
        void showProgress();

        @Override
        void showSearchError(@StringRes int i);

        void updateListItem(ListItem listItem);
    }
}
