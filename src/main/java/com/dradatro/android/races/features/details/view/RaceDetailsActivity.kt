/*
 * Shows the details screen for one race. It builds a RaceDetailsViewModel from the launch extras
 * and renders what that model publishes. Two flows drive the screen: viewStateFlow switches
 * between the loading, error, join-in-progress and content layouts and passes each section's state
 * to its own view, while actionFlow carries one-shot events that open dialogs, share sheets or
 * other screens. User input goes back to the model through view callbacks and the options menu.
 * The leave and invite menu items follow flags copied from the last success state.
 */
package com.dradatro.android.races.features.details.view

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.crm.views.InAppMessageListenerProxy
import com.dradatro.android.deeplinking.RtDeepLinking
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.events.RtEvents
import com.dradatro.android.events.domain.dates.EventsTimeUtils
import com.dradatro.android.events.domain.filter.FilterValues
import com.dradatro.android.events.domain.filter.Filters
import com.dradatro.android.events.domain.filter.Pages
import com.dradatro.android.events.domain.usecases.FetchEventDetailsUseCase
import com.dradatro.android.events.domain.usecases.JoinEventUseCase
import com.dradatro.android.events.domain.usecases.LeaveEventUseCase
import com.dradatro.android.events.features.camapigns.view.EventCampaignView
import com.dradatro.android.events.features.camapigns.viewmodel.CampaignsUiModel
import com.dradatro.android.events.features.ui.extensions.setupSwipeRefresh
import com.dradatro.android.events.repository.EventRemoteDataSource
import com.dradatro.android.kotlinfunctions.unsafeLazy
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.races.R
import com.dradatro.android.races.config.RacesConfigProvider
import com.dradatro.android.races.databinding.ActivityRaceDetailsBinding
import com.dradatro.android.races.features.RaceFormatter
import com.dradatro.android.races.features.details.view.features.RaceCongratulationView
import com.dradatro.android.races.features.details.view.features.RaceDayRaceView
import com.dradatro.android.races.features.details.view.features.RaceDescriptionView
import com.dradatro.android.races.features.details.view.features.RaceDetailsCardsView
import com.dradatro.android.races.features.details.view.features.RaceGuidanceDialogComponent
import com.dradatro.android.races.features.details.view.features.RaceInformationView
import com.dradatro.android.races.features.details.view.features.RaceLeaderboards
import com.dradatro.android.races.features.details.viewmodel.ActionUiEvent
import com.dradatro.android.races.features.details.viewmodel.ActionUiEvent.AddingWorkoutGoalToRace
import com.dradatro.android.races.features.details.viewmodel.CongratulationViewState
import com.dradatro.android.races.features.details.viewmodel.DescriptionViewState
import com.dradatro.android.races.features.details.viewmodel.InformationViewState
import com.dradatro.android.races.features.details.viewmodel.LeaderboardViewState
import com.dradatro.android.races.features.details.viewmodel.MenuItemsViewState
import com.dradatro.android.races.features.details.viewmodel.RaceDetailsViewModel
import com.dradatro.android.races.features.details.viewmodel.RaceDetailsViewState
import com.dradatro.android.races.features.details.viewmodel.RaceExtras
import com.dradatro.android.races.features.details.viewmodel.RaceUiMapper
import com.dradatro.android.races.features.details.viewmodel.RaceViewState
import com.dradatro.android.races.features.details.viewmodel.StartRaceViewState
import com.dradatro.android.races.features.details.viewmodel.TrainingPlanViewState
import com.dradatro.android.races.features.sharing.RacesSharingModel
import com.dradatro.android.races.tracking.RacesTracker
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.util.LanguageUtil
import com.dradatro.android.util.StringUtil
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Instrumented
public class RaceDetailsActivity : AppCompatActivity() {

    /**
     * Inflated on first access, which happens at setContentView in onCreate; every view reference
     * in the activity goes through this one binding.
     */
    private val binding by unsafeLazy { ActivityRaceDetailsBinding.inflate(layoutInflater) }

