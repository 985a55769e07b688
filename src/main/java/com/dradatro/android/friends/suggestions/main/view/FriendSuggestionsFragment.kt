/*
 * Shows friend suggestions in a RecyclerView backed by a FriendAdapter, with a toolbar, a search
 * menu entry and a fading progress bar. The presenter comes from PresenterLoader at the end of
 * onViewCreated. Once onPresenterReady attaches this view, the presenter drives the screen through
 * the contract methods such as showFriendData, updateListItem and removeListItem. Row actions and
 * reaching the bottom of the list start RxJava work on the io scheduler, observed on the main
 * thread. Each disposable is added to the presenter's disposables, and the outcome is handled by
 * consumer classes that receive the presenter. Friendship requests instead enqueue a network call.
 */
package com.dradatro.android.friends.suggestions.main.view

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.userprofile.RtUserProfile
import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.friends.FriendsLibHelper
import com.dradatro.android.friends.R
import com.dradatro.android.friends.model.FacebookPermissionHandlerImpl
import com.dradatro.android.friends.model.FriendshipRequestCallback
import com.dradatro.android.friends.presenter.items.FriendItem
import com.dradatro.android.friends.presenter.items.HighlightableItem
import com.dradatro.android.friends.presenter.items.ListItem
import com.dradatro.android.friends.suggestions.main.FriendSuggestionsContract
import com.dradatro.android.friends.suggestions.main.SuggestionsTrackingInteractor
import com.dradatro.android.friends.suggestions.main.presenter.OnSuggestionDismissedClickedConsumer
import com.dradatro.android.friends.suggestions.main.presenter.OnSuggestionDismissedClickedAction
import com.dradatro.android.friends.suggestions.main.presenter.OnFindFacebookFriendsClickedErrorConsumer
import com.dradatro.android.friends.suggestions.main.presenter.OnFindFacebookFriendsClickedConsumer
import com.dradatro.android.friends.suggestions.main.presenter.FriendSuggestionsPresenter
import com.dradatro.android.friends.suggestions.main.presenter.OnBottomOfListReachedErrorConsumer
import com.dradatro.android.friends.suggestions.main.presenter.OnBottomOfListReachedFunction
import com.dradatro.android.friends.suggestions.main.presenter.OnBottomOfListReachedSuccessConsumer
import com.dradatro.android.friends.view.BaseFriendsFragment
import com.dradatro.android.friends.view.FindFriendsActivity
import com.dradatro.android.friends.view.adapter.FriendAdapter
import com.dradatro.android.mvp.presenter.PresenterLoader
import com.dradatro.android.network.base.RtNetworkManager
import com.dradatro.android.network.social.RtNetworkSocial
import com.dradatro.android.network.social.RtNetworkSocialReactiveInternal
import com.dradatro.android.network.social.data.suggestions.toReactionNetworkObject
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.user2.UserServiceLocator
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FriendSuggestionsFragment : BaseFriendsFragment(), FriendSuggestionsContract.View, PresenterLoader.Callback<FriendSuggestionsPresenter> {
    /**
     * Every callback casts the presenter field to FriendSuggestionsPresenter to reach members the
     * contract does not expose, so rows must only be clickable after the presenter has been
     * loaded.
     */
    private val callback = object : FriendAdapter.CallbackAdapter() {
        override fun onFriendShipRequested(item: FriendItem) {
            val friendsInteractor = (presenter as FriendSuggestionsPresenter).findFriendsInteractor
            // The current user's id comes from invoking the presenter's user repo id and
            // converting it to a string; it is sent together with the suggested friend.
            val call = RtNetworkSocial.requestFriendship(friendsInteractor.userRepo.id.invoke().toString(), item.friend)
            val requestCallback = FriendshipRequestCallback(friendsInteractor, item)
            // The result is routed through FriendshipRequestCallback.
            call.enqueue(requestCallback)
        }

        override fun onFriendClicked(item: FriendItem) {
            RtUserProfile.openSocialProfile(requireContext(), item.friend.friendsUser.id.orEmpty(), "suggestions_friend_mgmt")
        }

        override fun onAddAllClicked() {
            // Intentionally empty.
        }

        override fun onDismissSuggestion(item: FriendItem) {
            val suggestionsPresenter = presenter as FriendSuggestionsPresenter
            // Marking the item selected and pushing it through updateListItem before the network
            // call lets the row change state while the dismissal is in flight; the success action
            // and the error consumer both receive this same item.
            item.selected = true
            suggestionsPresenter.view.updateListItem(item)
            val userId = suggestionsPresenter.userRepo.id.invoke().toString()
            val friend = item.friend
            val suggestedUserId = friend.friendsUser.id
            val social = RtNetworkManager.get(RtNetworkSocialReactiveInternal::class.java)
            // Keeping the subscription in the presenter's disposables ties its lifetime to the
            // presenter rather than to this callback.
            suggestionsPresenter.disposables.add(
                social.dismissSuggestionV1(userId, suggestedUserId ?: "", friend.toReactionNetworkObject(userId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(OnSuggestionDismissedClickedAction(suggestionsPresenter, item), OnSuggestionDismissedClickedConsumer(suggestionsPresenter, item))
            )
        }

        override fun onFindFacebookFriendsClicked() {
            val suggestionsPresenter = presenter as FriendSuggestionsPresenter
            // Progress is shown before the token request starts; the consumers that receive the
            // presenter handle what happens next.
            suggestionsPresenter.view.showProgress()
            suggestionsPresenter.disposables.add(
                suggestionsPresenter.facebookPermissionHandler.requestAccessToken(suggestionsPresenter.activity)
                    .subscribe(OnFindFacebookFriendsClickedConsumer(suggestionsPresenter), OnFindFacebookFriendsClickedErrorConsumer(suggestionsPresenter))
            )
        }
    }
    /**
     * The adapter's item list is edited in place by the contract methods below, each of which then
     * notifies the adapter itself.
     */
    private val adapter = FriendAdapter(mutableListOf(), callback)
    private val layoutManager = LinearLayoutManager(activity)
    /**
     * This is assigned only in onPresenterReady. Anything reading it before then, such as the
     * scroll and adapter callbacks, throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: FriendSuggestionsContract.Presenter
    private lateinit var toolbar: Toolbar

    /**
     * Every argument is built with requireActivity, so this must only run while the fragment is
     * attached to an activity.
     */
    override fun createPresenter() = FriendSuggestionsPresenter(
        activity = requireActivity(),
        configuration = friendsConfig,
        facebookPermissionHandler = FacebookPermissionHandlerImpl(requireActivity()),
        trackingInteractor = SuggestionsTrackingInteractor.Implementation(requireActivity()),
        userRepo = UserServiceLocator.getUserRepo()
    )

    override fun removeListItem(item: ListItem) {
        // Removal matches by equality on the item, and notifyDataSetChanged rebinds the whole list
        // rather than animating one row.
        adapter.items.remove(item)
        adapter.notifyDataSetChanged()
    }

    override fun onDetach() {
        // The isInitialized check is needed because the fragment can detach before the loader has
        // delivered a presenter.
        if (::presenter.isInitialized) presenter.onViewDetached()
        super.onDetach()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_friend_suggestions, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val iconColor = run {
            // The colour is resolved from the toolbar's themed context so menu icons match the
            // toolbar; toolbar is assigned in onViewCreated, which runs before the menu is
            // prepared.
            ResultsUtils.resolveColorAttribute(toolbar.context, R.attr.colorControlNormal)
        }
        ResultsUtils.tintMenu(menu, iconColor)
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.menu_friend_suggestions_search -> {
            launchFindFriendsActivity()
            true
        }
        else -> false
    }

    override fun updateListItem(item: ListItem) {
        // The position is found by equality; an item no longer in the list is ignored, so a late
        // update for a removed row does nothing.
        val index = adapter.items.indexOf(item)
        if (index != -1) {
            adapter.items[index] = item
            adapter.notifyItemChanged(index)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this flag the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not
        // called.
        setHasOptionsMenu(true)
        requireView().findViewById<RecyclerView>(R.id.friendSuggestionsList).also {
            it.layoutManager = layoutManager
            it.adapter = adapter
        }
        requireView().findViewById<RecyclerView>(R.id.friendSuggestionsList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // canScrollVertically(1) is false once the list cannot move further down, i.e. the
                // bottom is reached; this is checked on every scroll state change, so the same
                // bottom can trigger several times.
                if (!recyclerView.canScrollVertically(1)) {
                    val suggestionsPresenter = presenter as FriendSuggestionsPresenter
                    // Only request a page that has not been requested yet
                    if (suggestionsPresenter.pendingPageUrl != suggestionsPresenter.nextPageUrl) {
                        val nextPageUrl = suggestionsPresenter.nextPageUrl
                        // The pending URL is recorded before the request starts, so later events
                        // with an unchanged nextPageUrl are skipped. Example: pending "A", next
                        // "B" gives one request for "B" with pending set to "B"; further bottom
                        // events while next is still "B" do nothing. If next is null, pending
                        // becomes null too and nothing loads until nextPageUrl changes.
                        suggestionsPresenter.pendingPageUrl = nextPageUrl
                        if (nextPageUrl != null) {
                            suggestionsPresenter.disposables.add(
                                Single.just(nextPageUrl)
                                    .flatMap(OnBottomOfListReachedFunction(nextPageUrl, suggestionsPresenter))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(OnBottomOfListReachedSuccessConsumer(suggestionsPresenter), OnBottomOfListReachedErrorConsumer(suggestionsPresenter))
                            )
                        }
                    }
                }
            }
        })

        toolbar = view.findViewById(R.id.toolbar)
        // The host must be an AppCompatActivity; setSupportActionBar has to run first so that
        // supportActionBar is non-null for the !! below.
        with(activity as AppCompatActivity) {
            setSupportActionBar(toolbar)
            setTitle(R.string.find_more_friends)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                activity?.let {
                    (it as AppCompatActivity).onBackPressed()
                }
            }
        })
        val deepLinkOpenType = DeepLinkOpenType.Modal
        arguments?.let {
            // The open type is compared by enum name against the argument. For a Modal open the up
            // arrow is replaced by a close icon, while the click still goes to onBackPressed.
            if (deepLinkOpenType.name == it["EXTRA_DEEP_LINK_OPEN_TYPE"]) {
                toolbar.setNavigationIcon(R.drawable.ic_close_x)
            }
        }

        run {
            val self = this
            // The fragment is passed both as the first argument and as the callback that receives
            // onPresenterReady once load completes.
            PresenterLoader(self, self)
        }.load()
    }

    override fun onPresenterReady(presenter: FriendSuggestionsPresenter) {
        // The field is set before onViewAttached, so any view method invoked during attachment
        // that reads the field finds it assigned.
        this.presenter = presenter as FriendSuggestionsPresenter
        presenter.onViewAttached(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_friend_suggestions, container, false)

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val suggestionsPresenter = presenter as FriendSuggestionsPresenter
        // Only the first grant result decides, and the request code is not checked; an empty
        // result array (a cancelled request) grants nothing.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            suggestionsPresenter.onPermissionGranted()
        }
    }

    override fun showProgress() {
        requireView().findViewById<ProgressBar>(R.id.friendSuggestionsProgress).also { progress ->
            progress.visibility = View.VISIBLE
            // Resetting alpha to 0 before animating to 1 gives a fade-in even when the bar was
            // already visible. Passing null to withEndAction leaves no end action on this fade-in,
            // so nothing hides the bar once it finishes.
            progress.alpha = 0F
            progress.animate()
                    .alpha(1F)
                    .withEndAction(null)
        }
    }

    override fun hideProgress() {
        requireView().findViewById<ProgressBar>(R.id.friendSuggestionsProgress).also { progress ->
            progress.animate()
                    .alpha(0F)
                    .withEndAction(object : Runnable {
                        override fun run() {
                            progress.visibility = View.GONE
                        }
                    })
        }
    }

    override fun onDestroyView() {
        // Cancelling here stops a running fade before the view is torn down, while the view still
        // exists to be looked up.
        requireView().findViewById<ProgressBar>(R.id.friendSuggestionsProgress).animate().cancel()
        super.onDestroyView()
    }

    override fun finish() {
        activity?.finish()
    }

    override fun showSearchError(@StringRes messageRes: Int) {
        Snackbar.make(requireView().findViewById<FrameLayout>(R.id.friendSuggestionsRoot), messageRes, Snackbar.LENGTH_LONG).show()
    }

    override fun showFriendData(data: List<out ListItem>) {
        // The whole list is replaced, not merged, so a later page must be delivered with earlier
        // items included or they disappear.
        adapter.items.clear()
        adapter.items.addAll(data)
        adapter.notifyDataSetChanged()
        // The host activity's result is set to OK whenever suggestion data is shown.
        activity?.setResult(Activity.RESULT_OK)

        // Once the list is laid out, scroll to the first highlighted item
        requireView().findViewById<RecyclerView>(R.id.friendSuggestionsList).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                requireView().findViewById<RecyclerView>(R.id.friendSuggestionsList).viewTreeObserver?.removeOnGlobalLayoutListener(this)

                // The offset comes from FriendsLibHelper.getCenteredOffset, computed from the
                // list's measured height, and is applied to the first item that is both
                // HighlightableItem and highlighted.
                layoutManager.scrollToPositionWithOffset(data.indexOfFirst { it is HighlightableItem && it.isHighlighted }, FriendsLibHelper.getCenteredOffset(requireActivity(), requireView().findViewById<RecyclerView>(R.id.friendSuggestionsList).height.toFloat()))
                requireView().findViewById<RecyclerView>(R.id.friendSuggestionsList).layoutManager = layoutManager
            }
        })
    }

    override fun launchFindFriendsActivity() {
        activity?.also {
            it.startActivity(Intent(it, FindFriendsActivity::class.java).apply {
                // The uiSource extra tells FindFriendsActivity that it was opened from friend
                // suggestions.
                putExtra("uiSource", "friend_suggestions")
            })
        }
    }
}
