/*
 * Callable wrapping SsoInteractor.automaticSsoLogin: each call runs the static method with the
 * captured context and returns its SsoLoginCode, passing on any exception it throws.
 */
package com.dradatro.android.login.sso;

import android.content.Context;

import java.util.concurrent.Callable;

public final class SsoInteractor$$Lambda$0 implements Callable {
    private final SsoInteractor interactor;
    private final Context context;

    public SsoInteractor$$Lambda$0(SsoInteractor ssoInteractor, Context context) {
        this.interactor = ssoInteractor;
        this.context = context;
    }

    @Override
    public final Object call() throws Exception {
        return SsoInteractor.automaticSsoLogin(this.context);
    }
}
