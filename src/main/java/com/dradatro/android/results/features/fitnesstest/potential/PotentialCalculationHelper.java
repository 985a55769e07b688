package com.dradatro.android.results.features.fitnesstest.potential;

import com.dradatro.android.results.features.fitnesstest.FitnessTestUtils;
import com.dradatro.android.results.util.ResultsConstants;

/**
 * Computes potential level for the three body parts based on the repetitions count.
 */
public class PotentialCalculationHelper {

    /*
     * Potential percentages at the band boundaries; the potential is interpolated between two
     * neighbouring values.
     */
    private static final int[] bands = new int[]{ 10, 15, 20, 42, 55 };
    final float upperPotential;
    final float corePotential;
    final float lowerPotential;

    public PotentialCalculationHelper(final int upperRepetitions,
                                      final int coreRepetitions,
                                      final int lowerRepetitions,
                                      final int burpeeRepetitions,
                                      final int timeElapsedSeconds) {

        // The burpee band uses unscaled thresholds, while the body part thresholds are scaled by
        // the duration factor.
        int bandIndex = findBand(ResultsConstants.burpeeThresholds, burpeeRepetitions);
        upperPotential = computePotential(ResultsConstants.upperThresholds, upperRepetitions, bandIndex, timeElapsedSeconds);
        corePotential = computePotential(ResultsConstants.coreThresholds, coreRepetitions, bandIndex, timeElapsedSeconds);
        lowerPotential = computePotential(ResultsConstants.lowerThresholds, lowerRepetitions, bandIndex, timeElapsedSeconds);
    }

    /**
     * Returns the index of the first threshold above repetitions. Counts at or beyond the last
     * threshold also fall into the last band.
     */
    private static int findBand(final int[] thresholds, int repetitions) {
        for (int i = 0; i < thresholds.length; i++) {
            if (repetitions < thresholds[i]) {
                return i;
            }
        }
        return thresholds.length - 1;
    }

    private static float computePotential(int[] baseThresholds, int reps, final int burpeeBandIndex, final int timeElapsedSeconds) {
        float durationFactor = FitnessTestUtils.getDurationFactor(timeElapsedSeconds);

        final float percentage;
        int bandIndex;
        final int[] levelArray = new int[baseThresholds.length];

        //adapt thresholds (taking the duration factor into account)
        for (int i = 0; i < baseThresholds.length; i++) {
            // The cast truncates, so 25 × 0.9 gives 22.
            levelArray[i] = (int) (baseThresholds[i] * durationFactor);
        }

        //find the band the repetitions fall into; cap them at the highest threshold
        for (bandIndex = 0; bandIndex < levelArray.length; bandIndex++) {
            if (reps < levelArray[bandIndex]) {
                break;
            }
        }
        if (bandIndex == levelArray.length) {
            bandIndex = levelArray.length - 1;
            reps = Math.min(levelArray[bandIndex], reps);
        }

        // bands needs one more entry than the thresholds array, or bandIndex + 1 runs past its
        // end.
        final int lowerPotential = bands[bandIndex];
        final int upperPotential = bands[bandIndex + 1];
        final int lastLevel = bandIndex <= 0 ? 0 : levelArray[bandIndex - 1];

        //calculate the % in between the threshold range, taking into account that the ranges are not consistent
        percentage = 1.f / ((levelArray[bandIndex] + (bandIndex < 2 ? -1 : 0)) - lastLevel) * (reps - lastLevel);

        //add or subtract 5 depending on how the band compares to the burpee band
        final int adaptedBandIndex = bandIndex < burpeeBandIndex ? 5
                : bandIndex > burpeeBandIndex ? -5 : 0;
        // Example with scaled levels 10, 20: 5 reps fall in band 0, giving 5 / (10 - 1 - 0) ≈
        // 0.56, so 10 + 5 × 0.56 ≈ 12.8. A higher burpee band adds 5, which returns 0.178.
        return ((lowerPotential + (upperPotential - lowerPotential) * percentage) + adaptedBandIndex) / 100;
    }

}
