/*
 * Listener for the session-based server logout that feeds an RxJava Completable. An error passes
 * the exception to the emitter. On success, local user state is first cleared through logout2,
 * including the device account, and only then does the emitter complete, so subscribers see
 * completion after the cleanup.
 */
package com.dradatro.android.user;

import android.content.Context;

import com.dradatro.android.webservice.callbacks.NetworkListener;

import io.reactivex.CompletableEmitter;

public class UserHelper$8 implements NetworkListener {
    public final CompletableEmitter val$emitter;
    public final Context val$context;
    public final UserHelper this$0;

    public UserHelper$8(UserHelper UserHelper, CompletableEmitter completableEmitter, Context context) {
        this.this$0 = UserHelper;
        this.val$emitter = completableEmitter;
        this.val$context = context;
    }

    @Override
    public void onError(int i, Exception exception, String str) {
        this.val$emitter.onError(exception);
    }

    @Override
    public void onSuccess(int i, Object obj) {
        this.this$0.logout2(this.val$context, true);
        this.val$emitter.onComplete();
    }
}
