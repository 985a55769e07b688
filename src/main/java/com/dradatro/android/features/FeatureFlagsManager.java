/*
 * Holds a current flags value of type F, returns it on demand from getFlags, and lets observers
 * register and unregister for change callbacks that may carry null.
 */
package com.dradatro.android.features;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface FeatureFlagsManager<F> {

	public interface FlagsObserver<F> {
		void onFlagsChanged(@Nullable F flags);
	}

	void observeFlags(@NonNull FlagsObserver<F> observer);

	void stopObservingFlags(@NonNull FlagsObserver<F> observer);

	F getFlags();
}
