/*
 * Drives the friend suggestions screen. Construction draws the list once, then loads the contacts,
 * fetches up to 50 suggestions on an io thread, and applies the result on the main thread. The
 * fetched state sits in suggestions and nextPageUrl, which the OnBottomOfListReached and other
 * consumer classes read and change directly. rebuildFriendList turns that state into view items:
 * an optional Facebook connect cell followed by one expanded FriendItem per suggestion. As the
 * FindFriendsInteractor callback, only request results and search failures act on the view, and
 * destroy disposes every subscription held in disposables.
 */
package com.dradatro.android.friends.suggestions.main.presenter

import android.app.Activity
import com.dradatro.android.friends.presenter.items.ListItem
import com.dradatro.android.friends.FriendsConfiguration
import com.dradatro.android.friends.R
import com.dradatro.android.friends.model.ContactsInteractor
import com.dradatro.android.followers.suggestions.sources.FacebookPermissionHandler
import com.dradatro.android.friends.model.FindFriendsInteractor
import com.dradatro.android.friends.model.FindFriendsInteractorImpl
import com.dradatro.android.friends.presenter.items.FacebookConnectItem
import com.dradatro.android.friends.presenter.items.FriendItem
import com.dradatro.android.friends.suggestions.main.FriendSuggestionsContract
import com.dradatro.android.friends.suggestions.main.SuggestionsTrackingInteractor
import com.dradatro.android.friends.suggestions.main.repo.FriendSuggestionsRepoImpl
import com.dradatro.android.network.social.data.domainobject.Friend
import com.dradatro.android.network.social.data.domainobject.FriendSuggestion
import com.dradatro.android.network.social.data.domainobject.Friendship
import com.dradatro.android.user2.UserRepo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class FriendSuggestionsPresenter(val activity: Activity,
                                 val configuration: FriendsConfiguration,
                                 val facebookPermissionHandler: FacebookPermissionHandler,
                                 val trackingInteractor: SuggestionsTrackingInteractor,
                                 val userRepo: UserRepo) : FriendSuggestionsContract.Presenter(), FindFriendsInteractor.Callback {

    /**
     * firstName() is read once, during construction, and passed on as a string.
     */
    val suggestionsRepo = FriendSuggestionsRepoImpl(activity, userRepo.firstName().toString())
    /**
     * Registers this presenter as the interactor's callback, so request results arrive at
     * onFriendshipRequestSent.
     */
    val findFriendsInteractor = FindFriendsInteractorImpl(activity, configuration, this, userRepo)
    val contactsInteractor = ContactsInteractor(activity)
    /**
     * Shared mutable list: a full load replaces its contents, a next-page load appends to them,
     * and its order is the order shown.
     */
    val suggestions = ArrayList<FriendSuggestion>()

    val disposables = CompositeDisposable()

    /**
     * Overwritten by every full load and every next-page load with that response's nextPageUrl.
     */
    var nextPageUrl: String? = null
    /**
     * Reset to null when a next-page load fails.
     */
    var pendingPageUrl: String? = null

    init {
        // Both calls use view, so the view must be available at construction; this first rebuild
        // runs with no suggestions.
        rebuildFriendList()
        loadFriendSuggestions()
    }

    override fun destroy() {
        // Stops loads still in flight from reaching the view; a subscription added later to a
        // disposed CompositeDisposable is disposed at once.
        disposables.dispose()
    }

    fun loadFriendSuggestions() {
        // Each call adds a new subscription without cancelling earlier ones, so overlapping loads
        // replace suggestions in the order they finish.
        disposables.add(
                contactsInteractor.loadContacts().flatMap {
                    // The loaded contacts become the second argument, and 50 is the requested page
                    // size.
                    suggestionsRepo.loadSuggestions(
                            facebookPermissionHandler.usableAccessToken(),
                            it,
                            50)

                }.subscribeOn(
                        Schedulers.io()
                ).doOnSubscribe {
                    // Because it sits below subscribeOn, showProgress runs on the thread that
                    // subscribes, not on the io thread.
                    view.showProgress()
                }.observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        { response ->
                            view.hideProgress()
                            // A full load clears before adding, so paging starts over from this
                            // response's nextPageUrl.
                            suggestions.clear()
                            suggestions.addAll(response.data)
                            nextPageUrl = response.nextPageUrl
                            rebuildFriendList()
                        },
                        {
                            // Any failure, including the contacts load, ends in the same
                            // no-connection message.
                            view.hideProgress()
                            view.showSearchError(R.string.no_connection)
                        }
                )
        )
    }

    /**
     * The contacts permission was granted: reload, so the contacts source is sent.
     */
    fun onPermissionGranted() = loadFriendSuggestions()

    fun rebuildFriendList() {
        val list = ArrayList<ListItem>()

        if (facebookPermissionHandler.shouldShowConnectCell()) {
            list.add(FacebookConnectItem())
            // The connect cell is shown at once; when suggestions exist, the view is given a
            // second, longer list below.
            view.showFriendData(list)
            view.hideProgress()
        }

        // With no suggestions and no connect cell, the view keeps whatever list it last received.
        if (!suggestions.isEmpty()) {
            suggestions.forEach {
                // Every suggestion is wrapped with a new, empty Friendship.
                val friendItem = FriendItem(Friend(it.user, Friendship()))

                friendItem.apply {
                    // This is the model FriendSuggestion, not the imported domain class, and it
                    // builds the reason text from user and reasons.
                    sourceName = com.dradatro.android.friends.model.data.FriendSuggestion(it.user, it.reasons).reasonString(activity)
                    expanded = true
                    // A null id never matches, even when userIdToHighlight is null too.
                    if (it.user.id != null && it.user.id == configuration.userIdToHighlight) {
                        highlighted = true
                    }
                }

                list.add(friendItem)
            }
            // Cleared only when suggestions were drawn, so the highlight applies to the first
            // non-empty list and not to later pages.
            configuration.userIdToHighlight = null
            view.showFriendData(list)
        }

        // Runs on every path, so when the connect cell is shown, hideProgress is called twice.
        view.hideProgress()
    }

    /**
     * Called when a single-user search result was loaded.
     */
    override fun onSingleUserSearchResultLoaded(userId: String,
                                                friendSuggestions: List<Friend>,
                                                isComplete: Boolean,
                                                suggestionsFound: Int,
                                                socialConnectionId: Int) {
    }

    /**
     * Called when a multi-user search result was loaded.
     */
    override fun onMultiUserSearchResultLoaded(userIds: List<String>,
                                               friendSuggestions: List<Friend>,
                                               isComplete: Boolean,
                                               suggestionsFound: Int,
                                               socialConnectionId: Int) {
    }

    /**
     * Called with the result of a friendship request.
     */
    override fun onFriendshipRequestSent(statusCode: Int, item: FriendItem) {
        // 201 updates the row and is tracked, 403 shows the unconfirmed-email message, and every
        // other code shows no connection.
        when (statusCode) {
            201 -> {
                view.updateListItem(item)

                // Looked up by user id to get the reasons; when nothing matches, an empty reason
                // list is tracked.
                val friendItem = suggestions.firstOrNull {
                    it.user.id == item.friend.friendsUser.id
                }

                trackingInteractor.trackRequestFromSuggestion(
                        "social_friend_mgmt", "friend_management",
                        item.friend.friendsUser.id ?: "", friendItem?.reasons ?: emptyList())
            }
            403 -> view.showSearchError(R.string.friends_add_no_confirmed_email_error)
            else -> view.showSearchError(R.string.no_connection)
        }
    }

    /**
     * Called when a friendship has been accepted.
     */
    override fun onFriendshipAccepted(statusCode: Int, friend: Friend) {
    }

    /**
     * Called when a friendship has been denied.
     */
    override fun onFriendshipDenied(statusCode: Int, friend: Friend) {
    }

    /**
     * Called when search request failed.
     */
    override fun onSearchFailed(statusCode: Int) {
        // A 201 status counts as success here and leaves the view untouched.
        if (statusCode != 201) {
            view.hideProgress()
            view.showSearchError(R.string.no_connection)
        }
    }
}
