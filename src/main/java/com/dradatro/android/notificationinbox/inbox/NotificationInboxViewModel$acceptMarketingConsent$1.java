/*
 * Completion action for posting marketing consent. When run, it calls MediaRouterThemeHelper.I
 * with a tag and a message, then pushes Unit into the held view model's consentAcceptedSubject for
 * its current subscribers.
 */
package com.dradatro.android.notificationinbox.inbox;

import androidx.mediarouter.app.MediaRouterThemeHelper;

import io.reactivex.functions.Action;

import kotlin.Unit;

public final class NotificationInboxViewModel$acceptMarketingConsent$1
        implements Action {
    public final NotificationInboxViewModel viewModel;

    public NotificationInboxViewModel$acceptMarketingConsent$1(NotificationInboxViewModel notificationInboxViewModel) {
        this.viewModel = notificationInboxViewModel;
    }

    @Override
    public final void run() {
        MediaRouterThemeHelper.I("NotificationInboxViewModel", "postMarketingConsent completed");
        this.viewModel.consentAcceptedSubject.onNext(Unit.INSTANCE);
    }
}
