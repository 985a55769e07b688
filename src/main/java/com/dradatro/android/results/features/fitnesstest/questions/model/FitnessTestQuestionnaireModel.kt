package com.dradatro.android.results.features.fitnesstest.questions.model

import android.content.Context
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.fitnesstest.data.FitnessTestRepository
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.util.pushCompletable
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.Single
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.obretro.TrainingPlanStartCallable

/**
 * Fitness test questionnaire model.
 *
 * It backups the user's responses for all questions of the fitness test, and provides a method to persist them,
 * when user has chosen his training plan and scheduled his training plan start.
 *
 * Sub-models can override it.
 */
open class FitnessTestQuestionnaireModel(context: Context, val trainingPlanId: String, val userRepo: UserRepo) {
    private val repository: FitnessTestRepository = FitnessTestRepository(context)
    val trainingPlanModel: TrainingPlanModel = Locator.instance.trainingPlanLocator.trainingPlanModel
    /**
     * Each question has one result, and every lookup picks it by type with first(), so a missing
     * type throws NoSuchElementException.
     */
    internal open val questionResults: MutableList<QuestionResult> = mutableListOf(
        ExerciseCountQuestionResult(),
        FitnessLevelQuestionResult(),
        UserMeasurementsQuestionResult(),
        ObreTroQuestionResult()
    )

    /**
     * Both questions take a single answer, so a new pick replaces index 0 instead of being
     * appended. Other question ids are ignored here.
     */
    open fun selectAnswer(questionId: Int, answerId: Int) {
        when (questionId) {
            R.id.question_exercise_frequency -> {
                val answerIds = questionResults.filterIsInstance<ExerciseCountQuestionResult>().first().answerIds
                if (answerIds.isNotEmpty()) {
                    answerIds[0] = answerId
                } else {
                    answerIds += answerId
                }
            }
            R.id.question_fitness_level -> {
                val answerIds = questionResults.filterIsInstance<FitnessLevelQuestionResult>().first().answerIds
                if (answerIds.isNotEmpty()) {
                    answerIds[0] = answerId
                } else {
                    answerIds += answerId
                }
            }
        }
    }

    /**
     * Starts the training plan with the scheduled dates, cardio duration and fitness level from the answers,
     * saves the question results for the user and then updates the user.
     */
    open fun persist(): Completable =
        questionResults.filterIsInstance<ObreTroQuestionResult>().first()
            .let { obreTro ->
                val selectedDays = obreTro.scheduledDates
                val cardioDuration = obreTro.cardioDurationInMinutes

                // These lookups and the mapping below run when persist() is called, not on
                // subscribe. An empty answer list or an unknown id therefore throws from persist()
                // itself, before any training plan is started.
                val fitnessLevelQuestionAnswers = questionResults.filterIsInstance<FitnessLevelQuestionResult>().first().answerIds
                // Answer ids map to levels 0 to 3, from absolute beginner to very fit.
                val fitnessLevel =
                    when (fitnessLevelQuestionAnswers[0]) {
                        R.id.question_fitness_level_absolute_beginner -> 0
                        R.id.question_fitness_level_moderately_fit -> 1
                        R.id.question_fitness_level_fit -> 2
                        R.id.question_fitness_level_very_fit -> 3
                        else -> throw IllegalArgumentException("Wrong answer id for fitness level definition")
                    }
                val trainingPlanCallable =
                    TrainingPlanStartCallable(
                        trainingPlanModel,
                        trainingPlanId,
                        selectedDays,
                        cardioDuration,
                        fitnessLevel
                    )
                // The training plan is started first and its status is saved with the answers and the user id using FitnessTestRepository;
                // if these steps fail the later steps of updating the user don't happen
                Single.fromCallable(trainingPlanCallable)
                    .flatMapCompletable { (tpStatus, _) ->
                        repository.saveQuestionResults(userRepo.userId(), tpStatus.resourceId, questionResults)
                    }
                    .andThen(Completable.fromAction {
                        // This runs only after the results were saved. A failed save or push ends
                        // the chain with an error, and sync is then skipped.
                        userRepo.pushCompletable().blockingAwait()
                    })
                    .andThen(CompletableSource { observer ->
                        onErrorComplete({ userRepo.pull(false) }, observer)
                    })
            }
}

/**
 * Maps onErrorComplete from RX to the coroutine world: errors of the block are only printed
 * and the observer is completed in any case.
 */
@OptIn(DelicateCoroutinesApi::class)
fun onErrorComplete(block: suspend () -> Unit, observer: CompletableObserver) {
    // GlobalScope keeps the block running independently of any caller's scope.
    GlobalScope.launch {
        try {
            block.invoke()
        } catch (e: Exception) {
            // Only Exception subtypes are caught here, so the observer never gets onError from
            // this function.
            e.printStackTrace()
        } finally {
            // Completion is signalled even after a failure, so a failed sync still lets persist
            // complete.
            observer.onComplete()
        }
    }
}
