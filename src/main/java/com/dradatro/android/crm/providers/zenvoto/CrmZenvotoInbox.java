package com.dradatro.android.crm.providers.zenvoto;

import com.zenvoto.Zenvoto;
import com.zenvoto.core.api.result.ResultListener;
import com.zenvoto.core.api.result.Try;
import com.zenvoto.mobileengage.api.inbox.Notification;
import com.zenvoto.mobileengage.api.inbox.NotificationInboxStatus;
import com.dradatro.android.crm.providers.CrmInbox;

/**
 * Wrapper class for the zenvoto inbox api
 *
 */
public final class CrmZenvotoInbox implements CrmInbox {

    /**
     * Listener for the result of a notification inbox request
     */
    public abstract static class KotlinBadgeCountListener implements ResultListener<Try<NotificationInboxStatus>> {
    }

    /**
     * The result arrives on the listener, not as a return value.
     */
    @Override
    public void requestNotificationInbox(KotlinBadgeCountListener kotlinBadgeCountListener) {
        Zenvoto.b().fetchNotifications(kotlinBadgeCountListener);
    }

    @Override
    public void resetBadgeCount() {
        // This resets the badge through Zenvoto only. Any local cache kept by a caller is not
        // touched here.
        Zenvoto.b().resetBadgeCount();
    }

    @Override
    public void trackNotificationInteracted(Notification notification) {
        // Reports the notification to Zenvoto as opened.
        Zenvoto.b().trackNotificationOpen(notification);
    }
}
