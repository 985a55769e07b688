/*
 * Display contract the friend search presenter drives: progress, input text, clear button,
 * single-item updates and the results, no-results and no-connection states.
 */
package com.dradatro.android.friends.view;

import com.dradatro.android.friends.presenter.items.FriendItem;
import com.dradatro.android.friends.presenter.items.ListItem;

import java.util.List;

public interface FindFriendsView {

    void showProgress();

    void hideProgress();

    void setInputText(String text);

    void setClearButtonVisible(boolean visible);

    void addFriendItem(FriendItem friendItems);

    void showNoResults();

    void showResults(List<ListItem> listItems);

    void showNoConnection();
}
