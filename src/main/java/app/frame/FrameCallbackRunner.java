/*
 * Adapts a Runnable to a Choreographer frame callback: each time a frame is delivered it runs the
 * Runnable once and ignores the frame timestamp.
 */
package app.frame;

import android.view.Choreographer;

public final class FrameCallbackRunner implements Choreographer.FrameCallback {
    public final Runnable runnable;

    public FrameCallbackRunner(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long frameTimeNanos) {
        this.runnable.run();
    }
}
