/*
 * Bundles the settings and collaborators used to turn repository results into UI sections, and
 * exposes inboxFlow, which maps the repository's result state stream through them.
 */
package com.dradatro.android.notificationinbox.domain.usecase

import com.dradatro.android.notificationinbox.data.InboxRepositoryImpl
import com.dradatro.android.notificationinbox.domain.InboxRepository
import com.dradatro.android.notificationinbox.domain.model.InboxItem

class GetSectionsUseCase(
    repository: InboxRepositoryImpl,
    val groupIcon: Int,
    val onItemsChanged: (List<InboxItem>, Int) -> Unit,
    val updateSeenTagUseCase: UpdateSeenTagUseCase,
) {
    val repository: InboxRepository = repository
    val sectionsMapper = SectionsMapper
    /**
     * The mapper keeps this instance and reads groupIcon, onItemsChanged and updateSeenTagUseCase
     * from it on each emission.
     */
    val inboxFlow: InboxFlowMapper = InboxFlowMapper(repository.resultState, this)
}
