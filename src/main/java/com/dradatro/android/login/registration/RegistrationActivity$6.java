/*
 * Text watcher for the nickname field: each text change is reported to the presenter through
 * onNicknameChanged, but only while the nickname input layout is showing an error.
 */
package com.dradatro.android.login.registration;

class RegistrationActivity$6 extends RegistrationActivity.TextWatcherAdapter {
    final RegistrationActivity activity;

    RegistrationActivity$6(RegistrationActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    public final void onTextChanged() {
        if (this.activity.binding.nicknameLayout.isErrorEnabled()) {
            this.activity.presenter.onNicknameChanged();
        }
    }
}
