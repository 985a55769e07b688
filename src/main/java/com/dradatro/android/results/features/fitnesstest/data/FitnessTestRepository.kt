/*
 * Turns questionnaire answers into a stored completed-fitness-test row, and reads such rows back,
 * with all storage going through the local content-provider manager. Saving a list of results
 * first runs toDbModel, which renders both question titles and the chosen answers as English text
 * and serializes them to JSON. The row-based save then stamps the user and local-change fields,
 * writes the row, and requests a sync only after the write succeeds. Reads and writes are returned
 * as lazy Rx sources, so the database work runs only on subscription.
 */
package com.dradatro.android.results.features.fitnesstest.data

import android.content.Context
import android.content.res.Configuration
import com.google.gson.Gson
import com.dradatro.android.common.util.CommonUtils
import com.dradatro.android.results.features.fitnesstest.data.db.FitnessTestContentProviderManager
import com.dradatro.android.results.features.fitnesstest.data.db.tables.CompletedFitnessTest
import com.dradatro.android.results.features.fitnesstest.questions.model.ExerciseCountQuestionResult
import com.dradatro.android.results.features.fitnesstest.questions.model.FitnessLevelQuestionResult
import com.dradatro.android.results.features.fitnesstest.questions.model.QuestionResult
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.sync.SyncUtils
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Locale

class FitnessTestRepository(
    context: Context,
    private val gson: Gson = Gson(),
    private val localStore: FitnessTestContentProviderManager = FitnessTestContentProviderManager.getInstance(context),
) {
    /**
     * Resources and the sync request use the application context, not the context passed in.
     */
    private val appContext: Context by lazy { context.applicationContext }

    /**
     * Maps a selected answer id of the fitness-level question to its answer text in the given
     * context's language. An unknown id yields an empty string instead of failing, so the stored
     * list keeps one entry per id.
     */
    private fun Int.toFitnessLevelLabel(context: Context): String {
        val label = when (this) {
            R.id.question_fitness_level_absolute_beginner ->
                context.getString(R.string.questionnaire_question2_answer1)
            R.id.question_fitness_level_moderately_fit ->
                context.getString(R.string.questionnaire_question2_answer2)
            R.id.question_fitness_level_fit ->
                context.getString(R.string.questionnaire_question2_answer3)
            R.id.question_fitness_level_very_fit ->
                context.getString(R.string.questionnaire_question2_answer4)
            else -> ""
        }
        return label
    }

    /**
     * Same mapping for the exercise-frequency question; unknown ids again become an empty string.
     */
    private fun Int.toExerciseCountLabel(context: Context): String {
        val label = when (this) {
            R.id.question_exercise_frequency_never ->
                context.getString(R.string.questionnaire_question1_answer1)
            R.id.question_exercise_frequency_once ->
                context.getString(R.string.questionnaire_question1_answer2)
            R.id.question_exercise_frequency_two_three_times ->
                context.getString(R.string.questionnaire_question1_answer3)
            R.id.question_exercise_frequency_four_plus_times ->
                context.getString(R.string.questionnaire_question1_answer4)
            else -> ""
        }
        return label
    }

    /**
     * first() throws NoSuchElementException unless the list holds at least one
     * FitnessLevelQuestionResult and one ExerciseCountQuestionResult. Only the first result of
     * each type is stored.
     */
    private fun toDbModel(questionResults: List<QuestionResult>, trainingPlanStatusId: String): CompletedFitnessTest.Row {
        val localizedQuestion2: Map<String, List<String>> =
                questionResults.filterIsInstance<FitnessLevelQuestionResult>()
                        .first()
                        .let {
                            val questionTitleResId = R.string.questionnaire_question2_title
                            // Works on a copy of the configuration forced to English, so the
                            // stored text is the same whatever the device language, and the app's
                            // own configuration is left unchanged.
                            val configuration = Configuration(appContext.resources.configuration)
                            configuration.setLocale(Locale.ENGLISH)
                            val localizedContext = appContext.createConfigurationContext(configuration)
                            val questionTitle = localizedContext.getString(questionTitleResId)

                            // One label per answer id in the same order, e.g. two selected ids
                            // give a list of two strings under the title.
                            questionTitle to it.answerIds.map {
                                it.toFitnessLevelLabel(context = localizedContext)
                            }
                        }
                        .let {
                            mapOf(it.first to it.second)
                        }
        val localizedQuestion1: Map<String, List<String>> =
                questionResults.filterIsInstance<ExerciseCountQuestionResult>()
                        .first()
                        .let {
                            val questionTitleResId = R.string.questionnaire_question1_title
                            val configuration = Configuration(appContext.resources.configuration)
                            configuration.setLocale(Locale.ENGLISH)
                            val localizedContext = appContext.createConfigurationContext(configuration)
                            val questionTitle = localizedContext.getString(questionTitleResId)
                            questionTitle to it.answerIds.map {
                                it.toExerciseCountLabel(context = localizedContext)
                            }
                        }
                        .let {
                            mapOf(it.first to it.second)
                        }
        // Every call creates a new resourceId and marks the test as the initial one.
        return CompletedFitnessTest.Row().apply {
            resourceId = CommonUtils.generateId()
            this.trainingPlanStatusId = trainingPlanStatusId
            isInitial = true
            // Question 1's entry comes first in the map, giving a JSON object of title to
            // answer-array, e.g. {"<title1>":["<answer>"],"<title2>":["<answer>"]}. If both titles
            // were equal, question 2's entry would replace question 1's.
            questionsResult = gson.toJson(localizedQuestion1 + localizedQuestion2)
        }
    }

    /**
     * The lookup runs on subscription; in RxJava 2 a null result from the callable makes the
     * Single fail with NullPointerException.
     */
    fun getQuestionResults(userId: Long, trainingPlanStatusId: String): Single<CompletedFitnessTest.Row> =
            Single.fromCallable { localStore.getCompletedFitnessTest(trainingPlanStatusId, userId) }

    /**
     * toDbModel runs when this method is called, not on subscription, so a missing question result
     * throws at the call site.
     */
    fun saveQuestionResults(userId: Long,
                            trainingPlanStatusId: String,
                            questionResults: List<QuestionResult>): Completable =
            saveQuestionResults(userId, toDbModel(questionResults, trainingPlanStatusId))


    fun saveQuestionResults(userId: Long, completedFitnessTest: CompletedFitnessTest.Row): Completable =
            Completable.fromAction {
                // Mutates the caller's row in place before writing it.
                completedFitnessTest.apply {
                    this.userId = userId
                    isUpdatedLocal = true
                    updatedAtLocal = System.currentTimeMillis()
                }

                localStore.insertOrUpdateFitnessTest(completedFitnessTest)
            }
                    .andThen(Completable.fromAction { SyncUtils.startSync(6, appContext) })
}
