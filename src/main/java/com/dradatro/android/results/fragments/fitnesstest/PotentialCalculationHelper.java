/*
 * Estimates a potential fraction for three exercises from their rep counts. maxWeight is placed
 * into a class using the fourth exercise's thresholds. The constructor computes all three final
 * fields once. Each potential scales its thresholds by getDurationModifier(level), finds how many
 * thresholds the reps reach, interpolates between two PERCENTAGE_STEPS entries, adds ±5 when that
 * class differs from the weight class, then divides by 100.
 */
package com.dradatro.android.results.fragments.fitnesstest;

import com.dradatro.android.results.util.ResultsConstants;

public class PotentialCalculationHelper {
    /**
     * calculatePotential reads entries reachedClass and reachedClass + 1, so threshold arrays may
     * have at most four entries.
     */
    private static final int[] PERCENTAGE_STEPS = {10, 15, 20, 42, 55};
    final float potentialR1;
    final float potentialR2;
    final float potentialR3;

    public PotentialCalculationHelper(int repsR1, int repsR2, int repsR3, int maxWeight, int level) {
        int currentWeightClass = getWeightClass(ResultsConstants.FOURTH_EXERCISE_REPS, maxWeight);
        potentialR1 = calculatePotential(ResultsConstants.FIRST_EXERCISE_REPS, repsR1, currentWeightClass, level);
        potentialR2 = calculatePotential(ResultsConstants.SECOND_EXERCISE_REPS, repsR2, currentWeightClass, level);
        potentialR3 = calculatePotential(ResultsConstants.THIRD_EXERCISE_REPS, repsR3, currentWeightClass, level);
    }

    /**
     * Returns the index of the first threshold above maxWeight, or the last index when none is
     * above it, so the top two classes share that outcome.
     */
    private static int getWeightClass(int[] currentClassValues, int maxWeight) {
        for (int i = 0; i < currentClassValues.length; i++) {
            if (maxWeight < currentClassValues[i]) {
                return i;
            }
        }
        return currentClassValues.length - 1;
    }

    private static float calculatePotential(int[] maxRepsPerWeightClass, int repsR1, int currentWeightClass, int level) {
        float modifier = FitnessTestUtils.getDurationModifier(level);
        // Scale a copy so the shared threshold constants stay unchanged
        maxRepsPerWeightClass = maxRepsPerWeightClass.clone();
        for (int i = 0; i < maxRepsPerWeightClass.length; i++) {
            // The cast truncates the scaled value, unlike the rounding up in getScoreCategory.
            maxRepsPerWeightClass[i] = (int) (((float) maxRepsPerWeightClass[i]) * modifier);
        }
        int reachedClass = 0;
        while (reachedClass < maxRepsPerWeightClass.length && repsR1 >= maxRepsPerWeightClass[reachedClass]) {
            reachedClass++;
        }
        if (reachedClass >= maxRepsPerWeightClass.length) {
            reachedClass = maxRepsPerWeightClass.length - 1;
        }
        // In the top class, reps are capped at its threshold so the interpolation cannot pass the
        // next step.
        if (reachedClass == maxRepsPerWeightClass.length - 1) {
            repsR1 = Math.min(maxRepsPerWeightClass[reachedClass], repsR1);
        }
        int lowerPercentage = PERCENTAGE_STEPS[reachedClass];
        int percentageRange = PERCENTAGE_STEPS[reachedClass + 1] - lowerPercentage;
        int previousMaxReps = reachedClass <= 0 ? 0 : maxRepsPerWeightClass[reachedClass - 1];
        // The first two classes end one rep below their threshold; the higher classes end at it.
        float progressRange = (float) (reachedClass < 2 ? maxRepsPerWeightClass[reachedClass] - 1 : maxRepsPerWeightClass[reachedClass]);
        // temp is the fraction of the way from the previous threshold to the end of this class.
        float temp = 1.0f / (progressRange - ((float) previousMaxReps)) * (((float) repsR1) - ((float) previousMaxReps));
        float exerciseOffset = 0.0f;
        if (reachedClass < currentWeightClass) {
            exerciseOffset = 5.0f;
        } else if (reachedClass > currentWeightClass) {
            exerciseOffset = -5.0f;
        }
        // Scaled thresholds {10, 20, 30}, 15 reps and weight class 1 give class 1, steps 15 to 20,
        // temp 5/9 and offset 0, which comes to about 0.178.
        return ((((float) lowerPercentage) + (((float) percentageRange) * temp)) + exerciseOffset) / 100.0F;
    }

}
