package com.dradatro.android.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.AdjustReferrerReceiver;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.util.tracking.AppSessionTracker;
import com.dradatro.android.groupsui.BR;

/**
 * A {@link android.content.BroadcastReceiver} that, when app session tracking is enabled, forwards the received
 * {@link Intent} to the {@link AdjustReferrerReceiver} and passes its "referrer" string extra to the {@link AppSessionTracker}.
 */
public class InstallRefererReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing is forwarded while session tracking is off.
        if (ProjectConfiguration.getInstance().isAppSessionTrackingEnabled()) {
            // An exception in either step is caught and only its message is logged. If the Adjust
            // receiver throws, the referrer is not tracked.
            try {
                new AdjustReferrerReceiver().onReceive(context, intent);
                AppSessionTracker.getInstance().trackInstallReferrer(intent.getStringExtra("referrer"), false);
            } catch (Exception e) {
                BR.b(InstallRefererReceiver.class.getSimpleName(), "Adjust-InstallTracking exception " + e.getMessage());
            }
        }
    }
}
