/*
 * Runs a user search screen: typed text of at least three characters, after a 400 ms pause, goes
 * to a FindFriendsPresenter kept in a child PresenterHolderFragment. The presenter answers through
 * the FindFriendsContract.View methods, which switch between the progress, error and list views
 * and fill the FriendAdapter. The host activity must implement FragmentCallback, because onAttach
 * casts to it, and attaching or detaching this fragment attaches or detaches the presenter. Taps
 * on list items first save the search term, then open a profile or request a friendship, and
 * results for text no longer in the input are dropped.
 */
package com.dradatro.android.friends.findfriends.view

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.widget.RxTextView
import com.dradatro.android.friends.EndlessScrollListener
import com.dradatro.android.friends.R
import com.dradatro.android.friends.RtFriends
import com.dradatro.android.friends.findfriends.FindFriendsContract
import com.dradatro.android.friends.findfriends.model.FindFriendsInteractor
import com.dradatro.android.friends.findfriends.presenter.FindFriendsPresenter
import com.dradatro.android.friends.model.FriendsContentProviderManager
import com.dradatro.android.friends.presenter.items.FriendItem
import com.dradatro.android.friends.presenter.items.ListItem
import com.dradatro.android.friends.view.adapter.FriendAdapter
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import com.dradatro.android.network.social.data.domainobject.Friend
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.RtUserProfile

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_find_friends.*

import shared.android.fragment.util.FragmentHelper

/**
 * Lets the user search for other users and send them friend requests.
 */
class FindFriendsFragment : Fragment(), FindFriendsContract.View {

    /**
     * Created in onViewCreated, so the view callbacks that touch it assume the view exists.
     */
    private lateinit var friendsAdapter: FriendAdapter
    private var fragmentCallback: FragmentCallback? = null

    /**
     * The first read runs presenterLazy, which needs childFragmentManager, so the earliest access
     * is in onAttach.
     */
    val presenter: FindFriendsContract.Presenter
        get() = presenterLazy.value


    /**
     * Looks up the presenter in the child PresenterHolderFragment or creates it there
     */
    private val presenterLazy = lazy {
        // Reuses an existing holder under this tag, so a later lookup finds the presenter stored
        // there instead of building a second one.
        var presenterFragment: Fragment? = childFragmentManager.findFragmentByTag("rt-mvp-presenter")
        if (presenterFragment == null) {
            presenterFragment = PresenterHolderFragment()
            FragmentHelper.addFragment(childFragmentManager, presenterFragment, "rt-mvp-presenter")
        }
        // Any other fragment type under the tag is a setup error and fails hard, and past this
        // check presenterFragment is smart-cast to PresenterHolderFragment.
        if (presenterFragment !is PresenterHolderFragment) {
            throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
        }

        // The presenters map is keyed by presenter class, so the stored value for this key is
        // expected to be a FindFriendsPresenter or absent.
        var presenter = presenterFragment.presenters[FindFriendsPresenter::class.java] as FindFriendsPresenter?
        if (presenter == null) {
            presenter = FindFriendsPresenter(requireContext(),
                    FindFriendsInteractor(UserServiceLocator.getUserRepo()),
                    FriendsContentProviderManager.getInstance(this@FindFriendsFragment.context))
            // Stores the new presenter so the next lookup takes the reuse branch above.
            presenterFragment.presenters[FindFriendsPresenter::class.java] = presenter
        }
        presenter
    }

    /**
     * Member to handle RV scrolling and loading next list items on demand
     */
    private val layoutManager = LinearLayoutManager(context)

    /**
     * This callback is passed to the adapter and is triggered by the contained view items
     */
    private val adapterCallback = object : FriendAdapter.CallbackAdapter() {
        override fun onFriendClicked(item: FriendItem) {
            // Saves the current term before leaving the screen, as onFriendShipRequested and the
            // scroll listener also do.
            findFriendsInput.saveSearchTerm()
            // A friend without a user id opens the profile with an empty string.
            RtUserProfile.openSocialProfile(requireContext(), item.friend.friendsUser.id.orEmpty(), "search")
        }

        override fun onFriendShipRequested(item: FriendItem) {
            findFriendsInput.saveSearchTerm()
            (presenter as FindFriendsPresenter).requestFriendShip(item.friend)
        }
    }

