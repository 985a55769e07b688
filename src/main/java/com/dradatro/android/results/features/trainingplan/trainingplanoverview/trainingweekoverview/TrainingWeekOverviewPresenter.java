/*
 * Turns taps on training week day rows into navigation. When a view attaches it subscribes to the
 * interactor's week items. A tapped row's state then decides between opening that day's recorded
 * session and posting a sticky training-day event for the workout detail screen. Stretching taps
 * load the stretching workout and pass it, with the row's session id, to a consumer.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingweekoverview;

import androidx.mediarouter.app.MediaRouterThemeHelper;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewInteractor;
import com.dradatro.android.results.features.workout.WorkoutDetailFragment;
import com.dradatro.android.results.features.workout.data.AnyWorkoutDataUseCase;
import com.dradatro.android.results.features.workout.data.RandomWarmUpWorkoutDataUseCase;
import com.dradatro.android.results.features.workout.data.WorkoutData;
import com.dradatro.android.results.features.workout.events.WorkoutSelectedEvent;
import com.dradatro.android.results.util.ResultsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.results.features.trainingplan.overview.week.day.callbacks.StretchingConsumer;
import app.results.features.trainingplan.overview.week.day.callbacks.WeekItemsConsumer;

public class TrainingWeekOverviewPresenter implements TrainingWeekOverviewContract.Presenter {

    public final TrainingPlanOverviewInteractor interactor;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public TrainingWeekOverviewContract.View view;
    /**
     * Day items indexed by row position; both click handlers read from it, so it must hold the
     * tapped index or get throws.
     */
    public List<WeekOverviewItem> items;

    public TrainingWeekOverviewPresenter(TrainingPlanOverviewInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void onViewAttached(TrainingWeekOverviewContract.View view) {
        this.view = view;
        disposables.add(interactor.weekOverviewItems.subscribeOn(Schedulers.b).observeOn(AndroidSchedulers.a()).subscribe(new WeekItemsConsumer(this)));
    }

    @Override
    public void onViewDestroyed() {
        disposables.a();
        // With view cleared, selectTrainingDay skips navigation after the screen is gone.
        view = null;
    }

    @Override
    public void onItemClicked(int dayNumber, boolean isStretching) {

        // dayNumber here is the zero-based row position that the view passes, not a one-based day.
        final WeekOverviewItem item = items.get(dayNumber);
        // states 1 and 4 are done days, 2 and 3 are upcoming and current days
        switch (item.state) {
            case 1:
            case 4:
                // On a done day, a tap flagged as stretching opens the recorded session only when
                // a session id exists (sessionId above -1), with an empty title when no workout
                // name is known.
                if (isStretching) {
                    if (item.sessionId > -1) {
                        final WorkoutData workoutData = item.workoutData;
                        String title = "";
                        if (workoutData != null && workoutData.getWorkoutName() != null) {
                            title = item.workoutData.getWorkoutName();
                        }
                        view.openHistoryDetail(item.sessionId, title);
                    }
                } else {
                    selectTrainingDay(dayNumber, item);
                }
                break;
            // Current and upcoming days are always selected, whatever isStretching says; any other
            // state is ignored.
            case 2:
            case 3:
                selectTrainingDay(dayNumber, item);
                break;
            default:
                break;
        }
    }

    public final void selectTrainingDay(int index, WeekOverviewItem item) {

        final WorkoutSelectedEvent.TrainingDaySelectedEvent event =
                new WorkoutSelectedEvent.TrainingDaySelectedEvent(item.workoutData);
        // A random warm-up is attached only while warmUpEnabled is set; otherwise the field is
        // null.
        event.warmUpWorkoutData = MediaRouterThemeHelper.f0().warmUpEnabled.get()
                ? new RandomWarmUpWorkoutDataUseCase().invokeRx().a() : null;
        // trainingDay is one-based: row index 0 becomes day 1.
        event.trainingDay = index + 1;
        event.descriptionResId = item.descriptionResId;

        // state of the selected day relative to the current training day
        int trainingDayState = 0;
        // With the state check disabled the state stays 0. Otherwise, with currentDayIndex 3:
        // index 3 gives 2, undone index 5 gives 3, undone index 2 stays 0, and index 1 or a done
        // index 5 gives 1.
        if (!MediaRouterThemeHelper.f0().trainingDayStateDisabled.get()) {
            final int currentDayIndex = interactor.currentDayIndex;
            if (index == currentDayIndex) {
                trainingDayState = 2;
            } else if (item.doneTimestamp <= 0L && index >= currentDayIndex - 1) {
                if (index > currentDayIndex) {
                    trainingDayState = 3;
                }
            } else {
                trainingDayState = 1;
            }
        }
        event.trainingDayState = trainingDayState;
        // Phones open the detail screen in its own activity; tablets skip navigation and only get
        // the event.
        if (view != null && !ResultsUtils.isTablet(DradatroBaseApplication.getInstance())) {
            view.navigateTo(WorkoutDetailFragment.class);
        }

        // Posted sticky after navigation so a subscriber that registers after this call still
        // receives the latest selection.
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public void onStretchingClicked(int index) {
        final WeekOverviewItem item = items.get(index);
        // A null entry is ignored; an out-of-range index still throws from get.
        if (item == null) return;

        // The session id is captured now and handed with the loaded stretching workout to
        // StretchingConsumer.
        final long doneId = item.sessionId;

        disposables.add(new AnyWorkoutDataUseCase().invokeRx("stretching")
                .f(Schedulers.b)
                .c(AndroidSchedulers.a())
                .d(new StretchingConsumer(this, doneId), Functions.e, Functions.c));
    }

}
