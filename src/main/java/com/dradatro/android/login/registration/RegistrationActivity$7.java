/*
 * Text watcher for the birthday field: each text change is reported to the presenter through
 * onBirthdayChanged, but only while the birthday input layout is showing an error.
 */
package com.dradatro.android.login.registration;

class RegistrationActivity$7 extends RegistrationActivity.TextWatcherAdapter {
    final RegistrationActivity activity;

    RegistrationActivity$7(RegistrationActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    public final void onTextChanged() {
        if (this.activity.binding.birthdayLayout.isErrorEnabled()) {
            this.activity.presenter.onBirthdayChanged();
        }
    }
}
