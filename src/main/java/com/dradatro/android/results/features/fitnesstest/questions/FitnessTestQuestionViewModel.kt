/*
 * Runs a paged fitness questionnaire: by default two choice questions, a height and weight page
 * and a training plan page, each a PageData with its fragment and CTA text. The current page, CTA
 * text, CTA enablement and elevation live in viewState, and every change replaces that copy and
 * pushes it through stateSubject. One-shot navigation and loading signals go out through
 * eventSubject. Answers and measurements are written into the questionnaire model, and going back
 * clears the answers of the page being left. Constructing the view model sends two CRM start
 * events and a screen view.
 */
package com.dradatro.android.results.features.fitnesstest.questions

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.ViewModel
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.crm.events.CrmJourneyStatusEvent
import com.dradatro.android.results.features.fitnesstest.crm.CrmFitnessTestStartEvent
import com.dradatro.android.results.features.fitnesstest.questions.data.ExerciseCountQuestionData
import com.dradatro.android.results.features.fitnesstest.questions.data.FitnessLevelQuestionData
import com.dradatro.android.results.features.fitnesstest.questions.data.QuestionAnswer
import com.dradatro.android.results.features.fitnesstest.questions.data.UserMeasurementsQuestionData
import com.dradatro.android.results.features.fitnesstest.questions.model.FitnessTestQuestionnaireModel
import com.dradatro.android.results.features.fitnesstest.questions.model.UserMeasurementsQuestionResult
import com.dradatro.android.results.features.fitnesstest.questions.view.usermeasurements.HeightData
import com.dradatro.android.results.features.fitnesstest.questions.view.usermeasurements.WeightData
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.user2.UserRepo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Lint is silenced because this view model's defaults draw on a Context, the application instance
 * unless one is passed in, and the pages hold fragment instances.
 */
