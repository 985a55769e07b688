/*
 * Drives the screens shown after a workout ends: it loads the finished workout session, puts a
 * display title into the fragment arguments, may warn that the workout was finished too fast,
 * saves the additional info the user entered and then navigates onward. onViewCreated has to run
 * first, because it sets workoutId, workoutSession and editAdditionalInfo, which the later
 * callbacks read. When the additional-info fragment attaches, onFragmentAttached stores the note,
 * location and feeling, starts syncs and remote posting, and calls handlesFragment.
 * handlesFragment opens the main screen and may also open the paywall and the plan-finished
 * screen. release tears down the event-bus registration, the dialog and the Rx subscriptions, and
 * clears context.
 */
package com.dradatro.android.results.features.workout.afterworkout

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.workout.crm.WorkoutFinishCrmAction
import afterworkout.handlers.AdditionalInfoRunnable
import afterworkout.handlers.AfterWorkoutDismissListener
import afterworkout.handlers.TooFastDialogClickListener
import com.newrelic.agent.android.NewRelic
import com.dradatro.android.common.util.DradatroBaseApplication
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.crm.events.CrmUserStatusEvent
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.BaseWorkout
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.sharing.FragmentHandler
import com.dradatro.android.results.features.sharing.SharingTrainingWorkoutUseCase
import com.dradatro.android.results.fragments.TrainingPlanFinishedActivity
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.events.WorkoutAdditionalInfoChangedEvent
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.purchase.PaywallTracking
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity
import com.dradatro.android.results.purchase.usecase.GetPaywallSettingsUseCase
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.sync.SyncUtils
import com.dradatro.android.results.ui.OnBackPressedHandler
import com.dradatro.android.results.util.ResultsFormatter
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.user2.UserServiceLocator
import io.embrace.android.embracesdk.Embrace
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Behaviour branches on title, which is compared against the two fragment class names held in the
 * companion object.
 */
class AfterWorkoutFragmentHandler(context: Context) : FragmentHandler(context) {

    companion object {
        val summaryFragmentClassName = WorkoutSummaryFragment::class.java.name
        val additionalInfoFragmentClassName = AdditionalInfoFragment::class.java.name
    }

    var workoutId: Long = 0
    private var editAdditionalInfo = false
    /**
     * Saved and restored together with workoutId, so the too-fast dialog is not offered again
     * after recreation once this is true; this class never sets it to true itself.
     */
    internal var tooFastDialogShown = false
    private var tooFastDialog: AlertDialog? = null
    private val userRepo = UserServiceLocator.getUserRepo3()
    /**
     * Constant, so shouldHandleBack always returns true.
     */
    private val skippable = true

    /**
     * Enabled only while the additional-info fragment is the current screen.
     */
    override fun isEnabled(): Boolean = title == additionalInfoFragmentClassName

    override fun getDefaultMenuId(): Int {
            // The summary screen offers "next"; any other title, including additional info, offers
            // "done".
            return if (title == summaryFragmentClassName) {
                R.string.next
            } else {
                R.string.done
            }
        }
    /**
     * Holds the paywall subscription started in handlesFragment; disposed in release.
     */
    private val disposables = CompositeDisposable()

    override fun shouldHandleBack() = skippable

