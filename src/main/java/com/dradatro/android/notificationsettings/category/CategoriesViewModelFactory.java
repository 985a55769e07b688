/*
 * Lets ViewModelProvider build a CategoriesViewModel from four shared dependencies held by this
 * factory. Each create call makes a new view model with the same context, settings model, tracker
 * and connectivity interactor, so those dependencies must be ready before the first call.
 */
package com.dradatro.android.notificationsettings.category;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dradatro.android.notificationsettings.internal.architecture.SettingsModel;
import com.dradatro.android.notificationsettings.util.NotificationSettingsTracker;
import com.dradatro.android.util.connectivity.ConnectivityInteractor;

public final class CategoriesViewModelFactory implements ViewModelProvider.Factory {
    public final Context context;
    public final ConnectivityInteractor connectivityInteractor;
    public final NotificationSettingsTracker notificationSettingsTracker;
    public final SettingsModel settingsModel;

    public CategoriesViewModelFactory(Context context, SettingsModel settingsModel, NotificationSettingsTracker notificationSettingsTracker, ConnectivityInteractor connectivityInteractor) {
        this.context = context;
        this.settingsModel = settingsModel;
        this.notificationSettingsTracker = notificationSettingsTracker;
        this.connectivityInteractor = connectivityInteractor;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        // The requested class is not checked, so asking for any other ViewModel type fails with a
        // ClassCastException where the result is used; null and 16 are passed as fixed trailing
        // arguments.
        return (T) new CategoriesViewModel(this.context, this.settingsModel, this.notificationSettingsTracker, this.connectivityInteractor, null, 16);
    }
}
