package com.dradatro.android.notificationinbox.presentation

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelLazy
import com.dradatro.android.notificationinbox.domain.model.InboxItem

/**
 * The inbox view model, kept in the activity's store so the inbox fragments of one activity share
 * it; onItemsChanged gets a section's items and its view-more title.
 */
internal object ViewModelFactory {
    fun inboxViewModel(
        context: Context,
        activity: FragmentActivity,
        onItemsChanged: (items: List<InboxItem>, total: Int) -> Unit,
    ): Lazy<NotificationInboxViewModel> = ViewModelLazy(
        NotificationInboxViewModel::class,
        InboxViewModelStoreProvider(activity),
        InboxViewModelFactoryProvider(InboxViewModelCreator(context, onItemsChanged)),
    )
}
