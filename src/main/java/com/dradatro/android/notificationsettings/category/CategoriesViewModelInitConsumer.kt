/*
 * Reacts to each connectivity value only while the category cache is empty: connected calls
 * refresh, and disconnected hands EmptyState to mutableViewState. With cached categories nothing
 * happens.
 */
package com.dradatro.android.notificationsettings.category

import io.reactivex.functions.Consumer

internal class CategoriesViewModelInitConsumer<T> constructor(private val model: CategoriesViewModel) : Consumer<T> {
    override fun accept(connected: T) {
        // The value must be a Boolean, or this cast throws.
        connected as Boolean
        val categoryCacheIsEmpty = model.model.cache.categories.isEmpty()

        when {
            connected && categoryCacheIsEmpty -> {
                model.refresh()
            }
            !connected && categoryCacheIsEmpty -> {
                model.mutableViewState.m(NotificationViewState.EmptyState)
            }
        }
    }
}
