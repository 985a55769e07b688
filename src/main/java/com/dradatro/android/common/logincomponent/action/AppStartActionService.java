/*
 * Runs the application's configured startup actions one after another on an IntentService worker.
 * onHandleIntent copies the list from the application's startup config into a fresh queue and
 * starts its head. Each action then calls onActionDone or onActionFailed, and either one starts
 * the next queued action. Success and failure are handled alike, so one failed action does not
 * halt the chain.
 */
package com.dradatro.android.common.logincomponent.action;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dradatro.android.common.appstart.AppStartConfigProvider;
import com.dradatro.android.common.util.DradatroBaseApplication;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class AppStartActionService extends IntentService implements AppStartActionCallback {
    /**
     * Holds the actions not yet started. It is replaced with a new queue each time an intent is
     * handled.
     */
    private Queue<AppStartAction> pendingActions;

    public AppStartActionService() {
        super("AppStartActionService");
    }

    @Override
    public final void onActionDone() {
        if (!pendingActions.isEmpty()) {
            pendingActions.poll().execute(this);
        }
    }

    @Override
    public final void onActionFailed() {
        if (!pendingActions.isEmpty()) {
            pendingActions.poll().execute(this);
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // If the application provides no startup config, nothing runs. The cast below depends on
        // this check.
        if (!(DradatroBaseApplication.getInstance() instanceof AppStartConfigProvider)) {
            Log.e("AppStartActionService", "No AppStartConfig present - stopping AppStartActionService");
            return;
        }

        AppStartConfigProvider appStartConfigProvider = (AppStartConfigProvider) DradatroBaseApplication.getInstance();

        List<AppStartAction> appStartActions = appStartConfigProvider.getAppStartConfig().getAppStartActions();
        pendingActions = new LinkedBlockingQueue<AppStartAction>();

        // A null list is allowed and leaves the queue empty, so no action starts.
        if (appStartActions != null) {
            pendingActions.addAll(appStartActions);
        }

        if (!pendingActions.isEmpty()) {
            pendingActions.poll().execute(this);
        }
    }
}
