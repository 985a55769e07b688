/*
 * Wraps a ConsumerSingleObserver as an RxJava Action whose run disposes that subscription.
 */
package app.login.registration;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.internal.observers.ConsumerSingleObserver;

public final class DisposeAction implements Action {
    /**
     * Held as the Disposable interface; dispose is the only call made on it.
     */
    public final Disposable disposable;

    public DisposeAction(ConsumerSingleObserver consumerSingleObserver) {
        this.disposable = consumerSingleObserver;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        this.disposable.dispose();
    }
}
