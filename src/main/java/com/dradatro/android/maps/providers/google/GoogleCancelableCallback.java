/*
 * Adapts a Google Maps CancelableCallback to an RtCancelableCallback by forwarding onCancel and
 * onFinish. A null wrapped callback is allowed and makes both calls do nothing.
 */
package com.dradatro.android.maps.providers.google;

import com.google.android.gms.maps.GoogleMap;
import com.dradatro.android.maps.base.RtCancelableCallback;

public final class GoogleCancelableCallback implements GoogleMap.CancelableCallback {
    public final RtCancelableCallback cancelableCallback;

    public GoogleCancelableCallback(final RtCancelableCallback callback) {
      this.cancelableCallback = callback;
    }

    @Override
    public void onCancel() {
      if (cancelableCallback != null) {
        cancelableCallback.onCancel();
      }
    }

    @Override
    public void onFinish() {
      if (cancelableCallback != null) {
        cancelableCallback.onFinish();
      }
    }
}
