/*
 * Maps each upstream Boolean to a visibility value and passes it to the downstream collector,
 * reading the feature flag only for false values.
 */
package com.dradatro.android.results.features.onboarding.suggestedplan

import com.dradatro.android.featureflags.await
import kotlinx.coroutines.flow.FlowCollector

internal class VisibilityCollector(
    private val collector: FlowCollector<Boolean>,
    private val useCase: TrainingPlanSuggestionNavBarIndicatorVisibilityUseCase
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A true upstream value hides the indicator; otherwise the feature flag decides
        val shouldShow = if (!value) {
            // Emission suspends here until the flag's await returns, and this happens again for
            // every false value.
            useCase.visibilityFlag.await()
        } else {
            false
        }

        // Exactly one value goes downstream per upstream value, so the output keeps the upstream's
        // count and order.
        collector.emit(shouldShow)
    }
}
