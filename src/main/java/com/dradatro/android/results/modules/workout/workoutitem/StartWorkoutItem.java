package com.dradatro.android.results.modules.workout.workoutitem;

/**
 * The first item of a workout (or of its warm-up): a headline and a hint. initiallyVisible shows
 * the item's content when the page opens.
 */
public class StartWorkoutItem implements WorkoutItem {
    public String headlineText;
    public String hintText;
    public boolean initiallyVisible;
    public boolean enabled;

    public StartWorkoutItem(String headlineText, String hintText, boolean initiallyVisible, boolean enabled) {
        this.headlineText = headlineText;
        this.hintText = hintText;
        this.initiallyVisible = initiallyVisible;
        this.enabled = enabled;
    }

    public String getHeadlineText() {
        return headlineText;
    }

    public String getHintText() {
        return hintText;
    }

    public boolean isInitiallyVisible() {
        return initiallyVisible;
    }
}
