/*
 * App start step that calls MediaRouterThemeHelper.O with the application instance and 0. It then
 * reports success straight away, without waiting on any event as SyncAction in ResultsLoginConfig
 * does.
 */
package com.dradatro.android.results.config;

import androidx.mediarouter.app.MediaRouterThemeHelper;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.appstart.action.AppStartAction;
import com.dradatro.android.appstart.action.AppStartActionCallback;

public final class SyncAppStartAction implements AppStartAction {
    @Override
    public void run(AppStartActionCallback appStartActionCallback) {
        MediaRouterThemeHelper.O(RtApplication.getInstance(), 0);
        appStartActionCallback.onActionSuccess();
    }
}
