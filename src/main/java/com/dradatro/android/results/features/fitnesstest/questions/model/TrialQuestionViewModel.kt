/*
 * Sets up a shorter trial questionnaire. The activity level page is shown only when no stored data
 * exists, and the schedule page always follows it. When data already exists, the saved option is
 * loaded into the activity level result in the background. Later activity level answers are
 * written back to the same options repository.
 */
package com.dradatro.android.results.features.fitnesstest.questions.model

import androidx.lifecycle.viewModelScope
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.fitnesstest.questions.FitnessTestQuestionFragment
import com.dradatro.android.results.features.fitnesstest.questions.FitnessTestQuestionViewModel
import com.dradatro.android.results.features.fitnesstest.questions.PageData
import com.dradatro.android.results.features.fitnesstest.questions.ViewState
import com.dradatro.android.results.features.fitnesstest.questions.data.ActivityLevelQuestionData
import com.dradatro.android.results.features.questionnaire.repo.UserLevelRepo
import com.dradatro.android.results.features.questionnaire.repo.UserOptionsRepo
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.launch

class TrialQuestionViewModel(trainingPlanId: String, hasData: Boolean) : FitnessTestQuestionViewModel(
    trainingPlanId = trainingPlanId, userRepo = UserServiceLocator.getUserRepo3(),
    model = TrialQuestionnaireModel(RtApplication.getInstance(), trainingPlanId, UserServiceLocator.getUserRepo3())
) {
    // We want a different questionnaire model for this view model: TrialQuestionnaireModel
    private val questionnaireModel = (questionnaire as TrialQuestionnaireModel)
    /**
     * This repository is used both to read the stored activity level when hasData is true and to
     * save it in updateAnswer.
     */
    private val userOptionsRepo: UserOptionsRepo = UserLevelRepo(RtApplication.getInstance())

    init {
        val rtApplication = RtApplication.getInstance()

        // Swap out both the Model layer and the required questions
        questions.clear()
        if (!hasData) {
            val continueText = rtApplication.getString(R.string.continue_action)
            questions.add(
                PageData(
                    FitnessTestQuestionFragment.newInstance(ActivityLevelQuestionData(), true, hasData),
                    continueText,
                    false
                )
            )
        } else {
            // This runs after init returns, so until it finishes the result keeps its default
            // level. The first() call throws if no ActivityLevelQuestionResult is in the list.
            viewModelScope.launch(RtDispatchers.io) {
                with(questionnaireModel.questionResults) {
                    val activityLevel = filterIsInstance<ActivityLevelQuestionResult>().first()
                    // Only the first selected option is taken; any others are ignored.
                    val selectedUserOption = userOptionsRepo.getSelectedOptions().first()
                    activityLevel.activityLevel = selectedUserOption
                }
            }
        }

        // The schedule page is added in both branches, so questions[0] below always exists.
        val scheduleButtonText = rtApplication.getString(R.string.start_week_button, 1)
        questions.add(
            PageData(
                ObreTroFragment.newInstance(trainingPlanId, false),
                scheduleButtonText,
                false
            )
        )

        // Page 0 is the activity level page or, when hasData is true, the schedule page. Emitting
        // here gives subscribers an initial state.
        viewState = ViewState(
            currentPage = 0,
            ctaText = questions[0].ctaText,
            ctaEnabled = questions[0].ctaEnabled,
            showElevation = questions[0].showElevation,
        ).also { stateSubject.onNext(it) }
    }

    override fun updateAnswer(questionId: Int, answerId: Int) {
        // The base handling runs first, so the model's results are updated before the activity
        // level is saved.
        super.updateAnswer(questionId, answerId)

        when (questionId) {
            R.id.question_activity_level -> {
                // This uses viewModelScope's default dispatcher, not io, and is cancelled if the
                // view model is cleared first.
                viewModelScope.launch {
                    with(questionnaireModel.questionResults) {
                        val activityLevel = filterIsInstance<ActivityLevelQuestionResult>().first()
                        // Only the current activityLevel string is saved, wrapped as a single-item
                        // list.
                        userOptionsRepo.saveSelected(listOf(activityLevel.activityLevel))
                    }
                }
            }
        }
    }
}