    /**
     * The factory lambda runs only when the view model is first created for this activity, and a
     * recreated activity reuses the existing instance. It reads extras at that moment, so
     * loadExtras must already have assigned them, otherwise the lateinit read throws.
     */
    internal val viewModel by viewModels<RaceDetailsViewModel> {
        GenericViewModelFactory(RaceDetailsViewModel::class.java) {
            val userData = RacesConfigProvider.from(applicationContext).userData
            val application = applicationContext as Application
            val raceFormatter = RaceFormatter(
                application,
                userData
            )
            // Query filters sent to the remote data source: an event type value and a promotion
            // region value, a page size of 20, and the related fields listed below to include with
            // each event.
            val eventFilters = FilterValues(
                eventType = listOf("race_event"),
                promotionRegion = "user_region",
            )
            val pageFilter = Pages(20)
            val fields = listOf(
                "banner",
                "participants_group",
                "user_statuses",
                "badge",
                "campaigns",
                "marketing_consent",
                "marketing_consent_image",
                "campaigns.campaign_image"
            )
            // The request also carries the current timezone offset and the default locale's
            // language code, lower-cased by StringUtil.
            val timezone = EventsTimeUtils.getCurrentTimeZoneOffset()
            val languageCode =
                StringUtil.toLowerCase(LanguageUtil.getLocaleLanguage(Locale.getDefault()))
            // Same provider and user data as in the first line of this factory, reached here
            // through the application's context.
            val userId = RacesConfigProvider.from(application.applicationContext).userData.userId

            val params = Filters(
                userId,
                eventFilters,
                pageFilter,
                fields,
                timeZone = timezone,
                sort = "promotion_priority",
                lang = languageCode
            )

            // One use case instance is shared by the view model and RacesSharingModel, so both
            // fetch through the same Filters.
            val fetchEventDetailsUseCase = FetchEventDetailsUseCase(EventRemoteDataSource(params))
            val raceUiMapper = RaceUiMapper(applicationContext, raceFormatter)

            RaceDetailsViewModel(
                extras,
                userData.userId,
                fetchEventDetailsUseCase,
                JoinEventUseCase(),
                LeaveEventUseCase(),
                raceUiMapper,
                ConnectivityReceiver.getInstance(application, GlobalScope),
                RacesTracker(applicationContext, TrackingProvider.getInstance().commonTracker),
                RacesSharingModel(application, raceUiMapper, userData, fetchEventDetailsUseCase))
        }
    }

    /**
     * Set by loadExtras, from the intent first and from saved state second. If neither holds
     * ARG_EXTRAS, it stays unset and the first read throws UninitializedPropertyAccessException.
     */
    private lateinit var extras: RaceExtras

