/*
 * Callable that forwards RegistrationData to the provider named by its loginSource, using the same
 * codes as LoginInteractor: 2 goes to the Facebook interactor and 6 to the Google one.
 */
package com.dradatro.android.common.logincomponent;

import com.dradatro.android.common.logincomponent.registration.RegistrationData;

import java.util.concurrent.Callable;

final class RegistrationDataTask implements Callable
{
    private final LoginInteractor interactor;
    private final RegistrationData data;
    
    private RegistrationDataTask(final LoginInteractor interactor, final RegistrationData data) {
        this.interactor = interactor;
        this.data = data;
    }
    
    public static RegistrationDataTask create(final LoginInteractor loginInteractor, final RegistrationData registrationData) {
        return new RegistrationDataTask(loginInteractor, registrationData);
    }
    
    @Override
    public final Object call() {
        final LoginInteractor interactor = this.interactor;
        final RegistrationData data = this.data;
        // Any other source, including Docomo's 5, registers nothing; call always returns null, so
        // the task yields no result.
        switch (data.loginSource) {
            case 2: {
                interactor.facebookInteractor.register(data);
                break;
            }
            case 6: {
                interactor.googleInteractor.register(data);
                break;
            }
            default: {
                break;
            }
        }
        return null;
    }
}
