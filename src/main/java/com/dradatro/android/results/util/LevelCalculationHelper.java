package com.dradatro.android.results.util;

public class LevelCalculationHelper {

    private final float frequencyLevel;
    private final float durationLevel;
    private final float intensityLevel;

    private static final int[] levelThresholds = { 10, 15, 20, 42, 55 };

    public LevelCalculationHelper(int frequency, int duration, int intensity, int level) {
        // levelId is the band of the overall fitness level; computeLevel shifts each criterion
        // toward that band.
        int levelId = findThresholdIndex(ResultsConstants.FITNESS_LEVEL_THRESHOLDS, level);
        frequencyLevel = computeLevel(ResultsConstants.FREQUENCY_THRESHOLDS, frequency, levelId);
        durationLevel = computeLevel(ResultsConstants.DURATION_THRESHOLDS, duration, levelId);
        intensityLevel = computeLevel(ResultsConstants.INTENSITY_THRESHOLDS, intensity, levelId);
    }

    /**
     * Computes a level for the object based on specific criteria
     * @param criteria The table of thresholds for the underlying criteria
     * @param value The criteria's value that the level will be based on
     * @param levelId The threshold index of the overall level, used to bias the result
     * @return The computed level
     */
    private float computeLevel(int[] criteria, int value, int levelId) {
        int criteriaId = findThresholdIndex(criteria, value);

        // The last band also takes values past the end of the table. The value is capped at the
        // last threshold so the result cannot exceed that band's top.
        if (criteriaId == criteria.length - 1){
            value = Math.min(criteria[criteriaId], value);
        }

        // Criteria tables may have at most four entries, because levelThresholds has five and
        // criteriaId + 1 must stay in range.
        int bottomLevelThreshold = levelThresholds[criteriaId];
        int topLevelThreshold = levelThresholds[criteriaId + 1];
        int bottomCriteriaThreshold = (criteriaId > 0) ? criteria[criteriaId - 1] : 0;
        int topCriteriaThreshold = criteria[criteriaId] + (criteriaId < 2 ? -1 : 0);

        int bias = 0;
        if (criteriaId < levelId) {
            bias = 5;
        } else if (criteriaId > levelId) {
            bias = -5;
        }
        else {
            bias = 0;
        }

        // Maps the value linearly from its criteria band onto the matching level band, then shifts
        // it 5 points toward the overall level's band. Example: band 0, value halfway, bias 0
        // gives 12.5, returned as 0.125.
        float result = (value - bottomCriteriaThreshold) * (1f/(topCriteriaThreshold-bottomCriteriaThreshold)) * (topLevelThreshold-bottomLevelThreshold) + bottomLevelThreshold + bias;
        return result/100f;

    }

    /**
     * Find a level id from a threshold table
     * @param thresholds the table of thresholds
     * @param value the value to locate in the table
     * @return index of the first threshold above value, or the last index
     */
    private int findThresholdIndex(int[] thresholds, int value) {
        int result;
        for (int i = 0; i < thresholds.length; ++i) {
            if (value < thresholds[i]) {
                return i;
            }
        }
        result = thresholds.length - 1;
        return result;
    }

    public float getFrequencyLevel() {
        return frequencyLevel;
    }

    public float getDurationLevel() {
        return durationLevel;
    }

    public float getIntensityLevel() {
        return intensityLevel;
    }
}
