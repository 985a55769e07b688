/*
 * Gathers the collaborators and reactive queries behind the training plan overview, taking them
 * from the Locator and settings singletons when the interactor is built. Data flows from user id
 * to latest plan status to latest week. trainingPlanStatusObservable starts a new status query on
 * each user id change, and weekStatusObservable starts a new week query for each status. The
 * Single helpers read the plan when subscribed and fall back to false when it is not stored. For
 * example, week 3 with offset 2 in a 5-week plan gives 5 >= 5, so finishTrainingPlanWeek emits
 * true.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview

import android.content.ContentResolver
import android.content.Context

import app.cash.copper.rx2.mapToOne
import app.cash.copper.rx2.observeQuery

import com.dradatro.android.crm.CrmManager
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.inappfeedback.InAppFeedbackSettings
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.NutritionContentProviderManager
import com.dradatro.android.results.features.trainingplan.base.data.WeekStatus
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanFacade
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.comebackabsence.TrainingPlanComebackCardSettings
import com.dradatro.android.results.settings.AppSettings
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.util.asObservable

import com.dradatro.android.results.features.trainingplan.isPlanLocked
import io.reactivex.Observable
import io.reactivex.Single

class TrainingPlanOverviewInteractor {
    val context: Context = Locator.appContext
    val contentResolver: ContentResolver = context.contentResolver
    val userRepo: UserRepo = Locator.userRepo
    val contentProviderManager: TrainingPlanContentProviderManager = Locator.trainingPlanLocator.contentProvider
    /**
     * Built eagerly, once per interactor, with the same userRepo instance the queries use.
     */
    val finishWeekUseCase: FinishWeekUseCase = FinishWeekUseCase(context, userRepo, Locator.trainingPlanLocator.trainingPlanModel, CrmManager.INSTANCE, TrainingPlanComebackCardSettings(userRepo))
    val inAppFeedbackSettings: InAppFeedbackSettings = Locator.inAppFeedbackSettings
    val nutritionContentProviderManager: NutritionContentProviderManager = NutritionContentProviderManager.getInstance(context)
    val appSettings: AppSettings = ResultsSettings.getAppSettings()

    // Latest training plan status of the current user, re-queried whenever the user changes
    val trainingPlanStatusObservable: Observable<TrainingPlanStatus.Row> = userRepo.id.asObservable().switchMap { userId ->
        val projection = TrainingPlanStatus.Table.columns
        // The user id is concatenated in, and ORDER BY/LIMIT keep only the status with the newest
        // startTimestamp.
        val selection = "userId = " + userId + " ORDER BY startTimestamp DESC LIMIT 1"
        // mapToOne emits the shared placeholder when the cursor is empty; the identity filter
        // drops it, so a user without a status emits nothing.
        contentResolver.observeQuery(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS, projection, selection, null, null, false).mapToOne(TrainingPlanStatus.Row.instance) { TrainingPlanStatus.Row.fromCursor(it) }.filter { row -> row !== TrainingPlanStatus.Row.instance }
    }

    /**
     * Whether the plan has a cardio goal; a plan that is not stored has none.
     */
    fun isCardioSupported(trainingPlanId: String): Single<Boolean> = Single.fromCallable {
        // A missing plan row short-circuits to false, so the Single emits a value instead of
        // failing on a null result.
        contentProviderManager.getTrainingPlanById(trainingPlanId)?.hasCardioGoal ?: false
    }

    /**
     * The renew screen blocks a plan that the user may no longer follow: a premium-only plan
     * without the plan ability.
     */
    fun shouldShowRenewScreen(trainingPlanId: String, userRepo: UserRepo): Single<Boolean> = Single.fromCallable {
        // The userRepo parameter, not the field, is checked; a missing plan or null plan data
        // yields false without calling isPlanLocked.
        contentProviderManager.getTrainingPlanById(trainingPlanId)?.toPlanData(context)?.let { isPlanLocked(it, userRepo) } ?: false
    }

    /**
     * Emits true when the latest week is the plan's last week or later, i.e. finishing it finishes
     * the whole plan.
     */
    fun finishTrainingPlanWeek(): Single<Boolean> = weekStatusObservable.firstOrError().map { weekStatus ->
        weekStatus.trainingWeek.week + (weekStatus.trainingPlanStatus.trainingWeekOffset ?: 0) >= contentProviderManager.getTrainingPlanWeekCount(weekStatus.trainingPlanStatus.trainingPlanId)
    }

    /**
     * Must stay below trainingPlanStatusObservable, whose initializer has to run first. Defer
     * postpones the plan lookup and query until subscription, and switchMap drops the previous
     * week query when a new status arrives.
     */
    val weekStatusObservable: Observable<WeekStatus> = trainingPlanStatusObservable.switchMap { tpStatus ->
        Observable.defer(LatestTrainingWeekCallable(this@TrainingPlanOverviewInteractor, tpStatus, arrayOf("MAX(week), *")))
    }
}
