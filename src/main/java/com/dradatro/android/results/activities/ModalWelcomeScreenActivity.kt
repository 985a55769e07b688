/*
 * Shows a welcome screen whose continue button opens a workout session: a random warm-up followed
 * by a standalone workout read through the content provider managers. onCreate first reports an
 * app session and then builds the DuringWorkoutActivity intent, which it pushes into
 * intentSubject. Clicks are combined with that subject, so continue has no effect until the intent
 * exists, and throttleFirst drops any further clicks within 1500 ms of a handled one. Leaving by
 * continue, the close button, back, or an error while building the intent sets welcomeScreenSeen
 * to true. All subscriptions go into one CompositeDisposable.
 */
package com.dradatro.android.results.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.jakewharton.rxbinding2.view.clicks
import com.dradatro.android.common.util.tracking.AppSessionTracker
import com.dradatro.android.groupsui.BR
import com.dradatro.android.results.features.exercises.db.ExerciseContentProviderManager
import com.dradatro.android.results.features.standaloneworkouts.db.StandaloneWorkoutContentProviderManager
import com.dradatro.android.results.features.workout.duringworkout.DuringWorkoutActivity
import com.dradatro.android.results.features.workout.WorkoutType
import com.dradatro.android.results.features.workout.data.WorkoutDataHandler
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ModalWelcomeScreenBinding
import com.dradatro.android.results.videodownload.ExerciseVideoDownloadManager
import com.dradatro.android.user.User
import com.dradatro.android.util.DeviceUtil
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class ModalWelcomeScreenActivity : AppCompatActivity() {
    /**
     * Passes the built intent to the click stream; as a PublishSubject, it gives a subscriber only
     * the values emitted after that subscriber joins.
     */
    private val intentSubject = PublishSubject.create<Intent>()

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Phones are locked to portrait, while tablets keep the orientation the system picks.
        if (!DeviceUtil.isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // let the content draw behind the system bars
        val vars = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.decorView.systemUiVisibility = vars

        // Wrapped in a Completable, so the report's return value is thrown away and only
        // completion or error matters to the chain.
        val trackingCompletable =
            Completable.fromCallable { AppSessionTracker.getInstance().reportAppSession("main") }.b(Schedulers.c)

        val appContext = applicationContext
        // Returning null here makes the Maybe complete empty, so neither onSuccess nor onError
        // runs: no intent arrives, continue stays inert and the screen stays open.
        val intentMaybe = Maybe.fromCallable<Intent> {
            val standaloneWorkoutRow = StandaloneWorkoutContentProviderManager.getInstance(appContext).getStandaloneWorkoutById("bravo")
            val workout = WorkoutDataHandler.getStandaloneDataFromRow(
                    ExerciseContentProviderManager.getInstance(appContext),
                    standaloneWorkoutRow
            )

            val warmupData = WorkoutDataHandler.getRandomWarmupData(appContext)

            if (workout == null) {
                return@fromCallable null
            }

            // pre-download the exercise videos that are still missing
            if (BR.canDownloadVideos(appContext)) {
                val warmupExercises = warmupData.trainingDayExercises.values
                val workoutExercises = workout.trainingDayExercises.values
                // Joins both exercise lists into a set, leaving out exercises whose video is
                // already downloaded and any with id "pause".
                val exercises = HashSet(warmupExercises.plus(workoutExercises).filter {
                    !it.isVideoDownloaded(appContext) && it.id != "pause"
                })
                // Receives this activity rather than appContext, along with the filtered set and
                // two false flags.
                ExerciseVideoDownloadManager.downloadVideos(
                        this@ModalWelcomeScreenActivity,
                        null, exercises,
                        false, false
                )
            }

            // The order matters: the warm-up input comes first, then the standalone workout tagged
            // WorkoutType.Default("standalone").
            val fakeInputs = arrayListOf(
                    WorkoutInput(warmupData, workoutType = WorkoutType.WarmUp),
                    WorkoutInput(workout, workoutType = WorkoutType.Default("standalone"))
            )

             // The resulting intent also carries workout.workoutId next to the two inputs.
             DuringWorkoutActivity.createIntent(
                     appContext, fakeInputs, workout.workoutId
            )
        }

        // The session report must finish before the intent is built; a failed report does not
        // block it. If building the intent fails, the screen is marked seen and closes.
        trackingCompletable
                .onErrorComplete()
                .andThen(intentMaybe)
                .a(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    BR.getAppSettings().welcomeScreenSeen.set(true)
                    finish()
                }, onSuccess = intentSubject::onNext)
                .addTo(disposables)

        // The layout is set after the intent chain is subscribed, so the binding is not needed to
        // build the intent.
        val binding = DataBindingUtil.setContentView<ModalWelcomeScreenBinding>(this, R.layout.modal_welcome_screen)

        // The toolbar shows no title and uses a close X as its up button, which
        // onOptionsItemSelected handles.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = null
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_x)
        }

        // only the second gender value maps to false
        binding.isMale = when (User.get().gender.ordinal) {
            0 -> true
            1 -> false
            2 -> true
            else -> throw NoWhenBranchMatchedException()
        }

        // wait for the intent to be available before reacting to clicks
        Observables.combineLatest(
                intentSubject,
                binding.continueButton.clicks()
        )
                .throttleFirst(1500, TimeUnit.MILLISECONDS)
                .subscribeBy(
                        onError = {},
                        onNext = { pair ->
                            BR.launchIntent(this, pair.first)
                            BR.getAppSettings().welcomeScreenSeen.set(true)
                            finish()
                        }
                )
                .addTo(disposables)
    }

    /**
     * The close X marks the screen as seen and finishes without starting the workout.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (android.R.id.home == item.itemId) {
            BR.getAppSettings().welcomeScreenSeen.set(true)
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Back also marks the screen as seen before the default back handling closes the activity.
     */
    override fun onBackPressed() {
        BR.getAppSettings().welcomeScreenSeen.set(true)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()

        disposables.a()
    }
}
