package com.dradatro.android.friends.overview.presenter

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.dradatro.android.friends.R
import com.dradatro.android.friends.model.FriendsContentProviderManager
import com.dradatro.android.friends.overview.FriendsOverviewContract
import com.dradatro.android.friends.overview.model.FriendsOverviewInteractor
import com.dradatro.android.friends.presenter.items.ConnectItem
import com.dradatro.android.friends.presenter.items.FriendItem
import com.dradatro.android.friends.presenter.items.ListItem
import com.dradatro.android.network.social.data.domainobject.Friend
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction

/**
 * Presenter of FriendsOverviewFragment: the list of incoming friend requests, the connect rows
 * (Facebook; contacts while READ_CONTACTS is missing) and the friends. The fragment attaches itself
 * as [View] and detaches before it leaves its activity.
 */
class FriendsOverviewPresenter(
    val context: Context,
    val interactor: FriendsOverviewInteractor,
    val contentProviderManager: FriendsContentProviderManager
) : FriendsOverviewContract.Presenter() {

    interface View {
        fun showLoading()
        fun hideLoading()
        fun showError(@StringRes stringRes: Int)
        fun showMessage(@StringRes stringRes: Int)
        fun openFriendSuggestions(autoConnectFacebook: Boolean)
        fun showItems(items: List<ListItem>)
        fun removeItem(item: ListItem)
        fun openFriendRequests()
        fun askForReadContactsPermission(contactItem: ConnectItem)
    }

    private var overviewView: View? = null
    private val disposables = CompositeDisposable()
    private var items: List<ListItem> = emptyList()

    fun attachView(view: View) {
        overviewView = view
    }

    fun detachView() {
        overviewView = null
    }

    override fun destroy() {
        disposables.dispose()
        super.destroy()
    }

    fun loadData() = loadFriendsOverview()

    fun refresh() = loadFriendsOverview()

    override fun loadFriendsOverview() {
        overviewView?.showLoading()
        disposables.add(
            Single.zip(interactor.loadRequests(), interactor.loadFriendships(),
                BiFunction<List<Friend>, List<Friend>, List<ListItem>> { requests, friends -> buildItems(requests, friends) })
                .subscribe({
                    items = it
                    overviewView?.showItems(it)
                }, {
                    overviewView?.hideLoading()
                    overviewView?.showError(R.string.no_connection)
                })
        )
    }

    /**
     * Suggestions have their own screen; the overview offers it through the connect rows.
     */
    override fun loadSuggestions() {
        overviewView?.openFriendSuggestions(false)
    }

    override fun canFindFriends(): Boolean = interactor.userId().isNotEmpty()

    private fun buildItems(requests: List<Friend>, friends: List<Friend>): List<ListItem> {
        val list = ArrayList<ListItem>()
        requests.mapTo(list) { FriendItem(it) }
        list.add(ConnectItem(R.string.facebook, R.string.connect_facebook_friends, R.string.facebook, 2, R.drawable.ic_facebook_f))
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            list.add(ConnectItem(R.string.contacts, R.string.connect_contacts_friends, R.string.contacts, 4, R.drawable.ic_friends))
        }
        friends.mapTo(list) { FriendItem(it) }
        return list
    }

    fun removeFriend(item: FriendItem) {
        disposables.add(interactor.denyFriendShip(item.friend).subscribe({
            overviewView?.removeItem(item)
        }, {
            overviewView?.showError(R.string.no_connection)
        }))
    }

    fun acceptFriendRequest(item: FriendItem) {
        disposables.add(interactor.acceptFriendShip(item.friend).subscribe({
            refresh()
        }, {
            overviewView?.showError(R.string.no_connection)
        }))
    }

    fun onFriendSelected(item: FriendItem) {
        disposables.add(interactor.requestFriendship(item.friend).subscribe({
            overviewView?.showMessage(R.string.friend_request_sent)
            refresh()
        }, {
            overviewView?.showError(R.string.no_connection)
        }))
    }

    /**
     * Facebook opens the suggestions and connects Facebook there; contacts ask for READ_CONTACTS.
     */
    fun onConnectClicked(connectItem: ConnectItem) {
        when (connectItem.type) {
            4 -> overviewView?.askForReadContactsPermission(connectItem)
            else -> overviewView?.openFriendSuggestions(true)
        }
    }

    fun getContactItemsFor(contactItem: ConnectItem): List<ListItem> = items.filter { it == contactItem }
}
