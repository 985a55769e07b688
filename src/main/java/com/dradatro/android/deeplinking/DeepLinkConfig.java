/*
 * Declares the settings an app supplies for deep linking: handler objects, a launch intent, the
 * default scheme, supported hosts, ignored path segments and activity-bound callbacks.
 */
package com.dradatro.android.deeplinking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dradatro.android.deeplinking.engine.DeepLinkHandler;
import com.dradatro.android.deeplinking.engine.DeepLinkCallbacks;

public interface DeepLinkConfig {
    DeepLinkHandler[] getDeepLinkHandlers(Context context);
    Intent getLaunchIntent();
    String getDefaultScheme();
    String[] getSupportedHosts();
    String[] getIgnoredSegments();
    String getHost();
    DeepLinkCallbacks getDeepLinkCallbacks(Activity activity);
}
