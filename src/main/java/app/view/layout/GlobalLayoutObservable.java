/*
 * RxJava source that, on each subscription, attaches a KeyboardVisibilityListener as a global
 * layout listener on the view group. It then registers a ListenerCanceller with the emitter so the
 * listener can be detached when the subscription is disposed. The mode is passed to the listener
 * unchanged.
 */
package app.view.layout;

import android.view.ViewGroup;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class GlobalLayoutObservable implements ObservableOnSubscribe {
    public final ViewGroup viewGroup;
    public final int mode;

    public GlobalLayoutObservable(ViewGroup viewGroup, int i) {
        this.viewGroup = viewGroup;
        this.mode = i;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public final void a(ObservableEmitter observableEmitter) {
        ViewGroup viewGroup = this.viewGroup;
        KeyboardVisibilityListener keyboardVisibilityListener = new KeyboardVisibilityListener(this.mode, viewGroup, observableEmitter);
        // With a null view group nothing is attached, so the emitter never emits or completes.
        if (viewGroup != null) {
            viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(keyboardVisibilityListener);
            observableEmitter.a(new ListenerCanceller(viewGroup, keyboardVisibilityListener));
        }
    }
}
