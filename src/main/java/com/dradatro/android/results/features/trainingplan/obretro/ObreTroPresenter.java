/*
 * Drives the screen that sets up a training week: it reads the current plan status and latest
 * week, shows the week number, cardio goal and available workout days, and starts the week. The
 * constructor starts loading status and week and reads the cardio settings. setTrainingPlanId then
 * triggers cardio visibility and workout loading, and loadWorkouts reads the week stored by the
 * constructor's query. Background work runs on the io scheduler, most results reach the view on
 * the injected scheduler, and most subscriptions are tracked in one CompositeDisposable. Starting
 * a week clears pending work, saves cardio settings and hands over to the overview through
 * finishSetupForWeek.
 */
package com.dradatro.android.results.features.trainingplan.obretro;

import android.annotation.SuppressLint;
import android.app.Application;

import android.util.Log;

import com.gojuno.koptional.Optional;
import com.gojuno.koptional.Some;
import com.dradatro.android.crm.CrmManager;
import com.dradatro.android.results.features.navigation.ResultsNavigationItem;
import com.dradatro.android.results.features.trainingplan.crm.trainingplan.CrmTrainingPlanWeekStartEvent;
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanState;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlan;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek;
import com.dradatro.android.results.mainscreen.ChangeTabEvent;
import com.dradatro.android.results.settings.ResultsSettings;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.mixed.CompletableAndThenObservable;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.rxkotlin.Observables;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.Pair;
import kotlin.ranges.IntRange;

import org.greenrobot.eventbus.EventBus;

public final class ObreTroPresenter implements ObreTroContract.Presenter {
    public final Application application;
    public final ObreTroInteractor interactor;
    public final Scheduler scheduler;
    public final TrainingPlanModel trainingPlanModel;
    /**
     * Holds the presenter's tracked subscriptions. clear() cancels them but still accepts new
     * ones, while dispose() in onViewDestroyed ends the container for good.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Both rows are filled by the constructor's query and either may be null; loadWorkouts and
     * onStartTrainingWeekClicked read them, so calls made before the query delivers see null.
     */
    public TrainingPlanStatus.Row trainingPlanStatus;
    public TrainingWeek.Row trainingWeek;
    /**
     * Cardio goal in minutes and its switch are seeded from settings below, changed by
     * onObbeVikChanged and onCardioToggled, and passed on by finishSetupForWeek and
     * onStartTrainingWeekClicked.
     */
    public int cardioGoalDuration;
    public boolean cardioEnabled;
    public ObreTroContract.View view;

    public ObreTroPresenter(Application application, ObreTroInteractor interactor, Scheduler scheduler, TrainingPlanModel trainingPlanModel) {
        this.application = application;
        this.interactor = interactor;
        this.scheduler = scheduler;
        this.trainingPlanModel = trainingPlanModel;
        CompositeDisposable compositeDisposable = this.disposables;
        // firstOrError keeps only the first combined pair, so later status or week changes do not
        // reach this subscription.
        Disposable disposable = Observables.INSTANCE.combineLatest(
            trainingPlanModel.observeTrainingPlanStatus(),
            trainingPlanModel.getLatestTrainingWeekForCurrentStatus())
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(scheduler)
            .subscribe(
                new Consumer() {

                    @Override
                    public void accept(Object obj) {
                        Pair pair = (Pair) obj;
                        Optional<TrainingPlanStatus.Row> statusOptional = (Optional) pair.getFirst();
                        Optional<TrainingWeek.Row> weekOptional = (Optional) pair.getSecond();
                        // toNullable turns an absent Optional into null, which the steps below
                        // treat as zero or as a non-active state.
                        ObreTroPresenter.this.trainingPlanStatus = statusOptional.toNullable();
                        ObreTroPresenter.this.trainingWeek = weekOptional.toNullable();

                        ObreTroPresenter presenter = ObreTroPresenter.this;
                        TrainingPlanStatus.Row status = presenter.trainingPlanStatus;
                        TrainingWeek.Row week = presenter.trainingWeek;

                        // For an active plan with trainingWeekOffset 4 and latest week 2, the
                        // number shown is 4 + 2 + 1 = 7. Missing values count as 0, so an active
                        // plan with no weeks shows 1.
                        int phaseLength = 0;
                        Integer computedPhaseLength;
                        if (status != null && (computedPhaseLength = status.trainingWeekOffset) != null) {
                            phaseLength = computedPhaseLength;
                        }

                        int weekLength = 0;
                        Integer computedWeekLength;
                        if (week != null && (computedWeekLength = week.week) != null) {
                            weekLength = computedWeekLength;
                        }

                        String trainingPlanState = null;
                        if (status != null) {
                            trainingPlanState = status.state;
                        }

                        // Only an active plan counts on from its current week
                        int weekNumber = TrainingPlanState.ACTIVE.toString().equals(trainingPlanState) ? phaseLength + weekLength + 1 : 1;

                        // If no view is attached when the pair arrives, the number is neither
                        // shown nor kept for later.
                        ObreTroContract.View localView = presenter.view;
                        if (localView != null) {
                            localView.setWeekNumber(weekNumber);
                        }
                    }
                },
                Functions.ON_ERROR_MISSING);
        compositeDisposable.add(disposable);
        // These are read once at construction, so settings changes made elsewhere afterwards do
        // not reach these fields.
        this.cardioGoalDuration = ((Number) ResultsSettings.getAppSettings().cardioTargetValueMins.get()).intValue();
        this.cardioEnabled = ResultsSettings.getAppSettings().isCardioEnabled.get().booleanValue();
    }

