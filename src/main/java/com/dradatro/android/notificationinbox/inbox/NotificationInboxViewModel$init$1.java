/*
 * Consumer of consent-status values for the held view model.
 */
package com.dradatro.android.notificationinbox.inbox;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public final class NotificationInboxViewModel$init$1<T> implements Consumer<Boolean> {
    public final NotificationInboxViewModel viewModel;

    public NotificationInboxViewModel$init$1(NotificationInboxViewModel notificationInboxViewModel) {
        this.viewModel = notificationInboxViewModel;
    }

    @Override
    public void accept(Boolean bool) {
        Boolean consentStatus = bool;
        NotificationInboxViewModel notificationInboxViewModel = this.viewModel;
        // The first value only sets hasEmitted and is not forwarded; each later value goes to
        // consentStatusSubject. For the sequence true then false, only false is published.
        if (notificationInboxViewModel.hasEmitted) {
            PublishSubject<Boolean> publishSubject = notificationInboxViewModel.consentStatusSubject;
            publishSubject.onNext(consentStatus);
        }
        this.viewModel.hasEmitted = true;
        // Any true value, including the first, starts a load without tracking.
        if (consentStatus.booleanValue()) {
            this.viewModel.loadNotifications(false);
        }
    }
}
