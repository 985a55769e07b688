/*
 * Holds a repository, taking the concrete implementation but exposing it only as the
 * InboxRepository interface.
 */
package com.dradatro.android.notificationinbox.domain.usecase

import com.dradatro.android.notificationinbox.data.InboxRepositoryImpl
import com.dradatro.android.notificationinbox.domain.InboxRepository

class DeleteUseCase(
    repository: InboxRepositoryImpl,
) {
    val repository: InboxRepository = repository
}
