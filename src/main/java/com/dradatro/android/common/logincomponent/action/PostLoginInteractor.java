/*
 * Chains the login config's post-login actions and emits true on loginResults once the queue is
 * empty. The constructor only fills the queue. The first action starts on the first onActionDone
 * call, and each later callback starts the next one. A failed action is treated exactly like a
 * finished one.
 */
package com.dradatro.android.common.logincomponent.action;

import android.util.Log;

import com.dradatro.android.common.logincomponent.config.LoginConfigProvider;
import com.dradatro.android.common.util.DradatroBaseApplication;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import rx.subjects.PublishSubject;

public class PostLoginInteractor implements AppStartActionCallback {
    private Queue<AppStartAction> pendingActions;
    public PublishSubject<Boolean> loginResults;

    public PostLoginInteractor() {
        this.loginResults = PublishSubject.create();
        pendingActions = new LinkedBlockingQueue<>();

        DradatroBaseApplication application = DradatroBaseApplication.getInstance();
        // Without a provider the queue stays empty, so the first onActionDone emits true at once.
        if (!(application instanceof LoginConfigProvider)) {
            Log.e("PostLoginActionInteractor", "No LoginConfigProvider present - cannot handle postLoginActions");
            return;
        }

        pendingActions.addAll(((LoginConfigProvider) application).getLoginConfig().getPostLoginActions());
    }

    @Override
    public final void onActionDone() {
        if (!pendingActions.isEmpty()) {
            pendingActions.poll().execute(this);
        } else {
            loginResults.onNext(true);
        }
    }

    @Override
    public final void onActionFailed() {
        // Failure is routed through the success path, so the chain continues and still ends by
        // emitting true.
        onActionDone();
    }
}
