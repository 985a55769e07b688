/*
 * Shows friend suggestions in a RecyclerView under a header that slides up as the list scrolls. It
 * reads the initial friends from the "friendList" argument, then asks PresenterLoader for a
 * presenter that is built from those friends. Once the presenter is ready, the adapter callbacks
 * are forwarded to it. The presenter in turn drives this fragment through the view methods at the
 * end: setting or updating items, fading the progress indicator, and showing errors in a Snackbar.
 */
package com.dradatro.android.friends.suggestions.dialog.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.challenges.BR
import com.dradatro.android.friends.R
import com.dradatro.android.friends.model.data.Friend
import com.dradatro.android.friends.presenter.items.FriendItem
import com.dradatro.android.friends.presenter.items.ListItem
import com.dradatro.android.friends.suggestions.dialog.FriendSuggestionsDialogContract
import com.dradatro.android.friends.suggestions.dialog.presenter.FriendSuggestionsDialogPresenter
import com.dradatro.android.friends.view.BaseFriendsFragment
import com.dradatro.android.friends.view.adapter.FriendAdapter
import com.dradatro.android.mvp.presenter.PresenterLoader
import com.dradatro.android.tracking.TrackingProvider

import kotlinx.android.synthetic.main.fragment_dialog_friend_suggestions.*

class FriendSuggestionsDialogFragment : BaseFriendsFragment(),
        FriendSuggestionsDialogContract.View, PresenterLoader.Callback<FriendSuggestionsDialogPresenter> {

    private lateinit var presenter: FriendSuggestionsDialogContract.Presenter
    private var friends: MutableList<Friend>? = null
    private val layoutManager = LinearLayoutManager(activity)

    private val adapterCallback = object : FriendAdapter.CallbackAdapter() {
        // This depends on onPresenterReady having already set the lateinit presenter.
        override fun onFriendShipRequested(item: FriendItem) = presenter.addFriend(item.friend)

        override fun onFriendClicked(item: FriendItem) {
            BR.a(context, item.friend.friendsUser, "suggestions")
        }

        override fun onAddAllClicked() {
            presenter as FriendSuggestionsDialogPresenter
        }
    }

    private val adapter = FriendAdapter(mutableListOf<ListItem>(), adapterCallback)

    companion object {
        fun newInstance(fragmentParams: Bundle?) =
                FriendSuggestionsDialogFragment().apply {
                    // A null bundle is replaced with an empty one, so arguments is never null for
                    // instances built here.
                    arguments = fragmentParams ?: Bundle()
                }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_dialog_friend_suggestions, container, false)

    override fun onDestroyView() {
        // Cancelling stops a pending fade, and its end action does not run after a cancel.
        friendSuggestionsDialogProgress.animate().cancel()
        super.onDestroyView()
    }

    override fun onDetach() {
        // The presenter is only set once the loader calls back, so it may not exist yet.
        if (::presenter.isInitialized) {
            presenter.onViewDetached()
        }
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(friendSuggestionsDialogList) {
            layoutManager = this@FriendSuggestionsDialogFragment.layoutManager
            adapter = this@FriendSuggestionsDialogFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                    // The header moves up by the scroll offset, up to its height minus the title
                    // bar height. For example, with a header of 300 and a title bar of 100, an
                    // offset of 50 gives y = -50, while an offset of 500 is capped at -200, which
                    // leaves the title bar on screen.
                    val newY = -Math.min(friendSuggestionsDialogHeader.height - friendSuggestionsDialogHeaderTitlebar.height, view.computeVerticalScrollOffset())

                    with(friendSuggestionsDialogHeader) {
                        y = newY.toFloat()
                    }
                    with(friendSuggestionsDialogShadow) {
                        y = friendSuggestionsDialogHeaderTitlebar.height.toFloat()

                        // The shadow is placed under the title bar but hidden again on every
                        // scroll.
                        visibility = View.GONE
                    }

                    // The header gains elevation only when fully collapsed, which is -200 in the
                    // example above.
                    if (newY <= -(friendSuggestionsDialogHeader.height - friendSuggestionsDialogHeaderTitlebar.height)) {
                        friendSuggestionsDialogHeader.elevation = this@with.resources.getDimension(R.dimen.elevation_toolbar)
                    } else {
                        friendSuggestionsDialogHeader.elevation = 0f
                    }
                }
            })
        }

        with(friendSuggestionsDialogHeader) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // After layout, the header's height is known. The list gets top padding of that
                // height, so at scroll offset 0 the first row sits below the header.
                override fun onGlobalLayout() {
                    if (friendSuggestionsDialogList.viewTreeObserver != null) {
                        friendSuggestionsDialogList.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }

                    friendSuggestionsDialogList.setPadding(0, friendSuggestionsDialogHeader.height, 0, 0)
                    friendSuggestionsDialogList.adapter = adapter
                }
            })
        }

        // This must come before load(), because createPresenter passes these friends to the
        // presenter.
        friends = arguments?.getParcelableArrayList("friendList")

        PresenterLoader(this, this).load()

        TrackingProvider.getInstance().tracker.reportScreenView(requireContext(), "friend_suggestion_dialog")
    }

    override fun createPresenter(): FriendSuggestionsDialogPresenter =
            FriendSuggestionsDialogPresenter(context!!, getFriendsConfiguration(), friends)

    override fun onPresenterReady(presenter: FriendSuggestionsDialogPresenter) {
        this.presenter = presenter
        // The presenter is stored first, so callbacks that reach the fragment during attach find
        // it set.
        this.presenter.onViewAttached(this)
    }

    override fun showFriendData(friendListItems: List<ListItem>) = adapter.setItems(friendListItems)

    override fun showProgress() {
        with(friendSuggestionsDialogProgress) {
            visibility = View.VISIBLE
            alpha = 0f

            // Passing null replaces an end action left by hideProgress, so this fade-in does not
            // end by hiding the view.
            animate().alpha(1f).withEndAction(null)
        }
    }

    override fun hideProgress() {
        // The view is only set to GONE after the fade-out finishes.
        friendSuggestionsDialogProgress.animate().alpha(0f).withEndAction {
            friendSuggestionsDialogProgress.visibility = View.GONE
        }
    }

    override fun showSearchError(@StringRes message: Int) {
        Snackbar.make(friendSuggestionsDialogRoot, message, Snackbar.LENGTH_LONG).show()
    }

    override fun updateListItem(listItem: ListItem) = adapter.updateItem(listItem)
}
