/*
 * Builds a questionnaire from one activity level result and one ObreTro result and records the
 * activity level answer. Persisting starts the training plan with the collected dates, duration
 * and level, then pushes the user repository.
 */
package com.dradatro.android.results.features.fitnesstest.questions.model

import android.content.Context
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserRepo
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxCompletable
import app.obretro.TrainingPlanStartCallable

class TrialQuestionnaireModel(
    context: Context,
    trainingPlanId: String,
    userRepo: UserRepo
) : FitnessTestQuestionnaireModel(context, trainingPlanId, userRepo){

    /**
     * Replaces the results set up by the parent, so each filterIsInstance lookup below finds these
     * two instances.
     */
    init{
        questionResults.run {
            clear()
            val activityLevelQuestionResult = ActivityLevelQuestionResult()
            add(activityLevelQuestionResult)
            add(ObreTroQuestionResult())
        }
    }

    override fun selectAnswer(questionId: Int, answerId: Int) {
        // Answers to any other question id are ignored.
        when (questionId) {
            R.id.question_activity_level -> questionResults.filterIsInstance<ActivityLevelQuestionResult>().first().run {
                // A repeat selection overwrites the single stored answer instead of appending a
                // second one.
                if (answerIds.isNotEmpty()) {
                    answerIds[0] = answerId
                } else {
                    answerIds.add(answerId)
                }

                // For example, the slightly active answer sets level_1, while an unknown id throws
                // after it has already been stored in answerIds.
                activityLevel = when (answerIds[0]) {
                    R.id.question_activity_level_not_at_all -> "level_0"
                    R.id.question_activity_level_slightly_active -> "level_1"
                    R.id.question_activity_level_active -> "level_2"
                    R.id.question_activity_level_very_active -> "level_3"
                    else -> throw IllegalArgumentException("Wrong answer for activity level definition")
                }
            }

            else -> Unit
        }
    }

    override fun persist(): Completable {
        // Answers are read when persist is called, not when the returned Completable is
        // subscribed.
        val obreTroData = questionResults.filterIsInstance<ObreTroQuestionResult>().first()
        val fitnessTestQuestionResult = questionResults.filterIsInstance<ActivityLevelQuestionResult>().first()
        val dates = obreTroData.scheduledDates
        val duration = obreTroData.cardioDurationInMinutes
        // Maps the stored activity level key to its numeric level
        val activityLevel = when (fitnessTestQuestionResult.activityLevel) {
            "level_1" -> 1
            "level_2" -> 2
            "level_3" -> 3
            else -> 0
        }

        return Single.fromCallable(TrainingPlanStartCallable(trainingPlanModel, trainingPlanId, dates, duration, activityLevel))
            .flatMapCompletable {
                // A failing push still completes, so only a failure of the start callable reaches
                // the subscriber as an error.
                rxCompletable { userRepo.push() }.onErrorComplete()
            }
    }
}
