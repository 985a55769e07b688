// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.mobileengage.api.inbox;

import java.util.List;

/** The messages of the notification inbox and how many of them (the first ones) are unread. */
public final class NotificationInboxStatus {
    private final List<Notification> notifications;
    private final int badgeCount;

    public NotificationInboxStatus(List<Notification> notifications, int badgeCount) {
        this.notifications = notifications;
        this.badgeCount = badgeCount;
    }

    public List<Notification> getNotifications() {
        return notifications;
    }

    public int getBadgeCount() {
        return badgeCount;
    }
}
