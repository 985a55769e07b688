// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.core.handler;

import android.os.Handler;
import android.os.HandlerThread;

/** The SDK's own worker thread, on which its API calls run. */
public final class ConcurrentHandlerHolder {
    private final Handler sdkHandler;

    public ConcurrentHandlerHolder() {
        HandlerThread thread = new HandlerThread("ZenvotoSdkThread");
        thread.start();
        sdkHandler = new Handler(thread.getLooper());
    }

    public void post(Runnable runnable) {
        sdkHandler.post(runnable);
    }
}
