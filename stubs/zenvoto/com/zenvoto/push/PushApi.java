// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.push;

import com.zenvoto.core.api.result.CompletionListener;
import com.zenvoto.core.api.result.ResultListener;
import com.zenvoto.core.api.result.Try;
import com.zenvoto.mobileengage.api.event.EventHandler;
import com.zenvoto.mobileengage.api.inbox.Notification;
import com.zenvoto.mobileengage.api.inbox.NotificationInboxStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Push and notification inbox of the set-up SDK: a takes the push token, b and c the handlers of
 * tapped pushes and of silent messages. The inbox is filled by no server: it stays empty.
 */
public final class PushApi {
    private String pushToken;
    private EventHandler notificationEventHandler;
    private EventHandler silentMessageEventHandler;
    private final List<Notification> inbox = new ArrayList<>();
    private final List<String> openedNotificationIds = new ArrayList<>();
    private int badgeCount;

    public synchronized void a(CompletionListener completionListener, String pushToken) {
        this.pushToken = pushToken;
        if (completionListener != null) {
            completionListener.onCompleted(null);
        }
    }

    public synchronized void b(EventHandler notificationEventHandler) {
        this.notificationEventHandler = notificationEventHandler;
    }

    public synchronized void c(EventHandler silentMessageEventHandler) {
        this.silentMessageEventHandler = silentMessageEventHandler;
    }

    public void fetchNotifications(ResultListener<Try<NotificationInboxStatus>> resultListener) {
        NotificationInboxStatus status;
        synchronized (this) {
            status = new NotificationInboxStatus(Collections.unmodifiableList(new ArrayList<>(inbox)), badgeCount);
        }
        resultListener.onResult(new Try<>(status, null));
    }

    public synchronized void resetBadgeCount() {
        badgeCount = 0;
    }

    public synchronized void trackNotificationOpen(Notification notification) {
        openedNotificationIds.add(notification.getId());
    }

    public synchronized String getPushToken() {
        return pushToken;
    }

    public synchronized EventHandler getNotificationEventHandler() {
        return notificationEventHandler;
    }

    public synchronized EventHandler getSilentMessageEventHandler() {
        return silentMessageEventHandler;
    }
}
