/*
 * Runs a configured list of post-login actions one after another and reports the outcome on
 * resultSubject. The constructor fills the queue from the login config, and runPendingActions
 * starts the chain. Each action gets this object as its callback; it advances the chain by calling
 * onActionFinished or onActionSkipped, or stops it with onActionFailed.
 */
package com.dradatro.android.login;

import android.widget.Toast;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.appstart.action.AppStartAction;
import com.dradatro.android.appstart.action.AppStartActionCallback;
import com.dradatro.android.login.config.LoginConfig;

import io.reactivex.subjects.PublishSubject;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class PostLoginInteractor implements AppStartActionCallback {

    public PublishSubject<Boolean> resultSubject = PublishSubject.create();
    Queue<AppStartAction> pendingActions = new LinkedBlockingQueue<>();

    public PostLoginInteractor() {
        LoginConfig loginConfig = ConfigHelper.getLoginConfig(RtApplication.getInstance());
        pendingActions.addAll(loginConfig.getPostLoginActions());
    }

    public final void runPendingActions() {
        onActionFinished();
    }

    @Override
    public final void onActionSkipped() {
        onActionFinished();
    }

    @Override
    public final void onActionFailed(String errorMessage) {
        Toast.makeText(RtApplication.getInstance(), errorMessage, 1).show();
        // A failure emits false and leaves the remaining actions queued; nothing further runs
        // unless onActionFinished is called again.
        resultSubject.onNext(false);
    }

    // Runs the next pending action; emits true once all actions are done.
    @Override
    public final void onActionFinished() {
        if (!pendingActions.isEmpty()) {
            pendingActions.poll().run(this);
        } else {
            resultSubject.onNext(true);
        }
    }
}
