/*
 * Shows incoming friend requests in a swipe-to-refresh list and lets the user accept or deny each
 * one. After the layout is inflated, a PresenterLoader is started, and when onPresenterReady
 * delivers a FriendRequestPresenter the fragment attaches itself as the view and asks for
 * requests. The presenter then sends rows back through showFriendData, which replaces the list, or
 * addFriendData, which appends to it. Accept and deny go straight to the presenter's interactor;
 * on success the row is removed and the host activity's result is set to RESULT_OK. The presenter
 * field is lateinit, so teardown and refresh check isInitialized before using it.
 */
package com.dradatro.android.friends.friendrequest.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dradatro.android.friends.R
import com.dradatro.android.friends.friendrequest.FriendRequestContract
import com.dradatro.android.friends.friendrequest.presenter.FriendRequestPresenter
import com.dradatro.android.friends.overview.model.FriendsOverviewInteractor
import com.dradatro.android.friends.presenter.items.FriendItem
import com.dradatro.android.friends.presenter.items.ListItem
import com.dradatro.android.friends.view.BaseFriendsFragment
import com.dradatro.android.friends.view.adapter.FriendAdapter
import com.dradatro.android.mvp.presenter.PresenterLoader
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.RtUserProfile

class FriendRequestFragment : BaseFriendsFragment(), FriendRequestContract.View, PresenterLoader.Callback<FriendRequestPresenter> {

    private lateinit var friendAdapter: FriendAdapter
    private lateinit var presenter: FriendRequestContract.Presenter

    /**
     * Row callbacks. A tap opens the social profile with the source tag "requests_friend_mgmt",
     * passing an empty id when the friend's id is null. Accept and deny cast the presenter to
     * FriendRequestPresenter to reach its interactor.
     */
    private val adapterCallback = object : FriendAdapter.CallbackAdapter() {

        override fun onFriendClicked(item: FriendItem) {
            RtUserProfile.openSocialProfile(requireContext(), item.friend.friendsUser.id.orEmpty(), "requests_friend_mgmt")
        }

        override fun onFriendShipAccepted(item: FriendItem) {
            val friendRequestPresenter = presenter as FriendRequestPresenter
            // Only success removes the row. The error handler is empty, so a failed call leaves
            // the request listed and shows no message.
            friendRequestPresenter.interactor.acceptFriendShip(item.friend)
                .subscribe({ updateListItem(item) }, { })
        }

        override fun onFriendShipDenied(item: FriendItem) {
            val friendRequestPresenter = presenter as FriendRequestPresenter
            // Follows the same flow as acceptance: the row disappears only when the deny call
            // succeeds.
            friendRequestPresenter.interactor.denyFriendShip(item.friend)
                .subscribe({ updateListItem(item) }, { })
        }
    }

    /**
     * Appends to the rows already shown, unlike showFriendData, which replaces them, and then
     * stops the refresh spinner.
     */
    override fun addFriendData(list: List<ListItem>) {
        friendAdapter.items.addAll(list)
        friendAdapter.notifyDataSetChanged()
        hideLoading()
    }

    override fun createPresenter() = FriendRequestPresenter(FriendsOverviewInteractor(UserServiceLocator.getUserRepo()))

    override fun hideLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.friendOverViewRefresh).isRefreshing = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_friend_request, container, false)

    override fun onDestroyView() {
        // Detaches the presenter from this view. The guard skips this when onPresenterReady never
        // ran, so the lateinit field is never read before it is set.
        if (::presenter.isInitialized) presenter.onViewDetached()
        super.onDestroyView()
    }

    override fun onDetach() {
        if (::presenter.isInitialized) presenter.onViewDetached()
        super.onDetach()
    }

    /**
     * Stores the presenter first, because refresh, teardown and the row callbacks read this field.
     * The view is attached before loadRequests so that results have a view to land in.
     */
    override fun onPresenterReady(presenter: FriendRequestPresenter) {
        this.presenter = presenter
        this.presenter.onViewAttached(this)
        this.presenter.loadRequests()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        PresenterLoader(this, this).load()

        friendAdapter = FriendAdapter(mutableListOf(), adapterCallback)

        requireView().findViewById<RecyclerView>(R.id.friendOverviewList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = friendAdapter
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.friendOverViewRefresh).setColorSchemeResources(R.color.primary)

        // A pull before the presenter exists only stops the spinner. Otherwise the adapter's rows
        // and the presenter's loadedItems are both cleared, so the reload does not start on top of
        // old entries.
        requireView().findViewById<SwipeRefreshLayout>(R.id.friendOverViewRefresh).setOnRefreshListener {
            if (!::presenter.isInitialized) {
                hideLoading()
                return@setOnRefreshListener
            }
            friendAdapter.items.clear()
            friendAdapter.items.addAll(emptyList())
            friendAdapter.notifyDataSetChanged()
            (presenter as FriendRequestPresenter).loadedItems.clear()
            presenter.loadRequests()
        }

        requireView().findViewById<Toolbar>(R.id.friendOverviewToolbar).apply {
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
            setTitle(R.string.friend_requests)
        }
    }

    override fun showFriendData(list: List<ListItem>) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.friendOverViewRefresh).isRefreshing = false
        friendAdapter.items.clear()
        friendAdapter.items.addAll(list)
        friendAdapter.notifyDataSetChanged()
        hideLoading()
    }

    override fun showLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.friendOverViewRefresh).isRefreshing = true
    }

    /**
     * Drops the handled request from the list and sets RESULT_OK on the host activity, so the
     * activity finishes with that result once any request has been answered.
     */
    override fun updateListItem(item: FriendItem) {
        friendAdapter.items.remove(item)
        friendAdapter.notifyDataSetChanged()
        activity?.setResult(Activity.RESULT_OK)
    }
}
