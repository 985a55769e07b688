/*
 * Shows the details of one selected workout as an expandable list and, on request, starts
 * DuringWorkoutActivity with it. The workout arrives as a sticky EventBus event while the fragment
 * is registered between onStart and onStop. Saved state can also replay an event directly. Each
 * handler sets the mode flags (plan day, standalone, creator), stores workoutData and warmupData,
 * removes the sticky event and rebuilds the list through setupRecyclerView. A start click passes
 * the restriction check, and startWorkout then subscribes to workoutIntent on an io thread. There
 * emitWorkoutIntent picks a branch from the flags and sends the warm-up input followed by the main
 * input. Creator workouts can go through an editor whose result replaces workoutData and rebuilds
 * the list.
 */
package com.dradatro.android.results.features.workout

import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
import com.jakewharton.rxbinding3.view.clicks
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.results.settings.ResultsSettings
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.Keep
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.doOnNextLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.newrelic.agent.android.NewRelic
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity
import com.dradatro.android.constants.Ability
import com.dradatro.android.gold.util.GoldUtils
import com.dradatro.android.network.base.Utils
import com.dradatro.android.onboarding.OnboardingManager
import com.dradatro.android.onboarding.view.OnboardingView
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.cast.WorkoutMediaRouteHelper
import com.dradatro.android.results.features.editworkout.EditWorkoutContract
import com.dradatro.android.results.features.bookmarkedworkouts.view.button.BookmarkButton
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.RegressionExerciseUseCase
import com.dradatro.android.results.features.exercisev2.RegressionExercisesRepo
import com.dradatro.android.results.features.exercisev2.howtovideo.HowToVideoActivity
import com.dradatro.android.results.features.inappfeedback.FeedbackSubject
import com.dradatro.android.results.features.inappfeedback.GiveInAppFeedbackUseCase
import com.dradatro.android.results.features.inappfeedback.InAppFeedbackSettings
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.standaloneworkouts.StandaloneWorkoutDetailAdapter
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.trainingplan.isPlanLocked
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.features.workout.adjust.WorkoutDetailTracker
import com.dradatro.android.results.features.workout.data.RandomWarmUpWorkoutDataUseCase
import com.dradatro.android.results.features.workout.data.SpeedyWorkoutUseCase
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.features.workout.duringworkout.DuringWorkoutActivity
import com.dradatro.android.results.features.workout.duringworkout.WorkoutRuleSet
import com.dradatro.android.results.features.workout.duringworkout.WorkoutType
import com.dradatro.android.results.features.workout.preworkout.WorkoutDetailAdapter
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import com.dradatro.android.results.features.workout.events.WorkoutSelectedEvent
import com.dradatro.android.results.features.workout.events.WorkoutSelectedEvent.CreatorWorkoutSelectedEvent
import com.dradatro.android.results.features.workout.events.WorkoutSelectedEvent.CustomWorkoutSelectedEvent
import com.dradatro.android.results.features.workout.events.WorkoutSelectedEvent.StandaloneWorkoutSelectedEvent
import com.dradatro.android.results.features.workout.events.WorkoutSelectedEvent.TrainingDaySelectedEvent
import com.dradatro.android.results.features.workoutcreator.CreatorWorkoutDetailAdapter
import com.dradatro.android.results.features.workoutcreator.data.CreatorEditData
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentWorkoutDetailBinding
import com.dradatro.android.results.purchase.renew.RenewSubscriptionContainerFragment
import com.dradatro.android.results.purchase.renew.RenewSubscriptionFragment
import com.dradatro.android.results.ui.SimpleDialogAlertComponent
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.results.util.VoiceCoachUtils
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.feedback.feedbackform.FormData
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.DeviceUtil
import com.dradatro.android.zendesk.DefaultZendeskReporter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * Implements the adapter, edit-button and onboarding callbacks so list rows, the creator edit card
 * and the onboarding dialog all call back into this fragment.
 */
