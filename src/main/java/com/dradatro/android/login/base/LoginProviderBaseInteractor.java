package com.dradatro.android.login.base;

import android.content.Context;

import at.dradatro.server.comm.resources.data.user.UserData;

import com.dradatro.android.login.registration.RegistrationData;
import com.dradatro.android.login.tracking.UsageInteractionTracker;
import com.dradatro.android.user.User;
import com.dradatro.android.util.NetworkUtil;

import io.reactivex.processors.PublishProcessor;

/**
 * Base class for provider-specific login flows. Every outcome is reported as a LoginStatus on the
 * shared statusProcessor, tagged with providerId. A PublishProcessor only delivers to current
 * subscribers, so statuses fired before anyone subscribes are lost.
 */
public abstract class LoginProviderBaseInteractor {

    /**
     * The context.
     */
    protected final Context context;

    /**
     * The status publisher processor.
     */
    protected PublishProcessor<LoginStatus> statusProcessor;

    /**
     * The {@link UserData} object.
     */
    protected final UserData userData;

    protected int providerId;

    /**
     * Creates a new instance.
     *
     * @param context         The context.
     * @param statusProcessor The {@link PublishProcessor} of {@link LoginStatus}.
     * @param userData        The {@link UserData} object.
     * @param providerId      The id of the authentication provider.
     */
    public LoginProviderBaseInteractor(Context context, PublishProcessor<LoginStatus> statusProcessor, UserData userData, int providerId) {
        this.context = context;
        this.statusProcessor = statusProcessor;
        this.userData = userData;
        this.providerId = providerId;
    }

    /**
     * Receives registration data. Does nothing by default.
     *
     * @param registrationData The {@link RegistrationData} object.
     */
    public void onRegistrationData(RegistrationData registrationData) {
    }

    /**
     * Tracks an authentication attempt.
     *
     * @param isRegistration Whether the attempt is a registration.
     */
    public void trackAttempt(boolean isRegistration) {
        int currentProviderId = providerId;
        if (isRegistration) {
            // Passive registrations are never counted as attempts; login attempts are always
            // counted.
            if (!User.get().passiveRegistration.get()) {
                //track only regular registration attempt and ignore the passive mode
                UsageInteractionTracker.INSTANCE.trackActivity("attempt", "registration", currentProviderId);
            }
        } else {
            UsageInteractionTracker.INSTANCE.trackActivity("attempt", "login", currentProviderId);
        }
    }

    /**
     * Tracks the APM event for login error and fires an error LoginStatus.
     *
     * @param code    The error code.
     * @param message The message passed on for a conflicting user.
     */
    public final void handleLoginError(int code, String message) {
        // The APM error event is recorded for every code, before any status is emitted.
        LoginRegistrationTrackingHelper.trackLoginError(code, providerId);
        // 401 maps to unauthorized. 403 maps to conflicting user and is the only error that
        // carries the message and also tracks a user session. Any other code, including 0, becomes
        // LOGIN_FAILED.
        if (code == 401) {
            statusProcessor.onNext(new LoginStatus(LoginStatus.LoginCode.LOGIN_ERROR_UNAUTHORIZED, providerId));
        } else if (code == 403) {
            LoginRegistrationTrackingHelper.trackUserSession(providerId);
            statusProcessor.onNext(new LoginStatus(LoginStatus.LoginCode.LOGIN_ERROR_CONFLICTING_USER, providerId, message));
        } else {
            statusProcessor.onNext(new LoginStatus(LoginStatus.LoginCode.LOGIN_FAILED, providerId));
        }
    }

    /**
     * Tracks the APM event for login success and fires an success LoginStatus.
     *
     * @param showUserDataDialog Whether the success was a registration.
     */
    public final void handleLoginSuccess(boolean showUserDataDialog) {
        // showUserDataDialog is treated as "this was a registration" both here and below.
        LoginRegistrationTrackingHelper.trackAuthenticationResult(providerId, showUserDataDialog);
        if (showUserDataDialog) {
            // A registration success carries the account name in the message field; a login
            // success carries none.
            statusProcessor.onNext(new LoginStatus(LoginStatus.LoginCode.REGISTRATION_SUCCESS, providerId, User.get().accountName.get()));
        } else {
            statusProcessor.onNext(new LoginStatus(LoginStatus.LoginCode.LOGIN_SUCCESS, providerId));
        }

        final String eventType = showUserDataDialog ? "registration" : "login";
        UsageInteractionTracker.INSTANCE.trackActivity("success", eventType, providerId);
    }

    /**
     * Fires a loginstatus event which indicates the need of the user to accept the terms of service.
     *
     */
    protected final void notifyTermsOfServiceRequired() {
        statusProcessor.onNext(new LoginStatus(LoginStatus.LoginCode.NEED_TO_ACCEPT_TERMS_OF_SERVICE, providerId));
    }

    /**
     * Checks the network connection and fires an loginstatus if no connection exists.
     *
     * @return Whether a network connection exists.
     */
    protected final boolean hasInternetConnection(Context context) {
        // Checks the context passed in, not the context field.
        if (!NetworkUtil.isConnected(context)) {
            // NO_INTERNET carries no provider, so its providerId stays 0.
            statusProcessor.onNext(new LoginStatus(LoginStatus.LoginCode.NO_INTERNET));
            return false;
        }

        return true;
    }

}
