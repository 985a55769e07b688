/*
 * Calls b() on the stored callback when run, casting it to GraphRequest.OnProgressCallback, so any
 * other Callback type throws ClassCastException.
 */
package app.graphrequest;

import com.facebook.GraphRequest;

public final class OnProgressRunnable implements Runnable {
    public final GraphRequest.Callback callback;

    public OnProgressRunnable(GraphRequest.Callback callback, long current, long max) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ((GraphRequest.OnProgressCallback) this.callback).b();
    }
}