    override fun handlesFragment(currentFragment: Fragment?): Boolean {
        // While editing additional info this handler does no navigation; onFragmentAttached
        // finishes the activity instead.
        if (editAdditionalInfo) return false

        if (currentFragment != null && null != currentFragment.activity) {
            // The plan counts as finished only when the user's current week, shifted by the latest
            // status offset, is the plan's last week and every planned day of it is done.
            val currentTrainingPlanWeek = TrainingPlanContentProviderManager.getInstance(context).getCurrentTrainingWeek(userRepo.userId().toLong())
            val planId = ResultsSettings.getAppSettings().selectedTrainingPlanId.get()
            val lastWeek = if (currentTrainingPlanWeek == null) {
                false
            } else {
                val weekCount = TrainingPlanContentProviderManager.getInstance(context).getTrainingPlanWeekCount(planId)
                val weekOffset = TrainingPlanContentProviderManager.getInstance(context).getLatestTrainingPlanStatus(userRepo.userId().toLong())?.trainingWeekOffset ?: 0
                // Example: week 3 with offset 1 in a 4-week plan gives 4, which matches weekCount;
                // if completedDays is also 3 and plannedDays is 3, lastWeek is true. A null week
                // never matches.
                val reachedLastDayOfTraining = currentTrainingPlanWeek.week?.plus(weekOffset)
                val reachedLastWeekOfTraining = reachedLastDayOfTraining != null && reachedLastDayOfTraining == weekCount
                val isCurrentWeekEndDate = currentTrainingPlanWeek.completedDays == currentTrainingPlanWeek.plannedDays
                reachedLastWeekOfTraining && isCurrentWeekEndDate
            }
            val fragmentActivity = currentFragment.requireContext()
            val openActivity = if (lastWeek) ResultsNavigationItem.PLAN else null
            // When the plan is finished, the main screen opens on the plan tab; otherwise null
            // leaves the destination unchosen.
            currentFragment.startActivity(MainActivity.createIntent(fragmentActivity, openActivity, true))

            context?.apply {
                // The paywall decision is fetched on the io scheduler and acted on in the main
                // thread; the purchase screen starts only when the result is true.
                disposables.add(
                        GetPaywallSettingsUseCase()
                                .shouldShowPaywallAfterWorkoutRx()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe { showPaywallAfterWorkout ->
                                    if (showPaywallAfterWorkout) {
                                        startActivity(PremiumPurchaseActivity.createIntent(this, PaywallTracking.UiSource.FIREBASE_PROMO_SCREEN))
                                    }
                                })

            }

            // The plan-finished screen is started after the main screen, and EXTRA_OPEN_FEED is
            // removed from the fragment's arguments first.
            if (lastWeek) {
                if (currentFragment.arguments != null)
                    currentFragment.requireArguments().remove("EXTRA_OPEN_FEED")

                currentFragment.requireContext().startActivity(Intent(context, TrainingPlanFinishedActivity::class.java))
            }

            // A fragment that implements OnBackPressedHandler also runs its own back handling
            // after navigation has started.
            val uiFragment = currentFragment as? OnBackPressedHandler
            uiFragment?.onBackPressed()
            // Training-plan sessions request sync type 4; every other type requests 3, the same
            // value onFragmentAttached uses.
            SyncUtils.startSync(if (workoutSession?.type == "training_plan") 4 else 3, context!!)
            return true
        }

        return false
    }

    override fun release() {
        EventBus.getDefault().unregister(this)
        // A dialog that is still showing is dismissed here.
        if (tooFastDialog != null && tooFastDialog!!.isShowing) tooFastDialog!!.dismiss()
        tooFastDialog = null

        disposables.dispose()
        // Code paths that use context check for null, so they do nothing after release.
        context = null
    }

    override fun saveState(outState: Bundle) {
        // Keys match the ones onViewCreated reads back from savedInstanceState.
        outState.putLong("arg_workout_id", workoutId)
        outState.putBoolean("arg_too_fast_dialog_shown", tooFastDialogShown)
    }

