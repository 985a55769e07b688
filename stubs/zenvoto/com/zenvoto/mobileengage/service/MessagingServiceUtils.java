// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.mobileengage.service;

import java.util.Map;

/** Tells the SDK's push messages from others: they carry the SDK's "ems" payload. */
public final class MessagingServiceUtils {
    private MessagingServiceUtils() {
    }

    public static boolean isMobileEngageMessage(Map<String, String> remoteMessageData) {
        return remoteMessageData != null && remoteMessageData.containsKey("ems");
    }
}
