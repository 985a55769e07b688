/*
 * Turns taps on week overview rows into sticky TrainingDaySelectedEvent posts on the default
 * EventBus and, on phones, opens WorkoutDetailFragment through the view. The view sets and clears
 * the view field, fills weekItems from the interactor's week observable and keeps its subscription
 * in subscriptions. So onItemClick works only after that list has arrived. The tablet flag and
 * both workouts are read once in the constructor and stay fixed for the presenter's lifetime.
 */
package com.dradatro.android.results.modules.trainingplanoverview.trainingweekoverview;

import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.events.TrainingDaySelectedEvent;
import com.dradatro.android.results.fragments.WorkoutDetailFragment;
import com.dradatro.android.results.modules.trainingplanoverview.TrainingPlanOverviewInteractor;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.subscriptions.CompositeSubscription;

public class TrainingWeekOverviewPresenter {
    /**
     * Subtracted from every char in decode after the fixed offset is added.
     */
    private static int shiftKey = 90;
    private static int decodeCounter = 0;
    private static int reverseCounter = 1;

    /**
     * Decides whether taps also start a new screen; on tablets the detail is shown beside the
     * list, so only the event is posted.
     */
    private final boolean isTablet;
    final TrainingPlanOverviewInteractor interactor;
    /**
     * Sent as previousWorkout with every training day event; it may be null if the interactor
     * returns none.
     */
    private WorkoutData defaultWorkout;
    /**
     * Workout shown for rest days; when null, rest day taps do nothing.
     */
    private WorkoutData alternateWorkout;

    /**
     * Shared with the view, which adds its week subscription through ˏ and calls ˋ on detach.
     */
    @SuppressWarnings("WeakerAccess")
    final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Set by the view in onFinishInflate and nulled on detach; onItemClick dereferences it on
     * phones.
     */
    @SuppressWarnings("WeakerAccess")
    TrainingWeekOverviewContract.View view;

    /**
     * Written by the view's subscription before each render, so row indices and list indices
     * match.
     */
    @SuppressWarnings("WeakerAccess")
    List<WeekOverviewItem> weekItems;

    @Inject
    public TrainingWeekOverviewPresenter(TrainingPlanOverviewInteractor interactor) {
        this.interactor = interactor;
        isTablet = ResultsUtils.isTablet(ResultsApplication.getAppContext());
        defaultWorkout = TrainingPlanOverviewInteractor.getStandaloneWorkoutDataIfEnabled();
        // Both values come from static interactor calls, not from the injected instance.
        alternateWorkout = TrainingPlanOverviewInteractor.getStandaloneWorkoutData();
    }

    // Restores an obfuscated string: shifts each char, rotates right by one, then reverses the order
    private static String decode(char[] encoded) {
        // Output length is fixed at ten chars whatever the input size.
        char[] shifted = new char[10];
        for (int i = 0; i < 10; i++) {
            shifted[i] = (char) (encoded[i] + 198);
            shifted[i] -= shiftKey;
            decodeCounter = (reverseCounter + 31) % 128;
        }

        // Rotation step: for chars A to J this leaves J, A, B up to I; reversing then gives I, H
        // down to A, followed by J.
        char[] copy = new char[10];
        System.arraycopy(shifted, 0, copy, 0, 10);
        System.arraycopy(copy, 0, shifted, 1, 9);
        System.arraycopy(copy, 9, shifted, 0, 1);

        char[] reversed = new char[10];
        for (int i = 0; i < 10; i++) {
            reversed[i] = shifted[10 - i - 1];
            reverseCounter = (decodeCounter + 121) % 128;
        }
        return new String(reversed);
    }

    /**
     * Handles a tap on row index, which must be a valid index into weekItems. Positions 1 to 3
     * send a normal training day; position 4 sends the rest day workout; any other position is
     * ignored.
     */
    @SuppressWarnings("WeakerAccess")
    public final void onItemClick(int index) {
        WeekOverviewItem item = weekItems.get(index);

        switch(item.position) {
            case 1:
            case 2:
            case 3: {
                TrainingDaySelectedEvent event = new TrainingDaySelectedEvent();
                event.previousWorkout = defaultWorkout;
                event.workoutData = item.workoutData;
                // weekIndex is one-based, so the first row sends 1.
                event.weekIndex = index + 1;
                int dayState;
                // With day status hidden every day reports 0. Otherwise, with currentDayIndex 3:
                // index 3 gives 2; index 0 or any row with a timestamp gives 1; index 5 gives 3;
                // index 2 without a timestamp falls through to 0, because it is neither below 3 -
                // 1 nor above 3.
                if (!ResultsSettings.getInstance().hideTrainingDayStatus.get().booleanValue()) {
                    if (index == interactor.currentDayIndex) {
                        dayState = 2;
                    } else if (item.timestamp > 0L || index < interactor.currentDayIndex - 1) {
                        dayState = 1;
                    } else if (index > interactor.currentDayIndex) {
                        dayState = 3;
                    } else {
                        dayState = 0;
                    }
                } else {
                    dayState = 0;
                }
                event.dayIndex = dayState;
                // The screen is started before posting, but because the event is sticky, the
                // fragment still receives it when it registers later.
                if (!isTablet) {
                    view.navigateTo(WorkoutDetailFragment.class);
                }

                EventBus.getDefault().postSticky(event);
                break;
            }

            case 4: {
                long id = item.workoutId;
                // No navigation and no event when there is no rest day workout.
                if (alternateWorkout == null) {
                    break;
                }

                TrainingDaySelectedEvent restDayEvent = new TrainingDaySelectedEvent();
                restDayEvent.workoutData = alternateWorkout;
                restDayEvent.dayTitle = decode(new char[]{}).intern();
                restDayEvent.isRestDay = true;
                // Rest days carry the row's workoutId as dayId instead of a weekIndex or dayState.
                restDayEvent.dayId = id;
                if (!isTablet) {
                    view.navigateTo(WorkoutDetailFragment.class);
                }

                EventBus.getDefault().postSticky(restDayEvent);
                break;
            }

            default:
                break;
        }

    }
}
