/*
 * Shows the details of one recorded activity as a scrolling list. Inside the view model factory,
 * the view model is built with all its use cases. It loads data by the sample id and owner read
 * from the intent's bundle. The activity observes three flows from it: items fill the adapter,
 * view state toggles the error screen, and events drive the comment bar, sharing and menu refresh.
 * Results of activities started through the shared launcher go to every registered listener and
 * then to the config. Details load on first creation, on retry from the error screen, and on each
 * resume that follows a pause.
 */
package com.dradatro.android.activitydetails.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.activitydetails.DefaultActivityDetailsTracker
import com.dradatro.android.activitydetails.config.ActivityDetailsConfigProvider
import com.dradatro.android.activitydetails.core.ActivityDetailsModuleRegistry
import com.dradatro.android.activitydetails.core.ActivityOwner
import com.dradatro.android.activitydetails.databinding.ActivityActivityDetailsBinding
import com.dradatro.android.activitydetails.modules.header.usecases.GetWorkoutMetaDataUseCase
import com.dradatro.android.activitydetails.repo.ActivityDetailsTracesRepo
import com.dradatro.android.activitydetails.repo.DefaultActivityDetailsBuilder
import com.dradatro.android.activitydetails.repo.DefaultActivityDetailsRepo
import com.dradatro.android.activitydetails.sharing.data.ActivityDetailsSharingParameters
import com.dradatro.android.activitydetails.sharing.usecase.BuildActivitySharingParamsUseCase
import com.dradatro.android.activitydetails.sharing.usecase.BuildTrainingSharingParamsUseCase
import com.dradatro.android.activitydetails.usecase.BuildModulesUseCase
import com.dradatro.android.activitydetails.usecase.ClearTracesUseCase
import com.dradatro.android.activitydetails.usecase.GetActivityDetailsDataUseCase
import com.dradatro.android.activitydetails.usecase.GetGroupedWorkoutRoundsUseCase
import com.dradatro.android.activitydetails.usecase.GetTracesUseCase
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.feedback.feedbackform.FormData
import com.dradatro.android.feedback.feedbackform.RtFeedbackForm
import com.dradatro.android.feedback.feedbackform.usecase.SendZendeskInAppFeedbackUseCase
import com.dradatro.android.kotlinfunctions.unsafeLazy
import com.dradatro.android.kotlinfunctions.util.GenericSavedStateModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.PostType
import com.dradatro.android.socialinteractions.features.commentinputbar.CommentInputBar
import com.dradatro.android.socialinteractions.features.commentinputbar.CommentInputBar.Companion.show
import com.dradatro.android.socialinteractions.model.SocialInteractionUser
import com.dradatro.android.socialinteractions.usecase.datastore.AddPostCommentWithDataStoreUseCase
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.DeviceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as the ActivityResultManager for the screen, so other components can launch activities and
 * receive their results through the listener list kept here.
 */
