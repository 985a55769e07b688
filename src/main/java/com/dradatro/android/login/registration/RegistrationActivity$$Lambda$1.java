/*
 * RxJava Consumer that ignores the emitted value and forwards each emission to the activity
 * presenter's onActionTriggered.
 */
package com.dradatro.android.login.registration;

import io.reactivex.functions.Consumer;

final class RegistrationActivity$$Lambda$1 implements Consumer {
    private final RegistrationActivity activity;

    RegistrationActivity$$Lambda$1(RegistrationActivity registrationActivity) {
        this.activity = registrationActivity;
    }

    @Override
    public final void accept(Object obj) {
        // An emission that arrives while the presenter is null is dropped without any effect.
        if (this.activity.presenter != null) {
            this.activity.presenter.onActionTriggered();
        }
    }
}
