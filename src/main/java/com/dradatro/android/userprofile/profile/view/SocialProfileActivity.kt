/*
 * Shows another user's or the current user's social profile as a stack of pluggable ProfileItem
 * views: header items go in profileHeader and content items in profileContent. onCreate reads the
 * user id and entry point from the intent, builds the view model lazily from them, inflates every
 * item's view and observes the view model's profile and error streams. A loaded profile is bound
 * into every item and stored for the menu and report sheet, while an error swaps the scroll view
 * for an empty state. Menu clicks and activity results are handled here first and then passed to
 * the items.
 */
package com.dradatro.android.userprofile.profile.view

import android.animation.LayoutTransition
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.reporting.RtReporting
import com.dradatro.android.reporting.report.model.UIViewState
import com.dradatro.android.reporting.user.ReportUserBottomSheet
import com.dradatro.android.reporting.user.ReportUserInfo
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.R
import com.dradatro.android.userprofile.RtUserProfile
import com.dradatro.android.userprofile.config.SocialProfileConfigurationProvider
import com.dradatro.android.userprofile.data.ProfileData
import com.dradatro.android.userprofile.items.ProfileItem
import com.dradatro.android.userprofile.items.basic.mapper.DataToUiMapperImpl
import com.dradatro.android.userprofile.items.basic.viewmodel.ErrorUiModel
import com.dradatro.android.userprofile.profile.viewmodel.ProfileViewModel
import com.dradatro.android.userprofile.repo.remote.RemoteProfileRepo
import kotlinx.android.synthetic.main.activity_profile_user.*

class SocialProfileActivity : AppCompatActivity() {

    // Read from the "userId" intent extra in onCreate; the lazy view model factory reads it, so it
    // must be assigned before viewModel is first touched.
    private lateinit var userId: String
    // Stays null until the first profile arrives; the menu uses it to decide whether sharing or
    // reporting is shown.
    private var profileUserId: String? = null
    // Empty until a profile loads; passed with profileUserId into ReportUserInfo when a report is
    // started.
    private var profileUserName: String = ""
    private lateinit var entryPoint: String

    private val userRepo: UserRepo = UserServiceLocator.userRepo()

