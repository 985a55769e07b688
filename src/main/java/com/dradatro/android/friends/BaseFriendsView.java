/*
 * View contract that adds progress toggling and a search error given as a string resource.
 */
package com.dradatro.android.friends;

import androidx.annotation.StringRes;

import com.dradatro.android.mvp.view.BaseView;

public interface BaseFriendsView extends BaseView {
    void hideProgress();

    void showProgress();

    void showSearchError(@StringRes int messageResId);
}
