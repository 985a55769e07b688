/*
 * Runs a paged questionnaire for one training plan's fitness test. onCreate picks a view model
 * from intent flags, fills a swipe-locked pager with that view model's question fragments, and
 * subscribes to its state and event subjects. The CTA button either moves to the next page or, on
 * the last page, sends CRM events and saves the questionnaire. The view model's viewState and
 * stateSubject are the shared state: the click handler writes a new ViewState, then emits it so
 * the pager, elevation and button catch up. The ObreTroFragment page is read on every CTA click to
 * copy its walking minutes and selected dates into the matching result.
 */
package com.dradatro.android.results.features.fitnesstest.questions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jakewharton.rxbinding3.view.clicks
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.crm.events.CrmJourneyStatusEvent
import com.dradatro.android.kotlinfunctions.unsafeLazy
import com.dradatro.android.results.features.fitnesstest.crm.CrmFitnessTestFinishEvent
import com.dradatro.android.results.features.fitnesstest.questions.model.TrialQuestionViewModel
import com.dradatro.android.results.features.fitnesstest.questions.model.ObreTroQuestionResult
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroFragment
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroListener
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ActivityFitnessTestQuestionBinding
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.DeviceUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * Acts as the ObreTroListener for the week setup page and routes back presses through the view
 * model.
 */
@Instrumented
class FitnessTestQuestionnaireActivity : AppCompatActivity(), ObreTroListener, TraceFieldInterface {

    /**
     * Created on first access, which is the setContentView call in onCreate; it is inflated
     * without a parent so the root can be set as the content view.
     */
    val binding: ActivityFitnessTestQuestionBinding by unsafeLazy {
        layoutInflater.inflate(R.layout.activity_fitness_test_question, null, false)
            .run(ActivityFitnessTestQuestionBinding::bind)
    }

    /**
     * Assigned in onCreate only once the training plan id check passes; any member that reads it
     * needs onCreate to have reached that point.
     */
    lateinit var viewModel: FitnessTestQuestionViewModel

    /**
     * Holds the state, event and CTA click subscriptions so onDestroy can end them together.
     */
    val disposables = CompositeDisposable()

    companion object {}

