/*
 * Supplies the LoginCoreViewModel to use for a given fragment.
 */
package com.dradatro.android.login.contract;

import androidx.fragment.app.Fragment;

public interface LoginEventProducer {
    LoginCoreViewModel getLoginCoreViewModel(Fragment fragment);
}
