package com.dradatro.android.results.remoteconfig;

import bolts.AppLinks;

import com.dradatro.android.remoteconfig.firebase.FirebaseABExperiment;

import kotlin.Lazy;

/**
 * Remote config experiment for the training plan onboarding.
 */
public class SuggestedTrainingPlanExperiment extends FirebaseABExperiment {

    /**
     * A kotlin Lazy, so its value is resolved on first access, not when the experiment is
     * constructed.
     */
    public final Lazy<Boolean> onboardingEnabled = AppLinks.u1("training_plan_onboarding", false, Boolean.class);

    public SuggestedTrainingPlanExperiment() {
        super("training_plan_onboarding_variant", "",
                "training_plan_onboarding");
    }

}
