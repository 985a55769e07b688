/*
 * Runs a guided workout as a sequence of item fragments in a pager, steering the pager from a
 * WorkoutViewModel and reporting page changes back to that view model's controller. onCreate loads
 * the intent extras into the view model and starts and binds the voice feedback service. On a
 * fresh start it also subscribes to the view model; after recreation, onRestoreInstanceState
 * subscribes instead, once savedState is set, so the pager reopens at the saved page. Actions from
 * the view model's action subject update the indicator, round list, timers, pause icon and voice
 * service binding. LiveData streams open or lock pager ranges, auto-advance and navigate away at
 * the end, while lifecycle callbacks pause and resume under the manuallyPaused, videoPlaying and
 * workoutFinished flags, which survive recreation through the instance state.
 */
package com.dradatro.android.results.features.workout

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.app.MediaRouterThemeHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.onboarding.OnboardingManager
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.features.cast.WorkoutMediaRouteHelper
import com.dradatro.android.results.features.cast.events.ShowWorkoutPresentationEvent
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.howtovideo.HowToVideoActivity
import com.dradatro.android.results.features.exercisev2.view.LoopingVideoView
import com.dradatro.android.results.features.googlefit.GoogleFitUploadService
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.workout.action.ViewActions.MuteVoiceCoach
import com.dradatro.android.results.features.workout.cancellation.WorkoutCancellationBarriersActivity
import com.dradatro.android.results.features.workout.cancellation.WorkoutCancellationReason
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.features.workout.events.TimeBasedEvent
import com.dradatro.android.results.features.workout.items.TimedWorkoutItem
import com.dradatro.android.results.features.workout.items.base.BaseItemFragment
import com.dradatro.android.results.features.workout.items.base.FinishFragment
import com.dradatro.android.results.features.workout.items.base.WorkoutItemFragment
import com.dradatro.android.results.features.workout.items.fragments.SimpleFinishItemFragment
import com.dradatro.android.results.features.workout.items.fragments.StartWorkoutItemFragment
import com.dradatro.android.results.features.workout.items.fragments.TimeBasedItemFragment
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.ui.CircularProgressView
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator
import com.dradatro.android.util.BuildUtil
import com.dradatro.android.util.DeviceUtil
import com.dradatro.android.voicefeedback.service.VoiceFeedbackService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.android.synthetic.main.activity_during_workout.*
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

/**
 * Acts as its own page change listener, video listener and item fragment callback receiver, so
 * pager scroll progress, page selection and requests from fragments all arrive here.
 */
@Instrumented
class DuringWorkoutActivity : AppCompatActivity(), ViewPager.OnPageChangeListener, OnPlayVideoListener, BaseItemFragment.Callbacks {

    /**
     * The view model is built from the application by the generic factory and kept in this
     * activity's viewModelStore, so it outlives a configuration change; recreation only
     * re-registers observers on the existing instance.
     */
    private val viewModel: WorkoutViewModel by ViewModelLazy(WorkoutViewModel::class, { viewModelStore }, {
        GenericViewModelFactory(WorkoutViewModel::class.java) {
            WorkoutViewModel(application)
        }
    })

    private lateinit var mediaRouteHelper: WorkoutMediaRouteHelper
    /**
     * Created with no saved state; it wraps the round info adapter and is attached to the round
     * list only in landscape.
     */
    private val expandableItemManager = RecyclerViewExpandableItemManager(null)
    private var voiceFeedbackMenuItem: MenuItem? = null
    /**
     * Read in onCreate before the page transformer is installed; the transformer uses it to offset
     * neighbouring pages vertically.
     */
    private var exercisePaddingBottom: Int = 0
    private val disposables = CompositeDisposable()
    /**
     * The last motionY value already passed to the pager, so setMotionY can send only the
     * difference; reset to 0 when the bounce ends.
     */
    private var motionYOffset = 0f
    /**
     * Set when the user pauses through the pause icon or the close button; it keeps onResume from
     * resuming on its own and keeps showPauseIcon from replacing the play icon.
     */
    private var manuallyPaused = false
    /**
     * Mirrors swipeLiveData: true while swiping is disabled. While it is set, a false swipeBack
     * value leaves the page window alone and bottom padding taps are ignored.
     */
    private var pagerLocked = false
    /**
     * Starts at -1 and takes the pager position on each backward selection; it is saved and
     * restored with the instance state.
     */
    private var swipeBackPosition = -1
    /**
     * Starts at -1, so the first selected page compares as a forward move until a position has
     * been recorded.
     */
    private var previousPosition = -1
    private var warmupSkipped = false
    /**
     * Set while the how-to video activity is in front, so onStop does not pause the workout and
     * onResume resumes it even if it was manually paused.
     */
    private var videoPlaying = false
    private var workoutStarted = false
    private var workoutFinished = false
    /**
     * Tracks the binding so the service is unbound at most once per bind. A pause drops the
     * binding and a resume binds again.
     */
    private var voiceServiceBound = false
    /**
     * The bundle handed to onRestoreInstanceState. The items observer reads the saved pager
     * position from it; it stays null on a fresh start, which makes that position 0.
     */
    private var savedState: Bundle? = null
    /**
     * Null until workoutItemsLiveData emits, which is why every fragment lookup below goes through
     * a safe call.
     */
    internal var pagerAdapter: WorkoutItemPagerAdapter? = null
    private var roundInfoAdapter: RoundInfoAdapter? = null
    /**
     * Set when the cancellation barriers screen returns RESULT_OK; from then on onResume stops
     * posting the sticky presentation event.
     */
    private var cancellationReturned = false

