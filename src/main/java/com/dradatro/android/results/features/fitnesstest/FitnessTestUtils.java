package com.dradatro.android.results.features.fitnesstest;

import android.content.Context;

import com.dradatro.android.results.features.fitnesstest.data.FitnessTestWorkoutData;
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.features.workout.data.Round;
import com.dradatro.android.results.features.workout.data.WorkoutDataHandler;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsConstants;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.List;
import java.util.Map;

/**
 * Utility class to handle the Fitness test workout creation as well as score calculation.
 */
public class FitnessTestUtils {

    /**
     * Get the workout for the fitness test, so the workout Activity can be started.
     */
    public static FitnessTestWorkoutData createFitnessTestWorkout(Context context) {
        // One value sets both the pause and the target duration of every exercise.
        FitnessTestWorkoutData fitnessTestWorkoutData = WorkoutDataHandler.getFitnessTestWorkoutData(context, "body_transformation_12_weeks-version_1", ResultsUtils.isTabletLayout());
        int testExerciseTime = ResultsApptimizeUtil.getFitnessTestExerciseAndPauseDurationSeconds();
        fitnessTestWorkoutData.setPauseDuration(testExerciseTime);
        for (Round round : fitnessTestWorkoutData.getTrainingDay().getRounds()) {
            for (TrainingPlanExerciseBean exercise : round.getTrainingPlanExerciseBeans()) {
                exercise.setTargetDuration(testExerciseTime);
            }
        }
        return fitnessTestWorkoutData;
    }

    /**
     * Scale down the difficulty of the Fitness test when duration is decreased.
     *
     * @param duration the duration in seconds of the exercises.
     * @return a factor that will scale down the difficulty.
     */
    public static float getDurationFactor(int duration) {
        // Durations not listed keep full difficulty.
        switch (duration) {
            case 30:
                return 0.4f;
            case 60:
                return 0.6f;
            case 90:
                return 0.8f;
            default:
                return 1;
        }
    }

    /**
     * Uses the same duration steps as getDurationFactor; any other duration gives 15.
     */
    public static int getExerciseCountForDuration(int duration) {
        switch (duration) {
            case 30:
                return 4;
            case 60:
                return 7;
            case 90:
                return 10;
            default:
                return 15;
        }
    }

    /**
     * Calculate the fitness level of the user from the reps reached in the four test exercises.
     * Each exercise is scored against its thresholds and the result is the rounded average.
     *
     * @return fitness level from 0 to 3.
     */
    public static int calculateFitnessTestScore(Context context, Map<String, Integer> iterations) {
        FitnessTestWorkoutData fitnessTestWorkoutData = WorkoutDataHandler.getFitnessTestWorkoutData(context, "body_transformation_12_weeks-version_1", ResultsUtils.isTabletLayout());
        int exerciseDuration = ResultsApptimizeUtil.getFitnessTestExerciseAndPauseDurationSeconds();
        // Only the first four exercises of the first round are scored. Each of their ids needs an
        // entry in iterations, because a missing one fails when unboxed.
        List<TrainingPlanExerciseBean> trainingPlanExerciseBeans = fitnessTestWorkoutData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans();

        int[] fitnessLevels = new int[4];

        int iter1 = iterations.get(trainingPlanExerciseBeans.get(0).getId());
        // Thresholds are reduced by one because getFitnessLevel compares with "<=". With factor 1
        // and a threshold of 10, 9 reps still score 0 and 10 reps reach the next level.
        fitnessLevels[0] = getFitnessLevel(iter1, ResultsConstants.exercise1Thresholds[0] - 1, ResultsConstants.exercise1Thresholds[1] - 1, ResultsConstants.exercise1Thresholds[2] - 1, exerciseDuration);

        int iter2 = iterations.get(trainingPlanExerciseBeans.get(1).getId());
        fitnessLevels[1] = getFitnessLevel(iter2, ResultsConstants.exercise2Thresholds[0] - 1, ResultsConstants.exercise2Thresholds[1] - 1, ResultsConstants.exercise2Thresholds[2] - 1, exerciseDuration);

        int iter3 = iterations.get(trainingPlanExerciseBeans.get(2).getId());
        fitnessLevels[2] = getFitnessLevel(iter3, ResultsConstants.exercise3Thresholds[0] - 1, ResultsConstants.exercise3Thresholds[1] - 1, ResultsConstants.exercise3Thresholds[2] - 1, exerciseDuration);

        int iter4 = iterations.get(trainingPlanExerciseBeans.get(3).getId());
        fitnessLevels[3] = getFitnessLevel(iter4, ResultsConstants.exercise4Thresholds[0] - 1, ResultsConstants.exercise4Thresholds[1] - 1, ResultsConstants.exercise4Thresholds[2] - 1, exerciseDuration);

        float result = 0.0f;
        for (int i = 0; i < 4; i++) {
            result = result + (float) fitnessLevels[i];
        }

        // Adding 0.5 before truncating rounds half up. Levels 1,1,2,2 average 1.5 and give 2;
        // levels 1,2,2,2 average 1.75 and also give 2.
        return (int) ((result / 4.0f) + 0.5f);
    }

    /**
     * Helper method that scores the reps for the current exercise from 0 to 3.
     * The thresholds are scaled by the factor for the selected exercise duration.
     */
    private static int getFitnessLevel(int reps, int t1, int t2, int t3, int duration) {
        // Scaled thresholds are rounded up. At 60 s, a t1 of 9 becomes ceil(5.4) = 6, so 6 reps
        // score 0 and 7 reps score at least 1. All levels are reachable only when t1 <= t2 <= t3.
        float factor = getDurationFactor(duration);
        if (reps <= Math.ceil(t1 * factor)) {
            return 0;
        } else if (reps <= Math.ceil(t2 * factor)) {
            return 1;
        } else if (reps <= Math.ceil(t3 * factor)) {
            return 2;
        } else {
            return 3;
        }
    }
}
