/*
 * Exposes a StateFlow of item results as a Flow of section results by wrapping each collector in
 * an InboxFlowCollector.
 */
package com.dradatro.android.notificationinbox.domain.usecase

import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.InboxResultState
import com.dradatro.android.notificationinbox.presentation.list.section.UISection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class InboxFlowMapper(
    private val flow: StateFlow<InboxResultState<InboxItem>>,
    private val useCase: GetSectionsUseCase,
) : Flow<InboxResultState<UISection>> {
    /**
     * Each collect call subscribes to the StateFlow, starting with its current value, and never
     * completes normally, so it suspends until the caller is cancelled.
     */
    override suspend fun collect(collector: FlowCollector<InboxResultState<UISection>>) =
        flow.collect(
            InboxFlowCollector(
                collector,
                useCase,
            ),
        )
}
