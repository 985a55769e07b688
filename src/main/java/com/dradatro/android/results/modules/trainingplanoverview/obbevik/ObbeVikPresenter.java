/*
 * Drives the progress view from the interactor's shared session stream. subscribeToProgress
 * subscribes on the main thread with ObbeVikPresenter$$Lambda$1 as the handler, which reads the
 * view, sessions and interactor fields directly. It then tells the view whether to link to the
 * installed app.
 */
package com.dradatro.android.results.modules.trainingplanoverview.obbevik;

import com.dradatro.android.results.contentProvider.workout.tables.CardioSession;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.operators.OperatorObserveOn;
import rx.internal.util.RxRingBuffer;
import rx.internal.util.ScalarSynchronousObservable;
import rx.subscriptions.CompositeSubscription;

public class ObbeVikPresenter {
    final ObbeVikInteractor interactor;
    /**
     * Holds the latest list from the stream; the subscriber writes it even when no view is
     * attached.
     */
    List<CardioSession.Row> sessions;
    CompositeSubscription subscriptions;
    ObbeVikContract.View view;

    @Inject
    public ObbeVikPresenter(ObbeVikInteractor obbeVikInteractor) {
        this.interactor = obbeVikInteractor;
    }

    /**
     * The view must be set before this call whenever either app is installed, because it is used
     * here without a null check.
     */
    final void subscribeToProgress() {
        boolean isTargetAppInstalled;
        this.subscriptions = new CompositeSubscription();
        CompositeSubscription subscription = this.subscriptions;
        Observable observable = this.interactor.sessionsObservable;
        Scheduler scheduler = AndroidSchedulers.mainThread();
        int bufferSize = RxRingBuffer.SIZE;
        Observable observedOnMain;
        // A scalar observable is rescheduled directly, and anything else goes through observeOn
        // with the default ring buffer size.
        if (observable instanceof ScalarSynchronousObservable) {
            observedOnMain = ((ScalarSynchronousObservable) observable).scalarScheduleOn(scheduler);
        } else {
            observedOnMain = observable.lift(new OperatorObserveOn(scheduler, bufferSize));
        }
        subscription.add(observedOnMain.subscribe(ObbeVikPresenter$$Lambda$1.of(this)));
        // The short-circuit order matters: the flag is true only when the target app is installed.
        // When only the alternate app is installed, the view receives false.
        if ((isTargetAppInstalled = ObbeVikInteractor.isTargetAppInstalled()) || ObbeVikInteractor.isAlternateAppInstalled()) {
            this.view.setDeepLinkToDradatro(isTargetAppInstalled);
        }
    }
}
