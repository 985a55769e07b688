/*
 * Marks items as seen in the repository without blocking the caller. invoke picks the items not
 * yet tagged SEEN, skipping WELCOME messages, and launches a save with that tag on a background
 * scope. Each call with matching items starts its own save.
 */
package com.dradatro.android.notificationinbox.domain.usecase

import com.dradatro.android.notificationinbox.data.InboxRepositoryImpl
import com.dradatro.android.notificationinbox.domain.InboxRepository
import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.InboxMessageType
import com.dradatro.android.notificationinbox.domain.model.TagType

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateSeenTagUseCase(repository: InboxRepositoryImpl) {

    private val repository: InboxRepository = repository
    /**
     * This scope belongs to the object and is not cancelled in this class, so saves can outlive
     * the caller's coroutine. It runs the repository write on Dispatchers.IO.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private val exceptionHandler = object : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Failures while tagging items as seen are ignored.
        }
    }

    operator fun invoke(data: List<InboxItem>) {
        // For example, a list of a SEEN item, an untagged item and a WELCOME message leaves only
        // the untagged item.
        val filteredItems = data.filter { it: InboxItem ->
            it.tags.contains(TagType.SEEN).not() && it.inboxMessageType != InboxMessageType.WELCOME
        }

        // An empty result launches no coroutine, so a list with nothing new to tag causes no
        // repository call.
        if (filteredItems.isNotEmpty()) {
            // invoke returns at once, so the items just passed on may still lack the SEEN tag when
            // they are used.
            scope.launch(exceptionHandler) {
                repository.saveItems(TagType.SEEN, filteredItems)
            }
        }
    }
}
