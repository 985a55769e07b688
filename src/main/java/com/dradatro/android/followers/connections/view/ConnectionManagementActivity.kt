/*
 * Shows the followers and following lists of the user named in the launching Intent as two
 * ViewPager2 pages, with a TabLayout kept in step with the pager. The Intent extras are read
 * lazily, and each one throws if it is absent, so a badly built Intent fails during onCreate. The
 * pager adapter gets uiSource and userGuid and builds both fragments up front. Reselecting a tab
 * sends a scroll-to-top event to that page's view model. When the shown user is the signed-in
 * user, the title is generic and a search menu item is added.
 */
package com.dradatro.android.followers.connections.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.followers.config.FollowersConfigHelper
import com.dradatro.android.followers.connections.data.ConnectionManagementEvent
import com.dradatro.android.followers.data.ConnectionManagementTab
import com.dradatro.android.followers.databinding.ActivityConnectionsBinding
import com.dradatro.android.followers.search.view.SearchActivity
import com.dradatro.android.results.lite.R
import java.io.Serializable

@Instrumented
class ConnectionManagementActivity : AppCompatActivity(), TraceFieldInterface {
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var viewBinding: ActivityConnectionsBinding

    /**
     * Lazy, so the Intent is read on first use and not while the activity object is being built; a
     * missing extra throws at that first use.
     */
    private val userGuid: String by lazy {
        intent.getStringExtra("user_guid_key")
            ?: throw IllegalStateException("user_guid extra missing in Intent")
    }

    private val userName: String by lazy {
        intent.getStringExtra("user_name")
            ?: throw IllegalStateException("user_name extra missing in Intent")
    }

    private val uiSource: String by lazy {
        intent.getStringExtra("ui_source_key")
            ?: throw IllegalStateException("ui_source extra missing in Intent")
    }

    /**
     * Must equal a ConnectionManagementTab constant handled in onCreate; any other value makes
     * onCreate throw when it picks the start page.
     */
    private val initialSelectedTab: Serializable by lazy {
        intent.getSerializableExtra("selected_tab")
            ?: throw IllegalStateException("selected_tab extra missing in Intent")
    }

    /**
     * Built on first access in onCreate; onTabReselected later reads its fragments list by tab
     * position.
     */
    val connectionsAdapter: ConnectionManagementFragmentAdapter by lazy {
        ConnectionManagementFragmentAdapter(this, uiSource, userGuid)
    }

    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Starts a trace for onCreate; it is closed by exitMethod at the end of the method.
        TraceMachine.startTracing("ConnectionManagementActivity")
        TraceMachine.enterMethod(null, "ConnectionManagementActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        viewBinding = ActivityConnectionsBinding.inflate(this.layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.connectionsToolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // For example, if currentUserGuid is "a" and userGuid is "b", the title is userName;
            // when they match, it is the fixed management title.
            title = if (userGuid == FollowersConfigHelper.getConfig(this@ConnectionManagementActivity).currentUserGuid) getString(R.string.followers_connection_management_title) else userName
        }

        viewBinding.viewPager.apply {
            adapter = connectionsAdapter
            // The limit equals the page count (2), so both pages are kept loaded beside the
            // visible one.
            offscreenPageLimit = connectionsAdapter.itemCount
            // FOLLOWERS opens page 0 and FOLLOWING opens page 1; false jumps there without a
            // scroll animation.
            setCurrentItem(
                when (initialSelectedTab) {
                    ConnectionManagementTab.FOLLOWERS -> defaultIndex
                    ConnectionManagementTab.FOLLOWING -> defaultIndex + 1
                    else -> throw IllegalStateException("Unknown tab index")
                },
                false
            )
        }

        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // post runs the page change on a later pass of the main thread's message queue,
                // not inside the tab callback.
                viewBinding.viewPager.post {
                    viewBinding.viewPager.currentItem = tab.position
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {
                // Relies on tab positions matching the adapter's list order: 0 is followers, 1 is
                // following.
                val fragment = connectionsAdapter.fragments[tab.position]
                if (fragment.isAdded) {
                    // Only added fragments get the event; tryEmit does not suspend, and its result
                    // is ignored, so an event the flow cannot take is lost.
                    fragment.viewModel.events.tryEmit(ConnectionManagementEvent.ScrollToTop)
                }
            }
        })

        // Tab labels use the same index mapping as setCurrentItem; any third position throws.
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager) { view, position ->
            view.setText(
                when (position) {
                    defaultIndex -> R.string.followers_connection_management_followers_tab
                    defaultIndex + 1 -> R.string.followers_connection_management_tabs_following_tab
                    else -> throw IllegalStateException("Unknown tab index")
                }
            )
        }.attach()
        TraceMachine.exitMethod()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        var shouldDisplayMenu = true

        // Only the signed-in user's own connections get the search item; otherwise the superclass
        // decides whether a menu is shown.
        if (userGuid == FollowersConfigHelper.getConfig(this).currentUserGuid) {
            menuInflater.inflate(R.menu.menu_with_user_search_item, menu)
        } else {
            shouldDisplayMenu = super.onCreateOptionsMenu(menu)
        }

        return shouldDisplayMenu
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow behaves like the back button.
            android.R.id.home -> onBackPressed()
            R.id.menu_connections_search -> SearchActivity.startActivity(this, "connection_management")
            else -> return super.onOptionsItemSelected(item)
        }
        // Reached only for handled items; the else branch returns early.
        return true
    }

    override fun onStart() {
        super.onStart()
        // Reports activity start and stop to the monitoring agent, paired across onStart and
        // onStop.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    companion object {
        /**
         * Page index of the followers tab; the following tab is always defaultIndex + 1.
         */
        internal const val defaultIndex = 0
    }
}
