/*
 * Declares a Firebase A/B experiment for training plan onboarding. Its keys go to the base
 * experiment, and it adds a boolean remote config flag read lazily under the same key.
 */
package com.dradatro.android.results.remoteconfig;

import com.dradatro.android.remoteconfig.firebase.FirebaseABExperiment;
import com.dradatro.android.remoteconfig.firebase.RemoteConfigDelegateKt;

import kotlin.Lazy;

/**
 * Remote config experiment for the training plan onboarding.
 */
public class SuggestedTrainingPlanExperiment extends FirebaseABExperiment {

    /**
     * Kotlin Lazy, so the remote value is looked up on first access rather than at construction.
     */
    public final Lazy<Boolean> onboardingEnabled = RemoteConfigDelegateKt.remoteConfig(false, Boolean.class, "training_plan_onboarding");

    public SuggestedTrainingPlanExperiment() {
        super("training_plan_onboarding_variant", "",
                "training_plan_onboarding");
    }

}
