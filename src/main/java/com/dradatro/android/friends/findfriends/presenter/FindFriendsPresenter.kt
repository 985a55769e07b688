package com.dradatro.android.friends.findfriends.presenter

import android.content.Context

import com.dradatro.android.friends.findfriends.FindFriendsContract
import com.dradatro.android.friends.model.FriendsContentProviderManager
import com.dradatro.android.friends.presenter.items.ListItem
import com.dradatro.android.network.social.data.domainobject.Friend

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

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
    private var searchDisposable: Disposable? = null

    /**
     * Searches users by the term, always from the first page: the list is emptied, the found users
     * get the friendship states stored on the device, and the list is shown (the empty state when
     * nothing was found). A connection failure and any other failure show different errors.
     */
    fun findFriends(term: String) {
        searchDisposable?.let { disposables.remove(it) }
        items.clear()
        view.showProgress()
        disposables.add(
            interactor.searchUser(term, FIRST_PAGE, PAGE_SIZE)
                .map(SearchResultMapper(this))
                .doOnSuccess(SaveSearchResults(this))
                .map(AddFriendItems(this))
                .subscribe(ShowSearchResults(this, FIRST_PAGE, term)) { error ->
                    ShowSearchError(this).invoke(
                        error is SocketException || error is UnknownHostException || error is SocketTimeoutException)
                }.also { searchDisposable = it }
        )
    }

    /**
     * Sends a friend request; on success the row shows the pending request.
     */
    fun requestFriendShip(friend: Friend) {
        disposables.add(
            interactor.requestFriendship(friend)
                .subscribe(MarkFriendshipRequested(this, friend), HandleFriendshipRequestError(this))
        )
    }

    override fun destroy() {
        disposables.dispose()
    }

    companion object {
        private const val FIRST_PAGE = 1
        private const val PAGE_SIZE = 30
    }
}
