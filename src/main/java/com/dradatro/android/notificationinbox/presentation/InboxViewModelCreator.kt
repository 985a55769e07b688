/*
 * Builds a fully wired NotificationInboxViewModel from a Context whenever it is invoked, so it can
 * be passed wherever a no-argument view-model producer is expected, such as
 * InboxViewModelFactoryProvider. Each call creates a fresh config, repository, tracker,
 * connectivity receiver and consent publisher. The single repository is shared by the view model,
 * GetSectionsUseCase and the UpdateSeenTagUseCase nested inside it. The single tracker is shared
 * by the view model and ItemCountTrackingUseCase. The caller's onItemsChanged callback reaches
 * only GetSectionsUseCase.
 */
package com.dradatro.android.notificationinbox.presentation

import android.app.Application
import android.content.Context
import com.dradatro.android.notificationinbox.configuration.NotificationInboxConfigHelper
import com.dradatro.android.notificationinbox.data.providers.factory.InboxRepositoryFactory
import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.usecase.GetSectionsUseCase
import com.dradatro.android.notificationinbox.domain.usecase.ItemCountTrackingUseCase
import com.dradatro.android.notificationinbox.domain.usecase.UpdateSeenTagUseCase
import com.dradatro.android.notificationinbox.util.InboxTrackerImpl
import com.dradatro.android.results.lite.R
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.GlobalScope

internal class InboxViewModelCreator(
    private val context: Context,
    private val onItemsChanged: (items: List<InboxItem>, total: Int) -> Unit
) : () -> NotificationInboxViewModel {
    override fun invoke(): NotificationInboxViewModel {
        // The cast requires the application context to be an Application; the view model then
        // holds the application rather than the passed context.
        val application = context.applicationContext as Application
        val config = NotificationInboxConfigHelper.fromApplication(application)
        val repository = InboxRepositoryFactory.create(application)
        // Needs config first because the tracker is tagged with config.targetAppBranch.
        val tracker = InboxTrackerImpl(
            context,
            TrackingProvider.getInstance().commonTracker,
            config.targetAppBranch
        )
        // Created with GlobalScope, so its coroutines are not tied to the view model's lifetime.
        val connectivityReceiver = ConnectivityReceiver.create(application, GlobalScope)
        val consentPublisher = WarningsConsentPublisher(application)

        return NotificationInboxViewModel(
            application = application,
            repository = repository,
            tracker = tracker,
            connectivityReceiver = connectivityReceiver,
            getSectionsUseCase = GetSectionsUseCase(
                repository = repository,
                groupIcon = R.drawable.ic_training_inbox,
                onItemsChanged = onItemsChanged,
                updateSeenTagUseCase = UpdateSeenTagUseCase(repository)
            ),
            itemCountTrackingUseCase = ItemCountTrackingUseCase(tracker),
            publisher = consentPublisher
        )
    }
}
