package com.dradatro.android.friends.findfriends.presenter

import android.content.Context

import com.dradatro.android.friends.findfriends.FindFriendsContract
import com.dradatro.android.friends.model.FriendsContentProviderManager
import com.dradatro.android.friends.presenter.items.ListItem

import io.reactivex.disposables.CompositeDisposable

class FindFriendsPresenter(
        val context: Context,
        val interactor: FindFriendsContract.Interactor,
        val contentProviderManager: FriendsContentProviderManager
) : FindFriendsContract.Presenter() {

    /**
     * AddFriendItem appends to this list and ShowSearchResults reads it.
     */
    val items: MutableList<ListItem> = mutableListOf()
    /**
     * Subscriptions started for this presenter are collected here so destroy() can act on all of
     * them.
     */
    val disposables = CompositeDisposable()

    override fun destroy() {
        disposables.a()
    }
}
