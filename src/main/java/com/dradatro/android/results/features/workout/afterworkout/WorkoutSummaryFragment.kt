/*
 * Builds the post-workout summary screen. It binds the layout by hand, loads the session row named
 * by the fragment arguments, and fills the title block with duration, calories and training-plan
 * context. It then appends entries to one container in order: creator detail for sessions of type
 * workout_creator, a warm-up header, round headers with completed exercises or the creator
 * exercise list, and a manual-pause item. A progress-pic card is shown or hidden based on the
 * user's newest pic, a shown-count setting and whether the current training plan is finished, and
 * each display raises that count. All of this runs in onViewCreated; onDestroyView undoes it by
 * clearing the binding and cancelling the delayed runnable posted while the card was shown.
 */
package com.dradatro.android.results.features.workout.afterworkout

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.dradatro.android.common.contentProvider.CursorHelper
import com.dradatro.android.common.util.permission.PermissionListener
import com.dradatro.android.constants.Gender
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.kotlinfunctions.extensions.getParcelableCompat
import com.dradatro.android.results.features.bookmarkedworkouts.BookmarkedPlanIdAdapter
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraActivity
import com.dradatro.android.results.features.garrivik.db.ProgressPicContentProviderManager
import com.dradatro.android.results.features.garrivik.db.ProgressPicFacade
import com.dradatro.android.results.features.garrivik.db.ProgressPicRepo
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlan
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.db.tables.CompletedExercise
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import com.dradatro.android.results.features.workout.scheduleworkout.ScheduleWorkoutActivity
import com.dradatro.android.results.features.workoutcreator.CompletedExerciseWithName
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorSummaryUtil
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentWorkoutSummaryBinding
import com.dradatro.android.results.lite.databinding.LayoutFragmentWorkoutSummaryBinding
import com.dradatro.android.results.lite.databinding.LayoutGarriVikCardBinding
import com.dradatro.android.results.lite.databinding.ViewWorkoutSummaryTitleBinding
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.results.util.permission.ResultsPermissionHelper
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.components.promotionview.RtPromotionCompactView
import com.dradatro.android.user2.UserServiceLocator
import afterworkout.handlers.AdditionalInfoRunnable
import afterworkout.handlers.SubscribeAction
import afterworkout.handlers.TakePicClickListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import java.util.Locale

/**
 * Fragment for the summary layout that receives camera-permission results through
 * PermissionListener and carries the New Relic agent's TraceFieldInterface hook.
 */
@Instrumented
class WorkoutSummaryFragment : Fragment(R.layout.fragment_workout_summary), PermissionListener, TraceFieldInterface {

    /**
     * Read from the EXTRA_WORKOUT_ID argument in onViewCreated; getLong yields 0 when the argument
     * is absent.
     */
    var workoutId: Long = 0L

    /**
     * Parcelable from EXTRA_WORKOUT_DATA and may stay null; then the round list uses 0 as the last
     * round index and the creator branch adds no exercise entries.
     */
    var workoutData: WorkoutData? = null

    /**
     * Session row loaded by workoutId; the rest of onViewCreated dereferences it with !!, so the
     * row must exist.
     */
    var workout: WorkoutSession.Row? = null

    /**
     * Created only when the progress-pic card is displayed, so it stays null otherwise, which is
     * why onDestroyView reaches it through ?.
     */
    var handler: Handler? = null

    /**
     * Set only when the session type equals "workout_creator"; it chooses between the duration
     * text and creator detail, and between the round list and the creator exercise list.
     */
    var isWorkoutCreator: Boolean = false

    /**
     * Non-null from the end of the manual binding in onViewCreated until onDestroyView; every !!
     * on it relies on being inside that window.
     */
    var binding: FragmentWorkoutSummaryBinding? = null

    /**
     * One instance is kept for the fragment's life so that removeCallbacks in onDestroyView
     * matches the exact runnable that was posted.
     */
    val delayedRunnable = AdditionalInfoRunnable(this, 1)

    val userRepo = UserServiceLocator.userRepo3

    val disposables = CompositeDisposable()

