package com.dradatro.android.onboarding;

import com.dradatro.android.onboarding.data.OnboardingItem;

import java.util.List;

/**
 * Required methods for configuration of the Onboarding framework
 */
public interface OnboardingProvider {
    /**
     * Provide list of onboarding items that are part of onboarding tutorial.
     *
     * @return list of onboarding items
     */
    List<OnboardingItem> getOnboardingItems();
}