    override fun onFragmentAttached(fragment: Fragment?, activity: FragmentActivity) {
        if (fragment is AdditionalInfoFragment) {
            // the CRM action is sent only once per fragment
            if (!fragment.saveWorkout) {
                fragment.workout?.let {
                    val userId = fragment.userRepo.userId()
                    val workoutFeatured = fragment.isWorkoutFeatured
                    // Runs once on the io scheduler and is not added to disposables, so release
                    // does not cancel it.
                    Completable.fromAction(WorkoutFinishCrmAction(userId, it, workoutFeatured))
                            .subscribeOn(Schedulers.io())
                            .subscribe()
                }
                fragment.saveWorkout = true
            }
            fragment.binding?.apply {
                // If binding is null, nothing is written to the database, but the sync, sticky
                // event and remote post below still run.
                val additionalInfo = additionalInfoLayout.note.text.toString()
                WorkoutSessionContentProviderManager
                        .getInstance(fragment.activity)
                        .setWorkoutAdditionalInfo(fragment.workoutId, fragment.location, fragment.feeling, additionalInfo)
            }

            SyncUtils.startSync(3, DradatroBaseApplication.getInstance())
            // Sticky, so a subscriber that registers later still receives the latest change.
            EventBus.getDefault().postSticky(WorkoutAdditionalInfoChangedEvent())

            val postToRemoteTask = AdditionalInfoRunnable(fragment, 0)
            // Posting to the remote side runs on AsyncTask's executor, off the calling thread.
            AsyncTask.execute(postToRemoteTask)

            // In the normal flow, navigation starts and the workout is offered for sharing;
            // sharing runs in the activity's lifecycleScope, so it is cancelled if the activity is
            // destroyed.
            if (!editAdditionalInfo) {
                handlesFragment(fragment)

                activity.lifecycleScope.launch {
                    workoutSession?.let {
                        val sharingTrainingWorkoutUseCase = SharingTrainingWorkoutUseCase()
                        sharingTrainingWorkoutUseCase.shareWorkout(activity, it, "after_workout")
                    }

                }

            }
        }

        // When only editing additional info, the activity is finished for whichever fragment
        // attached, instead of navigating.
        if (editAdditionalInfo) {
            activity.finish()
        }
    }

