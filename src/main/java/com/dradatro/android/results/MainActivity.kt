/*
 * Hosts the main screen: a bottom navigation bar whose tabs are fragments swapped inside the
 * content container, with currentTab naming the tab in view. Two presenters, one for the screen
 * and one for the bar, live in a headless holder fragment so a recreated activity finds and reuses
 * them. onCreate wires the bar's callbacks to these presenters, starts badge collectors, and ends
 * by handling the launch intent, which onNewIntent also does later. showTab builds the fragment
 * transactions, and currentTab is saved to and restored from the instance state bundle. Pending
 * deep-link steps are handed to the activity and the current tab fragment through
 * dispatchPendingNavigation once the navigation presenter reports ready.
 */
package com.dradatro.android.results

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zenvoto.Zenvoto
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.dradatro.android.appstart.AppStartLifecycleHandler
import com.dradatro.android.common.settings.Settings
import com.dradatro.android.common.sharing.provider.Facebook
import com.dradatro.android.common.ui.layout.PromoCodeDialog
import com.dradatro.android.common.util.permission.ActivityPermissionRequester
import com.dradatro.android.common.util.permission.PermissionListener
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.featureflags.await
import com.dradatro.android.followers.RtFollowers
import com.dradatro.android.kotlinfunctions.mutableLazy
import com.dradatro.android.latte.RtLatte
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import com.dradatro.android.navigation.BottomNavigationBarProvider
import com.dradatro.android.navigation.NavigationCallback
import com.dradatro.android.navigation.view.BottomNavigationView
import com.dradatro.android.notificationinbox.data.InboxProxyFactory
import com.dradatro.android.notificationinbox.data.NotificationInboxProxy
import com.dradatro.android.notificationinbox.domain.InboxProxy
import com.dradatro.android.results.activities.MvpBaseBillingActivity
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.config.TrainingLoginConfig
import com.dradatro.android.results.crm.ResultsCrmLifecycleHandler
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.entitysync.EntitySyncManager
import com.dradatro.android.results.features.featureflags.ABExperiments
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.features.main.MainScreenContract
import com.dradatro.android.results.features.main.MainScreenInteractor
import com.dradatro.android.results.features.main.MainScreenPresenter
import com.dradatro.android.results.features.main.OnNavigationScrollToTopSelectedListener
import com.dradatro.android.results.features.main.UserSettingsChangedListener
import com.dradatro.android.results.features.main.moretab.MoreTabFragment
import com.dradatro.android.results.features.main.progresstab.ProgressTabFragment
import com.dradatro.android.results.features.main.workoutstab.WorkoutsTabFragment
import com.dradatro.android.results.features.navigation.ResultsNavigationInteractor
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.navigation.ResultsNavigationPresenter
import com.dradatro.android.results.features.onboarding.OnboardingSettings
import com.dradatro.android.results.features.onboarding.suggestedplan.TrainingPlanSuggestionNavBarIndicatorVisibilityUseCase
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraActivity
import com.dradatro.android.results.features.socialfeed.TrainingSocialFeedConfiguration
import com.dradatro.android.results.features.socialfeed.TrainingSocialFeedFragment
import com.dradatro.android.results.features.trainingplan.PlanTabContentProvider
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ActivityMainBinding
import com.dradatro.android.results.ui.OnBackPressedHandler
import com.dradatro.android.results.util.FragmentResumedListener
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.results.util.permission.ResultsPermissionHelper
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.DeviceUtil
import com.dradatro.android.voicefeedback.VoiceUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the main screen view contract and also serves as user settings listener, permission
 * listener and bottom navigation bar provider; getPresenterLazy hands the billing base class the
 * same lazy that backs presenter.
 */