@Instrumented
class ActivityDetailsActivity :
    AppCompatActivity(),
    ActivityResultManager,
    TraceFieldInterface {

    /**
     * The intent carries a single bundle under KEY_BUNDLE, and the other three keys are looked up
     * inside that bundle, not among the intent's own extras.
     */
    companion object {
        private const val KEY_BUNDLE = "param_bundle"
        private const val KEY_SAMPLE_ID = "sampleId"
        private const val KEY_UI_SOURCE = "uiSource"
        private const val KEY_ACTIVITY_OWNER = "activityOwner"
    }

    /**
     * Provides the avatar for the comment bar and the comment author's identity, and is handed to
     * the view model, whose copy the menu uses for the owner check.
     */
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo3()
    /**
     * Inflated on first access, which in practice is the setContentView call in onCreate; later
     * references reuse the same instance.
     */
    internal val binding: ActivityActivityDetailsBinding by unsafeLazy {
        ActivityActivityDetailsBinding.inflate(layoutInflater)
    }
    /**
     * Replaced by reloadActivityDetails with a fresh instance, so the item observer always writes
     * into whichever adapter is current at that moment.
     */
    internal var adapter = ActivityDetailListAdapter()
    /**
     * Cleared and refilled inside the coroutine started by onCreateOptionsMenu, and read by
     * onOptionsItemSelected when an item with id 0 is tapped.
     */
    private val menuItems = mutableListOf<ActivityDetailsMenuItem>()
    /**
     * ViewModelLazy keeps the instance in the activity's viewModelStore, so the factory lambda
     * runs only when the store holds no view model yet, and the instance survives configuration
     * changes.
     */
    private val viewModel: ActivityDetailsViewModel by ViewModelLazy(
        ActivityDetailsViewModel::class,
        { viewModelStore },
        {
            // The factory is given the SavedStateHandle; uiSource is read from the intent only at
            // this point, so the sharing use cases keep the value present when the view model was
            // first built.
            GenericSavedStateModelFactory(this) { savedStateHandle ->
                // One traces repo is shared by all use cases working with traces
                val tracesRepo = ActivityDetailsTracesRepo()
                ActivityDetailsViewModel(
                    savedStateHandle,
                    GetActivityDetailsDataUseCase(
                        Dispatchers.IO,
                        DefaultActivityDetailsRepo()
                    ),
                    GetTracesUseCase(
                        Dispatchers.IO,
                        tracesRepo
                    ),
                    ClearTracesUseCase(
                        Dispatchers.IO,
                        tracesRepo
                    ),
                    BuildModulesUseCase(
                        DefaultActivityDetailsBuilder(
                            ActivityDetailsConfigProvider.obtainConfig(this@ActivityDetailsActivity)
                        ),
                        ActivityDetailsModuleRegistry,
                        DefaultActivityDetailsTracker(applicationContext)
                    ),
                    SendZendeskInAppFeedbackUseCase(
                        applicationContext,
                        "activity_details",
                        UserServiceLocator.getUserRepo3().uidToken.invoke()
                    ),
                    DefaultActivityDetailsTracker(applicationContext),
                    userRepo,
                    AddPostCommentWithDataStoreUseCase(
                        SocialInteractionUser.fromUserRepo(userRepo)
                    ),
                    BuildTrainingSharingParamsUseCase(
                        applicationContext,
                        GetWorkoutMetaDataUseCase(this@ActivityDetailsActivity),
                        GetGroupedWorkoutRoundsUseCase,
                        uiSource
                    ),
                    BuildActivitySharingParamsUseCase(
                        applicationContext,
                        GetTracesUseCase(
                            Dispatchers.IO,
                            tracesRepo
                        ),
                        uiSource
                    )
                )
            }
        }
    )
    /**
     * Holds the last menu passed to onCreateOptionsMenu.
     */
    private var optionsMenu: Menu? = null
    /**
     * Set in onPause and cleared in onResume, so a reload happens when returning to the screen but
     * not on the first resume after creation.
     */
    private var wasPaused = false

    /**
     * Each listener receives every result in the order it was added, before the config sees the
     * same result.
     */
    private val resultListeners = mutableListOf<ActivityResultManager.Listener>()
    /**
     * Registered as a property initializer so the registration happens before the activity reaches
     * STARTED, which the result API requires.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            resultListeners.forEach { listener ->
                listener.onResult(activityResult)
            }
            // Forwards activity results to the activity details config
            ActivityDetailsConfigProvider.obtainConfig(this).onActivityResult(this, activityResult)
        }

    /**
     * Exposed through the interface so callers start activities on this launcher and get results
     * via addListener.
     */
    override val launcher: ActivityResultLauncher<Intent> = activityResultLauncher

    /**
     * Trace objects handed in by the tracing agent are ignored; tracing for onCreate is done
     * through the explicit TraceMachine calls.
     */
    override fun _nr_setTrace(trace: Trace?) = Unit

    override fun addListener(listener: ActivityResultManager.Listener) {
        resultListeners.add(listener)
    }

    override fun removeListener(listener: ActivityResultManager.Listener) {
        resultListeners.remove(listener)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, and exitMethod at the end of onCreate closes it,
        // so the whole setup falls inside the traced method.
        TraceMachine.startTracing("ActivityDetailsActivity")
        TraceMachine.enterMethod(null, "ActivityDetailsActivity#onCreate", null)

        super.onCreate(savedInstanceState)
        // Phones are locked to portrait, while tablets keep whatever orientation the system
        // chooses.
        if (!DeviceUtil.isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(binding.root)

        // Runs any pending navigation step once the content view is set.
        AppNavigationProvider.getInstance().tryExecuteStep(this)

        // The toolbar starts flat; the scroll listener below raises it when the list is scrolled
        // away from the top.
        binding.toolbar.elevation = 0f
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.list.apply {
            // With no item animator, notifyDataSetChanged redraws the list without change
            // animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            adapter = this@ActivityDetailsActivity.adapter
        }
        // A retry rebuilds the adapter and reruns the load in the same way as the other reload
        // paths.
        binding.fullscreenError.setOnCtaButtonClickListener { reloadActivityDetails() }
        binding.commentInputBar.setAvatar(userRepo.avatarUrl.invoke(), userRepo.isGoldUser.invoke())

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationIcon(com.dradatro.android.results.lite.R.drawable.arrow_back_32)
        val toolbarElevation = resources.getDimension(R.dimen.elevation_toolbar)

        // Elevation is set only when the list moved and can still scroll up. Example: scrolling
        // back to the top with dy = -5 makes canScrollVertically(-1) false, so elevation returns
        // to 0.
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy != 0 && recyclerView.canScrollVertically(-1)) {
                    binding.toolbar.elevation = toolbarElevation
                } else {
                    binding.toolbar.elevation = 0f
                }
            }
        })
        // Example: new items [A, B] with adapter items [X, Y, P, Q, R] give [A, B, P, Q, R]. The
        // notify is posted to the list so it runs after the current frame's work.
        viewModel.viewItems.asLiveData().observe(this) { items ->
            val listItems = items.toMutableList()
            // The last three adapter items are kept after the new items
            adapter.items.let {
                listItems.add(it[it.lastIndex - 2])
                listItems.add(it[it.lastIndex - 1])
                listItems.add(it[it.lastIndex])
                it.clear()
                it.addAll(listItems)
            }
            binding.list.post { adapter.notifyDataSetChanged() }
        }
        // The full-screen error is shown only for the ERROR state. The change is posted to the
        // list so it is ordered with the list's own posted updates.
        viewModel.viewState.asLiveData().observe(this) { viewState ->
            binding.list.post {
                binding.fullscreenError.isVisible = viewState == ActivityDetailsViewModel.ViewState.ERROR
            }
        }

        // Maps each one-off view model event to a UI action.
        viewModel.events.asLiveData().observe(this) { event ->
            when (event) {
                is Event.ShowCommentInputBar -> binding.commentInputBar.show(
                    this,
                    sampleId,
                    true,
                    true,
                    onHide = {},
                    onTextChange = { commentText ->
                        viewModel.onAddCommentButtonClicked(
                            PostIdentifier(PostType.RunSession, sampleId),
                            commentText,
                            applicationContext
                        )
                    }
                )

                is Event.HideCommentInputBar -> {
                    // Hiding removes the cached draft text. The bar is only hidden when currently
                    // visible.
                    val mode = CommentInputBar.CommentInputBarCache.CacheMode.REMOVE_FROM_CACHE
                    if (binding.commentInputBar.visibility == View.VISIBLE) {
                        binding.commentInputBar.hide(mode)
                    }
                }

                is Event.ShowCommentError -> {
                }

                is Event.OpenSharing -> ActivityDetailsConfigProvider.obtainConfig(this)
                    .startSharing(this, event.sharingParams)

                // Invalidating makes the system call onCreateOptionsMenu again, which recomputes
                // share visibility from the current activityData.
                Event.RefreshMenu -> invalidateOptionsMenu()
            }
        }

        // Results of the feedback form fragment come back here through the fragment manager and
        // are passed on to the view model.
        RtFeedbackForm.setResultListener(
            supportFragmentManager,
            this
        ) { feedbackFormResult ->
            viewModel.onFeedbackFormResult(feedbackFormResult)
        }

        // The initial load only runs when there is no saved state to restore.
        savedInstanceState ?: reloadActivityDetails()
        TraceMachine.exitMethod()
    }

    /**
     * Inflates the base menu, then adjusts it from the data loaded so far.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_details, menu)
        optionsMenu = menu
        // Sharing the image is offered only when the activity owner's guid equals the current
        // user's guid; missing data or owner gives false.
        val shareActivityImageVisible =
            viewModel.activityData?.owner?.guid?.contentEquals(viewModel.userRepo.guid.invoke()) ?: false
        optionsMenu?.findItem(R.id.menu_share_activity_image)?.isVisible =
            shareActivityImageVisible

        // Extra items are handled only once data exists. The coroutine runs in lifecycleScope, so
        // it is cancelled if the activity is destroyed.
        if (viewModel.activityData != null) {
            optionsMenu?.let { menu ->
                lifecycleScope.launch {
                    menuItems.clear()
                    ActivityDetailsConfigProvider.obtainConfig(this@ActivityDetailsActivity)
                        .openActivityDetailsMap()

                    menuItems
                        .filter { menuItem -> menu.findItem(0) == null }
                        .forEach { menuItem ->
                            menu.add(0, 0, 0, 0)
                        }
                }
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Known ids are handled here and return true; any other id falls through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val selectedMenuItem = if (item.itemId == 0) {
            menuItems.firstOrNull { menuItem ->
                true
            }
        } else {
            null
        }

        when {
            // Sharing goes through the view model, which answers with an OpenSharing event
            // observed in onCreate.
            item.itemId == R.id.menu_share_activity_image -> viewModel.shareActivity()

            item.itemId == R.id.menu_action_feedback -> {
                // Builds the feedback form from string resources and shows it as a fragment; its
                // result returns via the listener set in onCreate.
                lifecycleScope.launch {
                    val fragmentManager = supportFragmentManager
                    val context = this@ActivityDetailsActivity
                    // The explanation body string is formatted with the support URL string as its
                    // argument.
                    val formData = FormData(
                        context.getString(R.string.feedback_component_title),
                        context.getString(R.string.feedback_component_detail_body),
                        null,
                        context.getString(R.string.feedback_component_detail_explanation_emoji),
                        context.getString(R.string.feedback_component_detail_explanation_header),
                        context.getString(
                            R.string.feedback_component_detail_explanation_body,
                            context.getString(R.string.feedback_app_support_url)
                        )
                    )
                    RtFeedbackForm.show(fragmentManager, formData)
                }
            }

            else -> {
                val activityDetailsData = viewModel.activityData
                if (activityDetailsData != null && selectedMenuItem != null) {
                    throw NullPointerException()
                }
                // Covers ids not handled above, such as the toolbar's up button.
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    override fun onPause() {
        wasPaused = true
        super.onPause()
    }

    /**
     * Tracking is requested on every resume with the uiSource and the owner's guid, which is null
     * when the bundle has no owner.
     */
    override fun onResume() {
        super.onResume()
        with(viewModel) {
            trackOrDeferActivityId(uiSource, activityOwner?.guid)
        }
        // Reloading after a pause picks up changes made while the screen was in the background.
        if (wasPaused) {
            wasPaused = false
            reloadActivityDetails()
        }
    }

    override fun onStart() {
        super.onStart()
        // Reports start and stop of this activity to the tracing agent's application state
        // monitor.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * A new adapter drops all old items. Detaching the previous adapter first and setting a new
     * layout manager also resets the scroll position.
     */
    private fun reloadActivityDetails() {
        adapter = ActivityDetailListAdapter()

        binding.list.apply {
            adapter = null
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            this.adapter = this@ActivityDetailsActivity.adapter
        }

        // The view model receives the id and owner read from the intent at the time of each
        // reload.
        viewModel.load(sampleId, activityOwner)
    }

    /**
     * Read from the intent on every access. API 34 and later use the typed getParcelable. Older
     * versions cast the result, giving null when the value is absent or of another type.
     */
    private val activityOwner: ActivityOwner?
        get() = intent.getBundleExtra(KEY_BUNDLE)?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                it.getParcelable(KEY_ACTIVITY_OWNER, ActivityOwner::class.java)
            } else {
                it.getParcelable<Parcelable>(KEY_ACTIVITY_OWNER) as? ActivityOwner
            }
        }

    /**
     * Falls back to an empty string when the bundle or the key is absent.
     */
    private val sampleId: String
        get() = intent.getBundleExtra(KEY_BUNDLE)?.getString(KEY_SAMPLE_ID) ?: ""

    /**
     * Falls back to an empty string when the bundle or the key is absent.
     */
    private val uiSource: String
        get() = intent.getBundleExtra(KEY_BUNDLE)?.getString(KEY_UI_SOURCE) ?: ""

    /**
     * One-off UI actions emitted by the view model's events flow and handled by the observer in
     * onCreate.
     */
    sealed class Event {
        object ShowCommentInputBar : Event()
        object HideCommentInputBar : Event()
        object ShowCommentError : Event()
        object RefreshMenu : Event()
        data class OpenSharing(val sharingParams: ActivityDetailsSharingParameters) : Event()
    }
}
