/*
 * Supplies every onboarding item; OnboardingManager instantiates implementations named in manifest
 * meta-data.
 */
package com.dradatro.android.common.ui.view.onboarding;

import com.dradatro.android.common.ui.view.onboarding.data.OnboardingItem;

import java.util.List;

public interface OnboardingProvider {

    List<OnboardingItem> getOnboardingItems();

}