    /**
     * Scroll listener that reports when the end of the list is reached
     */
    private val endlessScrollListener: EndlessScrollListener

    /**
     * Runs after layoutManager is initialised, because property initialisers and init blocks run
     * in declaration order; the lambda reads presenter only when it is called.
     */
    init {
        endlessScrollListener = EndlessScrollListener(layoutManager) {
            // reaching the end of the list does not load further pages
            presenter as FindFriendsPresenter
            findFriendsInput.text.toString()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // The host must implement FragmentCallback; otherwise attachment fails with this
            // message.
            fragmentCallback = context as FragmentCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("Activity should implement FragmentCallback")
        }
        presenter.onViewAttached(this)
    }

    override fun onDetach() {
        // Detaches the presenter before the framework detach, and the callback is cleared
        // afterwards so setupActionBar is never called on a detached host.
        presenter.onViewDetached()
        super.onDetach()
        fragmentCallback = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_friend_find, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_find_friends, container, false)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val actionItem = menu.findItem(R.id.fragment_friend_find_clear)

        actionItem?.let { item ->
            item.isVisible = findFriendsInput?.text?.isNotEmpty() ?: false

            context?.let {
                val accentColor = ContextCompat.getColor(it, R.color.text_secondary_light)

                item.icon.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            }
        }

