/*
 * Records named custom events through APMUtils under the "event" type and logs each name first;
 * trackEvent does not read the public attributes map.
 */
package com.dradatro.android.content.react.tracking;

import com.dradatro.android.common.util.debug.Log;

import com.dradatro.android.apm.APMUtils;

import java.util.HashMap;
import java.util.Map;

public final class NewRelicTracker {

  private static final String TAG = "NewRelicTracker";
  public final Map<String, Object> attributes = new HashMap<>();

  public final void trackEvent(final String name, final Map<String, ? extends Object> event) {
    Log.d(TAG, "trackNewRelicEvent " + name);
    APMUtils.recordCustomEvent("event", name, event);
  }
}
