/*
 * Shows a user's social profile screen. It reads the viewed user's guid and entry point from the
 * launching intent, builds a SocialProfileViewModel for them, and renders what the view model's
 * flows emit. viewState switches between progress bar, content and error empty state; header
 * inflates header items; menuActions opens the share or report flows and updates menu visibility;
 * tabsState fills the ViewPager2 and its TabLayout. The toolbar is transparent at scroll top and
 * opaque once content scrolls under it, and onCreate must assign userGuid and entryPoint before
 * viewModel is first read, because the factory lambda reads both lateinit fields.
 */
package com.dradatro.android.userprofile.features.socialprofile.view

import android.animation.LayoutTransition
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayoutMediator
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.reporting.RtReporting
import com.dradatro.android.reporting.user.ReportUserBottomSheet
import com.dradatro.android.reporting.user.ReportUserInfo
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.dradatro.android.ui.kotlinfunctions.applyEdgeToEdgeStatusBar
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.RtUserProfile
import com.dradatro.android.userprofile.databinding.ActivityProfileUserBinding
import com.dradatro.android.userprofile.features.socialprofile.items.basic.mapper.DataToUiMapper
import com.dradatro.android.userprofile.features.socialprofile.viewmodel.Header
import com.dradatro.android.userprofile.features.socialprofile.viewmodel.SocialProfileActions
import com.dradatro.android.userprofile.features.socialprofile.viewmodel.SocialProfileViewModel
import com.dradatro.android.userprofile.features.socialprofile.viewmodel.SocialProfileViewState
import com.dradatro.android.userprofile.repo.remote.RemoteProfileRepo
import com.dradatro.android.userprofile.tracking.ProfileTracker
import com.dradatro.android.userprofile.usecases.FetchSocialProfileUseCase
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import com.dradatro.android.util.unescapeHtml
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@Instrumented
class SocialProfileActivity : AppCompatActivity(), TraceFieldInterface {

    /**
     * Assigned from the "userGuid" intent extra in onCreate; reading viewModel before that throws
     * UninitializedPropertyAccessException, since the factory reads this field.
     */
    lateinit var userGuid: String
    /**
     * Assigned from the "entryPoint" extra in onCreate and, like userGuid, needed before viewModel
     * is first accessed.
     */
    lateinit var entryPoint: String
    lateinit var binding: ActivityProfileUserBinding

