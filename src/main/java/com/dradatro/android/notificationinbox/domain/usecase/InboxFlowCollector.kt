/*
 * Adapts a downstream collector of section results so that it can receive item results. Each
 * item-level state is turned into the matching section-level state and forwarded. Init and Error
 * pass through unchanged in meaning. Success first starts seen-tagging of the items and then
 * groups them into sections with the settings held by GetSectionsUseCase.
 */
package com.dradatro.android.notificationinbox.domain.usecase

import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.InboxResultState
import com.dradatro.android.notificationinbox.presentation.list.section.UISection

import kotlinx.coroutines.flow.FlowCollector

class InboxFlowCollector(
    private val collector: FlowCollector<InboxResultState<UISection>>,
    private val useCase: GetSectionsUseCase,
) : FlowCollector<InboxResultState<InboxItem>> {
    override suspend fun emit(value: InboxResultState<InboxItem>) =
        collector.emit(
            when (value) {
                is InboxResultState.Init -> InboxResultState.Init.instance
                is InboxResultState.Success -> {
                    val updateItemsUseCase = useCase.updateSeenTagUseCase
                    // Runs before the sections are built, but the save is launched on the use
                    // case's own scope, so this emission does not wait for it.
                    updateItemsUseCase(value.data)
                    val items = value.data
                    InboxResultState.Success(
                        useCase.sectionsMapper.buildSection(
                            items,
                            useCase.groupIcon,
                            useCase.onItemsChanged,
                        ),
                    )
                }

                is InboxResultState.Error -> InboxResultState.Error(value.throwable)
            },
        )
}
