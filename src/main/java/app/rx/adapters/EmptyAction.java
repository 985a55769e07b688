/*
 * RxJava Action that does nothing; the constructor's int argument is ignored.
 */
package app.rx.adapters;

import io.reactivex.functions.Action;

public final class EmptyAction implements Action {
    public EmptyAction(int i) {
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
    }
}
