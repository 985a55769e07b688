/*
 * Exposes whether the training-plan indicator shows in the navigation bar by combining the
 * onboarding settings' trainingPlanDotFlow with the visibilityFlag feature flag.
 */
package com.dradatro.android.results.features.onboarding.suggestedplan

import com.dradatro.android.featureflags.FeatureFlag
import com.dradatro.android.results.features.onboarding.OnboardingSettings
import kotlinx.coroutines.flow.Flow

class TrainingPlanSuggestionNavBarIndicatorVisibilityUseCase(
    internal val visibilityFlag: FeatureFlag<Boolean>,
    private val onboardingSettings: OnboardingSettings
) {
    /**
     * Each call builds a new flow that does no work until it is collected, and each collection
     * reads the upstream flow afresh.
     */
    operator fun invoke(): Flow<Boolean> =
        VisibilityFlow(onboardingSettings.trainingPlanDotFlow, this)
}
