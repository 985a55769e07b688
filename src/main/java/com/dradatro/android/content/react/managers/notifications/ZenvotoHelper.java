package com.dradatro.android.content.react.managers.notifications;

import com.zenvoto.mobileengage.api.inbox.NotificationInboxStatus;

import kotlin.collections.EmptyList;

/**
 * Helper class that provides the newest NotificationInboxStatus object for Zenvoto types of notifications
 */
public final class ZenvotoHelper {
    /**
     * Starts with no notifications and a badge count of 0 until a fetch stores a newer status.
     */
    public static NotificationInboxStatus status = new NotificationInboxStatus(EmptyList.INSTANCE, 0);
    public static final ZenvotoHelper INSTANCE;

    static {
        INSTANCE = new ZenvotoHelper();
    }
}
