/*
 * Shows the user's friends in a swipe-to-refresh list, taken either from a list passed in the
 * launching intent or loaded through FriendsOverviewInteractor. createIntent packs the friends and
 * an optional FriendsConfiguration, and onCreate reads them back, loading from the interactor only
 * when no list was passed. A loaded list gets an adapter that highlights the row whose id matches
 * the configuration's userIdToHighlight, and after the next layout the list scrolls to that row.
 * The current subscription is kept in disposable and disposed in onDestroy. On failure the list is
 * hidden and the error view is shown, and its button retries the load.
 */
package com.dradatro.android.friends.friends

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bolts.AppLinks
import com.dradatro.android.deeplinking.DradatroBaseDeepLinkActivity
import com.dradatro.android.friends.FriendsConfiguration
import com.dradatro.android.friends.FriendsLibHelper
import com.dradatro.android.friends.R
import com.dradatro.android.friends.overview.model.FriendsOverviewInteractor
import com.dradatro.android.friends.view.FriendHighlightingUtil
import com.dradatro.android.network.social.data.domainobject.Friend
import com.dradatro.android.user2.UserServiceLocator
import io.reactivex.disposables.Disposable
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.activity_friends.*
import kotlinx.android.synthetic.main.list_item_friend.*

class FriendsActivity : DradatroBaseDeepLinkActivity() {

    private val friendsOverviewInteractor = FriendsOverviewInteractor(UserServiceLocator.getUserService())
    private var configuration: FriendsConfiguration? = null
    private var disposable: Disposable? = null
    // A single layout manager instance is shared. It is set on the RecyclerView for a passed-in
    // list, and after a load it is used for scrolling before being reassigned to the view.
    private val layoutManager = LinearLayoutManager(this)

    companion object {
        // Stores the friends under "friends" and the configuration under "friendsConfig", the keys
        // onCreate reads back. A null configuration adds no extra.
        fun createIntent(context: Context, friends: ArrayList<Friend>?, configuration: FriendsConfiguration?) =
            Intent(context, FriendsActivity::class.java).apply {
                putParcelableArrayListExtra("friends", friends)
                configuration?.run { putExtra("friendsConfig", this) }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friends)

        val friends = intent.getParcelableArrayListExtra<Friend>("friends")
        configuration = intent.getParcelableExtra("friendsConfig")

        setSupportActionBar(findViewById(R.id.friendsToolbar))
        // The up arrow is replaced by a close icon when showCloseIcon is true. Either way, a press
        // on it is handled in onOptionsItemSelected as back.
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = getString(R.string.friends)
            if (showCloseIcon) {
                it.setHomeAsUpIndicator(R.drawable.ic_close_x)
            }
        }

        // A passed-in list is shown as given, with no highlighting and no network load, and a null
        // extra triggers loadFriends. In both cases, pull-to-refresh and the error button still
        // load from the interactor.
        when (friends != null) {
            true -> {
                rvFriends.visibility = View.VISIBLE
                rvFriends.layoutManager = layoutManager
                rvFriends.adapter = FriendAdapter(friends.toList())
            }
            else -> {
                loadFriends()
            }
        }
        srlFriends.setColorSchemeColors(ContextCompat.getColor(this, R.color.primary))
        srlFriends.setOnRefreshListener {
            refresh()
        }
        error.setOnCtaButtonClickListener {
            refresh()
        }
    }

    override fun onDestroy() {
        // Disposing the stored subscription stops its callbacks, so a load that completes after
        // destruction does not touch the views.
        disposable?.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            // The toolbar's home button acts as back, whether it shows the arrow or the close
            // icon.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    private fun refresh(){
        loadFriends()
    }

    // Each call shows the spinner, hides the error and stores the new subscription in disposable,
    // which is what onDestroy disposes.
    private fun loadFriends(){
        srlFriends.isRefreshing = true
        error.visibility = View.GONE
        disposable = friendsOverviewInteractor.loadFriendships().subscribe({ friends: List<Friend> ->
            srlFriends.isRefreshing = false
            rvFriends.visibility = View.VISIBLE
            rvFriends.adapter = FriendAdapter(friends.toList(), configuration?.userIdToHighlight)
            // The scroll waits for the first layout after the adapter change so that
            // rvFriends.height is measured. The listener removes itself, so it runs once per load.
            rvFriends.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (rvFriends.viewTreeObserver != null) {
                        rvFriends.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                    // For example, if the friend to highlight is third in the list, index is 2,
                    // and row 2 is scrolled to using the offset that
                    // FriendsLibHelper.getCenteredOffset computes from the list's height.
                    val index = friends.toList().indexOfFirst { it.friendsUser.id == configuration?.userIdToHighlight }
                    layoutManager.scrollToPositionWithOffset(index, FriendsLibHelper.getCenteredOffset(this@FriendsActivity, rvFriends.height.toFloat()))
                    rvFriends.layoutManager = layoutManager
                    // the friend is highlighted only once
                    configuration?.userIdToHighlight = ""
                }
            })
        }, {
            error.visibility = View.VISIBLE
            srlFriends.isRefreshing = false
            rvFriends.visibility = View.GONE
        })
    }

    // Binds one row per Friend. The click handler, the name and the avatar all come from the
    // friend at the bound position.
    class FriendAdapter(val friends: List<Friend>,
                        private val userIdToHighlight: String? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            with(holder as FriendHolder) {
                containerView.setOnClickListener {
                    AppLinks.y1(containerView.context, friends[position].friendsUser.id, "friends_list_friend_mgmt")
                }

                itemFriendName.text = friends[position].friendsUser.name
                AppLinks.r1(itemFriendAvatar, friends[position].friendsUser.avatarUrl)

                // Only the row whose user id equals userIdToHighlight runs the highlight
                // animation, and it does so each time that row is bound.
                if (friends[position].friendsUser.id == userIdToHighlight) {
                    val highlightAnimator = FriendHighlightingUtil.createHighlightAnimator(containerView.context)
                    FriendHighlightingUtil.highlightView(containerView, highlightAnimator)
                }
            }
        }

        override fun onCreateViewHolder(vieWGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            FriendHolder(LayoutInflater.from(vieWGroup.context).inflate(R.layout.list_item_friend, vieWGroup, false))

        override fun getItemCount(): Int = friends.size
    }

    // LayoutContainer lets synthetic view properties such as itemFriendName be looked up on
    // containerView and cached per holder.
    class FriendHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
}
