/*
 * Turns a list of friends into shuffled suggestion items and sends them to the view. When a search
 * completes, it merges the results into the same list, skipping duplicate ids, and rebuilds the
 * view. Adding a friend changes the friend's status and initiator at once, before any response,
 * and stores a closure keyed by user id that can undo the change. When the request answer arrives,
 * that closure is removed, and it is run only if the status code is not 201. Every path ends by
 * pushing list data or an updated item to the view.
 */
package com.dradatro.android.friends.suggestions.dialog.presenter

import android.content.Context

import com.dradatro.android.friends.FriendsConfiguration
import com.dradatro.android.friends.R
import com.dradatro.android.friends.model.FindFriendsInteractor
import com.dradatro.android.friends.model.FindFriendsInteractorImpl
import com.dradatro.android.friends.model.data.Friend
import com.dradatro.android.friends.presenter.items.FriendItem
import com.dradatro.android.friends.suggestions.dialog.FriendSuggestionsDialogContract

import java.net.HttpURLConnection

/**
 * Presenter that controls the logic behind the [FriendSuggestionsDialogFragment].
 *
 * @param context A [Context]
 * @param configuration The [FriendsConfiguration]
 * @param friends the initial list of [Friend]
 */
class FriendSuggestionsDialogPresenter(private val context: Context,
                                       private val configuration: FriendsConfiguration,
                                       private var friends: MutableList<Friend>?) : FriendSuggestionsDialogContract.Presenter(),
        FindFriendsInteractor.Callback {

    private val interactor = FindFriendsInteractorImpl(context, configuration, this)

    private val pendingRequests = HashMap<Any?, (Friend) -> Unit>()

    /**
     * Starts from the ids already in the list. Items with a null id are always appended, and other
     * items are appended only if their id is new, which also drops repeats inside items. For
     * example, existing ids {1, 2} and incoming ids [2, 3, 3, null] append 3 and null.
     */
    private fun MutableList<Friend>.addNew(items: List<Friend>) {
        val ids = map { it.friendsUser.id }.toMutableSet()
        items.filterTo(this) { it.friendsUser.id == null || ids.add(it.friendsUser.id) }
    }

    init {
        showSuggestions()
    }

    private fun showSuggestions() {
        val friendList = ArrayList<FriendItem>()

        // A null or empty list leaves the view untouched, so the progress indicator is not hidden.
        if (!friends.isNullOrEmpty()) {
            for (friend in friends!!) {
                val friendship = friend.friendship
                // Entries with status 4 or 2 are not shown.
                if (friendship.status != 4 && friendship.status != 2) {
                    val friendItem = FriendItem(friend)
                    val userId = friend.friendsUser.id
                    if (userId != null && userId == configuration.userIdToHighlight) {
                        friendItem.highlighted = true
                        // highlight the user only once
                        configuration.userIdToHighlight = null
                    }
                    friendList.add(friendItem)
                }
            }
            // The order changes on every rebuild.
            friendList.shuffle()

            view.showFriendData(friendList)
            view.hideProgress()
        }
    }

    /**
     * Send a friendship request to a user that is suggested to the current user
     *
     * @param friend the [Friend] to which the current user wants to become friends
     */
    override fun addFriend(friend: Friend) {
        val friendItem = FriendItem(friend)
        val previousStatus = friend.friendship.status
        val previousInitiator = friend.friendship.initiator
        // The closure captures the values from before the change below. A second request for the
        // same id replaces the earlier closure.
        pendingRequests[friend.friendsUser.id] = {
            it.friendship.status = previousStatus
            it.friendship.initiator = previousInitiator
        }
        friend.friendship.status = 4
        friend.friendship.initiator = true

        // The item wraps the same Friend object that was changed just above.
        view.updateListItem(friendItem)
        interactor.requestFriendship(friend)
    }

    override fun onMultiUserSearchResultLoaded(filters: List<String>,
                                               resultList: List<Friend>,
                                               lastPage: Boolean,
                                               offset: Int,
                                               count: Int) {
        // Status 2 entries are dropped, then those not already listed are appended to any existing
        // list; nothing removes entries already present.
        val editedList = resultList.filter { it.friendship.status != 2 }.toMutableList()
        this.friends?.let {
            it.addNew(editedList)
        } ?: run {
            this.friends = editedList
        }
        showSuggestions()
    }

    /**
     * Unlike the multi-user path, nothing is filtered here, and when no list exists the result
     * list itself is adopted.
     */
    override fun onSingleUserSearchResultLoaded(filter: String, result: MutableList<Friend>, lastPage: Boolean, offset: Int, count: Int) {
        this.friends?.let {
            it.addNew(result)
        } ?: run {
            this.friends = result
        }
        showSuggestions()
    }

    override fun onSearchFailed(statusCode: Int) {
        if (statusCode != HttpURLConnection.HTTP_CREATED) {
            view.hideProgress()
            view.showSearchError(R.string.no_connection)
        }
    }

    override fun onFriendshipRequestSent(statusCode: Int, friend: Friend) {
        // The entry is removed whatever the status, so only requests still in flight stay in the
        // map. The closure is applied to the Friend passed back here, found by user id.
        val restore = pendingRequests.remove(friend.friendsUser.id)
        if (statusCode != HttpURLConnection.HTTP_CREATED) {
            restore?.invoke(friend)
            view.showSearchError(R.string.no_connection)
        }
        view.updateListItem(FriendItem(friend))
    }

    override fun onFriendshipAccepted(statusCode: Int, friend: Friend) {}

    override fun onFriendshipDenied(statusCode: Int, friend: Friend) {}

    override fun destroy() {}
}
