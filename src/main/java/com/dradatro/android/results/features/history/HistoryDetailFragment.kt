/*
 * Shows the detail screen for one finished workout from history. It reads the workout row from the
 * fragment arguments, fills the note, mood, location and summary views, and builds the exercise
 * list from a cursor loader whose onLoadFinished appends round headers and rows. Single-exercise
 * workouts never start that loader, so onViewCreated adds their pause item and redo data itself.
 * Repository and photo lookups run on the io scheduler and report to HistoryDetailConsumer
 * instances on the main thread; all of them share one CompositeDisposable that is cleared in
 * onDestroy. A sticky EventBus event, received only between onStart and onStop, reloads the
 * workout and rebinds details and photos, and the options menu deletes or edits the workout.
 */
package com.dradatro.android.results.features.history

import android.content.DialogInterface
import android.database.Cursor
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.viewbinding.ViewBindings
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkManagerImpl
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.kotlinfunctions.extensions.getSerializableCompat
import com.dradatro.android.results.contentProvider.ResultsContentProvider
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.BookmarkedPlanIdAdapter
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants.UiSource
import com.dradatro.android.results.features.bookmarkedworkouts.view.button.BookmarkButton
import com.dradatro.android.results.features.googlefit.GoogleFitDeleteWorker
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlan
import com.dradatro.android.results.features.workout.afterworkout.AdditionalInfoFragment
import com.dradatro.android.results.features.workout.afterworkout.AfterWorkoutFragmentHandler
import com.dradatro.android.results.features.workout.afterworkout.WorkoutSummaryUtil
import com.dradatro.android.results.features.workout.db.WorkoutFacade
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.db.tables.CompletedExercise
import com.dradatro.android.results.features.workout.db.tables.WorkoutScheme
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import com.dradatro.android.results.features.workout.events.WorkoutAdditionalInfoChangedEvent
import com.dradatro.android.results.features.workout.redo.RedoWorkoutButton
import com.dradatro.android.results.features.workoutcreator.CompletedExerciseWithName
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorSummaryUtil
import com.dradatro.android.results.features.workoutlist.domain.WorkoutListWorkoutType
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentHistoryDetailBinding
import com.dradatro.android.results.lite.databinding.IncludeHistoryDetailWorkoutDetailsBinding
import com.dradatro.android.results.lite.databinding.ViewWorkoutSummaryTitleBinding
import com.dradatro.android.results.sync.SyncUtils
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.results.util.ResultsUtils
import java.time.Duration
import com.dradatro.android.ui.loadingimageview.LoadingImageView
import com.dradatro.android.user2.UserServiceLocator
import app.historydetail.HistoryDetailConsumer
import app.historydetail.ToolbarOffsetListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Instrumented
class HistoryDetailFragment : Fragment(R.layout.fragment_history_detail),
    LoaderManager.LoaderCallbacks<Cursor>, TraceFieldInterface {

    /**
     * Holds views only from onViewCreated until onDestroyView sets it back to null; every
     * binding!! access outside that window throws NullPointerException.
     */
    var binding: FragmentHistoryDetailBinding? = null

    companion object {
        /**
         * Zero, used here as a list index, as the lower bound for counts, moods and durations, and
         * as a visibility value, where it equals View.VISIBLE.
         */
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Collects every Rx subscription this fragment starts; disposing it in onDestroy stops pending
     * lookups from reaching their consumers after that point.
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    // The trace is not kept.
    override fun _nr_setTrace(trace: Trace?) {
    }
    /**
     * Used only to split "tp_"-prefixed generic ids into a training plan id and week in
     * onViewCreated.
     */
    val bookmarkedPlanIdAdapter: BookmarkedPlanIdAdapter = BookmarkedPlanIdAdapter
    /**
     * Copied from the workout's location context in bindWorkoutDetails; compared against
     * "outdoor", "gym" and "home" to pick an icon.
     */
    var location: String? = null
    /**
     * The workout being shown. It is read from the arguments under "key_extra_workout" and
     * replaced by a fresh provider read in onEvent. Most methods dereference it with !!, so they
     * must run only after it is set.
     */
    var workout: WorkoutSession.Row? = null
    /**
     * Copied from workout.sampleId when the arguments are read; loadWorkoutPhotos needs it
     * non-null whenever a workout is present. onEvent does not refresh it.
     */
    var sampleId: String? = null
    /**
     * Comes from the "workoutId" argument and is 0 when that key is absent. It is used for the
     * loader query, the reload in onEvent, deletion and the edit screen.
     */
    var workoutId: Long = 0
    var workoutName: String? = null
    /**
     * Repetition text put before workoutName in the title of single-exercise workouts.
     */
    var singleExerciseReps: String? = null
    /**
     * Set when the workout type is "single_exercise"; such workouts skip the cursor loader and
     * keep the mood divider hidden.
     */
    var isSingleExercise: Boolean = false
    /**
     * True for "workout_creator" or the custom-workout type; it switches onLoadFinished to the
     * flat creator list with zero-based rounds, and onViewCreated to the creator detail header.
     */
    var isWorkoutCreator: Boolean = false
    /**
     * Set after the first cursor delivery, so a restarted or re-delivered loader does not append
     * the same rows to detailsContainer a second time.
     */
    var dataLoaded: Boolean = false
    /**
     * Last subjectiveFeeling read by bindWorkoutDetails; 0 or less means no mood, and 1 to 5 each
     * pick an icon.
     */
    var mood: Int = 0
    var pendingFlag: Boolean = false

    /**
     * Picks the header image in this order: the first URL in the list, then an image lookup for
     * the first completed exercise, then a lookup of the standalone workout, and finally a plain
     * primary-colour background. Both lookups hand their results to HistoryDetailConsumer
     * instances instead of returning them here.
     */
    fun loadHeaderImage(imageUrls: List<String>?) {
        if (imageUrls !== null && imageUrls.isNotEmpty()) {
            val builder = ImageBuilder.create(binding!!.headerImage.context)
            builder.url = imageUrls.get(0)
            // Gives the image loader a drawable to show when the URL cannot be loaded.
            builder.errorResId = R.drawable.img_upselling_intro_male
            RtImageLoader.loadImageChecked(builder)
                .into(binding!!.headerImage.imageView)
        } else {
            // Synchronous provider query on the calling thread; only its first row is used, so a
            // workout with three exercises looks up the image of the first one only.
            val completedExercises: List<CompletedExercise.Row> =
                WorkoutSessionContentProviderManager.getInstance(activity)
                    .getCompletedExercisesOfWorkout(workout!!.id)
            if (!completedExercises.isEmpty()) {
                val completedExercise: CompletedExercise.Row =
                    completedExercises.get(DEFAULT_VALUE) as CompletedExercise.Row
                // A Maybe lookup: when no exercise matches, it completes empty and EMPTY_ACTION
                // runs, so the consumer is never called and the header stays as it was.
                disposables.add(Locator.instance.exerciseLocator.exerciseRepo
                    .getExerciseByIdMaybe(completedExercise.exerciseId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(HistoryDetailConsumer(this, 4)
                        , Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
            } else {
                // Only standalone workouts are looked up by generic id; every other type with no
                // completed exercises gets the solid colour.
                if ("standalone" == workout!!.type) {
                    disposables.add(Locator.instance.workoutLocator.allWorkoutRepo
                        .getWorkoutByIdRx(workout!!.genericId).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(HistoryDetailConsumer(this, 5)
                            , Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
                } else {
                    binding!!.headerImage
                        .setBackgroundResource(com.dradatro.android.zendesk.R.color.primary)
                }
            }
        }
    }

    /**
     * Fetches the workout photos off the main thread and delivers the Single's success to consumer
     * index 0 and its error to index 1. It runs on every onResume and after each sticky edit
     * event, and each call adds one more subscription to disposables.
     */
    fun loadWorkoutPhotos() {
        if (workout === null) {
            return
        }
        val workoutPhotos = GetWorkoutPhotosUseCase()
        // sampleId!! assumes the id was copied from the same workout that passed the null check
        // above.
        disposables.add(workoutPhotos.invokeSingle(sampleId!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                HistoryDetailConsumer(this, 0)
                , HistoryDetailConsumer(this, 1)))
    }

    /**
     * Fills the note, mood and location rows from the current workout and sets their dividers. It
     * runs again after onEvent replaces the workout, so each branch sets visibility both ways
     * instead of relying on the layout's initial state.
     */
    fun bindWorkoutDetails() {
        val workout: WorkoutSession.Row = this.workout!!
        // A null or empty note hides both the note text and its divider; any other text shows
        // both.
        val shouldShowNote: Boolean =
            workout.note != null && workout.note.length > DEFAULT_VALUE
        binding!!.includeDetails.note.setVisibility(
            (if ((shouldShowNote)) DEFAULT_VALUE else View.GONE))
        binding!!.includeDetails.note.setText(workout.note)
        binding!!.includeDetails.noteDivider.setVisibility(
            (if ((shouldShowNote)) DEFAULT_VALUE else View.GONE))
        // Requires subjectiveFeeling to be non-null; a stored value of 0 or less hides the whole
        // mood row.
        mood = workout.subjectiveFeeling!!
        if (mood > DEFAULT_VALUE) {
            binding!!.includeDetails.moodContainer.setVisibility(
                DEFAULT_VALUE)
            val icon: ImageView = binding!!.includeDetails.moodIcon
            // Maps feelings 1 to 5 to their icons; any other positive value, such as 7, falls
            // through to the same icon as 4.
            icon.setImageResource(
                (if (mood == 1) {
                    R.drawable.excited_32
                } else if (mood == 2) {
                    R.drawable.neutral_32
                } else if (mood == 3) {
                    R.drawable.sad_32
                } else if (mood == 4) {
                    R.drawable.devastated_32
                } else if (mood == 5) {
                    R.drawable.happy_32
                } else {
                    R.drawable.devastated_32
                }))
            binding!!.includeDetails.moodText.setText(
                ResultsUtils.getFeelingStringRes(mood))
        } else {
            binding!!.includeDetails.moodContainer.setVisibility(
                View.GONE)
        }
        location = workout.locationContext
        // A non-empty location shows the row. "outdoor", "gym" and "home" get their icons, any
        // other value passes 0 as the resource id, and the text still comes from
        // getLocationStringRes.
        if (location != null && location!!.length > DEFAULT_VALUE) {
            binding!!.includeDetails.locationContainer.setVisibility(
                DEFAULT_VALUE)
            binding!!.includeDetails.locationIcon.setSelected(true)
            val locationImageView: ImageView = binding!!.includeDetails.locationIcon
            locationImageView.setImageResource(
                (if (location == "outdoor") {
                    R.drawable.forest_32
                } else if (location == "gym") {
                    R.drawable.duffle_bag_32
                } else if (location == "home") {
                    R.drawable.house_32
                } else {
                    DEFAULT_VALUE
                }))
            binding!!.includeDetails.locationText.setText(ResultsUtils.getLocationStringRes(location))
        } else {
            binding!!.includeDetails.locationContainer.setVisibility(
                View.GONE)
        }
        // True when a location context exists, even an empty one, or when the mood is positive.
        val showAdditionalInfoTitle: Boolean = workout.locationContext != null || mood > DEFAULT_VALUE
        val detailsLayout: View = binding!!.includeDetails.locationDivider
        // The location divider tests location for null only, while the location row above also
        // checks its length.
        val visibility: Int =
            (if (showAdditionalInfoTitle && location != null) DEFAULT_VALUE else View.GONE)
        detailsLayout.setVisibility(visibility)
        val editLayout: View = binding!!.includeDetails.moodDivider
        // The mood divider is shown only for a positive mood on a workout that is not a single
        // exercise; onLoadFinished hides it again when the cursor is empty.
        val visibility2: Int =
            (if (showAdditionalInfoTitle && !isSingleExercise && mood > DEFAULT_VALUE) DEFAULT_VALUE else View.GONE)
        editLayout.setVisibility(visibility2)
    }

    /**
     * Builds the completed-exercise loader for workoutId. The provider receives the raw-SQL URI,
     * "rawQuery" as the selection, and the query constant plus the id as a decimal string in
     * selectionArgs; for example, workoutId 42 sends "42". The requested loader id is not checked.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        val selectionArgs: Array<String> =
            arrayOf(
                ResultsContentProvider.COMPLETED_EXERCISES_QUERY,
                java.lang.String.valueOf(workoutId))
        return CursorLoader(requireContext(), WorkoutFacade.CONTENT_URI_RAW_SQL, null,
            "rawQuery", selectionArgs, null)
    }

    /**
     * Does not inflate a menu. It expects menu_item_action_delete to be present already, and the
     * non-null MenuItem type makes a missing item throw. Delete is hidden for training-plan
     * workouts and while no workout is known.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val deleteOption: MenuItem = menu.findItem(R.id.menu_item_action_delete)
        deleteOption.setVisible(
            workout != null && !"training_plan".equals(workout!!.type))
    }

    /**
     * Disposing here ends every lookup and photo subscription; anything later added to the
     * disposed composite is disposed at once.
     */
    override fun onDestroy() {
        if (disposables != null) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    /**
     * Releases the view references; binding stays null until the next onViewCreated builds a new
     * one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Because registration happens in onStart, an event posted while this fragment was stopped is
     * delivered at once on the next registration, on the registering thread. Removing the event
     * first keeps it from being delivered again at each later onStart. The workout is then read
     * anew by workoutId and the details and photos are rebound.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    fun onEvent(workoutSessionChangedEvent: WorkoutAdditionalInfoChangedEvent) {
        EventBus.getDefault()
            .removeStickyEvent(workoutSessionChangedEvent)
        workout = WorkoutSessionContentProviderManager.getInstance(activity)
            .getWorkout(workoutId)
        bindWorkoutDetails()
        loadWorkoutPhotos()
    }

    /**
     * Called each time the loader delivers a cursor, but only the first delivery builds views.
     * Normal workouts get rows grouped by consecutive round numbers, each group behind a header
     * with its summed duration. Creator workouts get one round-count header and a flat named list.
     * A manual-pause item and the redo button's data follow in both cases.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor) {
        if (!dataLoaded) {
            val summaryContainer: LinearLayout = binding!!.includeDetails.detailsContainer
            // With an empty cursor, both branches below add nothing because moveToLast fails; only
            // the pause item can still appear.
            if (cursor.count == 0) {
                binding!!.includeDetails.moodDivider.setVisibility(View.GONE)
            }
            if (!isWorkoutCreator) {
                if (cursor.moveToLast()) {
                    // The last row's round is taken as the total round count, so rows are expected
                    // in ascending round order; for example, rounds 1,1,2,2,3 give a total of 3.
                    val totalRoundCount: Int = cursor.getInt(cursor.getColumnIndexOrThrow("round"))
                    cursor.moveToFirst()
                    var previousRound: Int = DEFAULT_VALUE
                    var cumulativeRoundDuration: Int = DEFAULT_VALUE
                    var roundExercises: ArrayList<CompletedExercise.Row> = ArrayList()
                    while (!(cursor.isAfterLast)) {
                        val exercise: CompletedExercise.Row = CompletedExercise.Row.fromCursor(cursor)
                        // A new round starts: add the finished round's header and exercises first
                        if (exercise.round == null || (exercise.round != previousRound && exercise.round != 0)) {
                            // Trace for rounds 1,1,2. The first row (round 1, previous 0) flushes
                            // an empty group as round 0. The two round-1 rows then accumulate, and
                            // the round-2 row flushes round 1 with their summed seconds. Rows with
                            // round 0 never start a group and join the current one.
                            WorkoutSummaryUtil.addRoundHeader(requireContext(),
                                summaryContainer, cumulativeRoundDuration, previousRound,
                                totalRoundCount)
                            WorkoutSummaryUtil.addSortedExerciseItems(requireContext(), summaryContainer,
                                roundExercises)
                            roundExercises.clear()
                            previousRound = exercise.round!!
                            cumulativeRoundDuration = DEFAULT_VALUE
                        }
                        roundExercises.add(exercise)
                        // actualDuration is divided by 1000 per exercise before summing, so 45900
                        // adds 45, and two rows of 1500 add 2, not 3.
                        cumulativeRoundDuration += (exercise.actualDuration as Int / 1000)
                        cursor.moveToNext()
                    }
                    // Flushes the final group, since no later row ever triggers its header inside
                    // the loop.
                    WorkoutSummaryUtil.addRoundHeader(requireContext(), summaryContainer,
                        cumulativeRoundDuration, previousRound, totalRoundCount)
                    WorkoutSummaryUtil.addSortedExerciseItems(requireContext(), summaryContainer,
                        roundExercises)
                }
            } else if (cursor.moveToLast()) {
                // Creator rounds are zero-based, so the last round index plus one is the count;
                // for example, a last round of 2 gives 3 rounds.
                val totalRoundCount: Int = cursor.getInt(cursor.getColumnIndexOrThrow("round")) + 1
                cursor.moveToFirst()
                WorkoutCreatorSummaryUtil.inflateRoundCountHeader(requireContext(), summaryContainer, totalRoundCount)
                if (totalRoundCount > DEFAULT_VALUE) {
                    // Collects all rows first so every exercise name comes from a single
                    // getNamesByIds call.
                    val completedExerciseRows: ArrayList<CompletedExercise.Row> = ArrayList()
                    while (!(cursor.isAfterLast)) {
                        val row: CompletedExercise.Row = CompletedExercise.Row.fromCursor(cursor)
                        completedExerciseRows.add(row)
                        cursor.moveToNext()
                    }
                    val exerciseNamesMap: Map<String, String> =
                        Locator.instance.exerciseLocator.exerciseRepo
                            .getNamesByIds(completedExerciseRows.map { row -> row.exerciseId }.toList())
                    val completedExercisesWithNames: ArrayList<CompletedExerciseWithName> = ArrayList(10)
                    for (row: CompletedExercise.Row in completedExerciseRows) {
                        // Ids missing from the name map get a localized unknown-exercise label
                        // instead of being dropped, so the list keeps one entry per row.
                        val exerciseName: String =
                            exerciseNamesMap.get(row.exerciseId)
                                ?: getString(R.string.unknown_exercise_fallback_name)
                        completedExercisesWithNames.add(CompletedExerciseWithName(
                            exerciseName, row))
                    }
                    WorkoutCreatorSummaryUtil.inflateCreatorExerciseItems(requireContext(), summaryContainer,
                        completedExercisesWithNames)
                }
            }
            // The pause item is appended after the exercise rows, so it appears last in
            // detailsContainer.
            if (workout!!.totalManualPause > DEFAULT_VALUE) {
                WorkoutSummaryUtil.addPauseItem(requireContext(), binding!!.includeDetails.detailsContainer,
                    workout!!.totalManualPause)
            }
            // Set even when the cursor was empty, so later deliveries for this fragment build
            // nothing.
            dataLoaded = true
            if (workout != null) {
                binding!!.includeDetails.redoButton.setWorkoutData(workout!!)
            }
        }
    }

    /**
     * Nothing is held here: the cursor is not stored, and the views built from it stay in place.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {}

    /**
     * Home goes back, delete asks for confirmation, and edit opens the additional-info editor. Any
     * other item goes to super, and its result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var itemIsHandled: Boolean = true
        if (item.getItemId() == android.R.id.home) {
            requireActivity().onBackPressed()
        } else if (item.getItemId() == R.id.menu_item_action_delete) {
            AlertDialog.Builder(requireActivity()).setTitle(
                getString(R.string.history_delete_workout_dialog_title)).setMessage(
                getString(R.string.history_delete_workout_dialog_text))
                .setPositiveButton(R.string.delete,
                    DialogInterface.OnClickListener { configuration: DialogInterface, dialog: Int ->
                        WorkoutSessionContentProviderManager.getInstance(
                            activity).setDeletedAt(workoutId)
                        // Tells observers registered on the raw-SQL URI that the data changed, so
                        // cursors watching it can reload without this workout.
                        requireContext().getContentResolver()
                            .notifyChange(WorkoutFacade.CONTENT_URI_RAW_SQL, null)
                        // googleFitConnected is invoked and cast to Boolean; the worker is queued
                        // only when it returns true, and it receives the id under
                        // "extra_workout_id".
                        if (UserServiceLocator.getUserRepo3().googleFitConnected.invoke() as Boolean) {
                            WorkManagerImpl.getInstance(
                                requireContext()).enqueue(
                                OneTimeWorkRequest.Builder(GoogleFitDeleteWorker::class.java).setInputData(
                                    Data.Builder().putLong("extra_workout_id",
                                        workoutId).build()).build())
                        }
                        SyncUtils.startSync(
                            2, requireActivity())
                        requireActivity().onBackPressed()
                    }).setNegativeButton(R.string.cancel, null).show()
        } else {
            if (item.getItemId() == R.id.menu_item_action_edit) {
                // Arguments for a new HistoryDetailActivity: the workout id, edit mode for
                // additional info, AfterWorkoutFragmentHandler as the handler class, a fragment
                // list holding only AdditionalInfoFragment's class name, and a flag for the
                // history-detail origin.
                val data: Bundle = Bundle()
                data.putLong("EXTRA_WORKOUT_ID",
                    workoutId)
                data.putBoolean("editAdditionalInfo", true)
                data.putSerializable("extra_handler_class",
                    AfterWorkoutFragmentHandler::class.java)
                data.putStringArrayList("key_fragment_list",
                    ArrayList(
                        Collections.singletonList<String>(
                            AdditionalInfoFragment::class.java.getName())))
                data.putBoolean("arg_is_shown_from_history_detail", true)
                startActivity(HistoryDetailActivity.createIntent(
                    requireActivity(), data))
            } else {
                itemIsHandled =
                    super.onOptionsItemSelected(item)
            }
        }
        return itemIsHandled
    }

    /**
     * Photos are reloaded on every resume, so coming back from another screen refreshes them.
     */
    override fun onResume() {
        super.onResume()
        loadWorkoutPhotos()
    }

    /**
     * Registration is paired with the unregister in onStop. EventBus rejects registering the same
     * subscriber twice, so the two must stay in matching lifecycle callbacks.
     */
    override fun onStart() {
        super.onStart()
        // Records one screen view named "history_detail" on each start, including when returning
        // from the edit screen.
        ResultsTrackingHelper.getTracker().trackScreenView(requireActivity(), "history_detail")
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Looks up every view by id and builds both binding classes by hand; the first missing id
     * throws NullPointerException naming its resource. It then reads the arguments, binds the
     * workout if present, chooses between the loader and the single-exercise path, and styles the
     * toolbar, status bar and title.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        var binding: FragmentHistoryDetailBinding
        var binding2: IncludeHistoryDetailWorkoutDetailsBinding
        val root2: AppBarLayout
        val nonSyncedImageView: LoadingImageView
        val root: View = view
        val id: Int = R.id.appbar
        var view2: View? = ViewBindings.findChildViewById<View>(root, id) as AppBarLayout?
        if (view2 === null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(root.getResources().getResourceName(id)))
        } else {
            root2 = view2 as AppBarLayout
            val id2: Int = R.id.collapsing_toolbar
            // The collapsing toolbar is only checked for presence; it is not passed into either
            // binding.
            val view3: View? = ViewBindings.findChildViewById<View>(root, id2) as CollapsingToolbarLayout?
            if (view3 === null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(root.getResources().getResourceName(id2)))
            } else {
                val id6: Int = R.id.content_scrollview
                view2 = ViewBindings.findChildViewById<View>(root, id6) as NestedScrollView?
                if (view2 === null) {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(root.getResources().getResourceName(id6)))
                } else {
                    val id5: Int = R.id.header_image
                    view2 = ViewBindings.findChildViewById<View>(root, id5) as LoadingImageView?
                    if (view2 === null) {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(root.getResources().getResourceName(id5)))
                    } else {
                        nonSyncedImageView = view2
                        val id4: Int = R.id.include_details
                        view2 = ViewBindings.findChildViewById<View>(root, id4)
                        if (view2 === null) {
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(root.getResources().getResourceName(id4)))
                        } else {
                            // The lookups below search inside the included details layout rather
                            // than the fragment root.
                            val layoutHistoryDetailWorkoutDetailsBinding: View = view2
                            val root6: View = layoutHistoryDetailWorkoutDetailsBinding
                            val id3: Int = R.id.bookmark_button
                            view2 = ViewBindings.findChildViewById<View>(root6, id3) as BookmarkButton?
                            if (view2 === null) {
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(root6.getResources().getResourceName(id3)))
                            } else {
                                val bookmarkButton: BookmarkButton = view2
                                val id10: Int = R.id.bookmark_redo_buttons_container
                                view2 = ViewBindings.findChildViewById<View>(root6, id10) as LinearLayout?
                                if (view2 === null) {
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(root6.getResources().getResourceName(id10)))
                                } else {
                                    val linearLayout: LinearLayout = view2
                                    // The include's root cast to LinearLayout; it fills two slots
                                    // in the binding constructor below.
                                    val linearLayout2: LinearLayout = root6 as LinearLayout
                                    val id11: Int = R.id.location_container
                                    view2 = ViewBindings.findChildViewById<View>(root6, id11) as LinearLayout?
                                    if (view2 === null) {
                                        throw NullPointerException(
                                            "Missing required view with ID: ".plus(root6.getResources().getResourceName(id11)))
                                    } else {
                                        val linearLayout3: LinearLayout = view2
                                        val id9: Int = R.id.location_divider
                                        view2 = ViewBindings.findChildViewById<View>(root6, id9)
                                        if (view2 === null) {
                                            throw NullPointerException(
                                                "Missing required view with ID: ".plus(root6.getResources().getResourceName(id9)))
                                        } else {
                                            val view4: View = view2
                                            val id7: Int = R.id.location_icon
                                            view2 = ViewBindings.findChildViewById<View>(root6, id7) as ImageView?
                                            if (view2 === null) {
                                                throw NullPointerException(
                                                    "Missing required view with ID: ".plus(root6.getResources().getResourceName(id7)))
                                            } else {
                                                val imageView: ImageView = view2
                                                val id8: Int = R.id.location_text
                                                view2 = ViewBindings.findChildViewById<View>(root6, id8) as TextView?
                                                if (view2 === null) {
                                                    throw NullPointerException(
                                                        "Missing required view with ID: ".plus(root6.getResources().getResourceName(id8)))
                                                } else {
                                                    val textView: TextView = view2
                                                    val id13: Int = R.id.mood_container
                                                    view2 = ViewBindings.findChildViewById<View>(root6, id13) as LinearLayout?
                                                    if (view2 === null) {
                                                        throw NullPointerException(
                                                            "Missing required view with ID: ".plus(root6.getResources().getResourceName(id13)))
                                                    } else {
                                                        val linearLayout4: LinearLayout = view2
                                                        val id12: Int = R.id.mood_divider
                                                        view2 = ViewBindings.findChildViewById<View>(root6, id12)
                                                        if (view2 === null) {
                                                            throw NullPointerException(
                                                                "Missing required view with ID: ".plus(root6.getResources().getResourceName(id12)))
                                                        } else {
                                                            val view5: View = view2
                                                            val id16: Int = R.id.mood_icon
                                                            view2 = ViewBindings.findChildViewById<View>(root6, id16) as ImageView?
                                                            if (view2 === null) {
                                                                throw NullPointerException(
                                                                    "Missing required view with ID: ".plus(root6.getResources().getResourceName(id16)))
                                                            } else {
                                                                val imageView2: ImageView = view2
                                                                val id17: Int = R.id.mood_text
                                                                view2 = ViewBindings.findChildViewById<View>(root6, id17) as TextView?
                                                                if (view2 === null) {
                                                                    throw NullPointerException(
                                                                        "Missing required view with ID: ".plus(root6.getResources().getResourceName(id17)))
                                                                } else {
                                                                    val textView2: TextView = view2
                                                                    val id14: Int = R.id.note
                                                                    view2 = ViewBindings.findChildViewById<View>(root6, id14) as TextView?
                                                                    if (view2 === null) {
                                                                        throw NullPointerException(
                                                                            "Missing required view with ID: ".plus(root6.getResources().getResourceName(id14)))
                                                                    } else {
                                                                        val textView3: TextView = view2
                                                                        val id15: Int = R.id.note_divider
                                                                        view2 = ViewBindings.findChildViewById<View>(root6, id15)
                                                                        if (view2 === null) {
                                                                            throw NullPointerException(
                                                                                "Missing required view with ID: ".plus(root6.getResources().getResourceName(id15)))
                                                                        } else {
                                                                            val view6: View = view2
                                                                            val id18: Int = R.id.redo_button
                                                                            view2 = ViewBindings.findChildViewById<View>(root6, id18) as RedoWorkoutButton?
                                                                            if (view2 === null) {
                                                                                throw NullPointerException(
                                                                                    "Missing required view with ID: ".plus(root6.getResources().getResourceName(id18)))
                                                                            } else {
                                                                                val redoWorkoutButton: RedoWorkoutButton = view2
                                                                                val id19: Int = R.id.summary_container
                                                                                view2 = ViewBindings.findChildViewById<View>(root6, id19)
                                                                                if (view2 === null) {
                                                                                    throw NullPointerException(
                                                                                        "Missing required view with ID: ".plus(root6.getResources().getResourceName(id19)))
                                                                                } else {
                                                                                    // Argument order must match the binding class
                                                                                    // constructor. The include root appears as the first
                                                                                    // and fourth argument, and summary_container is
                                                                                    // wrapped by ViewWorkoutSummaryTitleBinding.bind.
                                                                                    binding2 = IncludeHistoryDetailWorkoutDetailsBinding(
                                                                                        linearLayout2,
                                                                                        bookmarkButton,
                                                                                        linearLayout,
                                                                                        linearLayout2,
                                                                                        linearLayout3,
                                                                                        view4,
                                                                                        imageView,
                                                                                        textView,
                                                                                        linearLayout4,
                                                                                        view5,
                                                                                        imageView2,
                                                                                        textView2,
                                                                                        textView3,
                                                                                        view6,
                                                                                        redoWorkoutButton,
                                                                                        ViewWorkoutSummaryTitleBinding.bind(
                                                                                            view2)
                                                                                    )
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val id20: Int = com.dradatro.android.zendesk.R.id.toolbar
        view2 = ViewBindings.findChildViewById<View>(root, id20) as MaterialToolbar?
        if (view2 === null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(root.getResources().getResourceName(id20)))
        } else {
            // Completes the fragment binding with the toolbar and stores it in the field before
            // any binding!! use below.
            binding = FragmentHistoryDetailBinding(root as CoordinatorLayout, root2,
                nonSyncedImageView, binding2, view2 as MaterialToolbar)
            this.binding = binding
            (requireActivity() as AppCompatActivity).setSupportActionBar(
                binding.toolbar)
            (requireActivity() as AppCompatActivity).getSupportActionBar()!!.setHomeButtonEnabled(true)
            // Without arguments, workoutId stays 0 and workout stays null, so only the toolbar
            // styling further down runs, with an empty title.
            val bundle: Bundle? = getArguments()
            var entryName: String = ""
            if (bundle !== null) {
                workoutId = bundle.getLong(
                    "workoutId")
                workoutName = bundle.getString(
                    "workoutName")
                // entryName is still "" here, so a missing reps argument becomes the empty string.
                singleExerciseReps = bundle.getString(
                    "singleExerciseReps"
                    , entryName)
                workout = getSerializableCompat(bundle, "key_extra_workout",
                    WorkoutSession.Row::class.java)
                if (workout != null) {
                    sampleId = workout!!.sampleId
                }
            }
            if (workout != null) {
                // The start timestamp formatted as a date only, in the device's locale; it becomes
                // the action bar title and the text handed to ToolbarOffsetListener.
                entryName = (DateUtils.formatDateTime(activity,
                    workout!!.startTimestamp, DateUtils.FORMAT_SHOW_DATE)
                        ?: entryName)
                isSingleExercise =
                    workout!!.type.equals("single_exercise")
                isWorkoutCreator = workout!!.type.equals("workout_creator")
                        || workout!!.type.equals(WorkoutListWorkoutType.CUSTOM_WORKOUT.type)
                // Looks up the catalog workout for the generic id; consumer index 2 receives the
                // result.
                disposables.add(Locator.instance.workoutLocator.allWorkoutRepo
                    .getWorkoutByIdRx(workout!!.genericId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(HistoryDetailConsumer(this, 2), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
                bindWorkoutDetails()
                // Creator workouts hide the duration title and show the bookmark and redo buttons.
                // Their scheme durations, stored as seconds, become Duration values; for example,
                // 40 and 20 give 40 s of work and 20 s of pause. scheme!! requires a stored scheme
                // for creator workouts.
                if (isWorkoutCreator) {
                    binding!!.includeDetails.summaryContainer.durationIcon.setVisibility(
                        View.GONE)
                    binding!!.includeDetails.summaryContainer.titleDuration.setVisibility(
                        View.GONE)
                    binding!!.includeDetails.bookmarkRedoButtonsContainer.setVisibility(
                        DEFAULT_VALUE)
                    val scheme: WorkoutScheme.Row? =
                        WorkoutSessionContentProviderManager.getInstance(
                            activity).getWorkoutScheme(workout!!.id)
                    WorkoutCreatorSummaryUtil.inflateCreatorDetail(requireContext(),
                        binding!!.includeDetails.detailsContainer, workout!!.id, workout!!.workoutDuration,
                        Duration.ofSeconds(scheme!!.exerciseDuration.toLong()), Duration.ofSeconds(scheme!!.exercisePauseDuration.toLong()))
                }
                // warmupDuration!! requires a value; only a positive warmup adds a header.
                if (workout!!.warmupDuration!! > DEFAULT_VALUE) {
                    WorkoutSummaryUtil.addWarmupHeader(requireContext(), binding!!.includeDetails.detailsContainer,
                        workout!!.warmupDuration)
                }
                // Single-exercise workouts never start the loader, so this branch does the pause
                // and redo setup that onLoadFinished does for the other types.
                if (isSingleExercise) {
                    if (workout!!.totalManualPause > DEFAULT_VALUE) {
                        WorkoutSummaryUtil.addPauseItem(requireContext(),
                            binding!!.includeDetails.detailsContainer, workout!!.totalManualPause)
                    }
                    if (workout != null) {
                        binding!!.includeDetails.redoButton.setWorkoutData(workout!!)
                    }
                    disposables.add(Locator.instance.exerciseLocator.exerciseRepo
                        .getExerciseByIdMaybe(workout!!.genericId).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(HistoryDetailConsumer(this, 3), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
                } else {
                    // Loader id 1 is restarted when it already exists, for example after the view
                    // is recreated, which runs onCreateLoader again with the current workoutId.
                    if (getLoaderManager().getLoader<Cursor>(1) == null) {
                        getLoaderManager().initLoader(1, null, this)
                    } else {
                        getLoaderManager().restartLoader(1, null, this)
                    }
                }
                (getActivity() as AppCompatActivity).getSupportActionBar()!!.setTitle(entryName)
                // A generic id with the "tp_" prefix marks a training-plan workout even when the
                // type is not "training_plan". Its plan id and week are parsed from the id, and
                // parseTrainingPlanId!! requires a parse result.
                val isTrainingPlanWorkout: Boolean = workout!!.genericId.startsWith("tp_")
                if ("training_plan".equals(workout!!.type) || isTrainingPlanWorkout) {
                    binding!!.includeDetails.bookmarkRedoButtonsContainer.setVisibility(
                        View.VISIBLE)
                    val trainingPlanId: String
                    val trainingPlanWeek: Int
                    if (isTrainingPlanWorkout) {
                        val bookmarkPlanId: String = workout!!.genericId
                        val workoutPlanValues: BookmarkedPlanIdAdapter.ParsedTrainingPlanId =
                            bookmarkedPlanIdAdapter.parseTrainingPlanId(bookmarkPlanId)!!
                        trainingPlanId = workoutPlanValues.tpId
                        trainingPlanWeek = workoutPlanValues.week
                    } else {
                        trainingPlanId = workout!!.genericId
                        trainingPlanWeek = workout!!.trainingPlanWeek
                    }
                    // The training plan header is hidden when the plan name comes back empty.
                    val trainingTitle: String = TrainingPlan.Row.getTrainingPlanName(
                        requireContext(), trainingPlanWeek, trainingPlanId)
                    binding!!.includeDetails.summaryContainer.trainingPlanName.setText(
                        requireContext().getString(
                            R.string.progress_tab_workout_detail_training_plan_header,
                            trainingTitle))
                    binding!!.includeDetails.summaryContainer.trainingPlanName.setVisibility(
                        (if (trainingTitle.isEmpty())
                            View.GONE
                        else
                            DEFAULT_VALUE))
                } else {
                    binding!!.includeDetails.summaryContainer.trainingPlanName.setVisibility(
                        View.GONE)
                }
                // For example, reps "20" and name "Squats" give "20 Squats"; other workouts show
                // the name alone.
                binding!!.includeDetails.summaryContainer.titleTrainingContext.setText(
                    (if (isSingleExercise)
                        singleExerciseReps + " " + workoutName
                    else
                        workoutName))
                // workoutDuration!! requires a value, which is widened to Long for the formatter.
                binding!!.includeDetails.summaryContainer.titleDuration.setText(
                    DurationFormatter.formatDuration(workout!!.workoutDuration!!.toLong()))
                // A locale-formatted integer followed by the short calories label; for example,
                // 250 gives "250 " plus that label.
                binding!!.includeDetails.summaryContainer.titleCalories.setText(
                    String.format(Locale.getDefault(), "%d %s", workout!!.calories,
                        getString(R.string.calories_short)))
            }
            // Toolbar styling runs whether or not a workout was passed in the arguments.
            binding!!.toolbar.setNavigationIcon(
                R.drawable.arrow_back_border_32)
            binding!!.toolbar.setOverflowIcon(
                ContextCompat.getDrawable(requireContext(), R.drawable.three_dots_border_32))
            // The default action bar height in pixels, handed to the offset listener.
            val toolbarHeight: Int = getResources().getDimensionPixelOffset(
                R.dimen.abc_action_bar_default_height)
            val window: Window = activity!!.getWindow()
            // The translucent-status flag is cleared so the status bar colour set further down
            // takes effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView: View = window.getDecorView()
            val actionBar: ActionBar? = (getActivity() as AppCompatActivity).getSupportActionBar()
            // The app bar reports each vertical offset change to ToolbarOffsetListener, which is
            // built with the window, the decor view, the action bar and entryName.
            binding!!.appbar.addOnOffsetChangedListener(
                ToolbarOffsetListener(this, toolbarHeight, window, decorView,
                    actionBar, entryName))
            // The bookmark button receives the workout, which is null when no arguments were
            // given.
            binding!!.includeDetails.bookmarkButton.setWorkoutData(workout)
            binding!!.includeDetails.bookmarkButton.setUiSourceTracking(UiSource.WORKOUT_HISTORY)
            window.setStatusBarColor(
                getResources().getColor(com.dradatro.android.zendesk.R.color.transparent))
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE)
            // Sets the title again as a white span over the whole text, replacing the plain title
            // set above; INCLUSIVE_INCLUSIVE lets text inserted at either end keep the colour.
            val spannable: Spannable = SpannableString(entryName)
            spannable.setSpan(ForegroundColorSpan(Color.WHITE), 0, spannable.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            (requireActivity() as AppCompatActivity).getSupportActionBar()!!.setTitle(spannable)
        }
    }
}
