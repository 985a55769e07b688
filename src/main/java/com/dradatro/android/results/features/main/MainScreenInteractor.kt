/*
 * Backs the main screen with user-state checks and, chiefly, with restoring a workout session that
 * was left unfinished. It registers itself on the default EventBus when created, forwards each
 * ChangeTabEvent it receives into a subject the screen observes, and unregisters in onDestroy. The
 * unfinished-workout path reads the current session id from app settings and loads that session.
 * It ignores the session if it is finished, or deletes it if it is stale or cannot be rebuilt.
 * Otherwise it turns the session back into workout inputs, with an optional warm-up first, and
 * wraps them in an intent for the screen that runs the workout. Most other members are short reads
 * of the user repository, settings or the sticky WorkoutRunningEvent, and the training-plan
 * ability is cached in a field that only updateTrainingPlanAbility refreshes.
 */
package com.dradatro.android.results.features.main

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.constants.Ability
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.crm.events.CrmUserStatusEvent
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanWorkoutData
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.db.tables.getScheduleDates
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.features.soldavik.DuringSoldaVikActivity
import com.dradatro.android.results.features.workout.data.AnyWorkoutDataUseCase
import com.dradatro.android.results.features.workout.data.RandomWarmUpWorkoutDataUseCase
import com.dradatro.android.results.features.workout.data.SingleExerciseWorkoutDataUseCase
import com.dradatro.android.results.features.workout.data.TrainingPlanWorkoutDataUseCaseImpl
import com.dradatro.android.results.features.workout.data.UnfinishedWorkout
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.duringworkout.DuringWorkoutActivity
import com.dradatro.android.results.features.workout.duringworkout.WorkoutType
import com.dradatro.android.results.features.workout.events.WorkoutRunningEvent
import com.dradatro.android.results.mainscreen.ChangeTabEvent
import com.dradatro.android.results.purchase.usecase.GetPaywallSettingsUseCase
import com.dradatro.android.common.settings.Settings
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.sync.ResultsSyncModule
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.user2.util.asObservable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.Serializable
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MainScreenInteractor : MainScreenContract.Interactor, Serializable {
    private val userRepo = UserServiceLocator.getUserRepo3()

    private val anyWorkoutDataUseCase = AnyWorkoutDataUseCase()
    private val randomWarmUpWorkoutDataUseCase = RandomWarmUpWorkoutDataUseCase()
    private val singleExerciseWorkoutDataUseCase = SingleExerciseWorkoutDataUseCase()
    private val trainingPlanWorkoutDataUseCase = TrainingPlanWorkoutDataUseCaseImpl()

    /**
     * Fed only by onChangeTabEvent; as a PublishSubject it delivers only events posted after the
     * screen subscribes, and none are replayed.
     */
    private val changeTabSubject = PublishSubject.create<ChangeTabEvent>()
    /**
     * Cached snapshot of whether the user holds BODY_TRANSFORMATION_TRAINING_PLANS; it is false
     * until init calls updateTrainingPlanAbility and does not change until that method runs again.
     */
    private var trainingPlanAbilityEnabled: Boolean = false
    /**
     * Assigned only by trackAmountOfActivitiesTag and disposed in onDestroy, so onDestroy needs
     * that method to have run first; reading this lateinit before assignment throws.
     */
    private lateinit var syncProgressSubjectDisposable: Disposable

    companion object {
        /**
         * Shared by all instances, so the promotion discount is checked only once per process.
         */
        var promotionDiscountChecked = false

    }

    init {
        // Registration has to happen before any ChangeTabEvent can reach onChangeTabEvent;
        // onDestroy holds the matching unregister, without which the bus keeps referencing this
        // instance.
        EventBus.getDefault().register(this)
        updateTrainingPlanAbility()
    }

    /**
     * Evaluated on each subscription: true while the default bus holds a sticky
     * WorkoutRunningEvent, false once removeStickyWorkoutRunningEvent has cleared it.
     */
    fun isWorkoutRunning(): Single<Boolean> = Single.fromCallable {
        EventBus.getDefault().getStickyEvent(WorkoutRunningEvent::class.java) != null
    }

    override fun isPaywallDiscountEnabled(): Boolean = userRepo.isGoldUser()

    /**
     * The promo code a redeem-voucher link stored, read once per subscription; empty when none.
     */
    override fun getPromoCode(): Single<String> = Single.fromCallable {
        Settings.getCommonSettings().promoCode.get()
    }

    /**
     * Answers true at most once per process. A logged-out call returns false without using up the
     * check, so a later call after login still checks. The first logged-in call sets the flag, and
     * every call after it returns false.
     */
    override fun shouldShowPromotionDiscount(): Single<Boolean> = rxSingle {
        when {
            promotionDiscountChecked -> false
            !userRepo.loggedIn() -> false
            else -> {
                // The flag is set before the gold check and the discount lookup, so a gold user or
                // a negative answer also uses up the one check.
                promotionDiscountChecked = true
                GetPaywallSettingsUseCase().let {
                    when {
                        it.userRepo.isGoldUser() -> false
                        else -> it.paywallSettingsRepository.discountDataSource.isDiscountShouldBeShown()
                    }
                }
            }
        }
    }

    override fun deleteUnfinishedWorkout(id: Long) {
        WorkoutSessionContentProviderManager.getInstance(RtApplication.getInstance())
            .deleteWorkout(id)
    }

    /**
     * Unlike updateTrainingPlanAbility, which takes a one-off snapshot, this maps each emission of
     * the abilities collection to whether it contains the training-plan ability.
     */
    override fun getUsersTrainingPlanAbilityObservable(): Observable<Boolean> =
        userRepo.abilities
            .asObservable()
            .map { abilities ->
                abilities.contains(Ability.BODY_TRANSFORMATION_TRAINING_PLANS)
            }

    override fun resetTrainingPlanSetting() {
        ResultsSettings.getAppSettings().trainingPlanSetting.setToDefaultValue()
    }

    /**
     * hide() exposes only the Observable side, so callers cannot push events into the subject.
     */
    override fun observeChangeTabEvents(): Observable<ChangeTabEvent> = changeTabSubject.hide()

    override fun isPremiumUser(): Boolean = userRepo.loggedIn()

    /**
     * Completes empty whenever there is nothing to restore, and emits the intent plus the session
     * id when the session can be resumed. The runBlocking and blockingFirst calls inside run on
     * the subscribing thread.
     */
    override fun getUnfinishedWorkout(): Maybe<UnfinishedWorkout> =
        Maybe.create { emitter ->
            val context = RtApplication.getInstance() as ResultsApplication
            val sessionId: Long =
                ResultsSettings.getAppSettings().currentWorkoutId.get().toLong()
            val workoutSessionContentProviderManager =
                WorkoutSessionContentProviderManager.getInstance(context)
            val workout =
                workoutSessionContentProviderManager.getWorkout(sessionId)
            // only a session still marked with -1 counts as unfinished
            if (workout == null || workout.workoutDuration != -1) {
                emitter.onComplete()
                return@create
            }
            // Sessions last updated more than 3,600,000 ms ago are deleted rather than offered;
            // for example, one updated 61 minutes ago is removed and one updated 59 minutes ago is
            // kept.
            if (workout.updatedAtLocal < System.currentTimeMillis() - (3600 * 1000L) /*1 hour*/) {
                workoutSessionContentProviderManager.deleteWorkout(workout.id)
                emitter.onComplete()
                return@create
            }
            // The warm-up is fetched once, up front, and only when the setting is on; the plan,
            // single-exercise and standalone branches put it first, while the SoldaVikData branch
            // ignores it.
            val warmUpData: WorkoutData? =
                if (ResultsSettings.getAppSettings().warmupEnabled.get()) runBlocking {
                    randomWarmUpWorkoutDataUseCase()
                } else {
                    null
                }
            when (workout.type) {
                "training_plan" -> {
                    val tpStatus =
                        TrainingPlanContentProviderManager.getInstance(context)
                            .getLatestTrainingPlanStatus(userRepo.userId())
                    val nullableRowWeek =
                        TrainingPlanModel.trainingPlanModel
                            .getLatestTrainingWeekForCurrentStatus()
                            .blockingFirst().toNullable()
                    // The stored week is shifted back by the plan status offset. With stored week
                    // 5, offset 2 gives week 3, while offset 5 gives 0 and the session is deleted
                    // below. Without a status, the stored week is used as is.
                    val weekNr: Int =
                        if (tpStatus != null) workout.trainingPlanWeek - tpStatus.trainingWeekOffset else workout.trainingPlanWeek
                    if (weekNr < 1 || nullableRowWeek == null) {
                        workoutSessionContentProviderManager.deleteWorkout(workout.id)
                        emitter.onComplete()
                        return@create
                    } else {
                        val unfinishedWorkoutWeek: List<TrainingPlanWorkoutData> = runBlocking {
                            trainingPlanWorkoutDataUseCase(
                                workout.genericId,
                                weekNr,
                                workout.trainingPlanLevel,
                                workout.trainingPlanDaysPerWeek,
                                nullableRowWeek.getScheduleDates()
                            )
                        }
                        // trainingPlanDay is 1-based: with 3 workouts in the week, day 3 reads
                        // index 2 and day 4 deletes the session.
                        if (unfinishedWorkoutWeek.size < workout.trainingPlanDay) {
                            workoutSessionContentProviderManager.deleteWorkout(workout.id)
                            emitter.onComplete()
                            return@create
                        } else {
                            val workoutData =
                                unfinishedWorkoutWeek[workout.trainingPlanDay - 1]
                            val workoutInput = ArrayList<WorkoutInput>()
                            if (warmUpData != null) {
                                workoutInput.add(
                                    WorkoutInput(
                                        warmUpData,
                                        workoutType = WorkoutType.WarmUp
                                    )
                                )
                            }
                            workoutInput.add(
                                WorkoutInput(
                                    workoutData,
                                    workoutType = WorkoutType.Default("training_plan")
                                )
                            )
                            // Passes the plan's generic id as the workout id and the stored
                            // session id as restoredWorkoutId.
                            val nextIntent = DuringWorkoutActivity.createIntent(
                                context,
                                workoutInputs = workoutInput,
                                workoutId = workout.genericId,
                                restoredWorkoutId = workout.id,
                            )
                            emitter.onSuccess(UnfinishedWorkout(nextIntent, workout.id))
                            return@create
                        }
                    }
                }
                "single_exercise" -> {
                    val quantity: Int = ResultsSettings.getAppSettings().singleExerciseQuantity.get()
                    // A quantity of zero or less completes without deleting the session, unlike
                    // the stale and plan rejection paths.
                    if (quantity > 0) {
                        val workoutData: WorkoutData? = runBlocking {
                            singleExerciseWorkoutDataUseCase(
                                workout.genericId,
                                quantity
                            )
                        }
                        // listOfNotNull drops the warm-up when it is off and the exercise when the
                        // use case returns null, so the list can hold zero, one or two inputs.
                        val workoutInput = listOfNotNull(
                            warmUpData?.let {
                                WorkoutInput(
                                    it,
                                    workoutType = WorkoutType.WarmUp
                                )
                            },
                            workoutData?.let {
                                WorkoutInput(
                                    it,
                                    workoutType = WorkoutType.Default("single_exercise")
                                )
                            }
                        )
                        val nextIntent = DuringWorkoutActivity.createIntent(
                            context,
                            ArrayList(workoutInput),
                            workoutId = workout.genericId,
                            isWorkoutCreator = true,
                            restoredWorkoutId = workout.id,
                        )
                        emitter.onSuccess(UnfinishedWorkout(nextIntent, workout.id))
                        return@create
                    } else {
                        emitter.onComplete()
                        return@create
                    }
                }
                "standalone" -> {
                    val workoutData: WorkoutData?
                    workoutData =
                        runBlocking { anyWorkoutDataUseCase(workout.genericId) }
                    // This data type is resumed on its own screen from the stored latest
                    // timestamp. The id it reports is re-read from the same setting that gave
                    // sessionId.
                    if (workoutData is SoldaVikData) {
                        val nextIntent = DuringSoldaVikActivity.createIntent(
                            context,
                            workoutData,
                            ResultsSettings.getAppSettings().currentSoldaVikLatestTimestamp.get()
                        )
                        emitter.onSuccess(
                            UnfinishedWorkout(
                                nextIntent,
                                ResultsSettings.getAppSettings().currentWorkoutId.get().toLong()
                            )
                        )
                        return@create
                    }
                    // Any other data type, including null, completes without deleting the session.
                    if (workoutData is StandaloneWorkoutData) {
                        val workoutInputs = listOfNotNull(
                            warmUpData?.let {
                                WorkoutInput(
                                    it,
                                    workoutType = WorkoutType.WarmUp
                                )
                            },
                            WorkoutInput(workoutData, workoutType = WorkoutType.Default("standalone"))
                        )
                        val nextIntent = DuringWorkoutActivity.createIntent(
                            context,
                            workoutInputs = ArrayList(workoutInputs),
                            workoutId = workout.genericId,
                            restoredWorkoutId = workout.id
                        )
                        emitter.onSuccess(UnfinishedWorkout(nextIntent, workout.id))
                        return@create
                    } else {
                        emitter.onComplete()
                        return@create
                    }
                }
            }
            // Reached only when the session type matches none of the three branches, because every
            // branch returns; such sessions are deleted.
            workoutSessionContentProviderManager.deleteWorkout(workout.id)
            emitter.onComplete()
            return@create
        }

    override fun getTrainingPlanAbilityEnabled(): Boolean = trainingPlanAbilityEnabled

    override fun updateTrainingPlanAbility() {
        // Reads the abilities once, synchronously; call this again to refresh the cached value
        // that getTrainingPlanAbilityEnabled returns.
        trainingPlanAbilityEnabled = userRepo.abilities().contains(Ability.BODY_TRANSFORMATION_TRAINING_PLANS)
    }

    override fun removeStickyWorkoutRunningEvent() {
        // After this, isWorkoutRunning yields false until a new sticky WorkoutRunningEvent is
        // posted.
        EventBus.getDefault().removeStickyEvent(WorkoutRunningEvent::class.java)
    }

    override fun trackAmountOfActivitiesTag() {
        // Waits for the first sync-state value that is false. It then reads the last workout time
        // and the count of finished workouts on the io scheduler and sends them once as a CRM
        // user-status event. The empty onError swallows every error, including the stream ending
        // before any false value arrives.
        syncProgressSubjectDisposable = ResultsSyncModule.getInstance().syncState
            .hide()
            .observeOn(Schedulers.io())
            .filter { !it }.firstOrError().subscribeBy(onError = {}, onSuccess = {
                val application = RtApplication.getInstance() as ResultsApplication
                val lastWorkoutMilis: Long =
                    ResultsUtils.getLastWorkoutTime(application, userRepo.userId().toString())
                var workoutCount: Int =
                    WorkoutSessionContentProviderManager.getInstance(application).getWorkoutDoneCount()
                CrmManager.impl?.sendEvent(
                    CrmUserStatusEvent(
                        lastWorkoutMilis,
                        workoutCount
                    )
                )
            })
    }

    /**
     * Called by EventBus for each ChangeTabEvent posted while this instance is registered; the
     * event is forwarded unchanged.
     */
    @Subscribe
    fun onChangeTabEvent(event: ChangeTabEvent) {
        changeTabSubject.onNext(event)
    }

    override fun onDestroy() {
        // Disposing stops a still-pending sync wait, so no CRM event is sent after destruction.
        syncProgressSubjectDisposable.dispose()
        EventBus.getDefault().unregister(this)
    }
}
