/*
 * Implements the use case's flow by collecting the upstream through a VisibilityCollector, so each
 * collection runs its own upstream collection in the collector's coroutine.
 */
package com.dradatro.android.results.features.onboarding.suggestedplan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VisibilityFlow(
    private val upstream: Flow<Boolean>,
    private val useCase: TrainingPlanSuggestionNavBarIndicatorVisibilityUseCase
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(VisibilityCollector(collector, useCase))
    }
}
