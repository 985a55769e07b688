/*
 * LastSeen is both the action called with each value the source passes through and the factory
 * that builds an Observable from the latest recorded value. A private sentinel stands for "nothing
 * recorded yet". Each call of ˎ creates its own LastSeen, so separate transformed streams never
 * share a value. The single stateless transformer returned by ॱ is reused for every type.
 */
package com.jakewharton.rx.transformer;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.internal.operators.OnSubscribeRefCount;
import rx.internal.operators.OperatorPublish;
import rx.observables.ConnectableObservable;

public final class ReplayingShare<T> implements Observable.Transformer<T, T> {

    static final class LastSeen<T> implements Action1<T>, Func0<Observable<T>> {

        private static final Object ˊ = new Object();

        /**
         * Volatile, so a value written by one thread is visible to the thread calling call(). It
         * starts at the sentinel.
         */
        private volatile T ˋ = (T) ˊ;

        @Override
        public final void call(T value) {
            this.ˋ = value;
        }

        @Override
        public final Observable<T> call() {
            // The field is read once, so the comparison and the value used come from the same
            // snapshot.
            T capturedVal = this.ˋ;

            //noinspection unchecked cast
            return (capturedVal != ˊ) ? Observable.ˊ(capturedVal) : Observable.ˋ();
        }
    }

    private static final ReplayingShare<Object> ˋ = new ReplayingShare<>();

    @Override
    public final Observable<T> ˎ(Observable<T> previous) {
        LastSeen<T> lastSeen = new LastSeen<>();

        // Share exactly one wrapped Observable to all subscribers.
        Observable<T> shared = ConnectableObservable.ˋ(new OnSubscribeRefCount<T>(OperatorPublish.ॱ(previous.ˋ((Action1<? super T>) lastSeen))));

        // Emit the last seen item, if any, before the shared stream.
        return Observable.ˎ(Observable.ˎ(lastSeen), shared);
    }

    public static <T> ReplayingShare<T> ॱ() {
        //noinspection unchecked cast
        return (ReplayingShare<T>) ˋ;
    }

    /**
     * Private, so ॱ's shared instance is the only one.
     */
    private ReplayingShare() {}
}
