/*
 * ViewModelProvider factory that holds the five dependencies of NotificationInboxViewModel and
 * builds the view model from them.
 */
package com.dradatro.android.notificationinbox.inbox;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dradatro.android.notificationinbox.internal.InboxModel;
import com.dradatro.android.notificationinbox.util.InboxTracker;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.util.connectivity.ConnectivityInteractorImpl;

public final class NotificationInboxViewModelFactory
        implements ViewModelProvider.Factory {
    public final Application application;
    public final InboxModel inboxModel;
    public final InboxTracker inboxTracker;
    /**
     * Typed as the concrete ConnectivityInteractorImpl, which the view model accepts as a
     * ConnectivityInteractor.
     */
    public final ConnectivityInteractorImpl connectivityInteractor;
    public final UserRepo userRepo;

    public NotificationInboxViewModelFactory(Application application, InboxModel inboxModel, InboxTracker inboxTracker, ConnectivityInteractorImpl connectivityInteractor, UserRepo userRepo) {
        this.application = application;
        this.inboxModel = inboxModel;
        this.inboxTracker = inboxTracker;
        this.connectivityInteractor = connectivityInteractor;
        this.userRepo = userRepo;
    }

    @Override
    public <T
            extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not consulted: every call builds a new NotificationInboxViewModel from the
        // same held dependencies. Because the cast is unchecked, a request for another class fails
        // where the caller uses the result.
        return (T) new NotificationInboxViewModel(application, inboxModel, inboxTracker, connectivityInteractor, userRepo);
    }
}
