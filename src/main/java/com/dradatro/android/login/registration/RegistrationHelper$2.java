package com.dradatro.android.login.registration;

import com.dradatro.android.user.UserHelper;

class RegistrationHelper$2 implements UserHelper.Callback {
    final RegistrationHelper helper;

    RegistrationHelper$2(RegistrationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onUserUpdated(boolean success) {
        // A failed update sends nothing to the listener, neither a completion nor an error.
        if (success && this.helper.listener != null) {
            this.helper.listener.onRegistrationComplete();
        }
    }
}
