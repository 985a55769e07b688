/*
 * Builds the fitness test data and scores its results. getFitnessTestWorkoutData and
 * calculateScore both load the plan through WorkoutDataHandler, using an id that decodeString
 * rebuilds from static arrays and keys filled by initialize. After loading, the first method
 * overrides every exercise duration and the pause; the second rates the first four exercises of
 * round one and returns their rounded mean, from 0 to 3. Duration values 30, 60 and 90 pick the
 * counts and the threshold multipliers; any other duration falls back to the longest setting.
 */
package com.dradatro.android.results.fragments.fitnesstest;

import android.app.Application;

import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.results.data.FitnessTestWorkoutData;
import com.dradatro.android.results.data.Round;
import com.dradatro.android.results.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.data.WorkoutDataHandler;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsConstants;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FitnessTestUtils {
    /**
     * decodeString reads encodedBytes when it is set and falls back to encodedShorts otherwise.
     */
    private static byte[] encodedBytes;
    private static short[] encodedShorts;
    private static int lengthKey;
    private static int indexKey;
    private static int charKey;

    static {
        // The static block runs before any static method, so decodeString always sees the keys
        // assigned.
        FitnessTestUtils.initialize();
    }

    /**
     * Returns 4, 7 or 10 for 30, 60 or 90; any other value, including 0 or a negative, returns 15.
     */
    public static int getCountForDuration(int duration) {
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
     * Counts the thresholds exceeded, each scaled by the duration modifier and rounded up.
     * Thresholds 9, 19 and 29 at duration 30 become 4, 8 and 12, so a value of 10 returns 2. The
     * thresholds should ascend, since the first passing check wins.
     */
    private static int getScoreCategory(int value, int thresholdOneStar, int thresholdTwoStars, int thresholdThreeStars, int duration) {
        float modifier = getDurationModifier(duration);
        if (value <= Math.ceil((double)(((float)thresholdOneStar) * modifier))) {
            return 0;
        }
        else if (value <= Math.ceil((double)(((float)thresholdTwoStars) * modifier))) {
            return 1;
        }
        else if (value <= Math.ceil((double)(((float)thresholdThreeStars) * modifier))) {
            return 2;
        }
        else {
            return 3;
        }
    }

    public static FitnessTestWorkoutData getFitnessTestWorkoutData(DradatroBaseFragmentActivity activity) {
        String trainingPlanId = FitnessTestUtils.decodeString().intern();
        FitnessTestWorkoutData trainingPlan = WorkoutDataHandler.getFitnessTestWorkoutData(activity, trainingPlanId, ResultsUtils.getFitnessTestVariant());
        // The same value becomes both the pause duration and every exercise's target duration,
        // replacing whatever the loaded plan held.
        int exerciseLength = ResultsApptimizeUtil.getFitnessTestExerciseDuration();
        trainingPlan.setPauseDuration(exerciseLength);
        Iterator rounds = trainingPlan.getTrainingDay().getRounds().iterator();

        // The loop walks every exercise bean in every round, leaving none with its loaded
        // duration.
        while (rounds.hasNext()) {
            Iterator trainingPlanExerciseBeans = ((Round) rounds.next()).getTrainingPlanExerciseBeans().iterator();

            while (trainingPlanExerciseBeans.hasNext()) {
                ((TrainingPlanExerciseBean) trainingPlanExerciseBeans.next()).setTargetDuration(exerciseLength);
            }
        }

        return trainingPlan;
    }

    // Rebuilds the encoded identifier from the encoded arrays, one character at a time
    private static String decodeString() {
        StringBuilder builder = new StringBuilder();
        int length = lengthKey - 34;
        boolean lengthFromData = length == -1;

        if (lengthFromData) {
            if (encodedBytes != null) {
                length = (byte) (encodedBytes[indexKey - 998199010] + lengthKey);
            }
            else {
                length = (short) (encodedShorts[indexKey - 998199010] + lengthKey);
            }
        }

        // A length of zero or less skips the loop and yields an empty string.
        if (length > 0) {
            int position = -998199010 + length - 2 + indexKey + (lengthFromData ? 1 : 0);
            char c = (char) (charKey - 1067435935);
            builder.append(c);

            // Each character after the first is the previous character plus an adjusted array
            // entry, read backward from position, so the entries act as differences.
            for (int i = 1; i < length; i++) {
                if (encodedBytes != null) {
                    c = (char) (((byte) (encodedBytes[position--] + 72) ^ 0) + c);
                }
                else {
                    c = (char) (((short) (encodedShorts[position--] + 72) ^ 0) + c);
                }
                builder.append(c);
            }
        }

        return builder.toString();
    }

    /**
     * Scales the score thresholds: 0.4, 0.6 or 0.8 for 30, 60 or 90, and 1.0 for any other value.
     * PotentialCalculationHelper also calls this with its level argument.
     */
    public static float getDurationModifier(int duration) {
        switch (duration) {
            case 30:
                return 0.40f;
            case 60:
                return 0.60f;
            case 90:
                return 0.80f;
            default:
                return 1.0f;
        }
    }

    /**
     * repsPerformed must map the id of each of the first four exercises in round one to an
     * Integer; a missing id fails on unboxing with NullPointerException.
     */
    public static int calculateScore(Application application, Map repsPerformed) {
        FitnessTestWorkoutData trainingPlan = WorkoutDataHandler.getFitnessTestWorkoutData(application, FitnessTestUtils.decodeString().intern(), ResultsUtils.getFitnessTestVariant());
        int duration = ResultsApptimizeUtil.getFitnessTestExerciseDuration();
        List baseExerciseBeanList = ((Round) trainingPlan.getTrainingDay().getRounds().get(0)).getTrainingPlanExerciseBeans();
        // Each threshold is one below its constant, so unscaled, reaching the constant itself
        // already moves the value into the next category.
        int score1 = getScoreCategory(((Integer) repsPerformed.get(((TrainingPlanExerciseBean) baseExerciseBeanList.get(0)).getId())).intValue(), ResultsConstants.FIRST_EXERCISE_REPS[0] - 1, ResultsConstants.FIRST_EXERCISE_REPS[1] - 1, ResultsConstants.FIRST_EXERCISE_REPS[2] - 1, duration);
        int score2 = getScoreCategory(((Integer) repsPerformed.get(((TrainingPlanExerciseBean) baseExerciseBeanList.get(1)).getId())).intValue(), ResultsConstants.SECOND_EXERCISE_REPS[0] - 1, ResultsConstants.SECOND_EXERCISE_REPS[1] - 1, ResultsConstants.SECOND_EXERCISE_REPS[2] - 1, duration);
        int score3 = getScoreCategory(((Integer) repsPerformed.get(((TrainingPlanExerciseBean) baseExerciseBeanList.get(2)).getId())).intValue(), ResultsConstants.THIRD_EXERCISE_REPS[0] - 1, ResultsConstants.THIRD_EXERCISE_REPS[1] - 1, ResultsConstants.THIRD_EXERCISE_REPS[2] - 1, duration);
        int score4 = getScoreCategory(((Integer) repsPerformed.get(((TrainingPlanExerciseBean) baseExerciseBeanList.get(3)).getId())).intValue(), ResultsConstants.FOURTH_EXERCISE_REPS[0] - 1, ResultsConstants.FOURTH_EXERCISE_REPS[1] - 1, ResultsConstants.FOURTH_EXERCISE_REPS[2] - 1, duration);
        float value = 0;
        for (int i = 0; i < 4; i++) {
            value += (float) new int[]{
                    score1,
                    score2,
                    score3,
                    score4
            }[i];
        }
        // Dividing by four gives the mean category, between 0 and 3.
        value /= 4.0F;

        // Adding 0.5 before truncating rounds half up: categories 3, 3, 3 and 1 average 2.5, which
        // becomes 3.
        return (int) (0.5f + value);
    }

    private static void initialize() {
        // decodeString combines this array with the three keys, so they only work as a matched
        // set.
        encodedBytes = new byte[]{5, -118, -87, -73, -66, -82, -71, -59, -89, 1, 114, -64, -66, -72, -90, -48, -27, -71, -118, -87, -73, -66, -83, -53, -84, -77, -69, -63, -85, -67, -59, -89, -74, -51, -98, -51, -83, -59};

        lengthKey = 33;
        indexKey = 998199010;
        charKey = 1067436033;
    }
}
