/*
 * Holds a process-wide news-feed-enabled flag that starts true. disableNewsFeed clears the flag
 * and resets the notification badge through the host config on the UI thread. It then logs and
 * reports the throwable and moves the update guard interval to its recovery setting.
 * isNewsFeedEnabled reads the flag.
 */
package com.dradatro.android.content.util.exceptionHandler;

import android.app.Activity;

import com.dradatro.android.common.util.debug.Log;

import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.content.react.DradatroReactManager;
import com.dradatro.android.content.rna.updateService.RnaGuardIntervalManager;
import com.dradatro.android.content.util.commons.ContentConfig;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ContentStatusManager {

    public static final ContentStatusManager NO_INSTANCE = null;

    public static final void disableNewsFeed(Throwable throwable) {
        Log.d("ContentStatusManager", "disableNewsFeed");
        // The flag is cleared before any UI or reporting work, so readers on other threads see the
        // feed disabled at once.
        ContentStatusManager.newsFeedEnabled.set(false);

        DradatroReactManager reactManager = DradatroReactManager.getInstance();
        Activity activity = reactManager.getCurrentActivity();
        if (activity != null) {
            // The badge reset is posted to the activity's UI thread; with no current activity it
            // is skipped.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    ContentConfig contentConfig = reactManager.contentConfig;
                    if (contentConfig != null) {
                        contentConfig.onNotificationBadgeCountChanged(activity, 0);
                    }
                }
            });
        }

        String message = "";
        // This message only feeds the debug log; the error report below receives the throwable
        // itself, even when it is null.
        if (throwable != null) {
            message = String.format("RNA(%s) Exception: %s",
                    Arrays.copyOf(new Object[]{DradatroReactManager.getInstance().getBundleManager().getCurrentRna().getVersion(), throwable.getMessage()}, 2));
        }
        Log.d("ContentExceptionReporter", "reportHandledException " + message);
        APMUtils.logErrorOnce("content_exception_" + "nf_disabled", throwable, false);

        RnaGuardIntervalManager.Companion.setToRecoveryGuardInterval();
    }

    public static final boolean isNewsFeedEnabled() {
        return ContentStatusManager.newsFeedEnabled.get();
    }

    public static final AtomicBoolean newsFeedEnabled = new AtomicBoolean(true);
}
