/*
 * Shows the friends overview list and connects it to a FriendsOverviewPresenter that a
 * PresenterLoader delivers after the view is built. The presenter pushes list changes through the
 * View callbacks (showItems, removeItem, loading and message calls). User actions on rows go back
 * to the presenter through adapterCallback. The presenter field stays unset until onPresenterReady
 * runs, so refresh and teardown check it first. The toolbar menu, friend requests and suggestions
 * screens each get a copy of this fragment's arguments.
 */
package com.dradatro.android.friends.overview.view

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.friends.FriendsLibHelper
import com.dradatro.android.friends.R
import com.dradatro.android.friends.friendrequest.view.FriendRequestsActivity
import com.dradatro.android.friends.model.FriendsContentProviderManager
import com.dradatro.android.friends.overview.model.FriendsOverviewInteractor
import com.dradatro.android.friends.overview.presenter.FriendsOverviewPresenter
import com.dradatro.android.friends.presenter.items.ConnectItem
import com.dradatro.android.friends.presenter.items.FriendItem
import com.dradatro.android.friends.presenter.items.ListItem
import com.dradatro.android.friends.view.BaseFriendsFragment
import com.dradatro.android.friends.view.FindFriendsActivity
import com.dradatro.android.friends.view.FriendSuggestionsActivity
import com.dradatro.android.friends.view.adapter.FriendAdapter
import com.dradatro.android.mvp.presenter.PresenterLoader
import com.dradatro.android.user2.UserServiceLocator
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_friend_overview.*

class FriendsOverviewFragment() : BaseFriendsFragment(), FriendsOverviewPresenter.View, PresenterLoader.Callback<FriendsOverviewPresenter> {
    // Set only in onPresenterReady, so reading it earlier throws
    // UninitializedPropertyAccessException; the refresh listener and both teardown methods check
    // ::presenter.isInitialized for that reason.
    lateinit var presenter: FriendsOverviewPresenter
    private lateinit var friendAdapter: FriendAdapter

    // Forwards each row action to the presenter, except friend clicks, which open the profile
    // directly with the source tag "overview".
    private val adapterCallback = object : FriendAdapter.CallbackAdapter() {
        override fun onFriendShipDenied(friend: FriendItem) {
            presenter.removeFriend(friend)
        }

        override fun onFriendShipAccepted(friend: FriendItem) {
            presenter.acceptFriendRequest(friend)
        }

        override fun onFriendShipRequested(friend: FriendItem) {
            presenter.onFriendSelected(friend)
        }

        override fun onFriendClicked(friend: FriendItem) {
            FriendsLibHelper.openProfile(context, friend.friend.friendsUser, "overview")
        }

        override fun onFindFacebookFriendsClicked() {
            // The adapter's connect rows report no item; the first connect row of the list is meant.
            friendAdapter.items.filterIsInstance<ConnectItem>().firstOrNull()?.let { presenter.onConnectClicked(it) }
        }
    }