    private var optionsMenu: Menu? = null
    /**
     * Copied from each success state and read in onPrepareOptionsMenu. Both start false, so the
     * leave and invite items stay hidden until the first success arrives.
     */
    private var canLeaveRace = false
    private var canInviteRace = false

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("RaceDetailsActivity")
        TraceMachine.enterMethod(null, "RaceDetailsActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must run before the first viewModel access below, because the view model factory reads
        // extras.
        loadExtras(savedInstanceState)

        (binding.raceToolbar as Toolbar).setNavigationIcon(R.drawable.arrow_back_32)
        (binding.raceToolbar as Toolbar).overflowIcon = ContextCompat.getDrawable(this, R.drawable.three_dots_32)
        // The navigation and overflow icons are set on the toolbar before it becomes the action
        // bar. The title stays blank until a success state sets the race title.
        setSupportActionBar(binding.raceToolbar as Toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setTitle("")
        }

        // Collected in lifecycleScope, so rendering stops when the activity is destroyed.
        viewModel.viewStateFlow.onEach { viewState ->
            when (viewState) {
                is RaceDetailsViewState.Success -> with(binding) {
                    loadingAction.isVisible = false
                    racesLoadingDetails.isVisible = false
                    raceEmptyState.isVisible = false
                    raceContent.isVisible = true
                    supportActionBar?.setTitle(viewState.race.title)
                    val menuItems: MenuItemsViewState = viewState.viewState.menuItems
                    val title = if (menuItems.title != null) {
                        menuItems.title
                    } else {
                        getString(R.string.races_details_title)
                    }
                    // These flags take effect only through the invalidateOptionsMenu call below,
                    // which leads to onPrepareOptionsMenu.
                    canLeaveRace = menuItems.showLeave
                    canInviteRace = menuItems.showInvite
                    binding.raceSwipeRefresh.isRefreshing = false
                    invalidateOptionsMenu()
                    val state: RaceViewState = viewState.viewState
                    // Starting the delayed transition before the updateUiState calls lets the
                    // layout and visibility changes those calls make animate together inside
                    // raceContent.
                    if (state.shouldAnimate) {
                        TransitionManager.beginDelayedTransition(binding.raceContent, null)
                    }
                    // Each section view gets its slice of the same RaceViewState, so one success
                    // redraws every section.
                    raceTopCard.updateUiState(state.topCard)
                    raceHeaderView.updateUiState(state.header)
                    val raceInformationView: RaceInformationView = raceInformation
                    val information: InformationViewState = state.information
                    raceInformationView.updateUiState(information)
                    val raceDescriptionView: RaceDescriptionView = raceDescription
                    val description: DescriptionViewState = state.description
                    raceDescriptionView.updateUiState(description)
                    val racePromotion: EventCampaignView = racePromotion
                    val campaigns: CampaignsUiModel = state.campaigns
                    racePromotion.updateUiState(campaigns)
                    val raceLeaderboard: RaceLeaderboards = raceLeaderboard
                    val leaderboard: LeaderboardViewState = state.leaderboard
                    raceLeaderboard.updateUiState(leaderboard)
                    val raceTrainingPlan: RaceDetailsCardsView = raceTrainingPlan
                    val trainingPlan: TrainingPlanViewState = state.trainingPlan
                    raceTrainingPlan.updateUiState(trainingPlan)
                    val raceStartRace: RaceDayRaceView = raceStartRace
                    val startRace: StartRaceViewState = state.startRace
                    raceStartRace.updateUiState(startRace)
                    val raceCongratulation: RaceCongratulationView = raceCongratulation
                    val congratulation: CongratulationViewState = state.congratulation
                    raceCongratulation.updateUiState(congratulation)
                    // Asks AppNavigationProvider to try its next step with this activity, once the
                    // content is on screen.
                    AppNavigationProvider.getInstance().tryExecuteStep(this@RaceDetailsActivity)
                    // Scrolls back to the top on every success, including those produced by
                    // pull-to-refresh.
                    binding.raceNestedScrollView.scrollTo(0, 0)
                    // Each success overwrites the result, so the caller receives the most recently
                    // loaded race under this key, with RESULT_OK, whenever this screen finishes.
                    val intent = Intent()
                    intent.putExtra("RtRaces.RESULT_ARG_RACES", viewState.race)
                    setResult(Activity.RESULT_OK, intent)
                }
                is RaceDetailsViewState.Error -> with(binding) {
                    loadingAction.isVisible = false
                    racesLoadingDetails.isVisible = false
                    raceContent.isVisible = false
                    raceEmptyState.isVisible = true
                    raceSwipeRefresh.isRefreshing = false
                    invalidateOptionsMenu()
                    raceEmptyState.iconDrawable = ContextCompat.getDrawable(raceEmptyState.context, viewState.icon)
                    raceEmptyState.mainMessage = viewState.message
                    raceEmptyState.title = viewState.title
                    // The empty state gets no call-to-action button; retrying is left to
                    // pull-to-refresh.
                    raceEmptyState.setCtaButtonVisibility(false)
                }
                is RaceDetailsViewState.LoadingJoin ->  with(binding) {
                    // Only the join button shows progress; the rest of the content keeps its last
                    // rendered state until the next success or error.
                    raceTopCard.binding.raceJoinButton.setShowProgress(true)
                }
                else -> if (viewState == RaceDetailsViewState.Loading) {
                    with(binding) {
                        loadingAction.isVisible = false
                        racesLoadingDetails.isVisible = true
                        raceContent.isVisible = false
                        raceEmptyState.isVisible = false
                    }
                }
            }
        }.launchIn(lifecycleScope)

        // Every action first hides the loadingAction overlay. As a result, the overlay shown by
        // LoadingSharingLink stays up only until the next action arrives, for example ShareLink.
        viewModel.actionFlow.onEach {
            binding.loadingAction.isVisible = false
            val action: ActionUiEvent = it
            if (action is ActionUiEvent.OpenUrl) {
                RtDeepLinking.openLinkWithPush(this, action.url)
            } else if (action is ActionUiEvent.ErrorMessage) {
                binding.raceSwipeRefresh.isRefreshing = false
                // A duration of 0 is Snackbar.LENGTH_LONG. The refresh spinner is also stopped,
                // because a failed reload may arrive as this action.
                Snackbar.make(binding.raceSwipeRefresh, action.message, 0).show()
            } else if (action is ActionUiEvent.OpenLeaveDialog) {
                // Only the positive button calls viewModel.leave(). The negative listener is
                // empty, so that button only dismisses the dialog.
                AlertDialog.Builder(this).setMessage(R.string.races_leave_message).setTitle(
                    R.string.races_leave_title).setPositiveButton(R.string.races_leave_yes, object :
                    DialogInterface.OnClickListener {

                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        viewModel.leave()
                    }
                }).setNegativeButton(R.string.races_leave_cancel, object : DialogInterface.OnClickListener {
                    override fun onClick(p0: DialogInterface?, p1: Int) {

                    }
                }).create().show()
            } else if (action is ActionUiEvent.OpenTrainingPlans) {
                RacesConfigProvider.from(this).onRaceDetailsOpened(this)
            } else if (action is ActionUiEvent.OpenGuidancePopup) {
                // The guidance popup cannot be cancelled, so the user must press confirm or
                // cancel. Each button reports its choice to the view model.
                RtDialog(this).also { dialog ->
                    dialog.addComponent(RaceGuidanceDialogComponent(this))
                    dialog.setPositiveButton(R.string.races_guidance_popup_cta_confirm, null) { _ ->
                        viewModel.onConfirmAddingWorkoutGoalToRace()
                    }
                    dialog.setNegativeButton(R.string.races_guidance_popup_cta_cancel, null) { _ ->
                        viewModel.onRejectAddingWorkoutGoalToRace()
                    }
                    dialog.setCancelable(false)
                }.show()
            } else {
                // The remaining actions are checked in order here. An action type matched by none
                // of them is ignored after the overlay is hidden.
                if (action is ActionUiEvent.OpenStartRace) {
                    RacesConfigProvider.from(this).onRaceFinished(this)
                } else if (action is ActionUiEvent.LoadingSharingLink) {
                    binding.loadingAction.isVisible = true
                } else if (action is ActionUiEvent.InvitePeople) {
                    RacesConfigProvider.from(this).trackRaceEvent(this, action.eventGroup.groupId, action.message)
                } else if (action is ActionUiEvent.ShareLink) {
                    // A plain-text ACTION_SEND intent with the message as EXTRA_TEXT. It is
                    // started directly, not wrapped in a chooser.
                    val intent = Intent()
                    intent.action = "android.intent.action.SEND"
                    intent.putExtra("android.intent.extra.TEXT", action.message)
                    intent.type = "text/plain"
                    startActivity(intent)
                } else if (action is ActionUiEvent.MarketingConsent) {
                    RtEvents.openMarketingConsent(this, action.race, null)
                } else if (action is ActionUiEvent.OpenLearnMore) {
                    // Opens the about screen for the race, passing an empty string and an empty
                    // list for the last two arguments.
                    RtEvents.openAboutActivity(
                        this,
                        action.race,
                        "",
                        emptyList()
                    )
                } else if (action is ActionUiEvent.OpenPartnerAccountsOverview) {
                    RacesConfigProvider.from(this).onRaceJoined(this)
                } else if (action is ActionUiEvent.OpenLeaderboard) {
                    // The provider is looked up with the application context, but the leaderboard
                    // is shown from this activity.
                    RacesConfigProvider.from(applicationContext)
                        .showLeaderboard(this, action.configuration)
                } else if (action is AddingWorkoutGoalToRace) {

                        // The race data goes to the config provider first; only then does the view
                        // model proceed to open the start-race flow.
                        RacesConfigProvider.from(this).onRaceCompactDataLoaded(this, action.data)
                        viewModel.openStartRace()
                } else if (action is ActionUiEvent.OpenSharingFeature) {
                    RacesSharingModel.launchShare(this, action.data)
                }
            }
        }.launchIn(lifecycleScope)