    /**
     * Its tabs list is replaced whenever tabsState emits a non-null value.
     */
    private val tabAdapter = SocialProfileTabAdapter(this)
    /**
     * Registered as a field so the launcher exists before the activity starts, which
     * registerForActivityResult requires; the result is ignored and any return from the report
     * flow reloads the profile.
     */
    private val reportLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            viewModel.updateProfile(null)
        }

    /**
     * Both flags start false, so share and report stay hidden until an UpdateMenuItems action sets
     * them and the menu is rebuilt.
     */
    private var canReport = false
    private var canShare = false

    /**
     * Created lazily on first access; besides the viewed user's guid, the factory passes the guid
     * held by UserServiceLocator's user repository, the entry point and freshly built mapper, use
     * case, connectivity monitor and tracker instances.
     */
    internal val viewModel: SocialProfileViewModel by viewModels {
        GenericViewModelFactory(SocialProfileViewModel::class.java) {
            val applicationContext = applicationContext as Application
            SocialProfileViewModel(
                application,
                userGuid,
                UserServiceLocator.userRepo().guid.invoke(),
                entryPoint,
                DataToUiMapper(applicationContext),
                FetchSocialProfileUseCase(
                    RemoteProfileRepo()
                ),
                ConnectivityReceiver.getConnectionStateMonitor(applicationContext, GlobalScope),
                ProfileTracker(applicationContext)
            )
        }
    }

    // The trace handle is not used; tracing runs through TraceMachine directly
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Opens a TraceMachine trace for this activity and enters onCreate; the exitMethod call at
        // the end closes the method entry.
        TraceMachine.startTracing("SocialProfileActivity")
        TraceMachine.enterMethod(null, "SocialProfileActivity#onCreate", null)


        applyEdgeToEdgeStatusBar()
        super.onCreate(savedInstanceState)

        binding = ActivityProfileUserBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Swiping between pages is disabled, so pages change only through the tab layout; the
        // offscreen limit of 2 is later replaced by the tab count.
        binding.profileViewPager.isUserInputEnabled = false
        binding.profileViewPager.offscreenPageLimit = 2
        binding.profileViewPager.adapter = tabAdapter
        // Bordered icons belong to the transparent toolbar shown at scroll top; the scroll
        // listener swaps in plain icons once content is scrolled.
        binding.socialProfileToolbar.setNavigationIcon(R.drawable.arrow_back_border_32)
        binding.socialProfileToolbar.overflowIcon = ContextCompat.getDrawable(this, R.drawable.three_dots_border_32)

        setSupportActionBar(binding.socialProfileToolbar)
        supportActionBar?.apply {
            title = ""
            setDisplayHomeAsUpEnabled(true)
        }

        // The first scroll callback only clears this flag and leaves the toolbar unchanged; later
        // callbacks choose the look from scrollY.
        var isInitial = true

        // The toolbar gets an opaque background while content is scrolled under it
        binding.profileScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                if (isInitial) {
                    isInitial = false
                } else if (scrollY == 0) {
                    applyTransparentToolbar()
                } else {
                    binding.socialProfileToolbar.background.alpha = 255
                    binding.socialProfileToolbar.setNavigationIcon(R.drawable.arrow_back_32)
                    binding.socialProfileToolbar.overflowIcon = ContextCompat.getDrawable(this, R.drawable.three_dots_32)
                }
            }
        )
        // Missing extras fail fast with IllegalStateException; these assignments must stay ahead
        // of the first viewModel access below.
        entryPoint = intent?.getStringExtra("entryPoint") ?: throw IllegalStateException("ProfileActivity was opened without specifying an entry point")
        userGuid = intent?.getStringExtra("userGuid") ?: throw IllegalStateException("ProfileActivity was opened without specifying a user ID")


        // Each state is applied in two steps: title, refresh indicator and error content change at
        // once, while the visibility switch runs in its own coroutine after 500 ms, so several
        // quick states apply their visibilities in emission order half a second later.
        viewModel.viewState.onEach {

            lifecycleScope.launch {
                delay(500)
                binding.progressBar.isVisible = it is SocialProfileViewState.Loading
                binding.profileScrollView.isVisible = it is SocialProfileViewState.Success
                binding.emptyState.isVisible = it is SocialProfileViewState.Error
            }

            // Loading and any other state match the empty else branch and change nothing here;
            // their visibility is still handled by the delayed block above.
            when (it) {
                is SocialProfileViewState.Success -> {
                    setToolbarTitle(it.socialProfileData.fullName())
                    binding.swipeRefresh.isRefreshing = false
                }
                is SocialProfileViewState.Error -> {
                    setToolbarTitle(applicationContext.getString(R.string.social_profile_title))
                    binding.swipeRefresh.isRefreshing = false
                    // The empty state is shown immediately here instead of waiting for the delayed
                    // visibility switch.
                    binding.emptyState.apply {
                        isVisible = true
                        val errorState = it
                        title = errorState.title
                        mainMessage = errorState.message
                        ctaButtonText = errorState.ctaText
                        iconDrawable = ContextCompat.getDrawable(context, errorState.iconResId)
                        // The retry button appears only when the error carries CTA text; tapping
                        // it reloads the profile.
                        setCtaButtonVisibility(errorState.ctaText != null)
                        setOnCtaButtonClickListener(object : RtEmptyStateView.OnCtaButtonClickListener {
                            override fun onCtaButtonClicked() {
                                viewModel.updateProfile(null)
                            }
                        })
                    }
                }
                else -> {}
            }
        }.launchIn(lifecycleScope)

        // Every item of each emitted Header is inflated, in list order, into the profileHeader
        // container.
        viewModel.header.onEach { header ->
            val inflater = LayoutInflater.from(this@SocialProfileActivity)
            header.headers.forEach { item ->
                item.inflateInto(inflater, binding.profileHeader)
            }
        }.launchIn(lifecycleScope)

        viewModel.menuActions.onEach {
            when (it) {
                SocialProfileActions.OpenShareProfile -> {
                    RtUserProfile.shareProfile(this, "social_profile")
                }
                is SocialProfileActions.OpenReportUser -> {
                    val snackBarView = findViewById<View>(android.R.id.content)
                    val context = applicationContext
                    // Connectivity is checked first; when offline, a no-internet snackbar on the
                    // content view replaces the report sheet.
                    if (!ConnectivityReceiver.getConnectionStateMonitor(context, GlobalScope).isConnected()) {
                        Snackbar.make(snackBarView, context.getText(R.string.error_no_internet), Snackbar.LENGTH_LONG)
                            .show()
                    } else {
                        // The sheet is kept in RtReporting's shared field and gets reportLauncher,
                        // so finishing the report flow reloads this profile; onDestroy clears the
                        // field.
                        RtReporting.reportUserBottomSheet =
                            ReportUserBottomSheet(
                                this,
                                ReportUserInfo(it.userFirstName, it.userGuid),
                                reportLauncher
                            )
                        RtReporting.reportUserBottomSheet?.show()
                    }
                }
                is SocialProfileActions.UpdateMenuItems -> {
                    // Storing the flags and then calling invalidateOptionsMenu makes
                    // onCreateOptionsMenu run again with the new visibility.
                    this.canReport = it.showReport
                    this.canShare = it.showShare
                    invalidateOptionsMenu()
                }
                else -> {}
            }
        }.launchIn(lifecycleScope)

        // Null tab states are skipped; the offscreen limit equals the tab count, so with 3 tabs
        // all 3 pages stay created.
        viewModel.tabsState.filterNotNull().onEach { startupTabs ->
            val tabs = startupTabs.tabs
            val numberOfTabs = tabs.size
            binding.profileViewPager.offscreenPageLimit = numberOfTabs
            tabAdapter.tabs.toMutableList().clear()
            tabAdapter.tabs = tabs
            tabAdapter.notifyDataSetChanged()

            val mediator =
                TabLayoutMediator(binding.profileTabLayout, binding.profileViewPager) { tab, position ->
                    tab.text = tabs[position].contentDescriptionResId?.let { getString(it) }
                }
            mediator.attach()
            binding.profileViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    val model = viewModel
                    // skipNextTabTracking suppresses exactly one tracking event: that selection is
                    // skipped and the flag reset, so later selections send "click.tab" with the id
                    // of profileTabs at the selected position.
                    if (!model.skipNextTabTracking) {
                        val tab = model.profileTabs[position]
                        val tracker = model.profileTracker
                        tracker.commonTracker.trackUsageInteractionWithParams(
                            tracker.context,
                            "click.tab",
                            "social_profile",
                            mapOf("ui_tab_name" to tab.id)
                        )
                    } else {
                        model.skipNextTabTracking = false
                    }
                }
            })
        }.launchIn(lifecycleScope)

        // Loading starts only after every collector above is launched, and the header is then
        // seeded from the view model's current profileItems.
        viewModel.loadUser()

        viewModel.header.tryEmit(Header(viewModel.profileItems))

        binding.swipeRefresh.setColorSchemeResources(com.dradatro.android.zendesk.R.color.primary)
        // Pull to refresh reloads with updateProfile(null); the Success and Error branches stop
        // the spinner.
        binding.swipeRefresh.setOnRefreshListener { viewModel.updateProfile(null) }

        binding.profileScrollView.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)

        // Hands the fully set up activity to AppNavigationProvider.tryExecuteStep.
        AppNavigationProvider.getInstance().tryExecuteStep(this)

        TraceMachine.exitMethod()
    }

    /**
     * Runs again after every invalidateOptionsMenu, taking visibility from canShare and canReport
     * before the view model sees the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_social_profile, menu)
        menu.findItem(R.id.menu_profile_share)?.apply { isVisible = canShare }
        menu.findItem(R.id.menu_profile_report)?.apply { isVisible = canReport }
        viewModel.onCreateOptionsMenu(menu)

        // Called here because applyTransparentToolbar sets the share item's icon, and that item
        // exists only once the menu is inflated.
        applyTransparentToolbar()
        return true
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // A RESULT_OK for this request code reloads the profile; every other result is passed
            // on to the view model.
            requestCode == 2336541 && resultCode == Activity.RESULT_OK -> {
                viewModel.updateProfile(null)
            }
            else -> viewModel.onActivityResult(requestCode, resultCode, data)
        }

    }

    override fun onDestroy() {
        // Clears the shared reference so the sheet, which was built with this activity, is not
        // held after destroy.
        RtReporting.reportUserBottomSheet = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The view model sees every selected item first; the branches below then act on share,
        // report and up.
        viewModel.onOptionsItemSelected(item)
        when (item.itemId) {
            R.id.menu_profile_share -> {
                viewModel.menuActions.tryEmit(SocialProfileActions.OpenShareProfile)
            }
            R.id.menu_profile_report -> {
                // The report action is emitted only once profileData is loaded; before that,
                // tapping report does nothing.
                viewModel.profileData?.let { data ->
                    viewModel.menuActions.tryEmit(
                        SocialProfileActions.OpenReportUser(data.firstName, data.userGuid)
                    )
                }
            }
            android.R.id.home -> finish()
            else -> super.onOptionsItemSelected(item)
        }
        // Returns true for every item, including ones handed to the superclass.
        return true
    }

    companion object {
        const val defaultIndex = 0
    }

    private fun setToolbarTitle(title: String) {
        // The toolbar is set as action bar again before the title is written.
        setSupportActionBar(binding.socialProfileToolbar)
        // HTML entities in the name are unescaped for display, for example "&amp;" becomes "&".
        supportActionBar?.title = title.unescapeHtml()
    }

    override fun onStart() {
        super.onStart()
        // ApplicationStateMonitor is told of each start and stop so it can follow whether the app
        // is in the foreground.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * Background alpha 0, a transparent title and bordered icons give the scroll-top look;
     * isAppearanceLightStatusBars = false selects light status bar icons to suit it.
     */
    internal fun applyTransparentToolbar() {
        binding.socialProfileToolbar.apply {
            alpha = 1F
            background.alpha = 0
            setTitleTextColor(Color.TRANSPARENT)
            setNavigationIcon(R.drawable.arrow_back_border_32)
            overflowIcon = ContextCompat.getDrawable(context, R.drawable.three_dots_border_32)
            menu.findItem(R.id.menu_profile_share)?.setIcon(R.drawable.share_border_32)

            WindowInsetsControllerCompat(
                window,
                window.decorView
            ).isAppearanceLightStatusBars = false
        }
    }
}