    companion object {

        /**
         * A null argument is swapped for an empty Bundle, so the later putExtras(arguments) calls
         * always get a bundle to copy.
         */
        fun newInstance(arguments: Bundle?): FriendsOverviewFragment {
            val fragment = FriendsOverviewFragment()

            fragment.arguments = arguments ?: Bundle()

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_friend_overview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loader id 0 keeps the same PresenterLoader, and so the same presenter, across
        // configuration changes; the presenter arrives through onPresenterReady.
        val presenterLoader = PresenterLoader(this, this)
        presenterLoader.loaderManagerProvider.getLoaderManager()?.initLoader(0, null, presenterLoader)
        friendAdapter = FriendAdapter(ArrayList(), adapterCallback)


        friendOverviewList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = friendAdapter
        }

        friendOverViewRefresh.setColorSchemeResources(R.color.primary)
        friendOverViewRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A pull before the presenter exists has nothing to reload, so the spinner is
                // stopped and the list is left as it is.
                if (!::presenter.isInitialized) {
                    hideLoading()
                    return
                }
                // Empties the visible list before reloading, so old rows are not shown next to the
                // new ones that presenter.refresh() sends through showItems.
                friendAdapter.items.clear()
                friendAdapter.items.addAll(emptyList())
                friendAdapter.notifyDataSetChanged()
                presenter.refresh()
            }
        })

        // Init the toolbar object
        val toolbar = friendOverviewToolbar

        // Set the navigation button
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                activity?.onBackPressed()
            }
        })

        // Set and inglate the menu
        toolbar.inflateMenu(R.menu.fragment_friend_overview)

        // Handle toolbar menu item clicks
        toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                val intent = Intent(context, FindFriendsActivity::class.java)

                // Brutally pass ALL arguments through
                intent.putExtras(arguments)

                context?.startActivity(intent)

                // Returning false reports the click as not consumed, even though the find-friends
                // screen has already been started.
                return false
            }
        })

        AppNavigationProvider.getInstance().tryExecuteStep(this)
    }

    // Called by the PresenterLoader; requireContext() throws if the fragment is not attached at
    // that moment.
    override fun createPresenter(): FriendsOverviewPresenter {
        return FriendsOverviewPresenter(requireContext(), FriendsOverviewInteractor(UserServiceLocator.getUserRepo()),
                FriendsContentProviderManager.getInstance(requireContext()))
    }

    // Detaching can run here and again in onDestroyView during one teardown, so the presenter
    // receives detachView more than once.
    override fun onDetach() {
        if (::presenter.isInitialized) {
            presenter.detachView()
        }
        super.onDetach()
    }

    override fun onDestroyView() {
        if (::presenter.isInitialized) {
            presenter.detachView()
        }
        super.onDestroyView()
    }

    // attachView must come before loadData, or results that loadData sends right away would have
    // no view to reach.
    override fun onPresenterReady(presenter: FriendsOverviewPresenter) {
        this.presenter = presenter

        presenter.attachView(this)
        presenter.loadData()
    }

    override fun showLoading() {
        friendOverViewRefresh.setRefreshing(true)
    }

    override fun hideLoading() {
        friendOverViewRefresh.setRefreshing(false)
    }

    override fun showError(stringRes: Int) {
        Snackbar.make(root, stringRes, Snackbar.LENGTH_SHORT).show()
    }

    override fun showMessage(stringRes: Int) {
        Snackbar.make(root, stringRes, Snackbar.LENGTH_SHORT).show()
    }

    override fun openFriendSuggestions(autoConnectFacebook: Boolean) {
        val intent = Intent(context, FriendSuggestionsActivity::class.java)

        // Brutally pass ALL arguments through
        intent.putExtras(arguments)
        // Put after the copied arguments, so this value replaces any "autoConnectFacebook" key
        // that the arguments already hold.
        intent.putExtra("autoConnectFacebook", autoConnectFacebook)

        // Started from the activity, so the result for request code 20103 goes to the activity's
        // onActivityResult and not to this fragment's.
        activity?.startActivityForResult(intent, 20103)
    }

    // Replaces the whole list and turns the spinner off. This is how refresh, started in
    // onRefresh, ends.
    override fun showItems(items: List<ListItem>) {
        friendOverViewRefresh.setRefreshing(false)
        friendAdapter.items.clear()
        friendAdapter.items.addAll(items)
        friendAdapter.notifyDataSetChanged()
        friendOverViewRefresh.setRefreshing(false)
    }

    // remove drops only the first element equal to item, and the full notifyDataSetChanged redraws
    // every row.
    override fun removeItem(item: ListItem) {
        friendAdapter.items.remove(item)
        friendAdapter.notifyDataSetChanged()
        friendOverViewRefresh.setRefreshing(false)
    }

    override fun openFriendRequests() {
        val intent = Intent(context, FriendRequestsActivity::class.java)

        // Brutally pass ALL arguments through
        intent.putExtras(arguments)

        // As with the suggestions screen, request code 20102 returns its result to the hosting
        // activity.
        activity?.startActivityForResult(intent, 20102)
    }

    // requestEach emits one Permission for READ_CONTACTS. If granted, the presenter's contact rows
    // for contactItem are removed and the list reloads. If denied with "don't ask again" (no
    // rationale allowed), a dialog points to the app's settings page. A plain denial that still
    // allows a rationale does nothing.
    override fun askForReadContactsPermission(contactItem: ConnectItem) {
        val rxPermissions = RxPermissions(requireActivity())
        rxPermissions.requestEach(Manifest.permission.READ_CONTACTS).subscribe(object : Consumer<Permission> {
            override fun accept(permission: Permission) {
                if (permission.granted) {
                    // The rows come from presenter.getContactItemsFor, so only the rows that match
                    // contactItem disappear before refresh() brings the list back.
                    friendAdapter.items.removeAll(presenter.getContactItemsFor(contactItem))
                    friendAdapter.notifyDataSetChanged()
                    presenter.refresh()
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    val builder = AlertDialog.Builder(requireActivity())
                    builder.setTitle(resources.getString(R.string.contacts_get_permission_title))
                    builder.setMessage(resources.getString(R.string.contacts_get_permission_message))
                    builder.setPositiveButton(R.string.dialog_permission_show_permission_overview) { dialogInterface, id ->
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        // The "package:" URI with this app's package name opens this app's own
                        // details screen, where the user can grant the permission by hand.
                        intent.data = Uri.parse("package:" + requireActivity().application.packageName)
                        dialogInterface.dismiss()
                        activity?.startActivity(intent)
                    }

                    builder.show()
                }
            }
        })
    }
}