    // Registered as a field initializer, so it exists before the activity is started. The result
    // goes to the report sheet held in RtReporting.activeBottomSheet, and is ignored when no sheet
    // is active.
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        RtReporting.activeBottomSheet?.let { sheet ->
            if (result != null && result.resultCode == Activity.RESULT_OK) {
                // RESULT_OK hands UIViewState.SUCCESS to the sheet's view state through j; a null
                // result or any other code cancels the sheet's dialog instead.
                sheet.viewModel.viewState.j(UIViewState.SUCCESS)
            } else {
                sheet.bottomSheet.dialog.cancel()
            }
        }
    }

    // The profile's name and guid are stored first because the report sheet and menu visibility
    // read them later. Then every header and every content item binds the same ProfileData with
    // the "social_profile" tag.
    private val profileObserver = Observer<ProfileData> { profileData ->
        profileData?.run {
            profileUserName = name
            profileUserId = guid
            setToolbarTitle(fullName)
            headers.forEach {
                it.bindData(this, "social_profile")
            }

            items.forEach {
                it.bindData(this, "social_profile")
            }
        }
        // Runs even when profileData is null: the spinner stops, the scroll view is shown and the
        // empty state and progress bar are hidden.
        swipeRefresh.isRefreshing = false
        profileScrollView.visibility = View.VISIBLE
        emptyState.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    // The pair's second part fills the empty state, and its Throwable goes to every content item
    // and then every header.
    private val errorObserver = Observer<Pair<Throwable, ErrorUiModel>> {
        setToolbarTitle(applicationContext.getString(R.string.social_profile_title))
        swipeRefresh.isRefreshing = false
        profileScrollView.visibility = View.GONE
        progressBar.visibility = View.GONE
        emptyState.run {
            visibility = View.VISIBLE
            setTitle(it.second.title)
            setMainMessage(it.second.message)
            setCtaButtonText(it.second.cta)
            setIconDrawable(context.getDrawable(it.second.iconResId))
            // The CTA button shows only when the error model has a cta text; clicking it reloads
            // the same way as swipe-to-refresh.
            setCtaButtonVisibility(it.second.cta != null)
            setOnCtaButtonClickListener {
                refreshProfile()
            }
        }
        items.forEach { item ->
            item.onLoadError(it.first)
        }
        headers.forEach { item ->
            item.onLoadError(it.first)
        }
    }

    // Shared by swipe-to-refresh and the error CTA. Only content items get refresh(); headers are
    // updated only when new profile data reaches the observer.
    private fun refreshProfile() {
        viewModel.refresh()
        items.forEach { it.refresh() }
    }

    private lateinit var headers: List<ProfileItem>
    private lateinit var items: List<ProfileItem>

    private val viewModel: ProfileViewModel by viewModels {
        GenericViewModelFactory(ProfileViewModel::class.java) {
            val application = applicationContext as Application
            val userId = userId
            val entryPoint = entryPoint
            // The viewer's own numeric id is turned into a string, and their guid is read
            // separately; both go to the remote repository together with the config.
            val currentUserId = userRepo.id().toString()
            val currentUserGuid = userRepo.guid()
            val configApplication = applicationContext as Application
            // The application must implement SocialProfileConfigurationProvider; otherwise the
            // failed cast is rethrown as IllegalArgumentException while the view model is being
            // created.
            val socialProfileConfig = try {
                (configApplication as SocialProfileConfigurationProvider).socialProfileConfig
            } catch (e: ClassCastException) {
                throw IllegalArgumentException("Application does not implement SocialProfileConfigurationProvider interface")
            }
            val remoteRepository =
                RemoteProfileRepo(
                    currentUserId,
                    currentUserGuid,
                    socialProfileConfig
                )
            ProfileViewModel(
                application,
                userId,
                entryPoint,
                remoteRepository,
                DataToUiMapperImpl(applicationContext)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("SocialProfileActivity")
        TraceMachine.enterMethod(null, "SocialProfileActivity#onCreate", null)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_profile_user)

        setupToolbar()

        // A missing intent or a missing extra throws at once, before the lazy view model can read
        // an unset lateinit field.
        userId = intent?.getStringExtra("userId")
            ?: throw IllegalStateException("ProfileActivity was opened without specifying a user ID")
        entryPoint = intent?.getStringExtra("entryPoint")
            ?: throw IllegalStateException("ProfileActivity was opened without specifying an entry point")
        // This is the first access to viewModel, so the factory above runs here, after both userId
        // and entryPoint are set.
        headers = viewModel.getHeaderItems()
        viewModel.run {
            // The content items come from the view model's config provider, keyed by the viewed
            // user's id.
            items = configProvider.get(application).socialProfileItems(userId)
        }

        swipeRefresh?.run {
            setColorSchemeResources(R.color.primary)
            setOnRefreshListener { refreshProfile() }
        }

        val layoutInflater = LayoutInflater.from(this)
        // Each item's view is built and added in list order, so on-screen order matches list
        // order.
        headers.forEach {
            profileHeader.addView(inflateItemView(it, layoutInflater))
        }
        items.forEach {
            profileContent.addView(inflateItemView(it, layoutInflater))
        }

        // The safe call skips this when the container has no LayoutTransition; when one exists,
        // CHANGING also animates size changes of the items.
        profileContent.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)

        viewModel.run {
            profileData.observe(this@SocialProfileActivity, profileObserver)
            errorData.observe(this@SocialProfileActivity, errorObserver)
            // The observers are attached before loadUser() so the first result or error reaches
            // them.
            loadUser()
        }
        TraceMachine.exitMethod()
    }

    private fun inflateItemView(item: ProfileItem, layoutInflater: LayoutInflater): View {
        // A layoutResId of 0 (DEFAULT_VALUE) means the item has no layout resource and builds its
        // own view. Inflating with attachToRoot false leaves adding the view to the caller. If
        // createView returns null, item.view keeps whatever it held before.
        if (item.layoutResId != Companion.DEFAULT_VALUE) {
            item.view = layoutInflater.inflate(item.layoutResId, profileContent, false)
        } else {
            item.createView(this)?.run { item.view = this }
        }
        return item.view
    }

    override fun onDestroy() {
        // Clearing the shared sheet reference means a later launcher result finds no sheet to
        // update.
        RtReporting.activeBottomSheet = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_profile_share -> {
                RtUserProfile.shareProfile(
                    this,
                    "social_profile"
                )
                return true
            }
            R.id.menu_profile_report -> {
                val rootView = findViewById<View>(android.R.id.content)
                val context = applicationContext
                // With no network, a snackbar is shown instead of the report sheet; the click
                // counts as handled either way.
                if (!ResultsUtils.isNetworkAvailable(context)) {
                    Snackbar.make(
                        rootView,
                        context.getText(com.dradatro.android.reporting.R.string.error_no_internet),
                        Snackbar.LENGTH_LONG
                    ).show()
                } else {
                    RtReporting.activeBottomSheet = ReportUserBottomSheet(
                        this,
                        ReportUserInfo(profileUserName, profileUserId),
                        activityLauncher
                    ).apply { show() }
                }
                return true
            }
            android.R.id.home -> {
                finish()
                return true
            }
            else -> headers.any { it.onOptionsItemSelected(item) } || items.any { it.onOptionsItemSelected(item) } || super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_social_profile, menu)
        // Sharing is offered on the own profile, reporting only on other users' profiles
        menu?.findItem(R.id.menu_profile_share)?.run {
            // Share shows only when the loaded profile's guid equals the viewer's guid. While
            // profileUserId is still null, both items stay hidden unless the viewer's guid is also
            // null.
            isVisible = profileUserId == userRepo.guid()
        }
        menu?.findItem(R.id.menu_profile_report)?.run {
            isVisible = profileUserId != null && profileUserId != userRepo.guid()
        }
        // Headers, then content items, may add their own entries to the menu after the activity's
        // own.
        headers.forEach {
            it.createOptionsMenu(menu)
        }
        items.forEach {
            it.createOptionsMenu(menu)
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        // Reports start and stop to the application state monitor after the superclass callbacks.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar.findViewById<View>(R.id.toolbar) as Toolbar)
        supportActionBar?.run {
            z("")
            q(true)
            v(true)
        }
    }

    private fun setToolbarTitle(toolbarTitle: String?) {
        // Sets the toolbar again as the support action bar on every call, then applies the title
        // after ResultsUtils.formatTitle has formatted it.
        setSupportActionBar(toolbar.findViewById<View>(R.id.toolbar) as Toolbar)
        supportActionBar?.z(ResultsUtils.formatTitle(toolbarTitle))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result is forwarded to all headers and then all items, whatever its request code.
        headers.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
        items.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * Android never assigns 0 as a resource id, so inflateItemView uses it to mean that no
         * layout was given.
         */
        const val DEFAULT_VALUE = 0
    }
}
