/*
 * Runs an assessment test as a pager with a start page, one page per exercise and a finish page.
 * advance() moves the state forward one step: PRE_AUTO_WORKOUT, then AUTO_WORKOUT, then
 * AUTO_WORKOUT_END. setState performs the entry work for each state. Entering AUTO_WORKOUT
 * allocates result slots, configures and starts the workout timer, precomputes per-step durations
 * and reports the start. Entering AUTO_WORKOUT_END stops the timer and reports the finish. Pause
 * and repetition limits are read once from the AssessmentWorkoutData and handed to every exercise
 * page.
 */
package com.dradatro.android.results.stateMachine;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.data.AssessmentWorkoutData;
import com.dradatro.android.results.data.CompleteExerciseInfoShort;
import com.dradatro.android.results.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.fragments.assessmenttest.AssessmentTestItemFragment;
import com.dradatro.android.results.fragments.assessmenttest.FinishAssessmentTestFragment;
import com.dradatro.android.results.fragments.workoutpager.StartWorkoutItemFragment;
import com.dradatro.android.results.ui.VerticalWindowViewPager;
import com.dradatro.android.results.util.ResultsUtils;

public class AssessmentTestStateMachine extends BaseStateMachine {

    private final int pauseDuration;
    private final int minRepetitions;
    private final int maxRepetitions;

    public AssessmentTestStateMachine(Context context, String title, AssessmentWorkoutData workoutData, VerticalWindowViewPager viewPager, WorkoutScreenCallbacks workoutScreenCallbacks) {
        super(context, title, workoutData, viewPager, workoutScreenCallbacks);
        // The state is assigned directly rather than through setState, so no entry actions run
        // here. The first advance() is what starts the timer.
        state = State.PRE_AUTO_WORKOUT;

        this.pauseDuration = workoutData.getPauseDuration();
        this.minRepetitions = workoutData.getMinRepetitions();
        this.maxRepetitions = workoutData.getMaxRepetitions();
    }

    @Override
    public void advance() {
        // Only the first two states move forward. In AUTO_WORKOUT_END, further calls fall to the
        // empty default and have no effect.
        switch (state) {
            case PRE_AUTO_WORKOUT: {
                setState(State.AUTO_WORKOUT);
            }
            break;
            case AUTO_WORKOUT: {
                setState(State.AUTO_WORKOUT_END);
            }
            break;
            default: {
            }
        }
    } //end advance

    @Override
    protected int getStepDuration(int steppenIndex) {
        // Each step lasts its base duration plus a pause, except the last step. With 3 exercises,
        // steps 0 and 1 get the pause added, while step 2 does not because 2 < 2 is false.
        int duration = super.getStepDuration(steppenIndex);

        //if we are not in the last pause we add the pause duration
        if ((steppenIndex < getExerciseCount() - 1) && workoutData instanceof AssessmentWorkoutData) {
            AssessmentWorkoutData assessmentWorkoutData = (AssessmentWorkoutData) workoutData;

            duration += assessmentWorkoutData.getPauseDuration();
        }

        return duration;
    }

    @Override
    public void setState(State state) {
        // The field is set before the switch, so anything the callbacks below trigger already
        // reads the new state.
        this.state = state;

        switch (this.state) {
            case PRE_AUTO_WORKOUT: {
                //do nothing!
            }
            break;
            case AUTO_WORKOUT: {

                // There is one slot per exercise, reallocated empty on every entry into
                // AUTO_WORKOUT.
                completedExercises = new CompleteExerciseInfoShort[getExerciseCount()];
                // The timer covers pages from the first exercise page through the finish page.
                // With 3 exercises, getCount() is 5 and the range is 1 to 4.
                workoutTimer.setPageRange(getFirstIndex() + 1, getCount() - 1);
                setWarmupDuration(ResultsUtils.getWarmupDuration(workoutData, pauseDuration) * 1000);
                workoutTimer.start();
                // This runs after setWarmupDuration and the timer start. Each entry comes from
                // getStepDuration, so it already includes the pause for non-final steps.
                stepDurations = new int[getExerciseCount()];
                for (int i = 0; i < stepDurations.length; i++) {
                    stepDurations[i] = getStepDuration(i);
                }

                // A restored session keeps its current page. A fresh start jumps to page 1, the
                // first exercise page.
                if (!isRestored) workoutScreenCallbacks.scrollToPage(1, false);
                workoutScreenCallbacks.onWorkoutStarted(); // start workout
            }
            break;
            case AUTO_WORKOUT_END: {
                Log.d("StateMachine", "Go to state: AUTO_WORKOUT_END");
                workoutTimer.stop();

                workoutScreenCallbacks.onWorkoutFinished(); // finish workout
            }
            break;
        }
    }

    @Override
    public Fragment createFragment(int i) {
        Fragment f;
        // Page 0 is the start page. Because i is 0 here, it names the first exercise of round 0.
        if (i == 0) {

            TrainingPlanExerciseBean trainingPlanExerciseBean = workoutData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans().get(i);

            String firstExerciseName = workoutData.getTrainingDayExercises().get(trainingPlanExerciseBean.getId()).name;
            f = StartWorkoutItemFragment.newInstance(context.getString(2131298125, firstExerciseName), 2131298124, true);
        } else if (i < getCount() - 1) {
            f = createExerciseFragment(i, workoutData);
        } else {
            f = FinishAssessmentTestFragment.newInstance();
        }
        return f;
    }

    protected Fragment createExerciseFragment(int i, WorkoutData workoutData) {
        // Page i shows exercise i-1 of round 0. The exercise at index i is the next one only while
        // i < getExerciseCount(), so the last exercise page gets a null next name.
        TrainingPlanExerciseBean trainingPlanExerciseBean = workoutData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans().get(i - 1);
        TrainingPlanExerciseBean nextExercise = null;
        String nextExerciseName = null;
        if(i < getExerciseCount()) {
            nextExercise = workoutData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans().get(i);
            nextExerciseName = workoutData.getTrainingDayExercises().get(nextExercise.getId()).name;
        }
        Exercise.Row exercise = workoutData.getTrainingDayExercises().get(trainingPlanExerciseBean.getId());

        // The target is the duration when it is non-zero, otherwise the repetition count. The
        // pause is 0 on the last exercise page (i equals the exercise count), matching
        // getStepDuration.
        return AssessmentTestItemFragment.newInstance(exercise,
                trainingPlanExerciseBean.getTargetDuration() == 0 ? trainingPlanExerciseBean.getTargetRepetitions() : trainingPlanExerciseBean.getTargetDuration(),
                i != getExerciseCount() ? pauseDuration : 0,
                nextExerciseName,
                minRepetitions,
                maxRepetitions);
    }

    @Override
    public int getFirstIndex() {
        return 0;
    }

    @Override
    public int getPreviousIndex(int i) {
        // The previous page is the plain predecessor; page 0 yields -1.
        return i - 1;
    }

    @Override
    public int getCount() {
        // The total is the exercises plus the start page and the finish page, e.g. 3 exercises
        // give 5 pages.
        return getExerciseCount() + 2;
    }

    @Override
    public int getTitleResId() {
        return 2131298094;
    }

    @Override
    public void onFinish() {

    }
}
