/*
 * Shows a social profile for the user ID passed in the launching intent, building its header card
 * and content list from items that the configuration supplies for the intent's entry point.
 * onCreate reads the intent extras first, because the lazily built view model's factory reads
 * userId and entryPoint. It then inflates each item, observes the view model's profile and error
 * streams and asks it to load. A profile emission binds every header and item and reveals the
 * scroll view, while an error emission swaps in the empty-state view and puts every item into its
 * fallback. Menu setup, activity results and menu clicks are offered to the items after the
 * screen's own handling.
 */
package com.dradatro.android.userprofile.profile.view

import android.animation.LayoutTransition
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.reporting.user.ReportUserBottomSheet
import com.dradatro.android.reporting.user.ReportUserInfo
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset
import com.dradatro.android.ui.components.cardview.RtCardView
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.dradatro.android.user.User
import com.dradatro.android.userprofile.R
import com.dradatro.android.userprofile.RtUserProfile
import com.dradatro.android.userprofile.config.SocialProfileConfigurationProvider
import com.dradatro.android.userprofile.data.ProfileData
import com.dradatro.android.userprofile.items.ProfileItem
import com.dradatro.android.userprofile.items.basic.mapper.DataToUiMapperImpl
import com.dradatro.android.userprofile.items.basic.viewmodel.ErrorUiModel
import com.dradatro.android.userprofile.profile.viewmodel.ProfileViewModel
import com.dradatro.android.userprofile.repo.remote.RemoteProfileRepo

@Instrumented
class ProfileActivity : AppCompatActivity(), TraceFieldInterface {

    /**
     * Read from the "userId" extra in onCreate; it must be set before viewModel is first touched,
     * since the factory reads it.
     */
    lateinit var userId: String
    /**
     * Filled from the loaded profile and null until the first profile emission; while null, the
     * report action stays hidden.
     */
    var profileUserId: String? = null
    var profileName: String = ""

    lateinit var entryPoint: String

    /**
     * Assigned in onCreate before the observers are registered; both observers iterate these
     * lists, so neither may fire earlier.
     */
    lateinit var headers: List<ProfileItem>
    lateinit var items: List<ProfileItem>

    /**
     * Built on first access rather than at construction, because the factory reads userId and
     * entryPoint; touching viewModel before onCreate assigns them throws an uninitialized-property
     * error. The repo is keyed by the signed-in user's ID and guid from User.
     */
    private val viewModel: ProfileViewModel by ViewModelLazy(ProfileViewModel::class, { viewModelStore }, {
        GenericViewModelFactory(ProfileViewModel::class.java) {
            // The remaining constructor parameters keep their default values
            ProfileViewModel(
                    application = applicationContext as Application,
                    userId = userId,
                    entryPoint = entryPoint,
                    repo = RemoteProfileRepo(
                            userId = User.getInstance().userId.get().toString(),
                            guid = User.getInstance().guid.get(),
                            config = try {
                                (applicationContext as SocialProfileConfigurationProvider).socialProfileConfig
                            } catch (e: ClassCastException) {
                                // An Application that does not implement the provider interface
                                // fails the cast, and the ClassCastException is rethrown as
                                // IllegalArgumentException naming the missing interface.
                                throw IllegalArgumentException("Application does not implement SocialProfileConfigurationProvider interface")
                            }
                    ),
                    mapper = DataToUiMapperImpl(applicationContext)
            )
        }
    })

    /**
     * A null emission skips binding but still reaches showContent, so the spinner and empty state
     * are hidden either way.
     */
    private val profileObserver = Observer<ProfileData> { profileUser ->
        profileUser?.let {
            profileName = it.name
            profileUserId = it.userId
            setToolbarTitle(it.title)
            headers.forEach { header ->
                header.bind(data = it)
            }
            items.forEach { item ->
                item.bind(data = it)
            }
        }
        showContent()
    }

    /**
     * The pair's first part is the cause handed to each item's fallback; the second supplies the
     * empty-state texts and icon, and the toolbar reverts to the generic profile title.
     */
    private val errorObserver = Observer<Pair<Throwable, ErrorUiModel>> { result ->
        setToolbarTitle(applicationContext.getString(R.string.social_profile_title))
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        findViewById<NestedScrollView>(R.id.profileScrollView).isVisible = false
        findViewById<FrameLayout>(R.id.progressBar).isVisible = false
        findViewById<RtEmptyStateView>(R.id.emptyState).run {
            isVisible = true
            setTitle(result.second.title)
            setMainMessage(result.second.message)
            setCtaButtonText(result.second.ctaText)
            setIconDrawable(ContextCompat.getDrawable(context, result.second.iconRes))
            // The call-to-action button is shown only when the error model carries a CTA text.
            setCtaButtonVisibility(result.second.ctaText != null)
        }
        items.forEach {
            it.showFallback(result.first)
        }
        headers.forEach {
            it.showFallback(result.first)
        }
    }

