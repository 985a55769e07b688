package com.dradatro.android.crm.providers;

import com.zenvoto.mobileengage.api.inbox.Notification;
import com.dradatro.android.crm.providers.zenvoto.CrmZenvotoInbox;

/**
 * Interface for interacting with a specific crm system's inbox
 *
 */
public interface CrmInbox {
    /**
     * Fetches a list of notifications from the crm system
     *
     * @param kotlinBadgeCountListener Callback for when the inbox request is finished
     */
    void requestNotificationInbox(CrmZenvotoInbox.KotlinBadgeCountListener kotlinBadgeCountListener);

    /**
     * Resets the current badge count of the crm system
     */
    void resetBadgeCount();

    /**
     * Tracks an interaction on a single notification
     */
    void trackNotificationInteracted(Notification notification);
}
