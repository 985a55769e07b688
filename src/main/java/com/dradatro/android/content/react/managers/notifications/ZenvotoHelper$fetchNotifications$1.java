/*
 * Badge-count listener that handles one Zenvoto inbox fetch result. A present status is logged
 * with its badge count, stored as the shared ZenvotoHelper.status and passed to the callback given
 * at construction. A present error is logged, with a fixed message used when the throwable has
 * none. The two branches are checked independently, so a result carrying both a status and an
 * error runs both.
 */
package com.dradatro.android.content.react.managers.notifications;

import com.dradatro.android.common.util.debug.Log;

import com.zenvoto.core.api.result.Try;
import com.zenvoto.mobileengage.api.inbox.NotificationInboxStatus;
import com.dradatro.android.crm.providers.zenvoto.CrmZenvotoInbox;

import kotlin.jvm.functions.Function1;

public final class ZenvotoHelper$fetchNotifications$1 extends CrmZenvotoInbox.KotlinBadgeCountListener {

    /**
     * Invoked only on success, with the fetched status as its single argument.
     */
    public final Function1 callback;

    @Override
    public void onResult(Try<NotificationInboxStatus> result) {
        NotificationInboxStatus status = null;

        // A non-null status replaces the shared ZenvotoHelper.status before the callback sees it.
        if ((status = result.a) != null) {
            StringBuilder builder = (new StringBuilder()).append("fetchNotifications fetched ");

            Log.d("ZenvotoHelper", builder.append(status.getBadgeCount())
                                                               .toString()
            );
            ZenvotoHelper.status = status;
            callback.invoke(status);
        }

        Throwable throwable ;
        if ((throwable = result.b) != null) {
            String message = throwable.getMessage();

            String tag = "ZenvotoHelper";
            String msg = message;

            // Keeps the error log non-empty when the throwable carries no message.
            if (message == null) {
                msg = "fetchNotifications onError, fetch failed";
            }
            Log.e(tag, msg);
        }
    }

    public ZenvotoHelper$fetchNotifications$1(Function1 function) {
        this.callback = function;
    }
}
