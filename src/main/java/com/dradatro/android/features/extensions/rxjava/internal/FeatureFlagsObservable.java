/*
 * Turns a FeatureFlagsManager into an RxJava Observable of flag values. Each subscription builds
 * one FeatureFlagsManagerDisposable that is both the subscriber's Disposable and the manager's
 * FlagsObserver. The subscriber receives it first, and only then is it registered with the
 * manager. Each flag change becomes an onNext, and disposing unregisters it from the manager.
 * Nothing here ever emits onComplete or onError.
 */
package com.dradatro.android.features.extensions.rxjava.internal;

import androidx.annotation.Nullable;

import com.dradatro.android.features.FeatureFlagsManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FeatureFlagsObservable<F> extends Observable<F> {

	public final FeatureFlagsManager<F> flagsManager;

	public FeatureFlagsObservable(final FeatureFlagsManager<F> flagsManager) {
		this.flagsManager = flagsManager;
	}

	@Override
	public void subscribeActual(Observer<? super F> observer) {
		FeatureFlagsManagerDisposable<F> disposable = new FeatureFlagsManagerDisposable<>(flagsManager, observer);
		observer.onSubscribe(disposable);
		// A subscriber that disposes inside onSubscribe has already triggered stopObservingFlags,
		// so registering afterwards would leave an observer in the manager that nothing could
		// remove.
		if (disposable.isDisposed()) {
			return;
		}
		flagsManager.observeFlags(disposable);
	}

	public static final class FeatureFlagsManagerDisposable<F> implements Disposable, FeatureFlagsManager.FlagsObserver<F> {

		public final Observer<? super F> observer;
		public final FeatureFlagsManager<F> manager;
		public final AtomicBoolean disposed;

		public FeatureFlagsManagerDisposable(final FeatureFlagsManager<F> manager, final Observer<? super F> observer) {
			this.manager = manager;
			this.observer = observer;
			this.disposed = new AtomicBoolean(false);
		}

		@Override
		public void dispose() {
			// compareAndSet lets only the first dispose call reach stopObservingFlags, even when
			// dispose is called repeatedly or from several threads.
			if (disposed.compareAndSet(false, true)) {
				manager.stopObservingFlags(this);
			}
		}

		@Override
		public boolean isDisposed() {
			return disposed.get();
		}

		@Override
		public void onFlagsChanged(@Nullable F flags) {
			// RxJava 2 rejects null in onNext, so a null flags value is dropped and the subscriber
			// sees no signal for it.
			if (flags != null) {
				observer.onNext(flags);
			}
		}
	}
}