    /**
     * Only flips voiceServiceBound; the returned binder is not used.
     */
    private val voiceServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            voiceServiceBound = true
        }

        override fun onServiceDisconnected(className: ComponentName) {
            voiceServiceBound = false
        }
    }

    /**
     * Looked up with findViewById on every access rather than cached.
     */
    val toolbar: Toolbar
        get() = findViewById(R.id.toolbar)

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("DuringWorkoutActivity")
        TraceMachine.enterMethod(null, "DuringWorkoutActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        if (!intent.hasExtra(EXTRA_WORKOUT_INPUTS)) {
            finish()
        }

        setContentView(R.layout.activity_during_workout)

        // Phones are held in portrait (either way up, following the sensor), while tablets may
        // rotate, which is why many branches below test for landscape.
        if (!DeviceUtil.isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        toolbar.elevation = 0f
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.v(true)
            it.z(null)
            it.q(true)
            it.t(R.drawable.ic_close_x)
        }

        // Light status bar icons plus low profile mode, which dims the system bars during the
        // workout.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LOW_PROFILE

        // Keeps the display on for the whole workout, since the user is exercising and not
        // touching the screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // A missing workout id or input list throws here. The restored workout id defaults to -1,
        // meaning a fresh workout, which the WorkoutLoaded branch checks again. The destination
        // tab becomes null when it is absent or of another type.
        viewModel.setWorkoutData(intent.getStringExtra(EXTRA_WORKOUT_ID) ?: throw IllegalArgumentException("Workout id is missing"),
            intent.getParcelableArrayListExtra<WorkoutInput>(EXTRA_WORKOUT_INPUTS) ?: throw IllegalArgumentException("Workouts are missing"),
            intent.getLongExtra(EXTRA_RESTORED_WORKOUT_ID, -1),
            intent.getSerializableExtra(EXTRA_AFTER_STRETCHING_WORKOUT_DESTINATION_TAB) as? ResultsNavigationItem)
        exercisePaddingBottom = resources.getDimensionPixelSize(R.dimen.exercise_padding_bottom)

        // Started as well as bound, so the service can keep running past the binding.
        // WorkoutPaused unbinds it and WorkoutResumed starts and binds it again.
        val serviceIntent = Intent(this, VoiceFeedbackService::class.java)
        startService(serviceIntent)
        bindService(serviceIntent, voiceServiceConnection, Context.BIND_AUTO_CREATE)

        // A limit of 2 keeps two pages on each side of the current one alive, which onPageScrolled
        // relies on when it fetches the fragments at position + 1 and + 2. Save is disabled, so
        // the page position comes back only from SAVED_STATE_PAGER_POSITION when the adapter is
        // set.
        pager.apply {
            setPageTransformer(true, WorkoutItemPagerTransformer())
            offscreenPageLimit = 2
            isSaveEnabled = false
        }

        mediaRouteHelper = WorkoutMediaRouteHelper(this, Intent(this, MainActivity::class.java))

        // On recreation onRestoreInstanceState calls observeViewModel after storing savedState, so
        // each activity instance registers its observers once.
        if (savedInstanceState == null) {
            observeViewModel()
        }

        // Collected in lifecycleScope, so collection ends with the activity. WorkoutQuit is the
        // only event handled.
        viewModel.viewEventChannel.asFlow().onEach {
            when (it) {
                is WorkoutViewModel.ViewEvent.WorkoutQuit -> {
                    // The barriers screen receives whether an incomplete save is allowed and
                    // answers in onActivityResult under REQ_WORKOUT_CANCELLATION.
                    if (it.showBarriersOptions) {
                        val barriersIntent = Intent(this@DuringWorkoutActivity, WorkoutCancellationBarriersActivity::class.java)
                        barriersIntent.putExtra("cancellation_barriers_can_save_workout", it.canSaveIncompleteWorkout)
                        startActivityForResult(barriersIntent, REQ_WORKOUT_CANCELLATION)
                    } else {
                        // Without barrier options, a dialog that cannot be cancelled asks to
                        // discard: yes aborts, no resumes the workout.
                        RtDialog(this).apply {
                            header(R.string.alert_discard_workout_title, R.string.alert_discard_workout)
                            primaryButton(R.string.yes) {
                                viewModel.abort()
                            }
                            secondaryButton(R.string.no) {
                                resumeWorkout()
                            }
                            setCancelable(false)
                            show()
                        }
                    }
                }
            }
        }.launchIn(lifecycleScope)

        // Development builds show a hidden corner button. It hides itself after one tap,
        // fast-forwards the workout and jumps the pager to the last page.
        if (BuildUtil.isDevelopmentBuild()) {
            val exitButton = findViewById<View>(R.id.topLeftCornerDummy)
            exitButton?.let {
                exitButton.visibility = View.VISIBLE
                exitButton.setOnClickListener {
                    exitButton.visibility = View.GONE
                    viewModel.finishWorkoutFastForward()
                    pagerAdapter?.let {
                        pager.currentItem = it.count - 1
                    }
                }
            }
        }
        TraceMachine.exitMethod()
    }

    /**
     * Keeps the voice feedback item so its icon can be redrawn later when MuteVoiceCoach arrives.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_workout, menu)
        voiceFeedbackMenuItem = menu.findItem(R.id.voice_feedback)
        updateVoiceFeedbackIcon()

        return true
    }

    /**
     * Unbinds only if still bound, since a pause may already have dropped the binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (voiceServiceBound) {
            unbindService(voiceServiceConnection)
            voiceServiceBound = false
        }
        mediaRouteHelper.stopDiscovery()
        disposables.a()
    }

    override fun onBackPressed() {
        // Back is swallowed while an onboarding overlay is showing. Before the start or after the
        // finish it aborts; during the workout it only pauses, so a workout is never lost by one
        // back press.
        if (OnboardingManager.getInstance().isShowing()) {
            return
        }
        if (!workoutStarted || workoutFinished) {
            viewModel.abort()
        } else {
            pauseWorkout()
        }
    }

    /**
     * Flips the enabled setting. If that turns voice on while the volume is 0, the volume is
     * raised to 100 so the coach can be heard. Otherwise (voice now off, or on with a non-zero
     * volume) MuteVoiceCoach goes to the action subject, whose subscriber redraws the icon, and to
     * the action handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.voice_feedback) {
            val model = viewModel
            val enabled = model.voiceFeedbackSettings.enabled
            enabled.set(!enabled.get())
            if (model.voiceFeedbackSettings.enabled.get() && model.voiceFeedbackSettings.volume.get() == 0) {
                model.voiceFeedbackSettings.volume.set(100)
            } else {
                model.actionSubject.onNext(MuteVoiceCoach)
                model.actionHandler.handle(MuteVoiceCoach)
            }
        }

        // Returns the superclass result even when the voice item was handled here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Enabled voice uses the normal drawable, tinted white in landscape and primary in portrait.
     * Disabled voice uses the disabled drawable tinted with the secondary text colour. mutate()
     * gives the tint its own drawable state, so other users of the same drawable keep their
     * colour.
     */
    private fun updateVoiceFeedbackIcon() {
        voiceFeedbackMenuItem?.let {
            val context = viewModel

            val colorResId = if (DeviceUtil.isLandscape(this)) R.color.white else R.color.primary

            val voiceFeedbackIcon = if (context.voiceFeedbackSettings.enabled.get()) {
                resources.getDrawable(R.drawable.ic_voice_feedback, theme)
            } else {
                resources.getDrawable(R.drawable.ic_voice_feedback_disabled, theme)
            }
            voiceFeedbackIcon?.mutate()?.apply {
                val color = getColor(if (context.voiceFeedbackSettings.enabled.get()) colorResId else R.color.text_color_secondary)
                setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
            }

            it.icon = voiceFeedbackIcon
        }
    }

    /**
     * Once started, this makes the same controller call as pauseWorkout, marks a manual pause and
     * asks to quit with barrier options; before the start it aborts. The index check keeps a
     * controller index outside the input list (for example -1) from being used. A standalone
     * default workout may save an incomplete run only when the current page is past
     * startWorkoutIndex + 1: with a start index of 2, page 4 allows saving and page 3 does not.
     * Returns false.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (workoutStarted) {
            viewModel.restartController()
            manuallyPaused = true
            val model = viewModel
            val currentItem = pager.currentItem
            val workoutIndex = model.controller.currentWorkoutIndex
            val workoutType = if (workoutIndex >= 0 && workoutIndex < model.workoutInputs.size) {
                model.workoutInputs[model.controller.currentWorkoutIndex].workoutType as? WorkoutType.Default
            } else {
                null
            }
            if (workoutType != null && workoutType.workoutName == "standalone") {
                // a standalone workout can be saved once it got past its start item
                model.viewEventChannel.offer(WorkoutViewModel.ViewEvent.WorkoutQuit(true, currentItem > model.startWorkoutIndex + 1))
            } else {
                model.viewEventChannel.offer(WorkoutViewModel.ViewEvent.WorkoutQuit(true, false))
            }
        } else {
            viewModel.abort()
        }
        return false
    }

    /**
     * Setting videoPlaying first means onStop will not show the pause overlay while the video is
     * in front, and the next onResume resumes and clears the flag.
     */
    override fun playVideo(exercise: Exercise) {
        viewModel.restartController()
        videoPlaying = true
        startActivity(Intent(this, HowToVideoActivity::class.java).apply {
            putExtra("exercise", exercise)
        })
    }

    /**
     * Nudges the pager as a hint: it rises by 10% of its height in 300 ms and bounces back in 400
     * ms, driven through setMotionY by the "motionY" property name. With a height of 2000 px it
     * rises to -200. Taps are ignored during a page change dispatch or while the pager is locked,
     * and swiping stays disabled until the bounce ends.
     */
    override fun onPaddingBottomClicked() {
        pager.let {
            if (it.isCallingOnPageChange || pagerLocked) return
            it.isSwipeDisabled = true
            it.lock()
            val pauseAnimation = ObjectAnimator.ofFloat(this, "motionY", 0f, -it.height * 0.1f)
            pauseAnimation.interpolator = DecelerateInterpolator()
            pauseAnimation.duration = 300

            val resumeAnimation = ObjectAnimator.ofFloat(this, "motionY", -it.height * 0.1f, 0f)
            resumeAnimation.interpolator = BounceInterpolator()
            resumeAnimation.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                    //nop
                }

                // Clears the offset so the next nudge starts from 0 and turns swiping back on; the
                // unlock call runs only if the pager is dispatching a page change at that moment.
                override fun onAnimationEnd(animation: Animator?) {
                    pager?.let {
                        if (it.isCallingOnPageChange) it.unlock(true)
                        motionYOffset = 0f
                        it.isSwipeDisabled = false
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                    //nop
                }

                override fun onAnimationStart(animation: Animator?) {
                    //nop
                }

            })
            resumeAnimation.duration = 400
            AnimatorSet().apply {
                play(pauseAnimation).before(resumeAnimation)
            }.start()
        }
    }

    /**
     * Kept by name because ObjectAnimator finds this setter by reflection from "motionY". Changes
     * below 1 px are skipped and the pager gets only the delta: from an offset of 0, -0.6 is
     * skipped, while -1.2 sends onTouch(-1.2) and stores -1.2.
     */
    @Keep
    fun setMotionY(value: Float) {
        if (abs(value - motionYOffset) >= 1f) {
            pager.let {
                it.onTouch(value - motionYOffset)
                motionYOffset = value
            }
        }
    }

    /**
     * RESULT_OK either saves the incomplete workout or aborts with the chosen reason, which may be
     * null. Any other result, including cancelling the barriers screen, resumes the workout.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQ_WORKOUT_CANCELLATION -> {
                if (resultCode == Activity.RESULT_OK) {
                    cancellationReturned = true
                    val saveIncomplete = data?.getBooleanExtra("cancellation_barriers_fragment_save_incomplete", false) ?: false
                    if (saveIncomplete) {
                        viewModel.controller.saveIncompleteWorkout()
                    } else {
                        viewModel.abort(data?.getParcelableExtra<WorkoutCancellationReason>("cancellation_barriers_fragment_reason"))
                    }
                } else {
                    resumeWorkout()
                }
            }
        }
    }

    /**
     * Makes the same controller call that the close and video paths make, then shows the overlay,
     * its message and a play icon that resumes on click. The overlay views are reached with safe
     * calls here.
     */
    private fun pauseWorkout() {
        viewModel.restartController()
        pause_overlay?.visibility = View.VISIBLE
        pause_overlay_message?.visibility = View.VISIBLE
        pause_resume_icon?.run {
            visibility = View.VISIBLE
            setIconResId(R.drawable.ic_music_play)
            setOnClickListener {
                resumeWorkout()
            }
        }
    }

    /**
     * Sends DID_RESUME to the controller's current state machine. The icon is not changed here;
     * the WorkoutResumed action later switches it back to pause.
     */
    private fun resumeWorkout() {
        pause_overlay.visibility = View.GONE
        pause_overlay_message.visibility = View.GONE
        viewModel.controller.currentStateMachine.handleEvent(Event.DID_RESUME)
        manuallyPaused = false
    }

    /**
     * While manually paused the icon stays, because it is the play button that resumes the
     * workout.
     */
    private fun hidePauseResumeIcon() {
        if (!manuallyPaused) {
            pause_resume_icon.visibility = View.GONE
        }
    }

    /**
     * Landscape only. The target group is the step group position plus the round index: step group
     * 1 and round 2 select group 3, with the exercise index as the child. The list scrolls to that
     * child's flattened position. The loop treats the target group differently from all other
     * groups only when forceCollapse is set.
     */
    private fun updateRoundInfo(currentStepGroupPosition: Int, roundIndex: Int, exerciseIndex: Int, forceCollapse: Boolean) {
        if (DeviceUtil.isLandscape(this)) {
            val targetGroupPosition = currentStepGroupPosition + roundIndex
            roundInfoAdapter?.setSelection(targetGroupPosition, exerciseIndex)
            val flatPosition = RecyclerViewExpandableItemManager.getPackedPositionForChild(targetGroupPosition, exerciseIndex)
            findViewById<RecyclerView>(R.id.roundInfoRecyclerView)?.let {
                val wrapperAdapter = expandableItemManager.c
                it.scrollToPosition(if (wrapperAdapter == null) -1 else wrapperAdapter.f.f(flatPosition))
            }
            for (i in 0 until (roundInfoAdapter?.groupCount ?: 0)) {
                if (i == targetGroupPosition && forceCollapse) {
                    expandableItemManager.c(i)
                } else {
                    expandableItemManager.c?.h(i, false, null)
                }
            }
        }
    }

    /**
     * Also resumes the looping exercise video on the current page. requireView throws if that
     * fragment has no view yet.
     */
    private fun updateExerciseProgress(currentStepGroupPosition: Int, roundIndex: Int, exerciseIndex: Int) {
        workout_indicator.setCurrentExercise(roundIndex, exerciseIndex)
        updateRoundInfo(currentStepGroupPosition, roundIndex, exerciseIndex, true)
        (pagerAdapter?.getFragment((pager.currentItem)) as? WorkoutItemFragment)?.run {
            requireView().findViewById<LoopingVideoView>(R.id.workoutItemExerciseVideo).resume()
        }
    }

    /**
     * Every observer uses this activity as lifecycle owner. The action subscription is created
     * inside the items observer, so actions are handled only after the items have arrived, and a
     * new subscription is added to disposables each time the items are emitted.
     */
    private fun observeViewModel() {
        viewModel.workoutItemsLiveData.f(this, androidx.lifecycle.Observer { workouts ->
            pagerAdapter = WorkoutItemPagerAdapter(supportFragmentManager, workouts)
            pager.adapter = pagerAdapter
            pager.setOnPageChangeListener(this)
            // Reopens at the saved page after recreation, or at page 0 on a fresh start.
            pager.setCurrentItemInternal(savedState?.getInt(SAVED_STATE_PAGER_POSITION) ?: 0, false, false)

            // hide() exposes only the observable side of the subject, and observeOn moves every
            // handler below to the main thread.
            disposables.add(viewModel.actionSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Used for equality checks against workout types in the branches below.
                    val stretching: WorkoutType = WorkoutType.Stretching
                    when (it) {
                        is Action.WorkoutsLoaded -> {
                            // The indicator and skip button are set up from the first workout in
                            // the list.
                            setupWorkoutIndicator(it.workouts.first())

                            hidePauseResumeIcon()

                            val workouts = it.workouts
                            // In landscape, with two or more inputs the first is the warm-up and
                            // the second the main workout; with one input there is no warm-up and
                            // it is the main workout. The stretching title and the creator flag
                            // are both taken from the last input.
                            if (DeviceUtil.isLandscape(this)) {
                                val defaultWorkouts = if (workouts.size > 1) workouts[0].workoutData to workouts[1].workoutData
                                else null to workouts[0].workoutData
                                val (warmUp, main) = defaultWorkouts

                                val roundTitleRes = if (workouts.last().workoutType == stretching) R.string.stretching else 0
                                val adapter = RoundInfoAdapter(this, warmUp, main, roundTitleRes, workouts.last().workoutData is CreatorWorkoutData)
                                roundInfoAdapter = adapter
                                val wrappedAdapter = expandableItemManager.b(adapter)

                                findViewById<RecyclerView>(R.id.roundInfoRecyclerView)?.let {

                                    it.layoutManager = LinearLayoutManager(this)
                                    it.adapter = wrappedAdapter
                                    expandableItemManager.a(it)
                                }

                                // With one workout of one round, group 0 gets the same call that
                                // updateRoundInfo makes for a forced target.
                                if (workouts.size == 1 && main.rounds.size == 1) {
                                    expandableItemManager.c(0)
                                }
                            }
                        }

                        is Action.WorkoutLoaded -> {
                            setupWorkoutIndicator(it.workout)
                            hidePauseResumeIcon()

                            // Only for a fresh, non-stretching workout. If the current page is a
                            // start item that is not a warm-up, its subhead shows whether the
                            // warm-up was skipped (set by onSkipWarmupClicked) or finished, and
                            // its headline is shown.
                            if (intent.getLongExtra(EXTRA_RESTORED_WORKOUT_ID, -1) == -1L && it.workout.workoutType != stretching) {
                                (pagerAdapter?.getFragment(pager.currentItem) as? StartWorkoutItemFragment)?.run {
                                    val warmUpSkipMessage = if (warmupSkipped) R.string.warmup_skipped else R.string.warmup_finished
                                    if (!startWorkoutItem.isWarmUp) {
                                        requireView().findViewById<TextView>(R.id.fragmentStartWorkoutItemSubhead).visibility = View.VISIBLE
                                        requireView().findViewById<TextView>(R.id.fragmentStartWorkoutItemSubhead).setText(warmUpSkipMessage)
                                        requireView().findViewById<TextView>(R.id.fragmentStartWorkoutItemHeadline).visibility = View.VISIBLE
                                    }
                                }
                            }

                            // Points the round list at this workout's first round and exercise
                            // without the forced target handling.
                            updateRoundInfo(it.position, 0, 0, false)
                        }

                        is Action.WorkoutStarted -> {
                            // From here on back and the close button pause instead of aborting.
                            showPauseIcon()
                            workoutStarted = true
                        }

                        is Action.WorkoutResumed -> {
                            // A time-based page that was animating restarts its animator and seeks
                            // to ticks minus 6 seconds: 16 ticks seek to 10000 ms. If the page
                            // posts time events, a sticky event carries the remaining milliseconds
                            // and the current circle progress. The voice service is then started
                            // and bound again.
                            val time = it.ticks
                            (pagerAdapter?.getFragment(pager.currentItem) as? BaseItemFragment)?.let { fragment ->
                                fragment.resume()
                                if (fragment is TimeBasedItemFragment && fragment.isAnimating) {
                                    fragment.progressAnimator.start()
                                    fragment.progressAnimator.currentPlayTime = ((time - 6).toLong()) * 1000
                                    if (fragment.shouldPostTimeEvents) {
                                        EventBus.getDefault().postSticky(TimeBasedEvent(fragment.progressAnimator.duration - fragment.progressAnimator.currentPlayTime,
                                            fragment.requireView().findViewById<CircularProgressView>(R.id.fragmentTimeBasedItemProgress).currentProgress,
                                            0f))
                                    }
                                }
                            }

                            val voiceServiceIntent = Intent(this@DuringWorkoutActivity, VoiceFeedbackService::class.java)
                            startService(voiceServiceIntent)
                            bindService(voiceServiceIntent, voiceServiceConnection, Context.BIND_AUTO_CREATE)

                            showPauseIcon()
                        }

                        is Action.WorkoutPaused -> {
                            (pagerAdapter?.getFragment(pager.currentItem) as? BaseItemFragment)?.pause()
                            // Pausing releases the voice service binding; the resume branch
                            // restores it.
                            if (voiceServiceBound) {
                                unbindService(voiceServiceConnection)
                                voiceServiceBound = false
                            }
                        }

                        is Action.WorkoutFinished -> {
                            hidePauseResumeIcon()
                        }

                        is Action.WorkoutTimeDidUpdate -> {
                            // Ticks are whole seconds, so 75 ticks are formatted as 75000 ms.
                            val workoutTime = it.ticks
                            findViewById<TextView>(R.id.workout_timer).text = DurationFormatter.format(workoutTime * 1000L)
                        }

                        is Action.ExerciseStarted -> {
                            updateExerciseProgress(it.setIndex, it.roundIndex, it.exerciseIndex)
                        }

                        is Action.ExerciseTimeDidUpdate -> {
                            // Only the current page is updated, and only if it is a timed item for
                            // the same exercise id, so late ticks for another exercise are
                            // dropped. A value of 0 resets the display instead of showing zero.
                            val exerciseId = it.exerciseDataSet.exercise.exerciseId
                            val exerciseProgress = it.ticks
                            runOnUiThread {
                                val currentTimedItem = pagerAdapter?.getFragment(pager.currentItem) as? TimedWorkoutItem
                                if (currentTimedItem != null && exerciseId == currentTimedItem.exerciseId) {
                                    if (exerciseProgress == 0) {
                                        currentTimedItem.resetTime()
                                    } else {
                                        currentTimedItem.setDisplayedTime(exerciseProgress)
                                    }
                                }
                            }
                        }

                        is Action.PreviousExerciseStarted -> {
                            (pagerAdapter?.getFragment(pager.currentItem + 1) as? WorkoutItemFragment)?.pause()
                            // First pauses the page after the current one, which is the page just
                            // swiped back from.
                            updateExerciseProgress(it.setIndex, it.roundIndex, it.exerciseIndex)
                        }

                        is Action.Aborted -> {
                            // Posts the sticky presentation event with false before finishing.
                            EventBus.getDefault().postSticky(ShowWorkoutPresentationEvent(false))
                            finish()
                        }

                        is MuteVoiceCoach -> {
                            updateVoiceFeedbackIcon()
                        }
                    }
                })
        })

        // True opens a window from the page before the current one to the last page; false (when
        // not locked) starts it at the current page. With page 5 of 10 that gives 4..9 or 5..9. It
        // throws if the window would start past the last page.
        viewModel.swipeBackLiveData.f(this, androidx.lifecycle.Observer<Boolean> { value ->
            if (value) {
                val minPosition = pager.currentItem - 1
                val maxPosition = pager.adapter!!.count - 1
                if (minPosition > maxPosition) {
                    throw IllegalArgumentException("minPosition must not be greater than maxPosition")
                }
                pager.minPosition = minPosition
                pager.maxPosition = maxPosition
                pager.setPageWindowEnabled(true)
            } else if (!pagerLocked) {
                val minPosition = pager.currentItem
                val maxPosition = pager.adapter!!.count - 1
                if (minPosition > maxPosition) {
                    throw IllegalArgumentException("minPosition must not be greater than maxPosition")
                }
                pager.minPosition = minPosition
                pager.maxPosition = maxPosition
                pager.setPageWindowEnabled(true)
            }
        })
        // Any false value locks swiping and sets pagerLocked, which also blocks the bottom padding
        // nudge.
        viewModel.swipeLiveData.f(this, androidx.lifecycle.Observer<Boolean> { value ->
            if (value) {
                pager.isSwipeDisabled = false
            } else {
                pager.isSwipeDisabled = true
            }
            pagerLocked = !value
        })
        // Advances one page with a fast fling, then writes false back so the LiveData does not
        // replay the swipe to an observer registered later, such as after recreation.
        viewModel.autoSwipeLiveData.f(this, androidx.lifecycle.Observer<Boolean> { value ->
            if (value) {
                val nextItem = pager.currentItem + 1
                pager.populatePending = false
                pager.setCurrentItemInternalWithVelocity(nextItem, true, false, 7000)
                viewModel.autoSwipeLiveData.j(false)
            }
        })

        // If the current page is a finish fragment, the screen first changes to its completed
        // look. Swiping is disabled in every case. A finish fragment shows its finish state and
        // its callback passes any feedback url to the view model before launching the intent;
        // other pages launch it at once. The intent parameter here shadows the activity's own
        // intent.
        viewModel.navigationLiveData.f(this, androidx.lifecycle.Observer<Intent> { intent ->
            val currentItem = pagerAdapter?.getFragment(pager.currentItem)

            if (currentItem is FinishFragment) {
                workout_indicator.animate().alpha(0f).setDuration(100).start()
                val activity = this@DuringWorkoutActivity
                // A simple finish slides the timer up by twice its height, and in landscape also
                // paints the root primary.
                if (currentItem is SimpleFinishItemFragment) {
                    // slide workout timer up
                    workout_timer.animate()
                        .translationY(-(workout_timer.height * 2.0f))
                        .setDuration(200)
                        .setInterpolator(BakedBezierInterpolator.INSTANCE)
                        .start()
                    // change root background to the primary color
                    if (DeviceUtil.isLandscape(activity)) {
                        findViewById<View>(R.id.root)?.setBackgroundColor(applicationContext.getColor(R.color.primary))
                    }
                } else {
                    // Otherwise the animations are posted so the title has been measured. The
                    // timer moves down by half the title height plus its bottom padding, and the
                    // title fades in and moves by half its height: with a height of 80 and padding
                    // of 16, the timer moves 56 and the title 40.
                    val completedTitle = findViewById<TextView>(R.id.completed_title)
                    completedTitle.post {
                        workout_timer.animate()
                            .translationY(completedTitle.height.toFloat() / 2f + completedTitle.paddingBottom.toFloat())
                            .setDuration(200)
                            .setInterpolator(DecelerateInterpolator())
                            .start()
                        completedTitle.animate()
                            .alpha(1f)
                            .translationY(completedTitle.height.toFloat() / 2f)
                            .setDuration(200)
                            .setInterpolator(DecelerateInterpolator())
                            .start()
                    }
                    completedTitle.visibility = View.VISIBLE
                }

                workout_timer.setTextColor(getColor(R.color.text_primary_dark))
                // Clears the toolbar's child views and paints it primary, matching the header and
                // status bar set below.
                toolbar.removeAllViewsInLayout()
                toolbar.setBackgroundColor(applicationContext.getColor(R.color.primary))
                pause_resume_icon?.visibility = View.GONE

                headerContainer?.setBackgroundColor(applicationContext.getColor(R.color.primary))
                window.statusBarColor = applicationContext.getColor(R.color.primary)

                // Hides the shadow of the page before the finish page.
                val previousItem = pagerAdapter?.getFragment(pager.currentItem - 1)
                previousItem?.requireView()?.findViewById<ImageView>(R.id.workoutItemBaseShadow)?.visibility = View.GONE

                pager.isSwipeDisabled = true
                showCompletedState()
            }

            pager.isSwipeDisabled = true
            if (currentItem is FinishFragment) {
                currentItem.showFinishState { url ->
                    url?.let {
                        viewModel.onFeedbackProvided(url)
                    }
                    startActivity(intent)
                    finish()
                }
            } else {
                startActivity(intent)
                finish()
            }

            // Set once the navigation is handled, so onStop and onResume no longer pause or
            // resume.
            workoutFinished = true
        })

        // Each emitted Long starts the upload service and is passed under the "extra_workout_id"
        // key.
        viewModel.durationLiveData.f(this, androidx.lifecycle.Observer<Long> {
            startService(Intent(this, GoogleFitUploadService::class.java).putExtra("extra_workout_id", it))
        })
    }

    /**
     * A warm-up shows the skip button without the indicator. A default workout named
     * "single_exercise" shows neither. Any other workout shows the indicator with one count per
     * round: rounds of 4, 4 and 3 exercises give [4, 4, 3].
     */
    private fun setupWorkoutIndicator(firstWorkout: WorkoutInput) {
        when (val workoutType = firstWorkout.workoutType) {
            is WorkoutType.WarmUp -> {
                skip_warm_up_button.visibility = View.VISIBLE
                workout_indicator.visibility = View.GONE
            }
            else -> {
                if ((workoutType as? WorkoutType.Default)?.workoutName == "single_exercise") {
                    skip_warm_up_button.visibility = View.GONE
                    workout_indicator.visibility = View.GONE
                } else {
                    workout_indicator.setCount(firstWorkout.workoutData.rounds.map { it.size })
                    skip_warm_up_button.visibility = View.GONE
                    workout_indicator.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Landscape only. The completed background grows from its left edge until it covers the
     * screen: a 1920 px screen and a 640 px header give a scale of 3. The timer and title shift by
     * half the screen width minus half the header width, 640 px here. The round list fades, the
     * pager moves left by half its x and down by 1.5 background heights, and the previous page is
     * hidden. These ViewPropertyAnimators start on their own without start().
     */
    private fun showCompletedState() {
        if (DeviceUtil.isLandscape(this)) {
            val paddingLeft = ResultsUtils.getScreenWidth(this)

            findViewById<View>(R.id.completed_background).apply {
                visibility = View.VISIBLE
                isSaveEnabled = false
                pivotX = 0f
                scaleX = 1f
            }.animate().scaleX(paddingLeft / (findViewById<View>(R.id.includeHeader)?.width?.toFloat() ?: 0f)).setDuration(300).setInterpolator(
                BakedBezierInterpolator.INSTANCE)

            workout_timer.animate()
                .translationX(paddingLeft / 2f - (findViewById<View>(R.id.includeHeader)?.width?.toFloat() ?: 0f) / 2f)
                .setDuration(300)
                .setInterpolator(BakedBezierInterpolator.INSTANCE)
            findViewById<TextView>(R.id.completed_title).animate()
                .translationX(paddingLeft / 2f - (findViewById<View>(R.id.includeHeader)?.width?.toFloat() ?: 0f) / 2f)
                .setDuration(300)
                .setInterpolator(BakedBezierInterpolator.INSTANCE)

            findViewById<RecyclerView>(R.id.roundInfoRecyclerView)?.animate()
                ?.alpha(0f)
                ?.setDuration(300)
                ?.setInterpolator(BakedBezierInterpolator.INSTANCE)

            pager.animate().translationX(-pager.x / 2f).translationY(findViewById<View>(R.id.completed_background).height * 1.5f).setDuration(
                300).setInterpolator(BakedBezierInterpolator.INSTANCE)

            val previousFragment = pagerAdapter?.getFragment(pager.currentItem - 1)?.containerView
            previousFragment?.visibility = View.INVISIBLE
        }
    }

    /**
     * Does nothing while manually paused, so the play icon stays. A click before the start is
     * ignored.
     */
    private fun showPauseIcon() {
        if (!manuallyPaused) {
            pause_resume_icon.setIconResId(R.drawable.ic_music_pause)
            pause_resume_icon.visibility = View.VISIBLE
            pause_resume_icon.setOnClickListener {
                if (workoutStarted) {
                    pauseWorkout()
                    manuallyPaused = true
                }
            }
        }
    }

    /**
     * Pages more than one position to the left sit exercisePaddingBottom lower. Between -1 and 0
     * the offset scales with the distance, so -0.5 gives half the padding. Pages to the right move
     * up by half of (height - padding) times a factor computed from the position and 1f.
     */
    private inner class WorkoutItemPagerTransformer : ViewPager.PageTransformer {

        override fun transformPage(view: View, position: Float) {
            val height = view.height
            val translation = ((height - exercisePaddingBottom) / 2f).let {
                when {
                    position < -1 -> exercisePaddingBottom.toFloat()
                    position <= 0 -> {
                        val adj = abs(position)
                        adj * exercisePaddingBottom
                    }
                    else -> -(RxJavaPlugins.D(position, 1f) * it)
                }
            }
            if (translation != Float.MIN_VALUE) {
                view.translationY = translation
            }
        }
    }

    /**
     * The page being left gets exit progress equal to the offset, no dim and a shader colour whose
     * alpha comes from offset * 2 and 0.75. That styling is skipped on the second-to-last page and
     * when the single exercise extra is set. The next page is marked as scrolling in and gets dim,
     * enter and reveal values from 1 - offset (0.25 gives 0.75). The page after it is fully dimmed
     * and not entered.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        (pagerAdapter?.getFragment(position))?.let {
            // With 10 pages this is 8, the page before the last one.
            val lastPosition = pager.adapter!!.count - 2
            val isResultsWorkout = position == lastPosition
            val isSingleExercise: Boolean = intent.getBooleanExtra(EXTRA_IS_SINGLE_EXERCISE, false)
            (if (isResultsWorkout || isSingleExercise) null else it)?.let {
                val blackPrimaryTop = RxJavaPlugins.D(positionOffset * 2f, .75f)
                val background = it.view?.findViewById<View>(R.id.workoutItemBaseShaderPrimaryColor)
                background?.setBackgroundColor(ResultsUtils.applyAlpha(it.primaryColor, blackPrimaryTop))
                it.setDimAmount(0f)
                it.setEnterProgress(0f)
                it.setExitProgress(positionOffset)
            }
        }
        (pagerAdapter?.getFragment(position + 1))?.let {
            it.isScrollingIn = true
            val inverted = (1f - positionOffset)
            it.setDimAmount(RxJavaPlugins.D(inverted, .75f))
            it.setEnterProgress(inverted)
            if (it.supportsReveal()) {
                it.setRevealProgress(inverted)
            }
        }
        (pagerAdapter?.getFragment(position + 2))?.let {
            it.setDimAmount(.75f)
            it.setEnterProgress(1f)
        }
    }

    private fun resetTimedItemTime(index: Int) {
        val item = pagerAdapter?.getFragment(index)
        if (item is TimedWorkoutItem) {
            item.resetTime()
        }
    }

    /**
     * A forward selection tells the controller to swipe. A backward one records the position,
     * sends DID_SWIPE_BACK and resets the timer of the page just left. Selecting the same position
     * does neither. The current page's timer is reset in every case.
     */
    override fun onPageSelected(position: Int) {
        if (position > previousPosition) {
            viewModel.controller.swipe()
        } else if (position < previousPosition) {
            swipeBackPosition = pager.currentItem
            viewModel.controller.currentStateMachine.handleEvent(Event.DID_SWIPE_BACK)
            resetTimedItemTime(previousPosition)
        }
        previousPosition = position
        resetTimedItemTime(pager.currentItem)
    }

    override fun onPageScrollStateChanged(state: Int) {
        //noop
    }

    /**
     * Referenced from the layout by its view parameter. The jump to startWorkoutIndex is posted to
     * run after the current frame; the controller then starts the next workout, and the flag picks
     * the "skipped" message in the WorkoutLoaded branch.
     */
    fun onSkipWarmupClicked(view: View) {
        val startIndex = viewModel.startWorkoutIndex
        pager.post {
            pager.setCurrentItemInternal(startIndex, true, false)
        }
        viewModel.controller.startNextWorkoutIfAvailable()
        warmupSkipped = true
        resumeWorkout()
    }

    /**
     * Attaches the route selector, starts discovery and puts a cast button tinted with the
     * secondary text colour in the play devices item. Onboarding is posted so the toolbar's menu
     * views exist when it looks up the voice feedback view. This runs each time the menu is
     * prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        mediaRouteHelper.attachRouteSelector(menu)
        mediaRouteHelper.startDiscovery()
        val mediaRouteButton = MediaRouteButton(this, null)
        val routeIcon = MediaRouterThemeHelper.A0(this, R.color.text_color_secondary)
        mediaRouteButton.setRemoteIndicatorDrawable(routeIcon)
        mediaRouteButton.routeSelector = mediaRouteHelper.routeSelector
        menu.findItem(R.id.play_devices).actionView = mediaRouteButton

        Handler().post {
            if (!OnboardingManager.getInstance().isDisabled()) {
                OnboardingManager.getInstance().showOnboarding(this,
                    linkedMapOf<Int, View?>(
                        VOICE_FEEDBACK_ONBOARDING to null,
                        VOICE_FEEDBACK_ICON_ONBOARDING to toolbar.findViewById<View>(R.id.voice_feedback)
                    ), false, null, R.color.primary_light)
            }
        }

        return true
    }

    /**
     * Runs only after recreation. It restores the flags, keeps the bundle for the pager position
     * and then subscribes. A finished workout gets its completed layout after the pager's next
     * layout pass, when view sizes are known.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        manuallyPaused = savedInstanceState.getBoolean(SAVED_STATE_MANUALLY_PAUSED)
        swipeBackPosition = savedInstanceState.getInt(SAVED_STATE_SWIPE_BACK_POSITION)
        previousPosition = savedInstanceState.getInt(SAVED_STATE_PREVIOUS_POSITION)
        workoutFinished = savedInstanceState.getBoolean(SAVED_STATE_WORKOUT_FINISHED)
        workoutStarted = savedInstanceState.getBoolean(SAVED_STATE_WOKROUT_STARTED)
        warmupSkipped = savedInstanceState.getBoolean(SAVED_STATE_WARM_UP_SKIPPED)
        voiceServiceBound = savedInstanceState.getBoolean(EXTRA_VOICE_COACH_SERVICE, false)
        savedState = savedInstanceState
        observeViewModel()
        if (workoutFinished) {
            pager.post {
                showCompletedState()
            }
        }
    }

    /**
     * Resumes when not finished and either returning from the video or not manually paused, and
     * clears videoPlaying. If manually paused, it pauses the page again and shows the overlay. A
     * finished workout that was not manually paused is left alone. The presentation event is
     * posted unless the barriers screen returned RESULT_OK.
     */
    override fun onResume() {
        super.onResume()
        if (!workoutFinished && (videoPlaying || !manuallyPaused)) {
            resumeWorkout()
            videoPlaying = false
        } else if (manuallyPaused) {
            (pagerAdapter?.getFragment(pager.currentItem) as? BaseItemFragment)?.pause()
            pauseWorkout()
        }

        if (!cancellationReturned) {
            EventBus.getDefault().postSticky(ShowWorkoutPresentationEvent(true))
        }
    }

    /**
     * Stores the pager position and every flag that onRestoreInstanceState reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SAVED_STATE_PAGER_POSITION, pager.currentItem)
        outState.putBoolean(SAVED_STATE_MANUALLY_PAUSED, manuallyPaused)
        outState.putInt(SAVED_STATE_SWIPE_BACK_POSITION, swipeBackPosition)
        outState.putInt(SAVED_STATE_PREVIOUS_POSITION, previousPosition)
        outState.putBoolean(SAVED_STATE_WORKOUT_FINISHED, workoutFinished)
        outState.putBoolean(SAVED_STATE_WOKROUT_STARTED, workoutStarted)
        outState.putBoolean(SAVED_STATE_WARM_UP_SKIPPED, warmupSkipped)
        outState.putBoolean(EXTRA_VOICE_COACH_SERVICE, voiceServiceBound)
    }

    /**
     * Route discovery runs only while the activity is started; it also starts from
     * onPrepareOptionsMenu.
     */
    override fun onStart() {
        ApplicationStateMonitor.getInstance().activityStarted()
        super.onStart()
        mediaRouteHelper.startDiscovery()
    }

    /**
     * Leaving the screen pauses the workout, except while the how-to video is showing, when
     * already manually paused, or after the finish.
     */
    override fun onStop() {
        ApplicationStateMonitor.getInstance().activityStopped()
        super.onStop()
        if (!videoPlaying && !manuallyPaused && !workoutFinished) {
            (pagerAdapter?.getFragment(pager.currentItem) as? BaseItemFragment)?.pause()
            pauseWorkout()
        }
    }

    companion object {
        /**
         * Request code that onActivityResult matches for the cancellation barriers result.
         */
        private const val REQ_WORKOUT_CANCELLATION = 1234
        /**
         * Onboarding keys: the first has no anchor view and the second points at the voice
         * feedback toolbar icon.
         */
        private const val VOICE_FEEDBACK_ONBOARDING = 15
        private const val VOICE_FEEDBACK_ICON_ONBOARDING = 16
        private const val EXTRA_WORKOUT_INPUTS = "extra_workout_inputs"
        private const val EXTRA_WORKOUT_ID = "extra_workout_id"
        private const val EXTRA_VOICE_COACH_SERVICE = "extra_voice_coach_bound_state"
        const val EXTRA_IS_SINGLE_EXERCISE = "extra_is_single_exercise"
        const val EXTRA_RESTORED_WORKOUT_ID = "extra_restored_workout_id"
        const val EXTRA_AFTER_STRETCHING_WORKOUT_DESTINATION_TAB = "extra_after_stretching_workout_destination_tab"
        const val SAVED_STATE_MANUALLY_PAUSED = "manuallyPaused"
        const val SAVED_STATE_PAGER_POSITION = "currentPosition"
        const val SAVED_STATE_SWIPE_BACK_POSITION = "swipeBackPosition"
        const val SAVED_STATE_PREVIOUS_POSITION = "previousPosition"
        const val SAVED_STATE_WORKOUT_FINISHED = "workoutFinished"
        const val SAVED_STATE_WOKROUT_STARTED = "workoutStarted"
        const val SAVED_STATE_WARM_UP_SKIPPED = "warmupSkipped"

        /**
         * isWorkoutCreator is stored under the single exercise key that onPageScrolled reads.
         * restoredWorkoutId defaults to -1 for a fresh workout. The tab is added only when it is
         * non-null, so onCreate reads null otherwise.
         */
        fun createIntent(context: Context, workoutInputs: ArrayList<WorkoutInput>, workoutId: String,
                         isWorkoutCreator: Boolean = false, restoredWorkoutId: Long = -1,
                         afterStretchingWorkoutDestinationTab: ResultsNavigationItem? = null): Intent {
            return Intent(context, DuringWorkoutActivity::class.java).apply {
                putParcelableArrayListExtra(EXTRA_WORKOUT_INPUTS, workoutInputs)
                putExtra(EXTRA_WORKOUT_ID, workoutId)
                putExtra(EXTRA_IS_SINGLE_EXERCISE, isWorkoutCreator)
                putExtra(EXTRA_RESTORED_WORKOUT_ID, restoredWorkoutId)
                if (afterStretchingWorkoutDestinationTab != null) {
                    putExtra(EXTRA_AFTER_STRETCHING_WORKOUT_DESTINATION_TAB, afterStretchingWorkoutDestinationTab)
                }
            }
        }
    }
}