@SuppressLint("StaticFieldLeak")
open class FitnessTestQuestionViewModel(
    context: Context = RtApplication.getInstance(),
    trainingPlanId: String,
    userRepo: UserRepo,
    model: FitnessTestQuestionnaireModel = FitnessTestQuestionnaireModel(context, trainingPlanId, userRepo),
    tracker: FitnessTestTracker = FitnessTestTracker(),
    questions: MutableList<PageData> = arrayListOf(
        PageData(
            FitnessTestQuestionFragment.newInstance(ExerciseCountQuestionData(), false, false),
            context.getString(R.string.questionnaire_cta_next),
            false
        ),
        PageData(
            FitnessTestQuestionFragment.newInstance(
                FitnessLevelQuestionData(
                    trainingPlanId = trainingPlanId,
                    answers = listOf(
                        QuestionAnswer(
                            R.id.question_fitness_level_absolute_beginner,
                            R.string.questionnaire_question2_answer1,
                            FitnessLevelQuestionData.getOptionId(
                                RtApplication.getInstance(),
                                0,
                                trainingPlanId
                            ),
                            1
                        ),
                        QuestionAnswer(
                            R.id.question_fitness_level_moderately_fit,
                            R.string.questionnaire_question2_answer2,
                            FitnessLevelQuestionData.getOptionId(
                                RtApplication.getInstance(),
                                1,
                                trainingPlanId
                            ),
                            1
                        ),
                        QuestionAnswer(
                            R.id.question_fitness_level_fit,
                            R.string.questionnaire_question2_answer3,
                            FitnessLevelQuestionData.getOptionId(
                                RtApplication.getInstance(),
                                2,
                                trainingPlanId
                            ),
                            1
                        ),
                        QuestionAnswer(
                            R.id.question_fitness_level_very_fit,
                            R.string.questionnaire_question2_answer4,
                            FitnessLevelQuestionData.getOptionId(
                                RtApplication.getInstance(),
                                3,
                                trainingPlanId
                            ),
                            1
                        )
                    )
                ),
                false,
                false
            ),
            context.getString(R.string.questionnaire_cta_next),
            false
        ),
        PageData(
            FitnessTestQuestionFragment.newInstance(UserMeasurementsQuestionData(), false, false),
            context.getString(R.string.questionnaire_cta_finish),
            true
        ),
        PageData(
            ObreTroFragment.newInstance(trainingPlanId, false),
            context.getString(R.string.start_week_button, 1),
            false
        )
    )
) : ViewModel() {

    val questionnaire = model
    val tracker = tracker
    // Page order here sets the meaning of ViewState.currentPage, which indexes this list directly.
    val questions = questions

    // The initial state is built from page 0, so questions must not be empty.
    var viewState = ViewState(
        currentPage = 0,
        ctaText = questions[0].ctaText,
        ctaEnabled = questions[0].ctaEnabled,
        showElevation = questions[0].showElevation
    )
    val disposables = CompositeDisposable()
    // Being a BehaviorSubject seeded with the first state, it gives each new subscriber the latest
    // state. Reassigning viewState alone publishes nothing, so every change must be followed by
    // onNext.
    val stateSubject = BehaviorSubject.createDefault(viewState)
    // A PublishSubject keeps nothing, so events sent before the view subscribes are lost.
    val eventSubject = PublishSubject.create<ViewEvents>()

    // These tracking calls run once per view model instance, not once per page.
    init {
        val application = RtApplication.getInstance()
        val crmManager = CrmManager.INSTANCE
        crmManager.sendEvent(CrmFitnessTestStartEvent())
        crmManager.sendEvent(CrmJourneyStatusEvent("fitness_test_start"))
        ResultsTrackingHelper.getTracker().trackScreenView(application, "fitness_test_question")
    }

    override fun onCleared() {
        disposables.dispose()
    }

    // Open so it can be overridden; it only forwards the selection to the model.
    open fun updateAnswer(questionId: Int, answerId: Int) {
        questionnaire.selectAnswer(questionId, answerId)
    }

    // Example: on page 2, the page's answers are cleared, Discard is sent, and the state moves to
    // page 1 with page 1's CTA text and elevation. On page 0, only Exit is sent and the state is
    // unchanged.
    fun onBackPressed() {
        if (viewState.currentPage > 0) {
            // Pages past the end of questionResults have no result to clear, so they are skipped
            // rather than indexed out of range.
            if (viewState.currentPage < questionnaire.questionResults.size) {
                questionnaire.questionResults[viewState.currentPage].clearAnswers()
            }
            eventSubject.onNext(ViewEvents.Discard)
            // The CTA is set to enabled here no matter what the earlier page's own ctaEnabled flag
            // says.
            viewState = viewState.copy(
                currentPage = viewState.currentPage - 1,
                ctaText = questions[viewState.currentPage - 1].ctaText,
                showElevation = questions[viewState.currentPage - 1].showElevation,
                ctaEnabled = true
            )
            stateSubject.onNext(viewState)
            return
        }
        eventSubject.onNext(ViewEvents.Exit)
    }

    /**
     * The measurements page's values go into its question result as they are set.
     */
    fun onHeightSet(heightData: HeightData) {
        // first() throws NoSuchElementException if the model has no
        // UserMeasurementsQuestionResult.
        questionnaire.questionResults.filterIsInstance<UserMeasurementsQuestionResult>().first().heightData = heightData
    }

    // Works the same as onHeightSet, but for weight, and throws the same way if no measurements
    // result exists.
    fun onWeightSet(weightData: WeightData) {
        questionnaire.questionResults.filterIsInstance<UserMeasurementsQuestionResult>().first().weightData = weightData
    }

    // ctaEnabled takes the loading value as given, and elevation is always turned off while the
    // new state is published.
    fun setLoading(loading: Boolean) {
        viewState = viewState.copy(
            ctaEnabled = loading,
            showElevation = false
        )
        stateSubject.onNext(viewState)
    }

    // The flag is stored on the page itself, so onBackPressed later restores it for that page. A
    // state is published only when that page is on screen: on page 1, setPageCompleted(2, true)
    // changes questions[2] and emits nothing. An index outside questions throws.
    fun setPageCompleted(page: Int, show: Boolean) {
        questions[page].showElevation = show
        if (page == viewState.currentPage) {
            viewState = viewState.copy(
                ctaEnabled = viewState.ctaEnabled,
                showElevation = show
            )
            stateSubject.onNext(viewState)
        }
    }
}
