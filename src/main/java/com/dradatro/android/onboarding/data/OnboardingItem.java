package com.dradatro.android.onboarding.data;

/**
 * Class which represents a single item which will appear during the Tour.
 */
public abstract class OnboardingItem {

    /**
     * Adjustments shared by every item; all start at zero, meaning none.
     */
    public int margin = 0;
    public int offsetX = 0;
    public int offsetY = 0;
}