    override fun onActivityReady(activity: FragmentActivity) {
        // Only the summary screen reports the user's status to CRM.
        if (title == summaryFragmentClassName) {
            val appContext = activity.applicationContext
            // Uses the application context, so the coroutine on GlobalScope holds no reference to
            // the activity.
            GlobalScope.launch(Dispatchers.Default) {
                val userId = userRepo.userId().toString()
                val lastWorkoutTimestamp = ResultsUtils.getLastWorkoutTime(appContext, userId)
                val workoutCount = WorkoutSessionContentProviderManager.getInstance(appContext).workoutDoneCount
                val event = CrmUserStatusEvent(lastWorkoutTimestamp, workoutCount)
                // Nothing is sent when no CRM implementation is set.
                CrmManager.impl?.sendEvent(event)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, arguments: Bundle?) {
        // get workout data
        if (null != savedInstanceState) {
            // A missing id becomes -1; if no session matches it, workoutSession stays null and the
            // breadcrumb branch below runs.
            workoutId = savedInstanceState.getLong("arg_workout_id", -1)
            workoutSession = WorkoutSessionContentProviderManager.getInstance(context).getWorkout(workoutId)
            tooFastDialogShown = savedInstanceState.getBoolean("arg_too_fast_dialog_shown", false)
        } else if (arguments != null && arguments.getLong("EXTRA_WORKOUT_ID", -1) != -1L) {
            workoutId = arguments?.getLong("EXTRA_WORKOUT_ID", -1) ?: -1
            workoutSession = WorkoutSessionContentProviderManager.getInstance(context).getWorkout(workoutId)
            // The editing flag is read only from arguments, on the path where the view is first
            // created.
            editAdditionalInfo = arguments?.getBoolean("editAdditionalInfo", false) ?: false

            val workout = workoutSession
            workout?.type?.let { type ->
                when (type) {
                    "standalone" -> {
                        // A standalone workout without a stored name falls back to the catalogue
                        // workout's name; that lookup blocks until it finishes.
                        var title: String? = workout.workoutName
                        if (title == null) {
                            val baseWorkout = Locator.workoutLocator.allWorkoutRepo.getWorkoutByIdRx(workout.genericId).blockingGet() as? BaseWorkout
                            title = baseWorkout?.name
                        }
                        arguments?.putString("keyWorkoutTitle",
                            if (title.isNullOrEmpty()) view.context.getString(R.string.standalone_workouts_fallback_title) else title)
                    }
                    "workout_creator" -> {
                        arguments?.putString("keyWorkoutTitle", view.context.getString(R.string.workout_creator))
                    }
                    "single_exercise" -> {
                        // The first completed exercise supplies the target amount; if none was
                        // completed, no title is stored for this type.
                        val exerciseDetails = WorkoutSessionContentProviderManager.getInstance(context).getCompletedExercisesOfWorkout(workoutId)
                        val singleExercise = exerciseDetails.firstOrNull()
                        val exerciseName = Locator.exerciseLocator.exerciseRepo.getExerciseNameById(workout.genericId) ?: view.context.getString(R.string.unknown_exercise_fallback_name)
                        if (singleExercise != null) {
                            val amount =
                                if (singleExercise.isDurationBased) ResultsFormatter.formatSeconds(
                                    singleExercise.targetQuantity / 1000,
                                    context
                                ) else {
                                    singleExercise.targetQuantity.toString()
                                }
                            val exerciseTitle = "$amount $exerciseName"
                            arguments?.putString("keyWorkoutTitle", exerciseTitle)
                        }
                    }
                    "custom_workout" -> {
                        // Stored as is, even when workoutName is null; types not listed store no
                        // title.
                        arguments?.putString("keyWorkoutTitle", workout.workoutName)
                    }
                }
            }
        }

        // No session could be loaded, so the known ids and flags are recorded as breadcrumbs in
        // NewRelic and Embrace, and no dialog is shown.
        if (workoutSession == null) {
            val paramsToNotify = HashMap<String, Any?>()
            paramsToNotify["workout_id_pref"] = ResultsSettings.getAppSettings().currentWorkoutId.get()
            paramsToNotify["KEY_WORKOUT_TITLE"] = arguments?.getString("keyWorkoutTitle")
            paramsToNotify["EXTRA_WORKOUT_ID"] = arguments?.get("EXTRA_WORKOUT_ID")
            paramsToNotify["ARG_WORKOUT_ID"] = arguments?.get("arg_workout_id")
            paramsToNotify["ARG_TOO_FAST_DIALOG_SHOWN"] = arguments?.get("arg_too_fast_dialog_shown")
            paramsToNotify["KEY_EDIT_ADDITIONAL_INFO"] = arguments?.get("editAdditionalInfo")
            NewRelic.recordBreadcrumb("invalid_workout_id", paramsToNotify)
            Embrace.getInstance().logBreadcrumb("invalid_workout_id")
        } else {
            val isWorkoutIncomplete = arguments?.getBoolean("EXTRA_IS_WORKOUT_INCOMPLETE") ?: false

            // Custom, creator and untyped sessions are never flagged. Single exercises under 10000
            // and other types under 120000 are flagged, so a training_plan session of 90000 is
            // flagged and one of 150000 is not. Incomplete workouts are never flagged.
            val showTooFastDialog = if (tooFastDialogShown) false else {
                val applicableType = when (workoutSession?.type) {
                    "custom_workout", "workout_creator", null -> false
                    "single_exercise" -> {
                        val duration: Long? = workoutSession?.workoutDuration?.toLong()
                        duration != null && duration < 10000L
                    }
                    else -> {
                        val duration: Long? = workoutSession?.workoutDuration?.toLong()
                        duration != null && duration < 120000L
                    }
                }
                applicableType && !isWorkoutIncomplete
            }

            // Not shown while editing additional info or after release has cleared context.
            if (!editAdditionalInfo && showTooFastDialog && context != null && workoutSession != null) {
                // Not cancelable, so the user must pick save or discard; the dismiss listener
                // receives this handler.
                tooFastDialog = AlertDialog.Builder(context!!)
                        .setTitle(R.string.alert_workout_finished_too_fast_title)
                        .setMessage(R.string.alert_workout_finished_too_fast)
                        .setCancelable(false)
                        .setPositiveButton(R.string.save, { _, _ ->   handlesFragment(null)  })
                        .setNegativeButton(R.string.discard, TooFastDialogClickListener(context!!, this,workoutSession!!))
                        .setOnDismissListener(AfterWorkoutDismissListener(this))
                        .create()

                tooFastDialog?.show()
            }
        }
    }
}
