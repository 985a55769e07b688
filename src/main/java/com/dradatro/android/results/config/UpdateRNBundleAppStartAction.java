/*
 * App start step that passes the application instance to RnaUpdater's guarded bundle update check.
 * It reports success as soon as that call returns, whatever the check found.
 */
package com.dradatro.android.results.config;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.appstart.action.AppStartAction;
import com.dradatro.android.appstart.action.AppStartActionCallback;
import com.dradatro.android.content.rna.updateService.RnaUpdater;

public final class UpdateRNBundleAppStartAction implements AppStartAction {
    @Override
    public void run(AppStartActionCallback appStartActionCallback) {
        RtApplication applicationContext = RtApplication.getInstance();
        RnaUpdater.INSTANCE.checkForBundleUpdateGuarded(applicationContext);
        appStartActionCallback.onActionSuccess();
    }
}
