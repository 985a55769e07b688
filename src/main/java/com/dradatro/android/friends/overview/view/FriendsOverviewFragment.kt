package com.dradatro.android.friends.overview.view

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.design.widget.Snackbar
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.friends.FriendsLibHelper
import com.dradatro.android.friends.R
import com.dradatro.android.friends.friendrequest.view.FriendRequestsActivity
import com.dradatro.android.friends.model.FriendsContentProviderManager
import com.dradatro.android.friends.overview.FriendsOverviewContract
import com.dradatro.android.friends.overview.model.FriendsOverviewInteractor
import com.dradatro.android.friends.overview.presenter.FriendsOverviewPresenter
import com.dradatro.android.friends.presenter.items.ConnectItem
import com.dradatro.android.friends.presenter.items.FriendItem
import com.dradatro.android.friends.presenter.items.ListItem
import com.dradatro.android.friends.view.BaseFriendsFragment
import com.dradatro.android.friends.view.FindFriendsActivity
import com.dradatro.android.friends.view.FriendSuggestionsActivity
import com.dradatro.android.friends.view.adapter.FriendAdapter
import com.dradatro.android.mvp.presenter.BasePresenter
import com.dradatro.android.mvp.presenter.PresenterLoader
import com.tbruyelle.rxpermissions.Permission
import com.tbruyelle.rxpermissions.RxPermissions
import kotlinx.android.synthetic.main.fragment_friend_overview.*
import rx.functions.Action1

/**
 * Screen listing friends and connect items; the presenter arrives asynchronously via
 * PresenterLoader, so the lateinit presenter stays unset until onPresenterLoaded runs.
 */
class FriendsOverviewFragment() : BaseFriendsFragment(), FriendsOverviewContract.View, PresenterLoader.Callback {
    lateinit var presenter: FriendsOverviewContract.Presenter
    private lateinit var friendAdapter: FriendAdapter

    private val adapterCallback = object : FriendAdapter.CallbackAdapter() {
        override fun onFriendRemoveRequested(friend: FriendItem) {
            presenter.removeFriend(friend)
        }

        override fun onFriendAcceptRequested(friend: FriendItem) {
            presenter.acceptFriendRequest(friend)
        }

        override fun onPageRequested(page: Int) {
            presenter.onPageSelected(page)
        }

        override fun onFriendSelected(friend: FriendItem) {
            presenter.onFriendSelected(friend)
        }

        override fun onFriendClicked(friend: FriendItem) {
            FriendsLibHelper.openProfile(context, friend.friendData.friendsUser, "overview")
        }

        override fun onFriendLongClicked(friend: FriendItem) {
        }

        override fun onConnectClicked(connectItem: ConnectItem) {
            presenter.onConnectClicked(connectItem)
        }
    }

    companion object {

        fun newInstance(arguments: Bundle?): FriendsOverviewFragment {
            val fragment = FriendsOverviewFragment()

            // A missing bundle becomes an empty one, so the arguments copied into each started
            // intent are never null.
            fragment.arguments = arguments ?: Bundle()

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_friend_overview, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val presenterLoader = PresenterLoader(this, this)
        // Loader id 0; the presenter is delivered later through onPresenterLoaded, not returned
        // here.
        presenterLoader.loaderManagerProvider.getLoaderManager()?.initLoader(0, null, presenterLoader)
        friendAdapter = FriendAdapter(ArrayList(), adapterCallback)


        friendOverviewList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = friendAdapter
        }

        friendOverViewRefresh.setColorSchemeResources(R.color.primary)
        friendOverViewRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The list is emptied before the reload so stale rows don't stay visible while
                // refreshing.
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
                val i = Intent(context, FindFriendsActivity::class.java)

                // Brutally pass ALL arguments through
                i.putExtras(arguments)

                context.startActivity(i)

                // Returning false reports the click as unhandled; every menu item opens the
                // find-friends screen.
                return false
            }
        })

        // A pending deep-link step is consumed only when it targets this fragment; it is removed
        // before navigating so it is not replayed on the next view creation.
        AppNavigationProvider.getInstance().let { provider ->
            provider.getNextStep()?.let {
                if (it.targetClass.isInstance(this)) {
                    provider.removeNextStep()
                    it.navigate(this)
                }
            }
        }
    }

    override fun createPresenter(): BasePresenter {
        return FriendsOverviewPresenter(context, FriendsOverviewInteractor(),
                FriendsContentProviderManager.getInstance(context))
    }

    /**
     * The view is detached before the fragment leaves its activity, so the presenter stops calling
     * into it.
     */
    override fun onDetach() {
        presenter.detachView()
        super.onDetach()
    }

    override fun onPresenterReady(presenter: BasePresenter) {
        // createPresenter builds a FriendsOverviewPresenter, which this cast expects to implement
        // the contract.
        this.presenter = presenter as FriendsOverviewContract.Presenter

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
        val i = Intent(context, FriendSuggestionsActivity::class.java)

        // Brutally pass ALL arguments through
        i.putExtras(arguments)
        // Put after the copied arguments, so this value wins over any argument with the same key.
        i.putExtra("autoConnectFacebook", autoConnectFacebook)

        // Started on the activity, so the result reaches the activity's onActivityResult rather
        // than this fragment's.
        activity.startActivityForResult(i, 20103)
    }

    override fun showItems(items: List<ListItem>) {
        friendOverViewRefresh.setRefreshing(false)
        friendAdapter.items.clear()
        friendAdapter.items.addAll(items)
        friendAdapter.notifyDataSetChanged()
        friendOverViewRefresh.setRefreshing(false)
    }

    override fun removeItem(item: ListItem) {
        friendAdapter.items.remove(item)
        friendAdapter.notifyDataSetChanged()
        friendOverViewRefresh.setRefreshing(false)
    }

    override fun openFriendRequests() {
        val i = Intent(context, FriendRequestsActivity::class.java)

        // Brutally pass ALL arguments through
        i.putExtras(arguments)

        // Started on the activity, so the result reaches the activity's onActivityResult rather
        // than this fragment's.
        activity.startActivityForResult(i, 20102)
    }

    override fun askForReadContactsPermission(contactItem: ConnectItem) {
        val rxPermissions = RxPermissions(activity)
        rxPermissions.requestEach(Manifest.permission.READ_CONTACTS).subscribe(object : Action1<Permission> {
            override fun call(permission: Permission) {
                if (permission.granted) {
                    // On grant, the contact connect items are dropped at once and the list is
                    // reloaded with contacts.
                    friendAdapter.items.removeAll(presenter.getContactItemsFor(contactItem))
                    friendAdapter.notifyDataSetChanged()
                    presenter.refresh()
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(resources.getString(R.string.contacts_get_permission_title))
                    builder.setMessage(resources.getString(R.string.contacts_get_permission_message))
                    builder.setPositiveButton(R.string.dialog_permission_show_permission_overview) { dialogInterface, id ->
                        val i = Intent()
                        i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        // A package URI opens this app's own details page in system settings.
                        i.data = Uri.parse("package:" + activity.application.packageName)
                        dialogInterface.dismiss()
                        activity.startActivity(i)
                    }

                    builder.show()
                }
            }
        })
    }
}
