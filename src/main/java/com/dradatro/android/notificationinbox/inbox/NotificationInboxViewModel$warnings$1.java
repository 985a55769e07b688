/*
 * Maps a list of Warning into one UIWarning for the held view model, recording a tracking event
 * for each warning along the way.
 */
package com.dradatro.android.notificationinbox.inbox;

import com.dradatro.android.notificationsettings.warnings.WarningsHelper;
import com.dradatro.android.notificationsettings.warnings.entities.Warning;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.collections.ArraysKt___ArraysKt;

public final class NotificationInboxViewModel$warnings$1<T, R>
        implements Function<T, R> {
    public final NotificationInboxViewModel viewModel;

    public NotificationInboxViewModel$warnings$1(NotificationInboxViewModel notificationInboxViewModel) {
        this.viewModel = notificationInboxViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        for (Warning warning : (List<Warning>) list) {
            NotificationInboxViewModel notificationInboxViewModel = this.viewModel;
            // Every warning in the list is tracked with view.permission, not only the one that is
            // converted.
            notificationInboxViewModel.inboxTracker.trackWarning(notificationInboxViewModel.getApplication(), warning, "view.permission");
        }
        // The result of ArraysKt___ArraysKt.j on the list is cast to Warning and converted using
        // the application context.
        return WarningsHelper.toUiWarning(this.viewModel.getApplication(), (Warning) ArraysKt___ArraysKt.j(list));
    }
}