    /**
     * Decides whether the cardio goal is shown for a plan, falling back to the selected plan id in
     * settings when the given id is null or empty.
     */
    public final void updateCardioVisibility(String trainingPlanId) {
        if (trainingPlanId == null || trainingPlanId.length() == 0) {
            trainingPlanId = ResultsSettings.getAppSettings().selectedTrainingPlanId.get();
        }
        final String planId = trainingPlanId;
        CompositeDisposable compositeDisposable = this.disposables;
        Disposable disposable = new SingleFromCallable<>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Runs on the io scheduler. An unknown plan and a null hasCardioGoal both give
                // TRUE, so the cardio goal is shown by default.
                TrainingPlan.Row plan = TrainingPlanContentProviderManager.getInstance(ObreTroPresenter.this.application).getTrainingPlanById(planId);
                Boolean hasCardio = plan != null ? plan.hasCardioGoal : null;
                return hasCardio != null ? hasCardio : Boolean.TRUE;
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(this.scheduler)
            .subscribe(
                new Consumer() {
                    @Override
                    public void accept(Object obj) {
                        Boolean visible = (Boolean) obj;
                        ObreTroContract.View view = ObreTroPresenter.this.view;
                        if (view != null) {
                            view.setCardioGoalVisibility(visible != null ? visible.booleanValue() : true);
                        }
                    }
                },
                Functions.ON_ERROR_MISSING);
        compositeDisposable.add(disposable);
    }