        super.onPrepareOptionsMenu(menu)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.fragment_friend_find_clear) {
            // Setting empty text feeds "" through the textChanges pipeline, where shouldSearch
            // clears the list and filters it out, so no search starts.
            findFriendsInput.setText("")
            hideProgress()
            true
        }
        else super.onOptionsItemSelected(item)

    override fun onPause() {
        // hide soft keyboard
        val inputManager: InputMethodManager? = this.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Hides the keyboard on pause; with no activity or view this does nothing.
        inputManager?.hideSoftInputFromWindow(findFriendsInput?.windowToken, 0)
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        TrackingProvider.getInstance().tracker.reportScreenView(requireContext(), "friends_search")
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentCallback?.setupActionBar(findFriendsToolbar)

        findFriendsToolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        findFriendsToolbar.inflateMenu(R.menu.fragment_friend_find)

        // The adapter starts empty and keeps one mutable list that showSearchResults and
        // updateSearchResult change in place.
        friendsAdapter = FriendAdapter(mutableListOf(), adapterCallback)
        findFriendsList.layoutManager = layoutManager
        findFriendsList.adapter = friendsAdapter
        findFriendsList.addOnScrollListener(endlessScrollListener)
        findFriendsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Any scroll state change saves the current term.
                findFriendsInput.saveSearchTerm()
            }
        })
        findFriendsInput.setHistoryList(searchHistoryList)
        // RxTextView.textChanges also emits the current text on subscribe. Each value is checked
        // by shouldSearch before the debounce, so short input clears the list at once, while only
        // the last text left unchanged for 400 ms reaches the subscriber; without a scheduler
        // argument, debounce emits on the RxJava computation scheduler.
        RxTextView.textChanges(findFriendsInput)
                .map(ToStringMapper.toStringMapper)
                .filter { shouldSearch(it) }
                .debounce(400, TimeUnit.MILLISECONDS)
                .doOnError {
                    // reset the paging state
                    endlessScrollListener.currentPage = endlessScrollListener.startingPageIndex
                    // Same paging reset as in the subscriber, applied when the text stream fails.
                    endlessScrollListener.previousTotalItemCount = 0
                    endlessScrollListener.loading = true
                }
                .subscribe {
                    // reset the paging state before starting a new search
                    endlessScrollListener.currentPage = endlessScrollListener.startingPageIndex
                    // Resets paging so a new term starts from the first page rather than from the
                    // previous term's page count.
                    endlessScrollListener.previousTotalItemCount = 0
                    endlessScrollListener.loading = true
                    (presenter as FindFriendsPresenter).findFriends(it)
                }
        // Re-prepares the options menu after each edit so the clear item follows the input.
        RxTextView.afterTextChangeEvents(findFriendsInput)
                .subscribe{activity?.invalidateOptionsMenu()}
    }


    override fun setShowClearInputButton(visible:Boolean) {
    }

    /**
     * Hides the progress commponent
     */
    override fun hideProgress() {
        findFriendsProgress.visibility = View.GONE
    }

    /**
     * Replaces the given item in the adapter if the adapter contains it
     */
    override fun updateSearchResult(item: ListItem) {

        // indexOf uses the items' equals; an item not in the list changes nothing.
        val index = friendsAdapter.items.indexOf(item)
        if (index != -1) {
            friendsAdapter.items[index] = item
            friendsAdapter.notifyItemChanged(index)
        }
    }

    /**
     * This mehthod displays an error message in case of runtime errors on api calls
     */
    override fun showSearchError(@StringRes errorMessage: Int) {
        // Hides list and progress so only the error label shows.
        findFriendsList.visibility = View.GONE
        findFriendsProgress.visibility = View.GONE

        showErrorMessage(errorMessage)
    }

    override fun showFriendshipError(@StringRes errorMessage: Int) {
        // Short snackbar with the given resource, anchored to the root view.
        Snackbar.make(root,
                errorMessage,
                Snackbar.LENGTH_SHORT).show()
    }

    override fun showFriendshipRequestFailed(friend: Friend, @StringRes messageResource: Int) {
        // Builds the text from the friend's user name and shows it for longer than the plain
        // friendship error.
        val message = getString(R.string.friends_request_failed, friend.friendsUser.name)
        Snackbar.make(root, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * This method is called when request friendship api call returns successful
     */
    override fun onFriendShipRequestSucceed() {
        // Triggers RtFriends.syncUsers after a successful request.
        RtFriends.syncUsers()
    }

    /**
     * This method displays a message which indicates that a search did not return any results
     */
    override fun showNoSearchResults() {
        // Uses the same error label as search errors, showing the no-results string.
        findFriendsList.visibility = View.GONE
        findFriendsProgress.visibility = View.GONE

        showErrorMessage(R.string.no_results)
    }

    override fun showSearchResults(items: List<ListItem>, uniqueId: String) {
        // Error and progress are hidden even when the results below are dropped as stale.
        findFriendsError.visibility = View.GONE
        findFriendsProgress.visibility = View.GONE
        // only update our adapter, if the uniqueId matches our latest input in the edittext, otherwise this is some old overtaken search result
        if (uniqueId == findFriendsInput.text.toString()) {
            // fade in the list if it is not visible yet
            if (findFriendsList.visibility != View.VISIBLE) {
                // Starts at alpha 0 and animates to 1 only on the first show, so later updates do
                // not flash.
                findFriendsList.visibility = View.VISIBLE
                findFriendsList.alpha = 0.0f
                findFriendsList.animate().alpha(1f)
            }

            // Replaces the whole list and redraws everything; for example, results for "ann" that
            // arrive after the input became "anna" do not reach this point.
            friendsAdapter.items.clear()
            friendsAdapter.items.addAll(items)
            friendsAdapter.notifyDataSetChanged()
        }
    }

    override fun showProgress() {
        // Posts to the UI thread so callers off the main thread, such as code run from the
        // debounced subscriber, can use it; without an activity nothing happens.
        activity?.runOnUiThread {
            findFriendsError.visibility = View.GONE
            findFriendsList.visibility = View.GONE
            findFriendsProgress.visibility = View.VISIBLE
        }
    }

    /**
     * This method displays an error message
     */
    private fun showErrorMessage(@StringRes errorMessage: Int) {
        // Sets the text before the fade so the label never appears with stale text.
        findFriendsError.setText(errorMessage)

        // fade in our text label
        findFriendsError.alpha = 0.0f
        findFriendsError.visibility = View.VISIBLE
        findFriendsError.animate().alpha(1f)
    }

    /**
     * For "ab" the list is cleared and false is returned; for "abc" the list is kept and true lets
     * it through to the debounce.
     */
    private fun shouldSearch(input: String): Boolean {
        // clear our current search results if the search term is too short or removed
        if (input.length in 0..2) {
            friendsAdapter.items.clear()
            friendsAdapter.notifyDataSetChanged()
        }
        return input.length > 2
    }

    /**
     * Implemented by the host activity, which receives the fragment's toolbar in onViewCreated to
     * set up as its action bar.
     */
    interface FragmentCallback {
        fun setupActionBar(toolbar: Toolbar)
    }
}
