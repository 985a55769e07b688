package com.dradatro.android.onboarding.config;

/**
 * Supplies the {@link OnboardingConfig} which is used for the onboarding.
 */
public interface OnboardingConfigProvider {
    /**
     * Called to obtain the configuration whose provider drives the onboarding.
     */
    OnboardingConfig getOnboardingConfig();
}