@Keep
class WorkoutDetailFragment : RenewSubscriptionContainerFragment(), WorkoutDetailAdapter.OnItemClickCallback,
    CreatorWorkoutDetailAdapter.OnEditWorkoutClickCallback, OnboardingManager.OnboardingDialogCallback,
    OnboardingView.OnboardingViewListener {

    private val regressionRepo: RegressionExercisesRepo = Locator.exerciseLocator.regressionExercisesRepo
    private val inAppFeedbackSettings: InAppFeedbackSettings = Locator.inAppFeedbackSettings
    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the fragment is created; a null result is passed on unchanged, and onWorkoutEditResult then
     * only rebuilds the list.
     */
    private val getEditedWorkoutLauncher: ActivityResultLauncher<CreatorEditData> =
        registerForActivityResult(EditWorkoutContract()) { data: CreatorEditData? ->
            onWorkoutEditResult(
                data
            )
        }
    /**
     * A non-empty value selects the standalone branch of emitWorkoutIntent and fills the share
     * link; training-day events reset it to null.
     */
    private var standaloneId: String? = null
    /**
     * Built from the training-plan status stream for plan days and handed to WorkoutDetailAdapter
     * as workoutSessionRow.
     */
    private var workoutSession: WorkoutSession.Row? = null
    /**
     * The event handlers set isCreatorWorkout and isStandaloneWorkout together, so at most one of
     * them is true; a training day clears both.
     */
    private var isCreatorWorkout = false
    private var isStandaloneWorkout = false
    /**
     * Taken from the standalone event's category ("warm_up"); together with isStandaloneStretching
     * it selects the fixed-id branch in emitWorkoutIntent and hides the share item and the warm-up
     * input.
     */
    private var isStandaloneWarmUp = false

    /**
     * The main workout; startWorkout refuses to start while it is null, and getWorkoutInput and
     * handleMissingExercises rely on it being set.
     */
    private var workoutData: WorkoutData? = null
    /**
     * Source depends on the event: a random warm-up for creator workouts, currentWorkoutData for
     * standalone ones, scheduledWorkoutData for plan days.
     */
    private var warmupData: WorkoutData? = null
    /**
     * Only creator events set this; it is passed to CreatorWorkoutDetailAdapter.
     */
    private var bodyParts: Set<String>? = null

    private var restriction: Int = 0
    private var isStandaloneStretching: Boolean = false
    /**
     * True when a plan-day event carries the note "stretching"; it takes precedence over every
     * other branch in emitWorkoutIntent.
     */
    private var isStretchingFromPlanOverview: Boolean = false
    private var isFullBodyChecked = false
    /**
     * Once true, getWorkoutInput uses workoutData as edited and skips the regression step; kept
     * across recreation through saved state.
     */
    private var isWorkoutEdited = false
    /**
     * Set on every editor result, including a cancelled one, so the creator adapter can show the
     * editor feedback card.
     */
    private var hasSeenEditScreen = false
    /**
     * The last handled event; it is saved as a Parcelable and replayed in onViewCreated, and
     * shareWorkout reads its workoutName.
     */
    private var currentEvent: WorkoutSelectedEvent? = null
    private var recyclerViewExpandableItemManager: RecyclerViewExpandableItemManager? = null
    private var wrapperAdapter: RecyclerView.Adapter<*>? = null
    private var binding: FragmentWorkoutDetailBinding? = null
    private var adapter: WorkoutDetailAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var premiumStarMenuItem: MenuItem? = null
    private var showMenuStar = false
    private var onboardingListItem: View? = null
    /**
     * Plan day index from the training-day event; values above 0 add the sync-in-progress check in
     * startWorkout and give the title a day number.
     */
    private var day = 0
    private var workoutDescription = 0
    private var workoutDetailTracker: WorkoutDetailTracker? = null
    private val disposable = CompositeDisposable()
    private val userRepo = UserServiceLocator.userRepo()
    /**
     * Result of checkShowPremiumSubscription; with master-detail shown and no training-plan
     * ability it swaps the list for the renew-subscription card.
     */
    private var shouldShowPremiumSubscription = false

    @JvmField
    var mediaRouteHelper: WorkoutMediaRouteHelper? = null

    private var rtDialog: RtDialog? = null
    /**
     * Saved so onViewCreated can detect a portrait-to-landscape rotation.
     */
    private var orientation = 0
    /**
     * Remembers whether the elevated toolbar is applied, so setToolbarElevation only changes the
     * toolbar on a transition rather than on every scroll event.
     */
    private var isCustomHeaderHidden = false
    private var leftKeyline = 0
    private var elevation = 0
    /**
     * Captured from MainActivity's current tab on first creation and restored from saved state
     * afterwards; it changes the premium check and blocks standalone events once a list exists.
     */
    private var isInPlanTab = false
    private var closeDetailsAfterStartingWorkout = false

    /**
     * Null passes through unchanged; otherwise the data is replaced by what SpeedyWorkoutUseCase
     * returns.
     */
    private fun enableSpeedyWorkouts(workoutData: WorkoutData?): WorkoutData? {
        return if (workoutData == null) {
            workoutData
        } else {
            SpeedyWorkoutUseCase()(workoutData)
        }
    }

    /**
     * Produces a warm-up only when the workout is not itself stretching or a warm-up, the warm-up
     * setting is on and warmupData exists; the warm-up always uses the manualSwipeAlt rule set.
     */
    private val warmUpInput: WorkoutInput?
        get() {
            val isWarmupEnabled: Boolean = ResultsSettings.getAppSettings().warmupEnabled.get()
            return if (!isStretchingFromPlanOverview && !isStandaloneWarmUp && !isStandaloneStretching && isWarmupEnabled && warmupData != null) {
                WorkoutInput(warmupData!!, WorkoutRuleSet.manualSwipeAlt, WorkoutType.WarmUp)
            } else null
        }

    /**
     * Unless the workout was edited, workoutData goes through RegressionExerciseUseCase with
     * blockingGet, so this must run off the main thread; emitWorkoutIntent is reached on an io
     * thread via startWorkout. With speedy workouts on, both the main data and the warmupData
     * field are replaced by their speedy versions. A null workoutData throws here.
     */
    private fun getWorkoutInput(workoutRuleSet: WorkoutRuleSet, workoutType: WorkoutType): WorkoutInput {
        var shiftedWorkoutData = workoutData
        if (!isWorkoutEdited) {
            shiftedWorkoutData = RegressionExerciseUseCase().invokeRx(workoutData!!).blockingGet()
        }
        val isSpeedyWorkoutEnabled: Boolean = ResultsSettings.getAppSettings().speedyWorkouts.get()
        if (isSpeedyWorkoutEnabled) {
            shiftedWorkoutData = enableSpeedyWorkouts(shiftedWorkoutData)
            warmupData = enableSpeedyWorkouts(warmupData)
        }
        return WorkoutInput(shiftedWorkoutData!!, workoutRuleSet, workoutType)
    }

    /**
     * Cold Observable: each subscription runs emitWorkoutIntent on the subscribing thread, and the
     * single intent arrives through onNext without onComplete.
     */
    private val workoutIntent: Observable<Intent>
        get() = Observable.create { emitter -> emitWorkoutIntent(emitter) }

    /**
     * Branch order decides the workout type and id. For example, a standalone stretching workout
     * also has a standaloneId, but the second branch wins, so its id is "stretching". Only the
     * plan-overview stretching branch sets a destination tab for after the workout.
     */
    fun emitWorkoutIntent(emitter: ObservableEmitter<Intent>) {
        var trainingPlanId: String
        val listExtra = ArrayList<WorkoutInput>()
        val warmUpInput = this.warmUpInput
        warmUpInput?.let { listExtra.add(it) }
        val workoutType: WorkoutType
        var workoutInput: WorkoutInput
        var afterStretchingDestinationTab: ResultsNavigationItem? = null
        when {
            isStretchingFromPlanOverview -> {
                workoutType = WorkoutType.Stretching
                // The plan id is read from the content provider manager, which is one reason this
                // method runs on a background thread.
                trainingPlanId = TrainingPlanContentProviderManager.getInstance(activity)
                    .currentTrainingPlanId
                workoutInput = getWorkoutInput(workoutRuleSet = WorkoutRuleSet.manualSwipe, workoutType = workoutType)
                afterStretchingDestinationTab = ResultsNavigationItem.PLAN
            }

            isStandaloneWarmUp || isStandaloneStretching -> {
                workoutType = if (isStandaloneStretching) WorkoutType.Stretching else WorkoutType.StandaloneWarmUp
                trainingPlanId = if (isStandaloneStretching) "stretching" else "warm_up"
                workoutInput = getWorkoutInput(workoutRuleSet = WorkoutRuleSet.manualSwipe, workoutType = workoutType)
            }

            // An empty id falls through to the creator or training-plan branch.
            standaloneId != null && standaloneId!!.isNotEmpty() -> {
                trainingPlanId = standaloneId!!
                workoutInput = getWorkoutInput(
                    workoutRuleSet = WorkoutRuleSet.manualSwipe,
                    workoutType = WorkoutType.Default("standalone")
                )
            }

            isCreatorWorkout -> {
                trainingPlanId = "workout_creator"
                // The regression interaction is tracked with the pre-regression workoutData,
                // before getWorkoutInput replaces it; creator workouts alone use the autoSwipe
                // rule set.
                workoutDetailTracker!!.trackRegressionExerciseFeatureInteraction(
                    isWorkoutEdited,
                    workoutData!!,
                    regressionRepo
                )
                workoutInput =
                    getWorkoutInput(workoutRuleSet = WorkoutRuleSet.autoSwipe, workoutType = WorkoutType.Default("workout_creator"))
                // Tracking of whether the creator workout was edited happens only after its input
                // has been built.
                workoutDetailTracker!!.trackWorkoutCreatorEditedFeatureInteraction(isWorkoutEdited)
            }

            else -> {
                trainingPlanId = TrainingPlanContentProviderManager.getInstance(activity)
                    .currentTrainingPlanId
                workoutDetailTracker!!.trackRegressionExerciseFeatureInteraction(
                    isWorkoutEdited,
                    workoutData!!,
                    regressionRepo
                )
                workoutInput =
                    getWorkoutInput(workoutRuleSet = WorkoutRuleSet.manualSwipe, workoutType = WorkoutType.Default("training_plan"))
            }
        }
        // The main workout is appended after the optional warm-up, so the list handed to
        // DuringWorkoutActivity holds at most two inputs: the warm-up, then the workout.
        listExtra.add(workoutInput)
        val intent = Intent(requireContext(), DuringWorkoutActivity::class.java).apply {
            putParcelableArrayListExtra("extra_workout_inputs", listExtra)
            putExtra("extra_workout_id", trainingPlanId)
            putExtra("extra_is_single_exercise", false)
            putExtra("extra_restored_workout_id", -1L)
            if (null != afterStretchingDestinationTab) {
                putExtra("extra_after_stretching_workout_destination_tab", afterStretchingDestinationTab)
            }
        }
        emitter.onNext(intent)
    }

    /**
     * The cast requires workoutData to be set. Missing exercises in either the workout or the
     * warm-up disable the start button, and this runs after updateStartButton in the training-day
     * handler, so the disabled state wins there.
     */
    private fun handleMissingExercises() {
        var hasMissingExercises = (workoutData as WorkoutData).hasMissingExercises
        if (warmupData?.hasMissingExercises ?: false) {
            hasMissingExercises = true
        }
        binding!!.buttonWorkoutDetailStart.isEnabled = !hasMissingExercises
        showExerciseMissingAlert(hasMissingExercises)
    }

    /**
     * stepCount is the adapter position of the row holding the onboarding target: 2 for
     * standalone, 3 for creator with warm-up, 2 for creator without it, otherwise 1. For example,
     * a creator workout with warm-up enabled points the onboarding at row 3.
     */
    private fun handleOnboarding() {
        if (!hasWorkoutDetailOnboardingSeen() && binding != null) {
            val isWarmupEnabled: Boolean = ResultsSettings.getAppSettings().warmupEnabled.get()
            val stepCount = when {
                isStandaloneWorkout -> 2
                isCreatorWorkout -> if (isWarmupEnabled) 3 else 2
                else -> 1
            }
            // show the onboarding once the list has been laid out
            binding!!.recyclerViewWorkoutDetail.doOnNextLayout { showOnboardingAt(stepCount, it) }
        }
    }

    /**
     * Asks OnboardingManager whether onboarding id 8 was already seen for this context.
     */
    private fun hasWorkoutDetailOnboardingSeen(): Boolean {
        return OnboardingManager.getInstance().hasBeenSeen(context, 8)
    }

    /**
     * Opens the generic in-app feedback form under the "workout_creator_editor" subject with the
     * user's email; the form's completion callback does nothing here.
     */
    private fun openWorkoutCreatorEditorFeedback() {
        GiveInAppFeedbackUseCase(
            "workout_creator_editor",
            UserServiceLocator.userRepo().email(),
            FormData(
                getString(R.string.feedback_component_generic_header),
                getString(R.string.feedback_component_generic_body_text),
                null,
                getString(R.string.feedback_component_generic_emoji_caption),
                getString(R.string.feedback_component_detailed_feedback_title),
                getString(R.string.feedback_component_detailed_feedback_body, getString(R.string.training_app_support_url)),
            ),
            DefaultZendeskReporter,
        ).showFeedbackForm(requireActivity()) {}
    }

    /**
     * Dispatches a restored event to its handler; null or any other event type leaves the screen
     * empty. Custom events are never stored as such, because their handler stores a creator event.
     */
    private fun restoreWorkoutEvent(event: WorkoutSelectedEvent?) {
        if (event is CreatorWorkoutSelectedEvent) {
            onWorkoutCreatorEvent(event)
        } else if (event is StandaloneWorkoutSelectedEvent) {
            onStandaloneWorkoutEvent(event)
        } else if (event is TrainingDaySelectedEvent) {
            onTrainingDaySelectedEvent(event)
        }
    }

    /**
     * Deferred so the blocking warm-up load in loadCreatorWorkoutData runs on whatever scheduler
     * the caller subscribes on.
     */
    private fun retrieveWorkoutCreatorData(event: CreatorWorkoutSelectedEvent): Completable {
        return Completable.fromAction { loadCreatorWorkoutData(event) }
    }

    /**
     * Does nothing in master-detail mode or without a header section. A first visible position
     * above 0 raises the toolbar once; position 0, or -1 when nothing is laid out, flattens it
     * again. For example, scrolling to row 3 applies elevation and sets the flag, later scrolling
     * to row 5 changes nothing, and returning to row 0 flattens the toolbar and clears the flag.
     */
    private fun setToolbarElevation() {
        if (isMasterDetailShown) return
        if (adapter != null && adapter!!.hasHeaderSection()) {
            if (layoutManager!!.findFirstVisibleItemPosition() > 0 && !isCustomHeaderHidden) {
                ResultsUtils.setToolbarKeylineAndElevation(activity as DradatroBaseFragmentActivity?, leftKeyline, elevation.toFloat())
                isCustomHeaderHidden = true
            } else if (layoutManager!!.findFirstVisibleItemPosition() == 0 || layoutManager!!.findFirstVisibleItemPosition() == -1) {
                ResultsUtils.setToolbarKeylineAndElevation(activity as DradatroBaseFragmentActivity?, leftKeyline, 0f)
                isCustomHeaderHidden = false
            }
        }
    }

    /**
     * Safe to call repeatedly: each event, each plan-status emission and each edit result rebuilds
     * the list, so the previous manager, wrapper adapter and adapter are released first. binding
     * must exist when the view is attached.
     */
    @Suppress("DEPRECATION")
    private fun setupRecyclerView() {
        if (recyclerViewExpandableItemManager != null) {
            recyclerViewExpandableItemManager!!.release()
        }

        if (binding != null) {
            binding!!.recyclerViewWorkoutDetail.itemAnimator = null
            binding!!.recyclerViewWorkoutDetail.adapter = null
        }
        // Releases the wrapper chain around the old adapter before a new wrapper replaces it.
        wrapperAdapter?.let {
            WrapperAdapterUtils.releaseAll(it)
        }
        adapter = null
        layoutManager = null
        val isWarmUpEnabled: Boolean = ResultsSettings.getAppSettings().warmupEnabled.get()
        // The adapter class follows the mode flags; the warm-up section is passed only while the
        // warm-up setting is on.
        if (isCreatorWorkout) {
            adapter = CreatorWorkoutDetailAdapter(
                activity,
                if (isWarmUpEnabled) warmupData else null,
                workoutData as CreatorWorkoutData,
                bodyParts,
                // An edited workout is read-only for regressions; the editor feedback card shows
                // once the edit screen was seen.
                isWorkoutEdited,
                hasSeenEditScreen,
                inAppFeedbackSettings,
                this,
                // The bookmark button stores the bookmark itself; nothing more happens here.
                object : BookmarkButton.OnBookmarkClickCallback {
                    // Intentionally empty.
                    override fun onBookmarkClick(isBookmarked: Boolean, workoutId: String) {}
                }
            )
        } else if (isStandaloneWorkout) {
            // Standalone stretching and warm-up workouts get no favorite button.
            val showFavorite = !isStandaloneStretching && !isStandaloneWarmUp
            adapter = StandaloneWorkoutDetailAdapter(activity, if (isWarmUpEnabled) warmupData else null, workoutData, showFavorite)
        } else {
            // Data that is not StandaloneWorkoutData always shows the bookmark; for example,
            // plan-day data shows it even when isStretchingFromPlanOverview is true.
            // StandaloneWorkoutData shows it only when its category is neither "stretching" nor
            // "warm_up" and the plan-overview stretching flag is off.
            val showFavorite = workoutData !is StandaloneWorkoutData ||
                (!(workoutData as StandaloneWorkoutData).category.equals("stretching") &&
                    !(workoutData as StandaloneWorkoutData).category.equals("warm_up") &&
                    !isStretchingFromPlanOverview)
            adapter = WorkoutDetailAdapter(activity, if (isWarmUpEnabled) warmupData else null, workoutData)
            adapter!!.headerValue = workoutDescription
            adapter!!.workoutSessionRow = workoutSession
            adapter!!.showBookmark  = showFavorite
        }
        adapter!!.onItemClickCallback = this
        layoutManager = LinearLayoutManager(activity)
        // A new manager is created without saved state, so groups always start collapsed until the
        // loop below expands them.
        recyclerViewExpandableItemManager = RecyclerViewExpandableItemManager(null)
        wrapperAdapter = recyclerViewExpandableItemManager!!.createWrappedAdapter(adapter!!)
        binding!!.recyclerViewWorkoutDetail.layoutManager = layoutManager
        binding!!.recyclerViewWorkoutDetail.adapter = wrapperAdapter
        binding!!.recyclerViewWorkoutDetail.setHasFixedSize(false)
        // Groups before startIndex stay collapsed. Once the warm-up was seen, the header and
        // warm-up groups are skipped: with a header, startIndex 2 leaves groups 0 and 1 collapsed.
        var startIndex = 0
        if (isWarmUpEnabled && warmupData != null && ResultsSettings.getAppSettings().warmupSeen.get()) {
            startIndex = if (adapter!!.hasHeaderSection()) 2 else 1
        } else if (warmupData != null) { // show expanded for first time
            ResultsSettings.getAppSettings().warmupSeen.set(true)
        }
        // Creator workouts with warm-up enabled always keep the warm-up collapsed, whether or not
        // it was seen.
        if (isCreatorWorkout && isWarmUpEnabled) {
            startIndex = if (adapter!!.hasHeaderSection()) 2 else 1
        }
        for (i in startIndex until adapter!!.groupCount) {
            recyclerViewExpandableItemManager!!.expandGroup(i)
        }
        // The manager is attached only after the adapter is set and groups are expanded;
        // onboarding then waits for the next layout.
        recyclerViewExpandableItemManager!!.attachRecyclerView(binding!!.recyclerViewWorkoutDetail)
        handleOnboarding()
    }

    @Suppress("DEPRECATION")
    private fun shareWorkout() {
        val context = context ?: return
        val shareLink = context.getString(R.string.workout_share_link,
            context.getString(R.string.deep_linking_https_host_with_scheme),
            standaloneId)
        val shareString: String = Utils.buildShareUrl(context, shareLink)
        val shareMessage = context.getString(R.string.video_workout_share_workout_message_user_name, userRepo.firstName(
        ), userRepo.lastName(), currentEvent!!.workoutName, shareString)
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        intent.type = "text/plain"
        startActivity(Intent.createChooser(intent, null))
        val trackingEventName = if (workoutData!!.isWorkoutFeatured) "Featured Workout" else "Standalone Workout"
        // The share event is reported on an io thread without keeping the subscription.
        Completable.create { emitter ->
            ResultsTrackingHelper.getTracker().reportShareEvent(trackingEventName)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * The dialog is built once and reused, and it is not shown again while already showing;
     * passing false neither dismisses nor hides it.
     */
    private fun showExerciseMissingAlert(show: Boolean) {
        if (show) {
            if (rtDialog == null) {
                val context = requireContext()
                rtDialog = RtDialog(context).apply {
                    addComponent(SimpleDialogAlertComponent(context, context.getString(R.string.video_workout_general_error)))
                    setPositiveButton(R.string.ok) { it.dismiss() }
                }
            }
            if (!rtDialog!!.isShowing) {
                rtDialog!!.show()
            }
        }
    }

    /**
     * Checks run in order. For plan days, a showing sync snackbar aborts the start; null
     * workoutData leaves a breadcrumb and aborts. Next, the caller's start action from the
     * arguments runs. Last, the intent is built on an io thread and started on the main thread.
     */
    private fun startWorkout() {
        if (day > 0 && ResultsUtils.showSyncInProgressSnackbar(view)) return
        if (workoutData == null) {
            // workoutData is null
            NewRelic.recordBreadcrumb(
                "empty_workout_data", hashMapOf<String, Any?>(
                    "isStandaloneStretching" to isStandaloneStretching,
                    "isStretching" to isStretchingFromPlanOverview,
                    "isWorkoutCreator" to isCreatorWorkout,
                    "isStandaloneWorkout" to isStandaloneWorkout,
                    "isStandaloneWarmup" to isStandaloneWarmUp,
                    "standaloneId" to standaloneId,
                    "day" to day,
                    "id" to (currentEvent?.id ?: "null")
                )
            )
            return
        }
        // Runs the start action that the caller passed in the arguments
        if (currentEvent?.id != null && arguments != null) {
            val callable = arguments!!.getParcelable<Parcelable?>(EXTRA_ON_START_WORKOUT_CALLABLE)
            if (callable is OnStartWorkoutAction) {
                callable.execute()
            }
        }
        disposable.add(workoutIntent
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { intent ->
                ResultsUtils.startIntentWithDisclaimer(requireActivity(), intent)
                // Closing the host activity after starting is opt-in through
                // EXTRA_CLOSE_DETAILS_AFTER_STARTING_WORKOUT.
                if (activity != null && closeDetailsAfterStartingWorkout) {
                    activity!!.finish()
                }
            })
    }

    /**
     * The button stays hidden while the renew-subscription card replaces the list; otherwise the
     * label and then the restriction decide its state.
     */
    private fun updateStartButton() {
        if (!hasAbilityTrainingsPlan && isMasterDetailShown && shouldShowPremiumSubscription) {
            binding!!.buttonWorkoutDetailStart.visibility = View.GONE
            return
        }
        if (isStretchingFromPlanOverview) {
            binding!!.buttonWorkoutDetailStart.visibility = View.VISIBLE
            binding!!.buttonWorkoutDetailStart.setText(R.string.start_stretching)
        } else {
            binding!!.buttonWorkoutDetailStart.setText(R.string.start)
        }
        // Restriction 0 shows and enables the button, 1 hides it, and 2 and 3 show it disabled;
        // onStartWorkoutClicked gives 2 and 3 their snackbar messages.
        when (restriction) {
            0 -> {
                binding!!.buttonWorkoutDetailStart.visibility = View.VISIBLE
                binding!!.buttonWorkoutDetailStart.isEnabled = true
            }

            1 -> binding!!.buttonWorkoutDetailStart.visibility = View.GONE
            2, 3 -> {
                binding!!.buttonWorkoutDetailStart.visibility = View.VISIBLE
                binding!!.buttonWorkoutDetailStart.isEnabled = false
            }
        }
    }

    /**
     * Does nothing if the activity is gone or finishing or the list has no adapter, or if the row
     * at position is not laid out; otherwise it registers the view inside that row under
     * onboarding step 10.
     */
    private fun showOnboardingAt(position: Int, container: View) {
        if (activity == null || activity!!.isFinishing || adapter == null) return
        onboardingListItem = layoutManager!!.findViewByPosition(position)
        if (onboardingListItem != null) {
            val onboardingItems = LinkedHashMap<Int, View?>()
            onboardingItems[10] = onboardingListItem!!.findViewById<View>(2131428968)
            OnboardingManager.getInstance()
                .showOnboarding(activity, onboardingItems, this, com.dradatro.android.zendesk.R.color.primary_light)
        }
    }

    /**
     * In the plan tab the answer is whether the active training plan is locked for the user, and
     * false when the plan or activity is missing; elsewhere it is the workout's premium-only flag,
     * or false before any workout is set. It reads the content provider, so callers subscribe on
     * io.
     */
    fun checkShowPremiumSubscription(): Single<Boolean> {
        return Single.fromCallable {
            if (isInPlanTab) {
                val trainingPlan = TrainingPlanContentProviderManager.getInstance(activity).getTrainingPlanById(
                    TrainingPlanModel.getActiveTrainingPlanId()
                )
                return@fromCallable trainingPlan != null && activity != null && isPlanLocked(
                    trainingPlan.toPlanData(
                        activity
                    ), userRepo
                )
            }
            workoutData?.isPremiumOnly ?: false
        }
    }

    /**
     * Marks step 10 as seen and scrolls the list to the top before the step shows; returns false
     * on every path.
     */
    override fun onPreOnboarding(stepId: Int, position: Int): Boolean {
        if (onboardingListItem == null) return false
        if (stepId == 10) {
            OnboardingManager.getInstance().markSeen(activity, 10)
        }
        binding?.recyclerViewWorkoutDetail?.scrollToPosition(0)
        return false
    }

    /**
     * Swallows back presses while an onboarding view is on screen.
     */
    override fun onBackPressed(): Boolean {
        return if (OnboardingManager.getInstance().onboardingView != null) {
            true
        } else super.onBackPressed()
    }

    /**
     * The plan-tab flag and the close-after-start argument are read only on first creation; on
     * recreation onViewCreated restores isInPlanTab from saved state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ResultsUtils.setupTransitions(this)
        workoutDetailTracker = WorkoutDetailTracker()
        if (savedInstanceState == null) {
            if (activity is MainActivity) {
                val mainActivity = activity as MainActivity
                isInPlanTab = mainActivity.currentTab == ResultsNavigationItem.PLAN
            }
            if (arguments != null && arguments!!.containsKey(EXTRA_CLOSE_DETAILS_AFTER_STARTING_WORKOUT)) {
                closeDetailsAfterStartingWorkout = arguments!!.getBoolean(EXTRA_CLOSE_DETAILS_AFTER_STARTING_WORKOUT)
            }
        }
    }

    /**
     * Both menus are inflated every time; onPrepareOptionsMenu decides which items are visible.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_premium_star, menu)
        inflater.inflate(R.menu.menu_fragment_workout_detail, menu)
    }

    /**
     * Binds the views by hand. missingId always holds the id being looked up, so the exception
     * names the first missing view: for example, if the start button is absent, it reports
     * button_workout_detail_start.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_workout_detail, container, false)
        var missingId = R.id.card_view_workout_premium_subscription
        val premiumCard: CardView? = view.findViewById(missingId)
        if (premiumCard != null) {
            missingId = R.id.layout_workout_premium_subscription
            val premiumSubscriptionContainer: FrameLayout? = view.findViewById(missingId)
            if (premiumSubscriptionContainer != null) {
                missingId = R.id.button_workout_detail_start
                val startButton: RtButton? = view.findViewById(missingId)
                if (startButton != null) {
                    missingId = R.id.recycler_view_workout_detail
                    val recyclerView: RecyclerView? = view.findViewById(missingId)
                    if (recyclerView != null) {
                        binding = FragmentWorkoutDetailBinding(
                            view as ConstraintLayout,
                            premiumCard,
                            premiumSubscriptionContainer,
                            startButton,
                            recyclerView
                        )
                        return view
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Subscriptions are cleared first so no pending callback reaches the fragment after
     * destruction; the shared OnboardingManager is reset as well.
     */
    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
        premiumStarMenuItem?.let {
            it.isVisible = false
        }
        OnboardingManager.getInstance().reset()
    }

    /**
     * Releases in the same order as setupRecyclerView: manager, wrapper chain, then the adapter.
     * binding is nulled last, so code reaching binding!! after this point throws.
     */
    override fun onDestroyView() {
        if (recyclerViewExpandableItemManager != null) {
            recyclerViewExpandableItemManager!!.release()
            recyclerViewExpandableItemManager = null
        }
        if (wrapperAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrapperAdapter!!)
            wrapperAdapter = null
        }
        if (adapter != null) {
            adapter!!.release()
        }
        adapter = null
        layoutManager = null
        binding = null
        super.onDestroyView()
    }

    /**
     * The seen flag is written on io; the list then refreshes on the main thread so the adapter,
     * holding the same settings object, can drop the feedback card.
     */
    override fun onDismissFeedbackCardClicked() {
        disposable.add(
            inAppFeedbackSettings.setFeedbackSeenCompletable(
                FeedbackSubject.SUBJECT_WORKOUT_CREATOR_EDITOR,
                true
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { adapter!!.notifyDataSetChanged() }
        )
    }

    /**
     * Only creator data can be edited. Edit data is prepared on the computation scheduler, and the
     * editor is launched on the main thread.
     */
    override fun onEditWorkoutClicked() {
        val currentWorkoutData = workoutData
        if (currentWorkoutData is CreatorWorkoutData) {
            disposable.add(
                CreatorEditData
                    .fromWorkoutDataSingle(currentWorkoutData, !isWorkoutEdited)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::launchWorkoutEditor, Functions.ON_ERROR_MISSING)
            )
        }
    }

    /**
     * Same persistence and refresh as dismissing, then the feedback form opens.
     */
    override fun onGiveFeedbackClicked() {
        disposable.add(
            inAppFeedbackSettings.setFeedbackSeenCompletable(
                FeedbackSubject.SUBJECT_WORKOUT_CREATOR_EDITOR,
                true
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    adapter!!.notifyDataSetChanged()
                    openWorkoutCreatorEditorFeedback()
                }
        )
    }

    override fun onOnboardingClosed() {
        // do nothing
    }

    override fun onOnboardingDialogNegativeClicked() {
        // do nothing
    }

    /**
     * Starts directly through startWorkout, without the restriction snackbars of
     * onStartWorkoutClicked.
     */
    override fun onOnboardingDialogPositiveClicked() {
        startWorkout()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Shows the purchase-success screen describing the premium feature; the star item that
            // triggers it is visible only when showMenuStar is set.
            R.id.menu_workout_detail_premium_response -> {
                GoldUtils.startPurchaseSuccessActivity(
                    requireActivity(),
                    getString(R.string.your_premium_feature),
                    getString(R.string.premium_standalone_message),
                    true,
                    "gold_welcome_existing"
                )
                return true
            }

            R.id.menu_workout_detail_share -> {
                shareWorkout()
                return true
            }

            R.id.menu_workout_creator_editor_feedback -> {
                openWorkoutCreatorEditorFeedback()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Share is shown only for standalone workouts that are neither warm-up nor stretching, and
     * feedback only for creator workouts. The cast button is rebuilt on each prepare when a
     * media-route helper is set.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        premiumStarMenuItem = menu.findItem(R.id.menu_workout_detail_premium_response).setVisible(showMenuStar)
        menu.findItem(R.id.menu_workout_detail_share).isVisible =
            isStandaloneWorkout && !isStandaloneWarmUp && !isStandaloneStretching && !isStretchingFromPlanOverview
        menu.findItem(R.id.menu_workout_creator_editor_feedback).isVisible = isCreatorWorkout
        if (mediaRouteHelper != null && context != null) {
            mediaRouteHelper!!.attachRouteSelector(menu)
            // bind the media button to the media router
            val item = menu.findItem(R.id.menu_cast)
            val mediaRouteButton = MediaRouteButton(context!!, null)
            // the cast icon, tinted like the other menu icons
            val castIcon = DrawableCompat.wrap(ContextCompat.getDrawable(requireContext(), R.drawable.mr_button_dark)!!.mutate())
            DrawableCompat.setTint(castIcon, ContextCompat.getColor(requireContext(), R.color.text_color_secondary))
            mediaRouteButton.setRemoteIndicatorDrawable(castIcon)
            mediaRouteButton.setRouteSelector(mediaRouteHelper!!.routeSelector)
            item.actionView = mediaRouteButton
        }
        ResultsUtils.tintMenuIcons(menu, resources.getColor(R.color.text_color_secondary))
    }

    /**
     * Rebinds every row, picking up changes made while the screen was paused, for example on the
     * feedback card.
     */
    override fun onResume() {
        super.onResume()
        adapter?.notifyDataSetChanged()
    }

    /**
     * The orientation lets onViewCreated detect rotation, and the current event is saved so
     * restoreWorkoutEvent can rebuild the screen.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (recyclerViewExpandableItemManager != null) {
            outState.putParcelable(
                SAVED_STATE_EXPANDABLE_ITEM_MANAGER, recyclerViewExpandableItemManager!!.savedState
            )
        }
        outState.putInt(SAVED_STATE_ORIENTATION, orientation)
        outState.putBoolean(SAVED_STATE_IS_IN_PLAN_TAB, isInPlanTab)
        outState.putBoolean(SAVED_STATE_WORKOUT_EDITED, isWorkoutEdited)
        outState.putBoolean(SAVED_STATE_EDIT_SCREEN_SEEN, hasSeenEditScreen)
        if (currentEvent != null) {
            outState.putParcelable(SAVED_STATE_CURRENT_WORKOUT_EVENT, currentEvent)
        }
    }

    /**
     * POSTING delivers on the posting thread; sticky events registered in onStart therefore arrive
     * during onStart. In the plan tab, once a list exists, standalone events are ignored. Removing
     * the sticky event keeps it from being delivered again on the next register. The category sets
     * the warm-up and stretching flags, and the premium star needs premium-only data plus one of
     * the two abilities.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    fun onStandaloneWorkoutEvent(event: StandaloneWorkoutSelectedEvent) {
        if (isInPlanTab && adapter != null) return
        isStandaloneWorkout = true
        isCreatorWorkout = false
        currentEvent = event
        EventBus.getDefault().removeStickyEvent(event)
        standaloneId = event.id
        activity!!.setTitle(event.workoutName)
        isStandaloneStretching = event.workoutData.category == "stretching"
        isStandaloneWarmUp = event.workoutData.category == "warm_up"
        val abilities = userRepo.abilities()
        showMenuStar = event.workoutData.isPremiumOnly && (abilities.contains(Ability.BODY_TRANSFORMATION_UNLIMITED_STANDALONE_WORKOUTS) || abilities.contains(Ability.WORKOUT_CREATOR))
        workoutData = event.workoutData
        warmupData = event.currentWorkoutData
        // The list is rebuilt before toolbar elevation and the missing-exercise check, because
        // both read the new adapter and data.
        setupRecyclerView()
        setToolbarElevation()
        handleMissingExercises()
        val screenName = if (workoutData!!.isWorkoutFeatured) "featured_workout_details" else "standalone_workouts_details"
        ResultsTrackingHelper.getTracker().trackScreenView(requireActivity(), screenName)
        activity!!.supportInvalidateOptionsMenu()
    }

    @Suppress("DEPRECATION")
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        mediaRouteHelper?.startDiscovery()
        setToolbarElevation()
    }

    override fun onStartPlaybackClicked(exercise: Exercise?) {
        val intent = Intent(requireContext(), HowToVideoActivity::class.java)
        intent.putExtra("exercise", exercise)
        startActivity(intent)
    }

    /**
     * Restriction 3 reports that a previous workout is not done, and 2 reports the
     * one-workout-per-day limit; any other value starts the workout.
     */
    fun onStartWorkoutClicked() {
        when (restriction) {
            3 -> Snackbar.make(binding!!.buttonWorkoutDetailStart, R.string.workout_start_previous_not_done, Snackbar.LENGTH_LONG).show()
            2 -> Snackbar.make(
                binding!!.buttonWorkoutDetailStart,
                R.string.workout_start_only_one_workout_per_day,
                Snackbar.LENGTH_LONG
            ).show()

            else -> startWorkout()
        }
    }

    @Suppress("DEPRECATION")
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        val activity = activity
        if (!isMasterDetailShown && activity != null && !activity.isFinishing) {
            ResultsUtils.setToolbarKeylineAndElevation(activity as DradatroBaseFragmentActivity?, activity.resources.getDimensionPixelSize(R.dimen.keyline_2), activity.resources.getDimensionPixelSize(com.dradatro.android.zendesk.R.dimen.elevation_toolbar).toFloat())
        }
        mediaRouteHelper?.stopDiscovery()
    }

    /**
     * A plan day sets its title and data right away, but the list is built only when the
     * training-plan status emits. Each emission rebuilds the list, and a null status keeps the
     * previous session row. For example, day 3 gets the numbered title, while day 0 uses the
     * workout name.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    fun onTrainingDaySelectedEvent(event: TrainingDaySelectedEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        isStandaloneWorkout = false
        isCreatorWorkout = false
        currentEvent = event
        day = event.dayIndex
        // A training day has no standalone id; its start runs through the training-plan branch.
        standaloneId = null
        if (day > 0) {
            val title = day.toString()
            requireActivity().setTitle(getString(R.string.workout_detail_title, title))
        } else {
            requireActivity().setTitle(event.workoutName)
        }
        workoutData = event.workoutData
        // The plan overview puts the day's warm-up in scheduledWorkoutData and marks its stretching
        // day with the note "stretching".
        warmupData = event.scheduledWorkoutData
        isStretchingFromPlanOverview = event.notes == "stretching"
        // Runs before handleMissingExercises, so missing exercises can still disable a button
        // enabled here.
        updateStartButton()

        // builds the session row for the current training day
        disposable.add(
            TrainingPlanModel.trainingPlanModel.observeTrainingPlanStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { session ->
                    val status = session.toNullable()
                    if (status != null) {
                        workoutSession = WorkoutSession.Row()
                        workoutSession!!.userId = userRepo.userId()
                        // The session row links this workout to the plan's day, week, plan id and
                        // status resource for WorkoutDetailAdapter.
                        workoutSession!!.trainingPlanDay = day
                        workoutSession!!.genericId = status.trainingPlanId
                        workoutSession!!.trainingPlanWeek = event.weekIndex
                        workoutSession!!.trainingPlanStatusId = status.resourceId
                        workoutSession!!.type = "training_plan"
                    }
                    setupRecyclerView()
                })

        // premium subscription
        updatePremiumUi(false)

        // workout list
        setToolbarElevation()
        handleMissingExercises()
        ResultsTrackingHelper.getTracker()
            .trackScreenView(requireContext(), "training_plan_workout_details")
        requireActivity().invalidateOptionsMenu()
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // On recreation the saved flags and event are restored first. A portrait-to-landscape
        // rotation on a small tablet finishes the activity before the event is replayed; otherwise
        // restoreWorkoutEvent rebuilds the screen from the saved event.
        super.onViewCreated(view, savedInstanceState)
        orientation = resources.configuration.orientation
        if (savedInstanceState != null) {
            isInPlanTab = savedInstanceState.getBoolean(SAVED_STATE_IS_IN_PLAN_TAB)
            val wasRotated = (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                && savedInstanceState.getInt(SAVED_STATE_ORIENTATION, Configuration.ORIENTATION_UNDEFINED) == Configuration.ORIENTATION_PORTRAIT)
            val isSmallTablet = DeviceUtil.isTablet(activity) && !DeviceUtil.isLargeTablet(activity)
            currentEvent = savedInstanceState.getParcelable(SAVED_STATE_CURRENT_WORKOUT_EVENT)
            isWorkoutEdited = savedInstanceState.getBoolean(SAVED_STATE_WORKOUT_EDITED)
            hasSeenEditScreen = savedInstanceState.getBoolean(SAVED_STATE_EDIT_SCREEN_SEEN)
            if (wasRotated && isSmallTablet) {
                // Finish the activity when rotated from portrait to landscape.
                activity!!.finish()
                return
            }
            restoreWorkoutEvent(currentEvent)
        }
        isMasterDetailShown = ResultsUtils.isMasterDetailLayout(context)
        // leftKeyline is twice keyline_1 plus the exercise image width: for example, 16 px and 56
        // px give 88 px.
        leftKeyline = resources.getDimensionPixelSize(R.dimen.keyline_1) * 2 + resources.getDimensionPixelSize(R.dimen.list_item_exercise_image_width)
        val context = requireContext()
        VoiceCoachUtils.launchVoiceCoachPackagePrompt(context)
        elevation = resources.getDimensionPixelSize(com.dradatro.android.zendesk.R.dimen.elevation_toolbar)
        setHasOptionsMenu(true)
        // Elevation is re-evaluated whenever the scroll state changes, not on every scrolled
        // pixel.
        binding!!.recyclerViewWorkoutDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                setToolbarElevation()
            }
        })

        // workout buttons
        disposable.add(
            binding!!.buttonWorkoutDetailStart.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe { onStartWorkoutClicked() }
        )

        // premium subscription
        disposable.add(
            checkShowPremiumSubscription()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { shouldShowPremiumSubscription ->
                        this.shouldShowPremiumSubscription = shouldShowPremiumSubscription
                        updatePremiumUi(false)
                    }, Functions.ON_ERROR_MISSING)
        )
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    fun onWorkoutCreatorEvent(currentEvent: CreatorWorkoutSelectedEvent) {
        isCreatorWorkout = true
        isStandaloneWorkout = false
        this.currentEvent = currentEvent
        EventBus.getDefault().removeStickyEvent(currentEvent)
        disposable.add(
            retrieveWorkoutCreatorData(currentEvent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onCreatorWorkoutLoaded() }
        )
    }

    /**
     * Order matters: the list must exist before elevation and the missing-exercise check run, and
     * the menu is invalidated last so share and feedback visibility match the creator mode.
     */
    private fun onCreatorWorkoutLoaded() {
        requireActivity().setTitle(R.string.workout_creator)
        setupRecyclerView()
        setToolbarElevation()
        handleMissingExercises()
        ResultsTrackingHelper.getTracker()
            .trackScreenView(requireContext(), "workout_creator_details")
        requireActivity().supportInvalidateOptionsMenu()
    }

    /**
     * A saved custom workout is a workout-creator workout: it opens the same way.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    fun onCustomWorkoutEvent(event: CustomWorkoutSelectedEvent) {
        // The custom event is removed from the sticky store first; the converted creator event
        // goes straight to the handler and is never posted.
        EventBus.getDefault().removeStickyEvent(event)
        onWorkoutCreatorEvent(CreatorWorkoutSelectedEvent(event.creatorData, event.id, event.workoutName))
    }

    private fun launchWorkoutEditor(data: CreatorEditData) {
        getEditedWorkoutLauncher.launch(data, null)
    }

    /**
     * hasSeenEditScreen is set even when the result is ignored. Results only apply while a creator
     * adapter is showing; a null result just rebuilds the list so the feedback card can appear.
     * Otherwise the workout is marked edited and the edit data is converted on the computation
     * scheduler.
     */
    internal fun onWorkoutEditResult(data: CreatorEditData?) {
        hasSeenEditScreen = true
        if (adapter == null || adapter !is CreatorWorkoutDetailAdapter) return
        if (data == null) {
            setupRecyclerView()
            return
        }
        isWorkoutEdited = true
        disposable.add(
            data.toWorkoutDataSingle()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyEditedWorkout, Functions.ON_ERROR_MISSING)
        )
    }

    /**
     * The cast assumes a creator event is current. Writing the edited data into that event means
     * saved state carries the edited workout, so a restored screen shows the edits.
     */
    internal fun applyEditedWorkout(workoutData: CreatorWorkoutData) {
        this.workoutData = workoutData
        (currentEvent as CreatorWorkoutSelectedEvent).creatorData = workoutData
        // the list is rebuilt with the edited workout and the current flags
        setupRecyclerView()
    }

    override fun isFullWidthTabletLandscape(): Boolean {
        return false
    }

    /**
     * Must run off the main thread because the random warm-up is fetched with blockingGet; assigns
     * workoutData, bodyParts and warmupData before onCreatorWorkoutLoaded reads them.
     */
    private fun loadCreatorWorkoutData(event: CreatorWorkoutSelectedEvent) {
        workoutData = event.creatorData
        bodyParts = event.creatorData.bodyParts
        warmupData = RandomWarmUpWorkoutDataUseCase().invokeRx().blockingGet()
    }

    /**
     * In the premium case, each call replaces the container with a new RenewSubscriptionFragment
     * (without a divider), hides the list and invalidates the menu. Otherwise the list shows
     * again, and the menu is invalidated only when showPopup is true.
     */
    override fun updatePremiumUi(showPopup: Boolean) {
        if (!hasAbilityTrainingsPlan && isMasterDetailShown && shouldShowPremiumSubscription) {
            binding!!.layoutWorkoutPremiumSubscription.visibility = View.VISIBLE
            val fm = activity!!.supportFragmentManager
            val ft = fm.beginTransaction()
            val b = Bundle()
            b.putBoolean("extra_show_divider", false)
            val fragment = Fragment.instantiate(activity!!, RenewSubscriptionFragment::class.java.name, b) as RenewSubscriptionFragment
            ft.replace(binding!!.layoutWorkoutPremiumSubscription.id, fragment, null)
            ft.commit()
            binding!!.recyclerViewWorkoutDetail.visibility = View.GONE
            if (activity != null) {
                activity!!.supportInvalidateOptionsMenu()
            }
            return
        }
        binding!!.layoutWorkoutPremiumSubscription.visibility = View.GONE
        binding!!.recyclerViewWorkoutDetail.visibility = View.VISIBLE
        if (activity != null && showPopup) {
            activity!!.supportInvalidateOptionsMenu()
        }
    }

    /**
     * Parcelable so a caller can place it in the fragment arguments under
     * EXTRA_ON_START_WORKOUT_CALLABLE; startWorkout runs it before building the intent.
     */
    interface OnStartWorkoutAction : Parcelable {
        fun execute()
    }

    companion object {
        @JvmStatic
        fun createDefault(): WorkoutDetailFragment = WorkoutDetailFragment()

        /**
         * Forwards to the fragment's own onCreatorWorkoutLoaded, which reads the fragment's stored
         * workoutData rather than this argument.
         */
        @JvmStatic
        fun onCreatorWorkoutLoaded(fragment: WorkoutDetailFragment, workoutData: CreatorWorkoutData) =
            fragment.onCreatorWorkoutLoaded()

        @JvmStatic
        fun onCustomWorkoutSelected(fragment: WorkoutDetailFragment, event: CustomWorkoutSelectedEvent) =
            fragment.onCustomWorkoutEvent(event)

        /**
         * Forwards only workoutData to applyEditedWorkout; editData is not passed on.
         */
        @JvmStatic
        fun handleWorkoutCreatorData(fragment: WorkoutDetailFragment, editData: CreatorEditData, workoutData: CreatorWorkoutData) =
            fragment.applyEditedWorkout(workoutData)

        /**
         * Argument keys: a Parcelable OnStartWorkoutAction, and a Boolean read in onCreate on
         * first creation.
         */
        const val EXTRA_ON_START_WORKOUT_CALLABLE: String = "onStartWorkoutCallable"
        const val EXTRA_CLOSE_DETAILS_AFTER_STARTING_WORKOUT: String = "closeDetailsAfterStartingWorkout"

        /**
         * Keys used by onSaveInstanceState and read back in onViewCreated.
         */
        private const val SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager"
        private const val SAVED_STATE_ORIENTATION = "saveStateOrientation"
        private const val SAVED_STATE_IS_IN_PLAN_TAB = "isInPlanTab"
        private const val SAVED_STATE_CURRENT_WORKOUT_EVENT = "currentWorkoutEvent"
        private const val SAVED_STATE_WORKOUT_EDITED = "workoutEdited"
        private const val SAVED_STATE_EDIT_SCREEN_SEEN = "hasSeenEditScreen"
    }
}
