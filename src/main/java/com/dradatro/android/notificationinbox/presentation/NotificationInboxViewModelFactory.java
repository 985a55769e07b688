/*
 * Builds NotificationInboxViewModel instances for a ViewModelProvider. Each model gets a
 * repository created from the application, a new ConnectionStateMonitor, and the tracker and
 * consent publisher held here.
 */
package com.dradatro.android.notificationinbox.presentation;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dradatro.android.notificationinbox.data.providers.factory.InboxRepositoryFactory;
import com.dradatro.android.notificationinbox.util.InboxTracker;
import com.dradatro.android.util.connectivity.ConnectionStateMonitor;

public final class NotificationInboxViewModelFactory implements ViewModelProvider.Factory {
    public final Application application;
    public final InboxTracker inboxTracker;
    public final WarningsConsentPublisher warningsConsentPublisher;

    public NotificationInboxViewModelFactory(Application application, InboxTracker inboxTracker, WarningsConsentPublisher warningsConsentPublisher) {
        this.application = application;
        this.inboxTracker = inboxTracker;
        this.warningsConsentPublisher = warningsConsentPublisher;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Application application = this.application;
        // Every call returns a new NotificationInboxViewModel cast to T, whatever modelClass asks
        // for. A fresh ConnectionStateMonitor is made each time, while the tracker and publisher
        // are the same objects for every model this factory builds.
        return (T) new NotificationInboxViewModel(application, InboxRepositoryFactory.create(application), this.inboxTracker, new ConnectionStateMonitor(this.application), null, this.warningsConsentPublisher, 16);
    }
}