    /**
     * Fills the title block for a training-plan session from a looked-up plan name and the week
     * and day numbers, for example week 3, day 2.
     */
    fun showTrainingPlanInfo(week: Int, day: Int, trainingPlanId: String) {
        val tp = TrainingPlan.Row.getTrainingPlanName(requireContext(), week, trainingPlanId)
        binding!!.contentBinding.titleContainer.trainingPlanName.text =
            context!!.getString(R.string.progress_tab_workout_detail_training_plan_header, tp)
        // An empty plan name from the lookup hides the name line instead of showing the header
        // string with nothing in it.
        binding!!.contentBinding.titleContainer.trainingPlanName.visibility = if (tp.isEmpty()) View.GONE else View.VISIBLE
        // Overwrites the title set earlier from the keyWorkoutTitle argument.
        binding!!.contentBinding.titleContainer.titleTrainingContext.text = context!!.getString(
            R.string.history_item_title_trainingplan,
            week,
            day
        )
    }

    /**
     * Puts a white plus icon, scaled to fit inside, in the after slot to signal that a second pic
     * is still missing.
     */
    fun showAddPicPlaceholder() {
        binding!!.contentBinding.garriVikCard.imageAfter.setImageResource(R.drawable.ic_plus)
        binding!!.contentBinding.garriVikCard.imageAfter.setColorFilter(Color.WHITE)
        binding!!.contentBinding.garriVikCard.imageAfter.scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    /**
     * The posted runnable is removed before the binding is nulled, so it cannot fire against a
     * view that no longer exists.
     */
    override fun onDestroyView() {
        disposables.clear()
        handler?.removeCallbacks(delayedRunnable)
        binding = null
        super.onDestroyView()
    }

    override fun onPermissionDenied(permissionRequestCode: Int) {
        // NOP
    }

    override fun onPermissionGranted(permissionRequestCode: Int) {
        // Launching the camera also hides the card, since it already led the user to take a pic.
        GarriVikCameraActivity.startActivity(activity)
        binding!!.contentBinding.garriVikCard.garriVikCard.visibility = View.GONE
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the shared permission helper along with this fragment's view, which
        // is null if the view is already destroyed.
        ResultsPermissionHelper.getInstance().handlePermissionResult(view, requestCode, false)
    }

    override fun onStart() {
        super.onStart()
        // Reports a screen view on every start, including returns from the camera or scheduling
        // screens.
        ResultsTrackingHelper.getTracker().trackScreenView(
            requireActivity(),
            "workout_summary"
        )
    }

    /**
     * Does all setup in one pass: binding, argument and database reads, the progress-pic card,
     * title fields, the exercise list, plan info and click listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bind the layout by hand, failing with the id of the first missing view
        val rootView = view as ScrollView
        // The cast above throws ClassCastException if the layout root is not a ScrollView; each
        // lookup here fails with the resource name of the missing view.
        val includeView: View = ViewBindings.findChildViewById(view, R.id.include)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.include)
            )
        val includeLayout = includeView as LinearLayout
        val garriVikCardView: View = ViewBindings.findChildViewById(includeView, R.id.progress_pics_card)
            ?: throw NullPointerException(
                "Missing required view with ID: " + includeView.resources.getResourceName(R.id.progress_pics_card)
            )
        val imageAfter: ImageView = ViewBindings.findChildViewById(garriVikCardView, R.id.image_after)
            ?: throw NullPointerException(
                "Missing required view with ID: " + garriVikCardView.resources.getResourceName(R.id.image_after)
            )
        val imageBefore: ImageView = ViewBindings.findChildViewById(garriVikCardView, R.id.image_before)
            ?: throw NullPointerException(
                "Missing required view with ID: " + garriVikCardView.resources.getResourceName(R.id.image_before)
            )
        // Looked up only so a missing image container fails early; the result is not stored.
        ViewBindings.findChildViewById<LinearLayout>(garriVikCardView, R.id.image_container)
            ?: throw NullPointerException(
                "Missing required view with ID: " + garriVikCardView.resources.getResourceName(R.id.image_container)
            )
        val message: TextView = ViewBindings.findChildViewById(garriVikCardView, com.bumptech.glide.R.id.message)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    garriVikCardView.resources.getResourceName(com.bumptech.glide.R.id.message)
            )
        // This RelativeLayout serves both as the card binding's root and as its garriVikCard
        // field, so hiding garriVikCard hides the whole card.
        val garriVikCardLayout = garriVikCardView as RelativeLayout
        val takePicButton: RtButton = ViewBindings.findChildViewById(garriVikCardView, R.id.take_pic_button)
            ?: throw NullPointerException(
                "Missing required view with ID: " + garriVikCardView.resources.getResourceName(R.id.take_pic_button)
            )
        val title: TextView = ViewBindings.findChildViewById(garriVikCardView, com.bumptech.glide.R.id.title)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    garriVikCardView.resources.getResourceName(com.bumptech.glide.R.id.title)
            )
        val garriVikCardBinding = LayoutGarriVikCardBinding(
            garriVikCardLayout,
            imageAfter,
            imageBefore,
            message,
            garriVikCardLayout,
            takePicButton,
            title
        )
        // Checked for presence only; the listener at the end of onViewCreated fetches this view
        // again through the activity.
        ViewBindings.findChildViewById<RtPromotionCompactView>(includeView, R.id.schedule_workout_promotion_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    includeView.resources.getResourceName(R.id.schedule_workout_promotion_view)
            )
        val titleContainerView: View = ViewBindings.findChildViewById(includeView, R.id.title_container)
            ?: throw NullPointerException(
                "Missing required view with ID: " + includeView.resources.getResourceName(R.id.title_container)
            )
        // The title block uses its generated bind call, which performs its own missing-view
        // checks.
        val titleBinding = ViewWorkoutSummaryTitleBinding.bind(titleContainerView)
        val includeBinding =
            LayoutFragmentWorkoutSummaryBinding(includeLayout, includeLayout, garriVikCardBinding, titleBinding)
        binding = FragmentWorkoutSummaryBinding(rootView, includeBinding)

        // Arguments are read after the binding exists because the title text from keyWorkoutTitle
        // goes straight into it.
        workoutId = requireArguments().getLong("EXTRA_WORKOUT_ID")
        workoutData = getParcelableCompat(requireArguments(), "EXTRA_WORKOUT_DATA", WorkoutData::class.java)
        workout = WorkoutSessionContentProviderManager.getInstance(activity).getWorkout(workoutId)

        binding!!.contentBinding.titleContainer.titleTrainingContext.text = requireArguments().getString("keyWorkoutTitle", "")
        // When no row is found, isWorkoutCreator keeps its false default.
        workout?.let { isWorkoutCreator = it.type == "workout_creator" }

        val progressPicManager = ProgressPicContentProviderManager.getInstance(activity)
        val userId = userRepo.userId()
        // latest progress pic of the user; query failures leave it empty
        var latestPic: ProgressPic.Row? = null
        // The sort argument carries "LIMIT 1", so at most the newest non-deleted pic of this user
        // comes back.
        try {
            val cursor = progressPicManager.contentResolver.query(
                ProgressPicFacade.CONTENT_URI_PROGRESS_PIC,
                ProgressPic.Table.columnNames,
                "userId=? AND isDeleted != 1",
                arrayOf(userId.toString()),
                "takenAt DESC LIMIT 1"
            )
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    latestPic = ProgressPic.Row.fromCursor(cursor)
                }
                // The cursor is closed only when the query returned one; any exception before this
                // point skips the close and leaves latestPic null.
                CursorHelper.closeCursor(cursor)
            }
        } catch (e: Exception) {
        }
        // Number of earlier summary screens that displayed the card; it is raised at the end of
        // the display branch below.
        val seenCount = ResultsSettings.appSettings.progressPicCardShownCount.get()

        // check if training plan has finished
        val currentTrainingWeek =
            TrainingPlanContentProviderManager.getInstance(context).getCurrentTrainingWeek(
                userRepo.userId()
            )
        val trainingPlanId = ResultsSettings.appSettings.selectedTrainingPlanId.get()
        // Finished means the current week is the plan's last week and all planned days are done,
        // for example week 8 of an 8-week plan with 3 of 3 days completed.
        val isTrainingPlanFinished = currentTrainingWeek != null &&
            currentTrainingWeek.week == TrainingPlanContentProviderManager.getInstance(context)
            .getTrainingPlanWeekCount(trainingPlanId) &&
            currentTrainingWeek.completedDays == currentTrainingWeek.plannedDays
        // Recent means taken within the last six days; a pic taken 5 days ago counts, one taken 7
        // days ago does not.
        val hasRecentPic = latestPic != null && latestPic.takenAt > System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS * 6
        // Hide progress pic card if seen 5x or if the latest pic is <6days old and training plan not finished
        if (!isTrainingPlanFinished && (seenCount >= 5 || hasRecentPic)) {
            // A finished plan overrides both hiding reasons: with seenCount at 5 or a pic from
            // yesterday, the card still shows once the plan is complete.
            binding!!.contentBinding.garriVikCard.garriVikCard.visibility = View.GONE
        } else {
            // before/after image
            if (userRepo.gender() == Gender.FEMALE) {
                // Gender-specific sample before and after images are loaded first; the user's own
                // pics replace them below when any exist.
                val beforeImage = ImageBuilder.create(binding!!.contentBinding.garriVikCard.imageBefore.context)
                beforeImage.resourceId = R.drawable.img_patricia_before
                RtImageLoader.loadImageChecked(beforeImage)
                    .into(binding!!.contentBinding.garriVikCard.imageBefore)
                val afterImage = ImageBuilder.create(binding!!.contentBinding.garriVikCard.imageAfter.context)
                afterImage.resourceId = R.drawable.img_patricia_after
                RtImageLoader.loadImageChecked(afterImage)
                    .into(binding!!.contentBinding.garriVikCard.imageAfter)
            } else {
                val beforeImage = ImageBuilder.create(binding!!.contentBinding.garriVikCard.imageBefore.context)
                beforeImage.resourceId = R.drawable.img_vincent_before
                RtImageLoader.loadImageChecked(beforeImage)
                    .into(binding!!.contentBinding.garriVikCard.imageBefore)
                val afterImage = ImageBuilder.create(binding!!.contentBinding.garriVikCard.imageAfter.context)
                afterImage.resourceId = R.drawable.img_vincent_after
                RtImageLoader.loadImageChecked(afterImage)
                    .into(binding!!.contentBinding.garriVikCard.imageAfter)
            }

            // The pic count drives both the card text and how many of the sample images get
            // replaced.
            val count = progressPicManager.countPics(userRepo.userId())
            val titleId: Int
            val descId: Int
            // The finished-plan text wins over the count, so a finished plan with 4 pics still
            // shows the finish-plan title and message.
            when {
                isTrainingPlanFinished -> {
                    titleId = R.string.progress_pics_card_finish_trainingplan_title
                    descId = R.string.progress_pics_card_finish_trainingplan_message
                }
                count == 0 -> {
                    titleId = R.string.progress_pics_card_no_pic_title
                    descId = R.string.progress_pics_card_no_pic_message
                }
                count == 1 -> {
                    titleId = R.string.progress_pics_card_one_pic_title
                    descId = R.string.progress_pics_card_one_pic_message
                }
                else -> {
                    titleId = R.string.progress_pics_card_two_pic_title
                    descId = R.string.progress_pics_card_two_pic_message
                }
            }
            binding!!.contentBinding.garriVikCard.title.setText(titleId)
            binding!!.contentBinding.garriVikCard.message.setText(descId)

            // With 0 pics both samples stay. With 1 pic the before slot gets the user's pic and
            // the after slot gets the plus placeholder. With 2 or more pics both slots get the
            // user's pics, or the placeholder if no after pic is found.
            if (count > 0) {
                val pic = progressPicManager.findBeforePicture(userRepo.userId())
                if (pic != null) {
                    val impl = ImageBuilder.create(requireContext())
                    impl.file = ProgressPicRepo.getFileForRow(pic)
                    RtImageLoader.loadImageChecked(impl)
                        .into(binding!!.contentBinding.garriVikCard.imageBefore)
                }
                if (count > 1) {
                    val pic = progressPicManager.findAfterPicture(userRepo.userId())
                    if (pic != null) {
                        val impl = ImageBuilder.create(requireContext())
                        impl.file = ProgressPicRepo.getFileForRow(pic)
                        RtImageLoader.loadImageChecked(impl)
                            .into(binding!!.contentBinding.garriVikCard.imageAfter)
                    } else {
                        showAddPicPlaceholder()
                    }
                } else {
                    showAddPicPlaceholder()
                }
            }
            // The no-argument Handler binds to the looper of the calling thread, which is the main
            // thread during onViewCreated.
            handler = Handler()
            // The delayed runnable fires 700 ms later. onDestroyView removes it, so it does not run
            // after the binding is cleared.
            handler?.postDelayed(delayedRunnable, 700L)
            // Counted only in this branch, so a hidden card does not use up one of the five
            // showings.
            ResultsSettings.appSettings.progressPicCardShownCount.set(seenCount + 1)
        }

        if (isWorkoutCreator.not()) {
            // Non-creator sessions show the formatted stored workout duration; creator sessions
            // hide it because their detail block shows the durations.
            binding!!.contentBinding.titleContainer.titleDuration.text = DurationFormatter
                .formatDuration(workout!!.workoutDuration.toLong())
        } else {
            binding!!.contentBinding.titleContainer.durationIcon.visibility = View.GONE
            binding!!.contentBinding.titleContainer.titleDuration.visibility = View.GONE

            // The scheme's exercise and pause durations are stored as seconds and are wrapped in
            // Duration.ofSeconds for the creator detail.
            val workoutScheme =
                WorkoutSessionContentProviderManager.getInstance(activity).getWorkoutScheme(workout!!.id)

            WorkoutCreatorSummaryUtil.inflateCreatorDetail(
                requireActivity(),
                binding!!.contentBinding.container,
                workout!!.id,
                workout!!.workoutDuration,
                Duration.ofSeconds(workoutScheme.exerciseDuration.toLong()),
                Duration.ofSeconds(workoutScheme.exercisePauseDuration.toLong())
            )
        }

        // Formats the number with the default locale followed by the short calories label, for
        // example 250 and that label.
        binding!!.contentBinding.titleContainer.titleCalories.text =
            String.format(Locale.getDefault(), "%d %s", workout!!.calories, getString(R.string.calories_short))

        // A warm-up header is added only for a positive warm-up duration, after any creator detail
        // and before the exercise entries.
        if (workout!!.warmupDuration > 0) {
            WorkoutSummaryUtil.addWarmupHeader(requireActivity(), binding!!.contentBinding.container, workout!!.warmupDuration)
        }

        if (!isWorkoutCreator) {
            val fragmentActivity = requireActivity()
            val container = binding!!.contentBinding.container
            val sessionId = workout!!.id
            val data = workoutData
            val completedExercises =
                WorkoutSessionContentProviderManager.getInstance(fragmentActivity).getCompletedExercisesOfWorkout(sessionId)
            // Index of the last round in the workout data, for example 2 for three rounds; without
            // data it is 0.
            val lastRoundIndex = if (data != null) data.trainingDay.rounds!!.size - 1 else 0
            val roundExercises = ArrayList<CompletedExercise.Row?>()
            var roundDurationSeconds = 0
            var round = 0
            // exercises are grouped by round; a new round flushes the collected one with its header
            for (row in completedExercises) {
                // Rows arrive grouped by round. For rounds 0,0,1,1, the first round-1 row flushes
                // round 0 with its header and summed seconds, then starts collecting round 1. A
                // change back to round 0 does not flush.
                if (row.round != round) {
                    if (row.round != 0) {
                        WorkoutSummaryUtil.addRoundHeader(fragmentActivity, container, roundDurationSeconds, round, lastRoundIndex)
                        WorkoutSummaryUtil.addExerciseItems(fragmentActivity, container, data, roundExercises)
                        roundExercises.clear()
                        round = row.round
                        roundDurationSeconds = 0
                    }
                }
                roundExercises.add(row)
                // actualDuration is in milliseconds and is truncated to whole seconds per row
                // before summing, so 2500 adds 2.
                roundDurationSeconds += row.actualDuration / 1000
            }
            // The loop only flushes on a round change, so the last collected round is written
            // here; with no rows this still adds a header for round 0 with 0 seconds.
            WorkoutSummaryUtil.addRoundHeader(fragmentActivity, container, roundDurationSeconds, round, lastRoundIndex)
            WorkoutSummaryUtil.addExerciseItems(fragmentActivity, container, data, roundExercises)
        } else {
            val fragmentActivity = requireActivity()
            val container = binding!!.contentBinding.container
            val sessionId = workout!!.id
            val data = workoutData

            if (data != null) {
                val items =
                    WorkoutSessionContentProviderManager.getInstance(fragmentActivity).getCompletedExercisesOfWorkout(sessionId)
                // The round-count header is added whenever workout data exists, even when it
                // reports zero rounds.
                val roundCount = data.rounds.size
                WorkoutCreatorSummaryUtil.inflateRoundCountHeader(fragmentActivity, container, roundCount)
                if (roundCount > 0) {
                    // Every completed row must map to an exercise in the workout data; an unknown
                    // exerciseId throws IllegalStateException with the given message.
                    val exercisesWithName = items.map { row ->
                        val exercise: Exercise = checkNotNull(data.exerciseMap[row.exerciseId]) {
                            "exercise not in workout data"
                        }
                        CompletedExerciseWithName(exercise.name, row)
                    }
                    WorkoutCreatorSummaryUtil.inflateCreatorExerciseItems(fragmentActivity, container, ArrayList(exercisesWithName))
                }
            }
        }

        // A pause entry is added last, and only when the session recorded positive manual pause
        // time.
        if (workout!!.totalManualPause > 0) {
            WorkoutSummaryUtil.addPauseItem(requireActivity(), binding!!.contentBinding.container, workout!!.totalManualPause)
        }

        // Plan sessions use genericId as the plan id with the stored week and day. Other ids
        // starting with "tp_" are parsed for week, day and plan id. Everything else hides the plan
        // name.
        if ("training_plan" == workout!!.type) {
            val planId = workout!!.genericId
            showTrainingPlanInfo(workout!!.trainingPlanWeek, workout!!.trainingPlanDay, planId)
        } else if (workout!!.genericId.startsWith("tp_")) {
            // A null parse result adds no plan info and also leaves the plan-name line as it is.
            val parsedTpIdData = BookmarkedPlanIdAdapter.parseTrainingPlanId(workout!!.genericId)
            if (parsedTpIdData != null) {
                showTrainingPlanInfo(parsedTpIdData.week, parsedTpIdData.day, parsedTpIdData.tpId)
            }
        } else {
            binding!!.contentBinding.titleContainer.trainingPlanName.visibility = View.GONE
        }

        // The promotion view is fetched through the activity rather than the binding; only the
        // secondary button acts.
        requireActivity().findViewById<RtPromotionCompactView>(R.id.schedule_workout_promotion_view)
            .setOnButtonClickListener(object : RtPromotionCompactView.OnButtonClickListener {
                override fun onPrimaryButtonClick() {
                    // nop
                }

                override fun onSecondaryButtonClick() {
                    // SubscribeAction runs on the io scheduler, and onErrorComplete drops any
                    // error it throws; the schedule screen starts right away without waiting for
                    // it.
                    Completable.fromAction(SubscribeAction(1))
                        .subscribeOn(Schedulers.io())
                        .onErrorComplete()
                        .subscribe()
                    requireContext().startActivity(Intent(requireContext(), ScheduleWorkoutActivity::class.java))
                }
            })

        // Wired last, after the card content is decided; it is attached even when the card is
        // hidden.
        binding!!.contentBinding.garriVikCard.takePicButton.setOnClickListener(TakePicClickListener(this, 11))
    }

    override fun _nr_setTrace(trace: Trace?) {
        // No per-instance trace is kept
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
