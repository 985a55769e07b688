package com.dradatro.android.results.util;

public class CaloriesCalculationHelper {
    /**
     * Calculates the estimated number of calories burned during the workout.
     */
    public static float calculateCalories(float activityVal, float userMass, float duration, float baseMass) {
        // Linear in duration: with 2, 70, 3 and 10 the result is 2*70*3/10 = 42.
        return (activityVal * userMass * duration) / baseMass;
    }
}