    /**
     * Shows the range of workout days for the current week. initTrainingPlanWeeks runs for the
     * plan first, then the min and max days are queried using the stored week's week and level
     * values. A null id does nothing.
     */
    public final void loadWorkouts(String trainingPlanId) {
        if (trainingPlanId != null) {
            CompositeDisposable compositeDisposable = this.disposables;
            ObreTroInteractor obreTroInteractor = this.interactor;

            TrainingWeek.Row week = this.trainingWeek;
            // If the constructor's query has not delivered a week yet, both week and level fall
            // back to 1.
            int weekStartDay = 1;
            Integer computedWeekStartDay;
            if (week != null && (computedWeekStartDay = week.week) != null) {
                weekStartDay = computedWeekStartDay;
            }

            TrainingWeek.Row weekEndRow = this.trainingWeek;
            int weekEndDay = 1;
            Integer computedWeekEndDay;
            if (weekEndRow != null && (computedWeekEndDay = weekEndRow.level) != null) {
                weekEndDay = computedWeekEndDay;
            }

            // CompletableAndThenObservable subscribes to the range query only after this
            // completes, so the week initialisation finishes before the day range is read.
            CompletableFromCallable updateTrainingPlanCompletable = new CompletableFromCallable(new ObreTroInteractor$getRangeOfDays$1<>(trainingPlanId));
            Observable<IntRange> rangeObservable = obreTroInteractor.contentProviderManager.getMinAndMaxTrainingDaysForWeek(weekStartDay, weekEndDay, trainingPlanId);
            // Throws NullPointerException with this message if the manager returned null, before
            // anything is subscribed.
            Objects.requireNonNull(rangeObservable, "next is null");
            Disposable disposable = new CompletableAndThenObservable<>(updateTrainingPlanCompletable, rangeObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(this.scheduler)
                .subscribe(
                    new Consumer() {
                        @Override
                        public void accept(Object obj) {
                            IntRange range = (IntRange) obj;
                            ObreTroContract.View view = ObreTroPresenter.this.view;
                            if (view != null) {
                                // Each range the query emits is passed to the attached view in
                                // turn.
                                view.showWorkouts(range);
                            }
                        }
                    });
            compositeDisposable.add(disposable);
        }
    }

    @Override
    public void finishSetupForWeek(int weekNumber) {
        // Cancels tracked loads so their results cannot reach the view after it is told to finish.
        this.disposables.clear();
        boolean cardioEnabled = this.cardioEnabled;
        int cardioDuration = this.cardioGoalDuration;
        CompletableFromAction saveCardioSettings = new CompletableFromAction(new ObreTroInteractor$saveCardioSettings$1(cardioDuration, cardioEnabled));
        CompletableFromAction saveCompletable = saveCardioSettings;
        // The save is not added to disposables, so neither the clear above nor onViewDestroyed
        // cancels it.
        saveCompletable.subscribeOn(Schedulers.io()).subscribe();
        // Asks the main screen, through the default EventBus, to switch to the plan tab before the
        // view finishes.
        EventBus.getDefault().post(new ChangeTabEvent(ResultsNavigationItem.PLAN));
        ObreTroContract.View view = this.view;
        if (view != null) {
            view.finishAndStartOverview(weekNumber);
        }
    }

    public void onObbeVikChanged(int newObbeVik) {
        // Snaps to a multiple of 15 minutes, at least 15
        int calculatedProgress = Math.round(newObbeVik / 15f) * 15;
        // Rounds to the nearest multiple. For example, 44 gives 45, and any value below 23
        // gives 15.
        int newCardioDuration =
            calculatedProgress >= 15
                ? calculatedProgress
                : 15;
        // Only the field changes here; the duration reaches settings when finishSetupForWeek runs,
        // whereas onCardioToggled saves its flag at once.
        this.cardioGoalDuration = newCardioDuration;
        ObreTroContract.View view = this.view;
        if (view != null) {
            view.setCardioGoalDuration(newCardioDuration);
        }
    }

    public void onCardioToggled(boolean enabled) {
        this.cardioEnabled = enabled;
        // The flag is persisted immediately, so it is kept even if the week is never started.
        ResultsSettings.getAppSettings().isCardioEnabled.set(Boolean.valueOf(enabled));
        if (enabled) {
            ObreTroContract.View view = this.view;
            if (view != null) {
                view.enableCardioGoal();
                return;
            }
            return;
        }
        ObreTroContract.View view2 = this.view;
        if (view2 != null) {
            view2.disableCardioGoal();
        }
    }

    @SuppressLint({"CheckResult"})
    public void onStartTrainingWeekClicked(int plannedWorkouts) {
        // Zero planned workouts only shows the error and leaves all state and subscriptions
        // untouched.
        if (plannedWorkouts == 0) {
            ObreTroContract.View view = this.view;
            if (view != null) {
                view.showNoWorkoutsSelectedErrorMessage();
                return;
            }
            return;
        }
        // Cancels pending tracked loads, including the constructor's query if it has not delivered
        // yet, in which case the status below is null and no week starts.
        this.disposables.clear();
        TrainingPlanStatus.Row row = this.trainingPlanStatus;
        if (TrainingPlanState.ACTIVE.toString().equals(row != null ? row.state : null)) {
            TrainingPlanModel trainingPlanModel = this.trainingPlanModel;
            TrainingWeek.Row week = this.trainingWeek;
            // A disabled cardio goal is sent as 0 minutes; when enabled with a 45-minute goal, 45
            // is sent.
            int cardioMinutes = this.cardioEnabled ? this.cardioGoalDuration : 0;
            // The week's level is passed as is and is null when no week was loaded. This
            // subscription is not added to disposables, so onViewDestroyed does not cancel it.
            trainingPlanModel.startTrainingWeek(row, week, plannedWorkouts, cardioMinutes, week != null ? week.level : null)
                .subscribeOn(Schedulers.io())
                .observeOn(this.scheduler)
                .subscribe(
                    new ObreTroPresenter$onStartTrainingWeekClicked$1(this),
                    Functions.ON_ERROR_MISSING);
            return;
        }
        // Reached when the status is missing or its state is not ACTIVE; nothing is saved or
        // shown.
        Log.i("ObreTro", "There is no active trainingplan for starting a training week");
    }

    /**
     * Pushes the stored cardio duration and enabled state to the new view; the week number and
     * workouts arrive separately from the running subscriptions.
     */
    public void onViewAttached(ObreTroContract.View view) {
        this.view = view;
        if (view != null) {
            view.setCardioGoalDuration(this.cardioGoalDuration);
        }
        if (this.cardioEnabled) {
            ObreTroContract.View view2 = this.view;
            if (view2 != null) {
                view2.enableCardioGoal();
                return;
            }
            return;
        }
        ObreTroContract.View view3 = this.view;
        if (view3 != null) {
            view3.disableCardioGoal();
        }
    }

    public void onViewDestroyed() {
        this.view = null;
        // After dispose, CompositeDisposable disposes anything added later at once, so tracked
        // subscriptions started afterwards are cancelled as soon as they are added.
        this.disposables.dispose();
    }

    /**
     * With a null id, waits for the first present status and uses its plan id; with an id, loads
     * cardio visibility and workouts at once.
     */
    public void setTrainingPlanId(String trainingPlanId) {
        if (trainingPlanId == null) {
            // ofType(Some) skips absent statuses, and firstElement completes without a callback if
            // the stream ends before one appears. Results arrive on the main thread rather than on
            // the injected scheduler.
            this.disposables.add(this.trainingPlanModel.observeTrainingPlanStatus()
                .ofType(Some.class)
                .map(some -> some.getValue())
                .firstElement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObreTroPresenter$setTrainingPlanId$1(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
            return;
        }
        updateCardioVisibility(trainingPlanId);
        loadWorkouts(trainingPlanId);
    }


    @Override
    public void trackWeekStartEvent() {
        ObreTroInteractor interactor = this.interactor;
        CrmManager.INSTANCE.sendEvent(new CrmTrainingPlanWeekStartEvent(((Number) interactor.userRepo.id.invoke()).longValue()));
    }
}
