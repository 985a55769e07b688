/*
 * Creates a Handler backed by a freshly started background thread, so each call spawns its own new
 * thread.
 */
package com.zenvoto.core.concurrency;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.UUID;

public class CoreSdkHandlerProvider {
    public static Handler createHandler() {
        HandlerThread ht = new HandlerThread("CoreSDKHandlerThread-" + UUID.randomUUID().toString());
        // The thread is started before being handed to CoreSdkHandler, because a HandlerThread has
        // no looper until it runs.
        ht.start();
        return new CoreSdkHandler(ht);
    }
}
