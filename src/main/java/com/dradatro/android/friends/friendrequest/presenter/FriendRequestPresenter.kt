package com.dradatro.android.friends.friendrequest.presenter

import com.dradatro.android.friends.friendrequest.FriendRequestContract
import com.dradatro.android.friends.overview.model.FriendsOverviewInteractor
import com.dradatro.android.friends.presenter.items.ListItem
import io.reactivex.disposables.CompositeDisposable

/**
 * Presenter of FriendRequestFragment: loads the incoming friend requests through the interactor,
 * which the fragment also uses to accept or deny them.
 */
class FriendRequestPresenter(@JvmField val interactor: FriendsOverviewInteractor) : FriendRequestContract.Presenter() {

    @JvmField
    val disposables = CompositeDisposable()

    /**
     * The requests shown so far; the fragment clears it before a pull-to-refresh reload.
     */
    val loadedItems = ArrayList<ListItem>()

    override fun loadRequests() = FriendRequestContract.Presenter.loadRequestsWithDefaults(this, 0, 1, null)

    override fun destroy() {
        disposables.dispose()
        super.destroy()
    }
}