    override fun _nr_setTrace(trace: Trace?) {
        // Tracing is entered without a stored trace, see onCreate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("ProfileActivity")
        // Enters the trace once; a NoSuchFieldError skips it. Then continues with the
        // normal setup.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "ProfileActivity#onCreate", null)
                break
            } catch (e: NoSuchFieldError) {
                break
            }
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_user)
        val toolbar: Toolbar = findViewById<View>(R.id.toolbar).findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        // Both extras are required; a missing one fails the launch with IllegalStateException
        // before the view model is created.
        userId = intent?.getStringExtra("userId") ?: throw IllegalStateException("ProfileActivity was opened without specifying a user ID")
        entryPoint = intent?.getStringExtra("entryPoint") ?: throw IllegalStateException("ProfileActivity was opened without specifying an entry point")

        // First access to viewModel, after both extras are read. The config is looked up once for
        // the headers and once for the content items, both keyed by the entry point.
        headers = viewModel.configProvider.getConfig(viewModel.application).headerItems(viewModel.entryPoint)
        items = viewModel.configProvider.getConfig(viewModel.application).socialProfileItems(viewModel.entryPoint)

        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.apply {
            setColorSchemeResources(R.color.primary)
            // Pull-to-refresh reloads the profile and then calls refresh on each content item;
            // headers are not refreshed here.
            setOnRefreshListener {
                viewModel.refresh()
                items.forEach { item ->
                    item.refresh()
                }
            }
        }

        val layoutInflater = LayoutInflater.from(this)

        // Headers go into the header card and content items into the vertical list, each in the
        // order the config lists them.
        headers.forEach {
            findViewById<RtCardView>(R.id.profileHeader).addView(inflateItem(it, layoutInflater))

        }
        items.forEach {
            findViewById<LinearLayout>(R.id.profileContent).addView(inflateItem(it, layoutInflater))
        }

        // layoutTransition is null unless the layout declares one; in that case nothing is enabled
        // and size changes are not animated.
        findViewById<LinearLayout>(R.id.profileContent).layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)

        viewModel.profileData.observe(this, profileObserver)
        viewModel.error.observe(this, errorObserver)
        // Loading starts only after both observers are attached.
        viewModel.loadUser()
        TraceMachine.exitMethod()
    }

    /**
     * A nonzero layoutResId is inflated with the content list as parent, so its layout params
     * resolve, but it is not attached because the caller adds it. Otherwise the item builds its
     * own view, and a null result leaves item.view unchanged.
     */
    private fun inflateItem(item: ProfileItem, layoutInflater: LayoutInflater) =
            item.apply {
                if (layoutResId != 0) {
                    view = layoutInflater.inflate(layoutResId, findViewById<LinearLayout>(R.id.profileContent), false)
                } else {
                    createView(this@ProfileActivity)?.let { view = it }
                }
            }.view

    /**
     * Success state: stops the refresh spinner, shows the scroll view and hides the empty state
     * and progress overlay; the error observer does the reverse.
     */
    private fun showContent() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        findViewById<NestedScrollView>(R.id.profileScrollView).isVisible = true
        findViewById<RtEmptyStateView>(R.id.emptyState).isVisible = false
        findViewById<FrameLayout>(R.id.progressBar).isVisible = false
    }

    /**
     * Re-registers the toolbar as action bar before setting the title, and passes the title
     * through unescapeHtml so escaped entities display as characters.
     */
    private fun setToolbarTitle(title: String) {
        val toolbar: Toolbar = findViewById<View>(R.id.toolbar).findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.title = SevenDayTrialRuleset.unescapeHtml(title)
    }

    /**
     * Every header and item gets onResult regardless of request or result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        headers.forEach {
            it.onResult()
        }
        items.forEach {
            it.onResult()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_social_profile, menu)
        // Share shows only when the loaded profile ID equals the signed-in user's guid; report
        // shows only for a loaded profile of someone else. Headers and items may then append their
        // own entries.
        menu?.findItem(R.id.menu_profile_share)?.isVisible = profileUserId == User.getInstance().guid.get()
        menu?.findItem(R.id.menu_profile_report)?.isVisible = profileUserId != null && profileUserId != User.getInstance().guid.get()

        headers.forEach {
            it.addMenuItems(menu)
        }
        items.forEach {
            it.addMenuItems(menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_profile_share -> {
                RtUserProfile.shareProfile(this, "social_profile")
                true
            }
            R.id.menu_profile_report -> {
                val contentView = findViewById<View>(android.R.id.content)
                val reportedName = profileName
                // The report entry is only visible while profileUserId is non-null, so this throw
                // covers a state the menu does not offer.
                val reportedUserId = profileUserId ?: throw NullPointerException()
                val context = applicationContext
                // Without a network, a long snackbar explains the problem instead of opening the
                // report sheet.
                if (!SevenDayTrialRuleset.isNetworkAvailable(context)) {
                    Snackbar.make(contentView, context.getText(com.dradatro.android.reporting.R.string.error_no_internet), Snackbar.LENGTH_LONG).show()
                } else {
                    ReportUserBottomSheet(this, ReportUserInfo(reportedName, reportedUserId)).show()
                }
                true
            }
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                // Headers are asked before content items; any stops at the first item that claims
                // the click, and only unclaimed IDs reach the superclass.
                headers.any { it.handleMenuItem(item) } || items.any { it.handleMenuItem(item) } || super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Reports the activity's start and stop to the tracing agent's application-state monitor.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