        with(viewModel) {
            // Show the loading state only if no race came with the extras
            if (extras.race == null) {
            viewStateFlow.tryEmit(RaceDetailsViewState.Loading)
            }
            // The events are loaded in both cases, so a race handed in through the extras is still
            // fetched again.
            loadEvents()
        }

        binding.raceCongratulation.onShareSuccessClick = {
            viewModel.onShareSuccessClicked()
        }

        // Pull-to-refresh reloads the events. The spinner is cleared by the next success or error
        // state or by an ErrorMessage action.
        binding.raceSwipeRefresh.setupSwipeRefresh {
            viewModel.loadEvents()
        }

        // Wires each section's click callback to a view model method, so the views themselves hold
        // no race logic.
        with(binding) {
            raceTopCard.joinClickListener = viewModel::join
            raceLeaderboard.openLeaderboardClick = viewModel::openLeaderboard
            raceStartRace.onStartRaceClicked = viewModel::openGuidancePopup
            racePromotion.campaignClick = viewModel::onCampaignClicked
        }

        // The feedback card becomes visible only once its message has loaded, and is hidden again
        // when the user closes it.
        binding.racesFeedbackCard.loadMessage("races_detail_1", object :
            InAppMessageListenerProxy {

            override fun onMessageClosed() {
                binding.racesFeedbackCard.isVisible = false
            }

            override fun onMessageLoaded() {
                binding.racesFeedbackCard.isVisible = true
            }
        })