    override fun _nr_setTrace(trace: Trace?) {
        // tracing runs through TraceMachine
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Back presses only reach the default behaviour when the view model answers with
        // ViewEvents.Exit.
        viewModel.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("FitnessTestQuestionnaireActivity")
        TraceMachine.enterMethod(null, "FitnessTestQuestionnaireActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        if (!DeviceUtil.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        // Without a plan id the activity closes at once; exitMethod runs before the return so the
        // enterMethod call above stays balanced.
        val trainingPlanId = intent.getStringExtra("plan.detail.activity.training_plan_id") ?: run {
            finish()
            TraceMachine.exitMethod()
            return
        }

        val isTrialQuestionnaire =
            intent.getBooleanExtra("is_trial_questionnaire", false)
        val isActivityLevelAnswered =
            intent.getBooleanExtra("is_activity_level_question_answered", false)

        // Both factories ignore modelClass and build their own type. ViewModelProvider only calls
        // a factory when no model of that class is stored yet, so a retained model keeps its first
        // plan id. The trial model is stored in the FitnessTestQuestionViewModel field, so it is
        // used through that type.
        viewModel = if (isTrialQuestionnaire) {
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return TrialQuestionViewModel(
                            trainingPlanId = trainingPlanId,
                            hasData = isActivityLevelAnswered
                        ) as T
                    }
                }
            )[TrialQuestionViewModel::class.java]
        } else {
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return FitnessTestQuestionViewModel(
                            trainingPlanId = trainingPlanId,
                            userRepo = UserServiceLocator.getUserRepo3()
                        ) as T
                    }
                }
            )[FitnessTestQuestionViewModel::class.java]
        }

        // Programmatic page changes are the only way to move between questions here.
        with(binding.questionnairePager) {
            swipeDisabled = true
            delayChildPressedState = false

            // Fragments come from viewModel.questions in list order, so a page index equals a
            // question index.
            adapter = QuestionsPagerAdapter(
                supportFragmentManager,
                viewModel.questions
                    .map { it.questionFragment }
            )
            // Keeps every question fragment alive, so answers survive moving between pages and
            // getObreTroFragment can still find its fragment.
            offscreenPageLimit = viewModel.questions.size
        }

        // Renders each ViewState on the main thread. The pager is only touched when the page
        // really differs, and its two flags are reset afterwards to the locked values set up
        // above.
        viewModel.stateSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->
                binding.questionnairePager.takeIf { it.currentItem != state.currentPage }
                    ?.apply {
                        swipeDisabled = false
                        delayChildPressedState = true
                        currentItem = state.currentPage
                        swipeDisabled = true
                        delayChildPressedState = false
                    }

                // The card shows the dimension-based elevation only when the state asks for it,
                // otherwise none.
                binding.ctaContainer.cardElevation =
                    if (state.showElevation) resources.getDimension(
                        R.dimen.questionnaire_button_elevation
                    ) else 0f
                binding.questionnaireCta.apply {
                    isEnabled = state.ctaEnabled
                    text = state.ctaText
                }
            }.addTo(disposables)

        viewModel.eventSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { events ->
                // process event
                when (events) {
                    // StartLoading and FinishLoading toggle the loading layer around the
                    // questionnaire save.
                    ViewEvents.StartLoading -> binding.loadingLayout.visibility = View.VISIBLE
                    ViewEvents.FinishLoading -> binding.loadingLayout.visibility = View.GONE
                    // Reports RESULT_OK to the caller and finishes the week setup fragment if it
                    // is the fragment in the pager container.
                    ViewEvents.Completed -> {
                        setResult(Activity.RESULT_OK)
                        getObreTroFragment()?.finish()
                        finish()
                    }
                    // Clears every day chip on the week setup page.
                    ViewEvents.Discard -> getObreTroFragment()?.dayChips
                        ?.forEach { it.checked = false }
                    // Calls the superclass's back handling, bypassing this class's override that
                    // sends back presses to the view model.
                    ViewEvents.Exit -> super.onBackPressed()
                }
            }.addTo(disposables)

        // When the shown page is the week setup page, its values are saved first; a switched-off
        // walking switch records 0 minutes.
        binding.questionnaireCta.clicks().subscribe {
            getObreTroFragment()?.let { obreTroFragment ->
                val minutesWalking = if (obreTroFragment.binding.enableSwitch.isChecked) {
                    obreTroFragment.binding.durationSlider.value.toInt()
                } else {
                    0
                }
                // first() throws NoSuchElementException when no ObreTroQuestionResult exists, so
                // the questionnaire must hold one whenever the week setup page is present.
                viewModel.questionnaire.questionResults.filterIsInstance<ObreTroQuestionResult>()
                    .first()
                    .apply {
                        cardioDurationInMinutes = minutesWalking
                        scheduledDates = obreTroFragment.viewModel.value.getSelectedDates()
                    }
            }

            // With 4 questions, a click on page 2 gives nextIndex 3, which is lastIndex, so the
            // pager advances; a click on page 3 gives 4 and takes the save path.
            val nextIndex = viewModel.viewState.currentPage + 1
            if (nextIndex <= viewModel.questions.lastIndex) {
                val enableNextButton = viewModel.questions[nextIndex].ctaEnabled
                val nextButtonText = viewModel.questions[nextIndex].ctaText
                val showButtonElevation = viewModel.questions[nextIndex].showElevation
                // The new state takes its CTA text, enabled flag and elevation from the next
                // question.
                viewModel.viewState = ViewState(currentPage = nextIndex, ctaText = nextButtonText, ctaEnabled = enableNextButton, showElevation = showButtonElevation)
                viewModel.stateSubject.onNext(viewModel.viewState)
            } else {
                RtApplication.getInstance()
                val finishEvent = CrmFitnessTestFinishEvent()
                CrmManager.INSTANCE.sendEvent(finishEvent)
                val journeyStatusEvent = CrmJourneyStatusEvent("fitness_test_finish")
                CrmManager.INSTANCE.sendEvent(journeyStatusEvent)
                // Disabling the CTA before the save keeps another click from starting a second
                // save.
                viewModel.viewState = viewModel.viewState.copy(ctaEnabled = false)
                viewModel.stateSubject.onNext(viewModel.viewState)
                viewModel.eventSubject.onNext(ViewEvents.StartLoading)

                // The save runs on the io scheduler. On failure the loading layer is hidden, the
                // CTA is enabled again so the save can be retried, and the activity stays open.
                viewModel.questionnaire.persist()
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onComplete = {
                            viewModel.eventSubject.onNext(ViewEvents.FinishLoading)
                            viewModel.eventSubject.onNext(ViewEvents.Completed)
                        }, onError = {
                            viewModel.eventSubject.onNext(ViewEvents.FinishLoading)
                            viewModel.viewState = viewModel.viewState.copy(ctaEnabled = true)
                            viewModel.stateSubject.onNext(viewModel.viewState)
                        }
                    )
            }
        }.addTo(disposables)

        TraceMachine.exitMethod()
    }

    /**
     * After dispose, emissions on the state and event subjects no longer reach this activity's
     * views.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun setWeekNumber(weekNumber: Int) {
        // no-op
    }

    override fun setCtaEnabled(enable: Boolean) {
        viewModel.setLoading(enable)
    }

    /**
     * With no week setup page, index is -1 and that value is still passed to setPageCompleted.
     */
    override fun setCtaElevated(elevate: Boolean) {
        // indexOfFirst gives -1 when no page holds a ObreTroFragment.
        val index = viewModel.questions.indexOfFirst { it.questionFragment is ObreTroFragment }
        viewModel.setPageCompleted(index, elevate)
    }

    fun getObreTroFragment(): ObreTroFragment? {
        // This returns null whenever the fragment in the pager container is not a
        // ObreTroFragment.
        return supportFragmentManager.findFragmentById(binding.questionnairePager.id) as? ObreTroFragment
    }

    /**
     * Reports the start to ApplicationStateMonitor after the superclass call.
     */
    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    /**
     * Reports the stop to ApplicationStateMonitor, mirroring onStart.
     */
    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
