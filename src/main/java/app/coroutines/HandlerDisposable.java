/*
 * Lets a runnable handed to a HandlerContext be cancelled through the DisposableHandle interface,
 * by keeping the context and runnable together so dispose can withdraw that same runnable.
 */
package app.coroutines;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class HandlerDisposable implements DisposableHandle {
    public final HandlerContext handlerContext;
    public final Runnable runnable;

    public HandlerDisposable(HandlerContext handlerContext, Runnable runnable) {
        this.handlerContext = handlerContext;
        this.runnable = runnable;
    }

    @Override
    public final void dispose() {
        HandlerContext handlerContext = this.handlerContext;
        handlerContext.c.removeCallbacks(this.runnable);
    }
}
