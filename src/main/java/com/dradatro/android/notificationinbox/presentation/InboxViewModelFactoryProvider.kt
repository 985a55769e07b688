/*
 * Wraps a view-model producer in a GenericViewModelFactory for NotificationInboxViewModel, handing
 * out a new factory on each invoke.
 */
package com.dradatro.android.notificationinbox.presentation

import androidx.lifecycle.ViewModelProvider
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory

internal class InboxViewModelFactoryProvider(private val viewModelProducer: () -> NotificationInboxViewModel) :
    () -> ViewModelProvider.Factory {
    override fun invoke() = GenericViewModelFactory(
        NotificationInboxViewModel::class.java,
        viewModelProducer
    )
}
