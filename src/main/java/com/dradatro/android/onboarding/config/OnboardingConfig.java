package com.dradatro.android.onboarding.config;

import com.dradatro.android.onboarding.OnboardingProvider;

/**
 * Class which contains the configuration for the onboarding.
 */
public abstract class OnboardingConfig {

    /**
     * this method provides the implementation for the onboarding.
     */
    public abstract OnboardingProvider getProvider();
}
