/*
 * Watches a lifecycle owner and tells the shared session tracker, found through TrackingLocator,
 * when the app comes back after a pause. A pause sets a flag. The next resume launches the
 * tracker's foreground coroutine on the tracker's own scope and clears the flag, so each pause
 * leads to at most one launch. Destroy cancels that scope.
 */
package com.dradatro.android.tracking.appsession;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dradatro.android.tracking.TrackingLocator;
import com.dradatro.android.tracking.appsession2.AppSessionTracker2;
import com.dradatro.android.tracking.appsession2.AppSessionTracker2$onAppBroughtToForeground$1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;

public final class AppSessionLifecycleHandler implements DefaultLifecycleObserver {
    /**
     * False at construction, so the first resume after creation launches nothing; only a resume
     * that follows a pause does.
     */
    public boolean pausedSinceResume;

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Cancel the session tracker's coroutine scope.
        CoroutineScopeKt.b(TrackingLocator.instance.getAppSessionTracker2().scope, null, 1);
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        this.pausedSinceResume = true;
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        if (this.pausedSinceResume) {
            AppSessionTracker2 tracker = TrackingLocator.instance.getAppSessionTracker2();
            BuildersKt.launch$default(tracker.scope, null, null, new AppSessionTracker2$onAppBroughtToForeground$1(tracker, null), 3, null);
            this.pausedSinceResume = false;
        }
    }
}