class MainActivity : MvpBaseBillingActivity<MainScreenContract.Presenter>(), MainScreenContract.View,
        UserSettingsChangedListener,
        PermissionListener,
        BottomNavigationBarProvider {

    companion object {
        /**
         * Bundle key under which onSaveInstanceState stores the tab's value string and
         * onRestoreInstanceState reads it back.
         */
        private const val KEY_CURRENT_TAB = "keyCurrentTab"

        /**
         * Builds the intent that handleIntent reads: initialTab is added only when a tab is given,
         * isAfterWorkout is always set, and CLEAR_TOP removes activities above an existing
         * instance of this activity in the task.
         */
        @JvmStatic fun createIntent(activityContext: Context, initialTab: ResultsNavigationItem?, isAfterWorkout: Boolean): Intent {
            return Intent(activityContext, MainActivity::class.java).apply {
                initialTab?.let {
                    putExtra("initialTab", initialTab)
                }
                putExtra("isAfterWorkout", isAfterWorkout)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
    }

    /**
     * Inflated on first access; onCreate passes its root to setContentView only after its early
     * exits, so a finishing activity never inflates the layout.
     */
    val binding: ActivityMainBinding by mutableLazy {
        ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * Reuses a MainScreenPresenter already registered in the holder fragment, so a recreated
     * activity keeps the same presenter; only when none is found is a new one built and
     * registered. NONE skips synchronization, so this lazy is only to be touched from one thread.
     */
    private val mainPresenterLazy: Lazy<MainScreenContract.Presenter> = lazy(LazyThreadSafetyMode.NONE) {
        val holder = presenterHolderFragment()
        holder.presenters[MainScreenPresenter::class.java] as MainScreenPresenter?
            ?: MainScreenPresenter(MainScreenInteractor(), AndroidSchedulers.mainThread()).also {
                holder.registerPresenter(it)
            }
    }

    private val presenter by mainPresenterLazy

    /**
     * Same find-or-register pattern for the navigation presenter; keeping the Lazy itself lets
     * onDestroy ask isInitialized without creating the presenter.
     */
    private val navigationPresenterLazy: Lazy<ResultsNavigationPresenter> = lazy(LazyThreadSafetyMode.NONE) {
        val holder = presenterHolderFragment()
        holder.presenters[ResultsNavigationPresenter::class.java] as ResultsNavigationPresenter?
            ?: ResultsNavigationPresenter(ResultsNavigationInteractor()).also {
                holder.registerPresenter(it)
            }
    }

    val navigationPresenter: ResultsNavigationPresenter
        get() = navigationPresenterLazy.value

    /**
     * Changed by showTab inside its transaction and by onRestoreInstanceState; tab fragments are
     * tagged with the item's value, so currentTab.value is the tag used to look up the fragment in
     * view.
     */
    internal var currentTab = ResultsNavigationItem.defaultItem()

    /**
     * Receives the tab and a screen open event from showTab, but only when the default tab is
     * shown.
     */
    private val crmLifecycleHandler = ResultsCrmLifecycleHandler(this)
    private val userRepo: UserRepo = UserServiceLocator.userRepo()
    private val onboardingSettings = OnboardingSettings()
    /**
     * Built from the tealDot experiment and the onboarding settings; its flow is collected once
     * navigation is ready and drives updatePlanTabIndicator.
     */
    private val navBarIndicatorUseCase = TrainingPlanSuggestionNavBarIndicatorVisibilityUseCase(
        ABExperiments.trainingPlanSuggestion.tealDot,
        onboardingSettings
    )

    // finds or adds the headless fragment that keeps presenters across configuration changes
    private fun presenterHolderFragment(): PresenterHolderFragment {
        // commitNow puts the fragment in place synchronously, so a second call right after finds
        // it instead of adding another holder under the same tag.
        val fragmentManager = supportFragmentManager
        var fragment = fragmentManager.findFragmentByTag("rt-mvp-presenter")
        if (fragment == null) {
            fragment = PresenterHolderFragment()
            fragmentManager.beginTransaction().add(fragment, "rt-mvp-presenter").commitNow()
        }
        // A different fragment class under this tag is treated as an error and thrown rather than
        // replaced.
        if (fragment !is PresenterHolderFragment) {
            throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
        }
        return fragment
    }

    override fun getPresenterLazy(): Lazy<MainScreenContract.Presenter> {
        return mainPresenterLazy
    }

    override fun setNavigationBarVisibleInternal(visible: Boolean) {
        // The presenter is told about the change before the container is shown or hidden; GONE
        // also frees the bar's layout space, unlike INVISIBLE.
        navigationPresenter.onBottomNavigationBarVisibilityChanged(visible, false, false)

        binding.navigationContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    //========================================================================
    // navigation stuff
    //========================================================================

    override fun onUserSettingsChanged() {
        // A settings change rebuilds the plan tab: setArguments true makes showTab remove any
        // existing plan fragment, add a fresh one and make PLAN the current tab.
        showTab(ResultsNavigationItem.PLAN, true)
    }

    fun findTabFragment(tag: String): Fragment? {
        return supportFragmentManager.findFragmentByTag(tag)
    }

    /**
     * The when has no else branch, so it names every item; the social feed flag is read at
     * creation time, so a flag change only affects feed fragments created afterwards.
     */
    fun createTabFragment(item: ResultsNavigationItem): Fragment {
        return when (item) {
            ResultsNavigationItem.NEWS_FEED -> {
                if (Features.socialFeed.getOrDefault())
                    TrainingSocialFeedFragment.EnabledSocialFeedFragment()
                else {
                    TrainingSocialFeedFragment.DisabledSocialFeedFragment()
                }
            }
            ResultsNavigationItem.PROGRESS -> ProgressTabFragment()
            ResultsNavigationItem.WORKOUTS -> WorkoutsTabFragment()
            ResultsNavigationItem.PLAN -> PlanTabContentProvider.getPlanTabFragment(this)
            ResultsNavigationItem.MORE -> MoreTabFragment()
        }
    }

    fun scrollTabToTop(item: ResultsNavigationItem) {
        val fragment = findTabFragment(item.value)
        // Only a fragment that is attached, not being removed, and implements the listener is
        // scrolled; every other case is a silent no-op.
        if (fragment != null && fragment.isRemoving.not() && fragment.isDetached.not() && fragment is OnNavigationScrollToTopSelectedListener) {
            fragment.onNavigationScrollToTopSelected()
        }
    }

    override fun navigateToTab(navigationItem: ResultsNavigationItem) {
        // A tab that already shows does not resume again, which is where a link's next step is offered: here it is.
        val shown = currentTab == navigationItem && findTabFragment(navigationItem.value)?.isResumed == true
        navigationPresenter.onNavigationItemSelected(navigationItem.id)
        // Posting to the root view runs the dispatch after the current main-thread message, once
        // work queued by the selection has had its turn.
        if (shown) binding.root.post { dispatchPendingNavigation() }
    }

    /**
     * For a tab not in view the fragment is only removed, so the next showTab adds a new one; for
     * the tab in view, showTab with setArguments true swaps in a new fragment at once.
     */
    override fun reloadTab(navigationItem: ResultsNavigationItem) {
        if (currentTab != navigationItem) {
            // removed fragments are recreated the next time their tab is shown
            findTabFragment(navigationItem.value)?.let {
                supportFragmentManager.beginTransaction().apply {
                    remove(it)
                    commit()
                }
            }
        } else {
            showTab(navigationItem, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results go to every visible fragment, not only the one that started the request;
        // detached tab fragments are not visible and get nothing.
        val fragments = supportFragmentManager.fragments.filter { f -> f.isVisible }
        for (fragment in fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }

        // This exact request and result code pair continues pending deep-link navigation after the
        // fragments have seen the result.
        if (requestCode == 1000101 && resultCode == 2000101) {
            dispatchPendingNavigation()
        }

        // The sharing provider also sees every result, last of all.
        val fb = Facebook.getFacebookApp(this)
        fb.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        //give selected tab a chance to consume first
        val tag = currentTab.value
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        // The && chain short-circuits, so onBackPressed is only called on an added, user-visible
        // fragment that implements the handler; if any check fails or it returns false, the
        // default back behaviour runs.
        val wasConsumed = fragment != null && fragment.isAdded && fragment.userVisibleHint &&
                fragment is OnBackPressedHandler && fragment.onBackPressed()

        if (!wasConsumed) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Content sync is requested before anything else; the theme for logged-in users is set
        // before super.onCreate so it applies when the window is created.
        EntitySyncManager.syncContent(this, false)
        if (userRepo.loggedIn()) {
            setTheme(R.style.Theme_Dradatro)
        }
        super.onCreate(savedInstanceState)

        if (TrainingLoginConfig.isGuestLoginEnabled) {
            // LatteConfig has no primary/secondary app id (any more): the guest page is the primary one.
            // (Guest login is off in this app: TrainingLoginConfig.isGuestLoginEnabled is false.)
            val intent = RtLatte.createIntent(this, "LATTE_APP_ID_PRIMARY", "main activity")
            // NEW_TASK with CLEAR_TASK empties the task, so this activity leaves the back stack;
            // return skips the rest of setup.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
            return
        }

        // Unless the app start handler has set this flag, the activity closes itself before any
        // content view is set or presenter is created.
        if (!AppStartLifecycleHandler.noHandlerHandled) {
            finish()
            return
        }

        setContentView(binding.root)

        if (Features.socialFeed.getOrDefault()) {
            val inboxProxy: InboxProxy = InboxProxyFactory.getInstance(application)
            // Inbox work runs on the io dispatcher. Each count switches to main to touch the view,
            // and each count is stored in TrainingSocialFeedConfiguration and drawn as the badge
            // of this activity's navigation view.
            lifecycleScope.launch(RtDispatchers.io) {
                inboxProxy.refreshUnreadCount()
                // collect suspends for as long as the lifecycle scope lives, so badge updates stop
                // when the activity is destroyed.
                inboxProxy.getUnreadCount().collect { count ->
                    withContext(RtDispatchers.main) {
                        val navigation = findViewById<BottomNavigationView>(R.id.navigation)
                        // Counts that arrive while the navigation view cannot be found are
                        // dropped, including their write to the shared configuration.
                        if (navigation != null) {
                            TrainingSocialFeedConfiguration.unreadCount = count
                            navigation.setBadge(count, 0, 99, false)
                        }
                    }
                }
            }
            (inboxProxy as NotificationInboxProxy).initNotificationRefreshListener()
        }
        // lifecycleScope runs on the main dispatcher by default, so each follow request count
        // updates the MORE tab badge without switching context.
        lifecycleScope.launch {
            RtFollowers.followRequestCountFlow().collect { requestCount ->
                binding.navigation.setBadge(requestCount.count, ResultsNavigationItem.MORE.id, requestCount.maxCountToShow, false)
            }
        }

        // a pending progress pics permission request has to be answered by this activity
        val permissionHelper = ResultsPermissionHelper.getInstance()
        // A pending request with this id gets a new requester bound to this activity, so the
        // answer is delivered here rather than to the requester stored before.
        if (permissionHelper.pending.requester?.permissionId == 102) {
            permissionHelper.pending.requester = ActivityPermissionRequester(this@MainActivity, 102)
        }

        //activity rotation disabled on phones only
        if (!DeviceUtil.isTablet(this)) {
            // Tablets keep the default orientation behaviour.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        window?.let {
            it.setBackgroundDrawableResource(R.color.winter_wonderland)
        }

        navigationPresenter.listener = ResultsCallbackAdapter(this, 0)
        // Invoked by the navigation presenter; the launched collector keeps the plan tab dot in
        // step with the use case's flow for the life of the activity's scope.
        navigationPresenter.onNavigationReady = {
            lifecycleScope.launch {
                navBarIndicatorUseCase().collect { showIndicator ->
                    updatePlanTabIndicator(showIndicator)
                }
            }
        }
        binding.navigation.setCallback(object : NavigationCallback {
            override fun onNavigationItemSelected(id: String, position: Int) {
                // The bar reports tabs by value string; an unknown value throws instead of being
                // ignored.
                val item = ResultsNavigationItem.itemsByValue[id]
                    ?: throw IllegalArgumentException("$id is not a valid tab item identifier!")
                presenter.onTabSelected(item)
                // The checks run on the io dispatcher: updateTrainingPlanIndicator is called only
                // when the selected position is the plan tab's, the tealDot experiment is on, and
                // the dot flow's first value is false.
                lifecycleScope.launch(RtDispatchers.io) {
                    if (position != ResultsNavigationItem.PLAN.id) return@launch
                    if (!ABExperiments.trainingPlanSuggestion.tealDot.await()) return@launch
                    if (!onboardingSettings.trainingPlanDotFlow.first()) {
                        onboardingSettings.updateTrainingPlanIndicator()
                    }
                }
            }

            override fun onNavigationScrollToTopSelected() {
                // Reselecting the tab in view scrolls that tab's fragment to the top.
                scrollTabToTop(currentTab)
            }
        })

        binding.navigation.also {
            // The bar gets its presenter before the presenter is initialized and attached to it.
            it.presenter = navigationPresenter
        }

        // Order matters: the navigation presenter is initialized and attached, then the screen
        // presenter, and handleIntent runs last so an initial tab and pending navigation find both
        // in place.
        navigationPresenter.initialize(AndroidSchedulers.mainThread())
        navigationPresenter.onViewAttached(binding.navigation)

        presenter.onViewAttached(this)

        handleIntent(intent)
    }

    // shows or hides the dot on the plan tab icon
    private fun updatePlanTabIndicator(showIndicator: Boolean) {
        val planIndex = ResultsNavigationItem.PLAN.id
        if (showIndicator) {
            val navigation = binding.navigation
            val dot = ContextCompat.getDrawable(navigation.context, R.drawable.nav_badge_dot)
            val dotSize = navigation.resources.getDimensionPixelSize(R.dimen.nav_badge_dot_size)
            val icon = (navigation.getChildAt(0) as BottomNavigationMenuView?)
                ?.getChildAt(planIndex)
                ?.findViewById<ImageView>(R.id.navigation_bar_item_icon_view)
            if (icon != null && dot != null) {
                // Places the dot in the icon's top right corner: with a 48 px wide icon and a 12
                // px dot the bounds are left 36, top 0, right 48, bottom 12.
                dot.setBounds(icon.width - dotSize, 0, icon.width, dotSize)
                // The overlay draws the dot over the icon without changing its layout; posting
                // defers the add to a later main loop pass.
                navigation.post { icon.overlay.add(dot) }
            }
        } else {
            val icon = (binding.navigation.getChildAt(0) as BottomNavigationMenuView?)
                ?.getChildAt(planIndex)
                ?.findViewById<ImageView>(R.id.navigation_bar_item_icon_view)
            // clear removes every drawable on that icon's overlay, not only the dot.
            icon?.post { icon.overlay.clear() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Avoids building and registering a navigation presenter just to detach it, as happens
        // when onCreate returned early.
        if (navigationPresenterLazy.isInitialized()) {
            navigationPresenter.onViewDetached()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A finishing activity ignores new intents entirely, including deep-link tracking.
        if (isFinishing) {
            return
        }

        handleIntent(intent)
        val data = intent.data
        // Only deep links that carry an ems_dl query parameter are reported to Zenvoto, and only
        // after the intent has been handled.
        if (data != null && data.getQueryParameter("ems_dl") != null) {
            Zenvoto.trackDeepLink(this, intent, null)
        }
    }

    override fun onPermissionDenied(requestCode: Int) {
    }

    /**
     * Only request 102 has an action: once granted, the camera activity starts; other codes do
     * nothing.
     */
    override fun onPermissionGranted(requestCode: Int) {
        when (requestCode) {
            102 -> {
                GarriVikCameraActivity.startActivity(this)
            }
        }
    }

    override fun onPostResume() {
        super.onPostResume()

        val rateUrl = Settings.getCommonSettings().mRateUrl.get()
        // The stored URL is cleared before the view intent starts, so it opens at most once even
        // if no activity can handle it and the exception is swallowed.
        if (!rateUrl.isNullOrEmpty()) {
            //remove url first
            Settings.getCommonSettings().mRateUrl.set("")
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(rateUrl)))
            } catch (e: ActivityNotFoundException) {
                // do nothing
            }

        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The shared permission helper resolves the outcome, with the content container passed as
        // its view and false as its flag.
        ResultsPermissionHelper.getInstance().handlePermissionResult(binding.content, requestCode, false)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // A missing key keeps the tab from construction; a stored value that matches no item
        // throws.
        if (savedInstanceState.containsKey(KEY_CURRENT_TAB)) {
            val restoredValue = savedInstanceState.getString(KEY_CURRENT_TAB)!!
            currentTab = ResultsNavigationItem.itemsByValue[restoredValue]
                ?: throw IllegalArgumentException("$restoredValue is not a valid tab item identifier!")
        }
    }

    override fun onResume() {
        super.onResume()

        // Looked up before the plan check below, so the listener at the end is called on the
        // fragment found at this point.
        val currentTabFragment = findTabFragment(currentTab.value)
        //detect if training plan has changed while we were away, must reload tab if so
        val planTabTag = ResultsNavigationItem.PLAN.value
        if (currentTab == ResultsNavigationItem.PLAN) {
            val currentPlanTabFragment = findTabFragment(planTabTag)
            // A fresh plan fragment is built only to compare classes: when the provider now
            // returns a different fragment type than the one attached, the plan tab is rebuilt.
            val newPlanTabFragment = PlanTabContentProvider.getPlanTabFragment(this)
            if (currentPlanTabFragment != null && newPlanTabFragment.javaClass != currentPlanTabFragment.javaClass) {
                reloadTab(ResultsNavigationItem.PLAN)
            }
        }

        if (currentTabFragment is FragmentResumedListener) {
            currentTabFragment.onFragmentResumed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only the value string is stored; onRestoreInstanceState maps it back through
        // itemsByValue.
        outState.putString(KEY_CURRENT_TAB, currentTab.value)
    }

    override fun onStart() {
        super.onStart()

        // Each start syncs user data in the lifecycle scope and requests content sync again, in
        // addition to the request made in onCreate.
        lifecycleScope.launch {
            Locator.syncUserGeneratedDataUseCase.sync()
        }
        EntitySyncManager.syncContent(this, false)
    }

    override fun redeemPromoCode() {
        presenter.redeemPromoCode()
    }

    override fun showPromoCodeDialog() {
        PromoCodeDialog.showDialog(this)
    }

    override fun showPromoCodeLogin() {
        PromoCodeDialog.showLogin(this)
    }

    override fun showPromotionDiscount() {
    }

    override fun showRestoreWorkout(intent: Intent, id: Long) {
        // Not cancelable, so the user must pick: yes starts the given intent, no asks the
        // presenter to discard the workout with that id.
        AlertDialog.Builder(this)
                .setMessage(R.string.alert_unfinished_workout)
                .setCancelable(false)
                .setPositiveButton(R.string.yes) { _, _ -> startActivity(intent) }
                .setNegativeButton(R.string.no) { _, _ -> presenter.discardWorkout(id) }
                .show()
    }

    /**
     * One transaction swaps tabs. Example: from WORKOUTS to PLAN with setArguments false, WORKOUTS
     * is detached and an existing PLAN fragment attached, or a new one added when none exists.
     * With setArguments true the target is always replaced by a new fragment.
     */
    override fun showTab(navigationItem: ResultsNavigationItem, setArguments: Boolean) {
        val fragmentManager = supportFragmentManager

        val showTab = navigationItem.value

        //detach/remove the current tab fragment, attach/add the new one
        fragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.navigation_fragment_enter, R.anim.navigation_fragment_exit)

            // Lets the manager reorder and collapse the operations of this transaction, such as a
            // remove followed by an add of the same tab.
            setReorderingAllowed(true)

            val currentTabFragment = findTabFragment(currentTab.value)

            val newTabFragment = findTabFragment(showTab)

            if (currentTabFragment != null) {
                // Re-showing the current tab with setArguments: both lookups return the same
                // fragment, which is removed here and again below before a new one is added.
                if (currentTab == navigationItem && setArguments) remove(currentTabFragment)
                else {
                    // Detach keeps the fragment and its state in the manager, so findTabFragment
                    // still finds it and a later attach restores it.
                    detach(currentTabFragment)
                }
            }

            if (newTabFragment != null) {
                if (!setArguments) {
                    attach(newTabFragment)
                    // Menu visibility is turned on only after the transaction has run.
                    runOnCommit { newTabFragment.setMenuVisibility(true) }
                }
                //otherwise recreate the tab fragment
                else {
                    remove(newTabFragment)
                    add(R.id.content, createTabFragment(navigationItem), showTab)
                }

            } else {
                add(R.id.content, createTabFragment(navigationItem), showTab)
            }

            // Set before commit, which runs later, so currentTab already names the new tab while
            // the old fragment is still shown.
            currentTab = navigationItem

            commit()
        }
        // Only showing the default tab sends the screen open event.
        if (showTab == ResultsNavigationItem.defaultItem().value) {
            crmLifecycleHandler.currentTab = navigationItem
            crmLifecycleHandler.sendScreenOpenEvent()
        }
    }

    override fun updateVoiceFeedback() {
        // Waits for the voice coach flag before updating voice feedback on the io dispatcher;
        // runCatching drops any failure of the update.
        lifecycleScope.launch(RtDispatchers.io) {
            Features.voiceCoachVersion.await()

            runCatching {
                VoiceUtils.updateVoiceFeedback(this@MainActivity, "android-results_body_transformation", false)
            }
        }
    }

    fun dispatchPendingNavigation() {
        // Does nothing until the navigation presenter is ready; the provider then tries its next
        // step against the activity first, then against the current tab's fragment, which may be
        // null.
        if (navigationPresenter.isNavigationReady) {
            AppNavigationProvider.getInstance().tryExecuteStep(this)
            AppNavigationProvider.getInstance().tryExecuteStep(findTabFragment(currentTab.value))
        }
    }

    fun handleIntent(intent: Intent) {
        if (isFinishing) {
            return
        }
        if (intent.hasExtra("initialTab")) {
            // From API 34 the typed overload is used; older versions use the untyped getter with a
            // safe cast.
            val initialTab = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                intent.getSerializableExtra("initialTab", ResultsNavigationItem::class.java)
            } else {
                intent.getSerializableExtra("initialTab") as? ResultsNavigationItem
            }
            navigateToTab(initialTab!!)
        }
        if (intent.getBooleanExtra("isAfterWorkout", false)) {
            // Copied before launching, so the coroutine tracks the tab current at this call even
            // if currentTab changes before it runs.
            val tab = currentTab
            // GlobalScope is not tied to the activity, so tracking still runs if the activity is
            // destroyed meanwhile; only WORKOUTS and PLAN have a screen name, other tabs track
            // nothing.
            GlobalScope.launch(RtDispatchers.io) {
                val screenName = when (tab) {
                    ResultsNavigationItem.WORKOUTS -> "workouts_tab_after_workout"
                    ResultsNavigationItem.PLAN -> "plan_tab_after_workout"
                    else -> null
                }
                if (screenName != null) {
                    ResultsTrackingHelper.getTracker().trackScreenView(this@MainActivity, screenName)
                }
            }
            if (currentTab.value == ResultsNavigationItem.WORKOUTS.value) {
                // Any exception from scrolling is swallowed, so intent handling goes on.
                try {
                    scrollTabToTop(currentTab)
                } catch (e: Exception) {
                }
            }
        }
        // Runs for every handled intent, after any tab change it asked for.
        dispatchPendingNavigation()
    }
}