        TraceMachine.exitMethod()
    }

    /**
     * Only inflates the menu and keeps a reference; item visibility is decided in
     * onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_races_screen, menu)
        optionsMenu = menu
        return true
    }
    /**
     * Every handled item returns true. Home finishes the activity, which returns whatever result
     * the last success state set.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.menu_leave_race -> {
                viewModel.onShowLeaveConfirmation()
                true
            }
            R.id.menu_give_feedback_race -> {
                viewModel.onGiveFeedbackClicked()
                true
            }
            R.id.menu_invite_race -> {
                viewModel.onShareLinkClicked()
                true
            }
            R.id.menu_learn_more -> {
                viewModel.onLearnMoreClicked()
                true
            }
            R.id.menu_about_partners -> {
                viewModel.onAboutPartnersClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    /**
     * While the empty state is visible, the menu is cleared entirely, so the error screen shows no
     * menu items. Otherwise only the leave and invite items are toggled from the flags, and all
     * other items stay as inflated.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (binding.raceEmptyState.isVisible) {
            menu.clear()
        } else {
            menu.findItem(R.id.menu_leave_race)?.isVisible = canLeaveRace
            menu.findItem(R.id.menu_invite_race)?.isVisible = canInviteRace
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Runs after onCreate on recreation. Intent extras still win in loadExtras, so saved state is
     * used only when the intent lacks the key.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        loadExtras(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the current extras under the same key the intent uses, so loadExtras can fall back
        // to them.
        outState.putParcelable(ARG_EXTRAS, extras)
    }

    /**
     * Lookup order: the intent, then saved state. An intent that holds the key must carry a
     * non-null RaceExtras, because the value is cast to the non-null type. From saved state, only
     * a non-null value is assigned; otherwise extras keep their current value.
     */
    private fun loadExtras(savedInstanceState: Bundle?) {
        val extras = intent?.extras
        if (extras?.containsKey(ARG_EXTRAS) == true) {
            val parcelableExtra: RaceExtras? = intent.getParcelableExtra<RaceExtras>(ARG_EXTRAS)
            this.extras = parcelableExtra as RaceExtras
            return
        }
        if (savedInstanceState?.containsKey(ARG_EXTRAS) == true) {
            val bundle = savedInstanceState.getParcelable<RaceExtras>(ARG_EXTRAS)
            if (bundle != null) {
                this.extras = bundle
            }
        }
    }

    /**
     * onStart and onStop each report to ApplicationStateMonitor, so every started call is paired
     * with a stopped call.
     */
    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    companion object {
        /**
         * Shared key for the launch intent extra and for the saved instance state bundle.
         */
        private const val ARG_EXTRAS = "arg_extras"
    }
}
