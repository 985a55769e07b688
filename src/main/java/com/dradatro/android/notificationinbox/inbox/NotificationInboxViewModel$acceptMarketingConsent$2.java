/*
 * Error consumer for posting marketing consent that hands the throwable, with a tag and a message,
 * to MediaRouterThemeHelper.S. It keeps no state, so the single INSTANCE is shared.
 */
package com.dradatro.android.notificationinbox.inbox;

import androidx.mediarouter.app.MediaRouterThemeHelper;

import io.reactivex.functions.Consumer;

public final class NotificationInboxViewModel$acceptMarketingConsent$2<T> implements Consumer<Throwable> {
    public static final NotificationInboxViewModel$acceptMarketingConsent$2 INSTANCE = new NotificationInboxViewModel$acceptMarketingConsent$2<>();

    @Override
    public void accept(Throwable th) {
        MediaRouterThemeHelper.S("NotificationInboxViewModel", "postMarketingConsent failed", th);
    }
}
